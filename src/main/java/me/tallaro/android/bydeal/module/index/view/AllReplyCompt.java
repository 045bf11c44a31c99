/*
 * Row view for one comment or reply. init inflates item_all_reply, binds the views and prepares
 * two like icons. setData fills every view from a CommentsEntity and keeps it in item:
 * delete-button visibility, avatar, name with an optional host badge, like count and icon, and
 * content with the recipient's name highlighted. Clicks on content, like or delete are turned into
 * calls on the callback, so both setCallback and setData must have run before a click has any
 * effect.
 */
package me.tallaro.android.bydeal.module.index.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.entity.comments.CommentsEntity;
import me.tallaro.android.bydeal.base.entity.comments.SendReplyData;
import me.tallaro.android.bydeal.base.util.CountFormatUtils;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.view.CircleImageView;
import me.tallaro.android.bydeal.module.index.inter.ICommentsItemCallback;
import me.tallaro.base.autolayout.AutoLinearLayout;
import me.tallaro.base.loadview.DimenUtils;

public class AllReplyCompt extends AutoLinearLayout {

    public static int MAX_REPLY = 3;
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvNiceName)
    TextView tvNiceName;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.line_bottom)
    View lineBottom;
    @BindView(R.id.tvFabulous)
    TextView tvFabulous;
    /**
     * Icon used when item.isIsFavor() is true; commentsLike is used otherwise.
     */
    private Drawable commentsLikeYellew;
    private Drawable commentsLike;
    private CommentsEntity item;
    private ICommentsItemCallback callback;

    public AllReplyCompt(Context context) {
        this(context, null);
    }

    public AllReplyCompt(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        inflate(getContext(), R.layout.item_all_reply, this);
        ButterKnife.bind(this);
        // Bounds are set here because setCompoundDrawables, used in setData, draws a drawable only
        // with bounds already set.
        commentsLike = getResources().getDrawable(R.mipmap.ic_comments_like);
        commentsLike.setBounds(0, 0, commentsLike.getMinimumWidth(), commentsLike
            .getMinimumHeight());
        commentsLikeYellew = getResources().getDrawable(R.mipmap.ic_comments_like_red);
        commentsLikeYellew.setBounds(0, 0, commentsLikeYellew.getMinimumWidth(), commentsLikeYellew
            .getMinimumHeight());
    }

    /**
     * isLastItem hides the bottom divider; artile being null or not changes who may delete;
     * isReply and instanceId decide which sender or recipient gets the host badge.
     */
    public void setData(CommentsEntity item, boolean isLastItem, Parcelable artile,
        boolean isReply, String instanceId) {
        // A null item returns at once, leaving the views and the stored item from the previous
        // call.
        if (item == null) {
            return;
        }
        this.item = item;

        lineBottom.setVisibility(isLastItem ? View.INVISIBLE : View.VISIBLE);
        String fromType = item.getFromGoalType();
        // Delete rules: for PERSON or BUSINESS the button shows only when artile is non-null; for
        // USER only when artile is null and the sender is the current user; an empty type hides
        // it; any other type leaves its visibility unchanged.
        if (!TextUtils.isEmpty(fromType)) {
            if ("PERSON".equals(fromType) || "BUSINESS".equals(fromType)) {
                if (artile != null) {
                    tvDelete.setVisibility(VISIBLE);
                } else {
                    tvDelete.setVisibility(View.INVISIBLE);
                }
            } else if ("USER".equals(fromType)) {
                if (artile == null) {
                    // The current user's id is turned into a string for comparison, so an id of 42
                    // matches a fromGoalId of "42".
                    if (("" + UserMgrImpl.getInstance().getId()).equals(item.getFromGoalId())) {
                        tvDelete.setVisibility(VISIBLE);
                    } else {
                        tvDelete.setVisibility(View.INVISIBLE);
                    }
                } else {
                    tvDelete.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            tvDelete.setVisibility(View.INVISIBLE);
        }
        // User or untyped senders get their image, or the default avatar if they have none; every
        // other type gets the merchant icon.
        if (TextUtils.isEmpty(item.getFromGoalType()) || "USER".equals(item
            .getFromGoalType())) {
            if (TextUtils.isEmpty(item.getFromGoalImage())) {
                ivHead.setImageResource(R.mipmap.ic_my_default_white);
            } else {
                ImageLoader.display(ivHead, item.getFromGoalImage());
            }
        } else {
            ivHead.setImageResource(R.mipmap.ic_comment_merchant);
        }

        if (TextUtils.isEmpty(item.getFromGoalType()) || "USER".equals(item
            .getFromGoalType())) {
            // In reply mode, a sender whose goal id equals instanceId gets the name with a badge.
            if (isReply && !TextUtils.isEmpty(item.getFromGoalId()) && item.getFromGoalId()
                .equals(instanceId)) {
                setHostText();
            } else {
                tvNiceName.setText(item.getFromUserName());
            }
        } else {
            tvNiceName.setText("我的回复");
        }
        tvTime.setText(item.getReplaceDate());
        // An up count of zero or less shows no text, leaving only the icon.
        tvFabulous.setText(item.getUpNum() > 0 ? CountFormatUtils.format(item.getUpNum()) : "");
        tvFabulous.setCompoundDrawables(null, null, item.isIsFavor() ? commentsLikeYellew : commentsLike, null);

        // A top-level comment shows its raw content; otherwise the text is built as a reply to
        // toName.
        if (item.isComment()) {
            tvContent.setText(item.getContent());
        } else {
            String toName = "";
            if (TextUtils.isEmpty(item.getToGoalType()) || "USER".equals(item
                .getToGoalType())) {
                toName = item.getToUserName();
            } else {
                toName = "商家";
            }
            // Turns a null name into "" so that toName.length() below cannot throw.
            if (TextUtils.isEmpty(toName)) {
                toName = "";
            }

            boolean tohost = false;
            if (isReply && !TextUtils.isEmpty(item.getToGoalId()) && item.getToGoalId()
                .equals(instanceId)) {
                tohost = true;
            }
            // When the recipient is the host, "楼" is appended to the name inside the formatted
            // text.
            String content = getResources().getString(R.string.comments_reply, "", (tohost ? (
                toName + "楼") : toName), item
                .getContent());
            SpannableString spannableString = new SpannableString(content);
            // The highlight covers toName.length() characters starting at index 2; for the name
            // "Amy" that is indexes 2 to 5. It lines up with the name only where the
            // comments_reply format places it at index 2.
            spannableString.setSpan(new
                ForegroundColorSpan(getResources().getColor(R.color
                .fc_2ca0da)), 2, toName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (tohost) {
                // Index toName.length() + 2 is the character just after the highlighted name,
                // which is the appended "楼" when tohost is true, so that character becomes the
                // badge.
                setHostText(spannableString, toName.length() + 2);
            }
            tvContent.setText(spannableString);
        }
    }

    /**
     * Builds the sender's name followed by "楼" and badges the last character; for "Amy" the text
     * is "Amy楼" and the badge is at index 3. A null name yields "null楼" through string
     * concatenation.
     */
    private void setHostText() {
        String host = "楼";
        host = item.getFromUserName() + host;
        SpannableString spannableString = new SpannableString(host);
        setHostText(spannableString, host.length() - 1);
        tvNiceName.setText(spannableString);
    }

    private void setHostText(SpannableString spannableString, int position) {
        Drawable drawable = getResources().getDrawable(R.drawable
            .shape_stroke_dfdfdf_co2dp);
        // This 16dp square is only the initial size; draw resizes the drawable to fit the
        // character.
        drawable.setBounds(0, 0, (int) DimenUtils.dp2px(16), (int) DimenUtils.dp2px(16));
        spannableString.setSpan(new ImageSpan(drawable) {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int
                top, int y,
                int bottom, Paint paint) {
                // The text size is set before measuring, so the badge width is the glyph width at
                // 12dp plus 3dp, at 16dp height.
                paint.setTextSize(DimenUtils.dp2px(12));
                int width = (int) (Math.round(paint.measureText(text, start, end)) + DimenUtils.dp2px
                    (3));
                getDrawable().setBounds(0, 0, width, (int) DimenUtils.dp2px(16));
                // The superclass draws the resized drawable as the badge background, and the
                // character is then drawn over it in grey, 1dp from the left edge.
                super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                paint.setTextSize(DimenUtils.dp2px(12));
                paint.setColor(getResources().getColor(R.color.txt_999999));
                String content = text.subSequence(start, end).toString();
                canvas.drawText(content, x + DimenUtils.dp2px(1), y, paint);
            }
        }, position, position + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setVisibilityFaulous(int visibility) {
        tvFabulous.setVisibility(visibility);
    }

    public void setCallback(ICommentsItemCallback callback) {
        this.callback = callback;
    }

    @OnClick({R.id.tvContent, R.id.tvFabulous, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvContent:
                // Each branch runs only when both callback and item are set, so clicks before
                // setCallback or setData are ignored.
                if (callback != null && item != null) {
                    // Replies go to the sender of this row, with setComment(false) marking it as
                    // not a top-level comment.
                    SendReplyData sendReplyData = new SendReplyData();
                    sendReplyData.setCommentId(item.getUuid());
                    // The concatenation turns the id into a String, so a null id becomes "null".
                    sendReplyData.setToUserId(item.getFromGoalId()+"");
                    sendReplyData.setToUserName(item.getFromUserName());
                    sendReplyData.setComment(false);
                    sendReplyData.setToGoalType(item.getFromGoalType());
                    sendReplyData.setRealNameType(item.getFromRealNameType());
                    callback.reply(sendReplyData);
                }
                break;
            case R.id.tvFabulous:
                if (callback != null && item != null) {
                    callback.onFabulous(item);
                }
                break;
            case R.id.tv_delete:
                if (callback != null && item != null) {
                    callback.delComment(item);
                }
                break;
            case R.id.tv_all_reply:
                if (callback != null && item != null) {
                    callback.allReply(item);
                }
                break;
        }
    }
}
