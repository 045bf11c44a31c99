/*
 * Renders one reply as a single styled line in a TextView. With isIsComment it uses the
 * comments_split resource (sender and content); otherwise it uses comments_reply (sender,
 * recipient and content), with the names coloured. A sender whose goal type is neither empty nor
 * USER is shown as "商家". The hostId overload appends "楼" to whichever name belongs to the host. It
 * then turns that character into a badge, and every later span is shifted to allow for it.
 */
package me.tallaro.android.bydeal.module.index.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.comments.ReplayEntity;
import me.tallaro.base.autolayout.AutoLinearLayout;
import me.tallaro.base.loadview.DimenUtils;

/**
 * 评论回复Item界面
 */
public class CommentsReplyCompt extends AutoLinearLayout {

    /**
     * Looked up with findViewById in init rather than bound with ButterKnife.
     */
    private TextView tvContent;

    public CommentsReplyCompt(Context context) {
        this(context, null);
    }

    public CommentsReplyCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.item_comments_reply, this);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    public void setData(ReplayEntity item) {
        if (item == null) {
            return;
        }
        String fromUserName = item.getFromUserName();
        // A user sender keeps their name, with null becoming "". Any other sender type gets the
        // merchant label.
        if (TextUtils.isEmpty(item.getFromGoalType()) || "USER".equals(item.getFromGoalType())) {
            fromUserName = TextUtils.isEmpty(fromUserName) ? "" : fromUserName;
        } else {
            fromUserName = "商家";
        }
        if (item.isIsComment()) {
            String contentStr = getResources().getString(R.string.comments_split, fromUserName, item.getContent());
            SpannableString content = new SpannableString(contentStr);
            // Colouring from 0 to the name length assumes comments_split starts with the sender
            // name.
            content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fc_2ca0da)), 0, fromUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(content);
        } else {
            String toUserName = item.getToUserName();
            toUserName = TextUtils.isEmpty(toUserName) ? "" : toUserName;
            String contentStr = getResources().getString(R.string.comments_reply, fromUserName, toUserName, item.getContent());
            SpannableString content = new SpannableString(contentStr);
            int index = fromUserName.length();
            int lastLength = toUserName.length();
            content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fc_2ca0da)), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The recipient span starts at index + 2, so comments_reply must place exactly two
            // characters between the two names. With sender "Li" and recipient "Wu" the spans
            // cover 0–2 and 4–6.
            content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fc_2ca0da)), index + 2, index + 2 + lastLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(content);
        }
    }


    /**
     * Same layout as the plain overload, but a sender or recipient whose goal id equals hostId
     * gets an extra "楼" drawn as a badge.
     */
    public void setData(ReplayEntity item, String hostId) {
        if (item == null) {
            return;
        }
        String fromUserName = item.getFromUserName();
        if (TextUtils.isEmpty(item.getFromGoalType()) || "USER".equals(item.getFromGoalType())) {
            fromUserName = TextUtils.isEmpty(fromUserName) ? "" : fromUserName;
        } else {
            fromUserName = "商家";
        }

        if (item.isIsComment()) {
            // name carries the "楼" while the colour span uses the bare name length, so the suffix
            // stays uncoloured and is later covered by the badge.
            String name = fromUserName;
            if (!TextUtils.isEmpty(hostId)
                    && hostId.equals(item.getFromGoalId())) {
                name += "楼";
            }
            String contentStr = getResources().getString(R.string.comments_split, name, item.getContent());
            SpannableString content = new SpannableString(contentStr);
            content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fc_2ca0da)), 0, fromUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!TextUtils.isEmpty(hostId) && hostId.equals(item.getFromGoalId())) {
                setHostText(content, fromUserName.length());
            }
            tvContent.setText(content);
        } else {
            String toUserName = item.getToUserName();
            toUserName = TextUtils.isEmpty(toUserName) ? "" : toUserName;
            String fromUser = fromUserName;
            if (!TextUtils.isEmpty(hostId)
                    && hostId.equals(item.getFromGoalId())) {
                fromUser += "楼";
            }
            String toUser  = toUserName;
            if (!TextUtils.isEmpty(hostId)
                    && hostId.equals(item.getToGoalId())) {
                toUser += "楼";
            }
            String contentStr = getResources().getString(R.string.comments_reply, fromUser, toUser, item.getContent());
            SpannableString content = new SpannableString(contentStr);
            int index = fromUserName.length();
            int lastLength = toUserName.length();
            content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fc_2ca0da)), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // offset accounts for the sender's extra "楼", which pushes the recipient one character
            // right. For a host sender "Li" and recipient "Wu": badge at 2, recipient span 5–7,
            // and a recipient badge, if any, at 7.
            int offset = 0;
            if (!TextUtils.isEmpty(hostId) && hostId.equals(item.getFromGoalId())) {
                setHostText(content, index);
                offset = 1;
            }
            content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fc_2ca0da)), index + 2 + offset, index + 2 + lastLength + offset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!TextUtils.isEmpty(hostId) && hostId.equals(item.getToGoalId())) {
                // index + 2 + lastLength + offset is the position just after the recipient name,
                // where the recipient's "楼" sits.
                setHostText(content, index + 2 + lastLength + offset);
            }
            tvContent.setText(content);
        }
    }

    /**
     * Covers the one character at index with a self-sizing badge. The box uses the
     * filled-background drawable, unlike the comment header's badge.
     */
    private void setHostText(SpannableString content, int index) {
        Drawable drawable = getResources().getDrawable(R.drawable.shape_stroke_dfdfdf_solid_back_co2dp);
        drawable.setBounds(0, 0, (int) DimenUtils.dp2px(16f), (int) DimenUtils.dp2px(16f));
        content.setSpan(new ImageSpan(drawable) {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                paint.setTextSize(DimenUtils.dp2px(12f));
                // Badge width is the character's width at 12dp plus 3dp, with a fixed 16dp height.
                int contentWidth = (int) (Math.round(paint.measureText(text, start, end)) + DimenUtils.dp2px(3f));
                getDrawable().setBounds(0, 0, contentWidth, (int) DimenUtils.dp2px(16f));
                super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                paint.setTextSize(DimenUtils.dp2px(12f));
                paint.setColor(getResources().getColor(R.color.txt_999999));
                canvas.drawText(text.subSequence(start, end).toString(), x + DimenUtils.dp2px(1f), y, paint);
            }
        }, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
