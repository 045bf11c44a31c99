/*
 * Header of the all-replies page, showing one CommentsEntity: avatar, name with optional host
 * badge, floor and formatted creation time, like count, content and an optional topic title. It
 * has no reply list. The bottom divider and delete button are always hidden. Taps reach
 * ICommentsItemCallback only after both setCallback and setData have run.
 */
package me.tallaro.android.bydeal.module.index.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.comments.CommentsEntity;
import me.tallaro.android.bydeal.base.entity.comments.SendReplyData;
import me.tallaro.android.bydeal.base.util.CountFormatUtils;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.util.TimeFormatUtils;
import me.tallaro.android.bydeal.base.view.CircleImageView;
import me.tallaro.android.bydeal.module.index.inter.ICommentsItemCallback;
import me.tallaro.base.autolayout.AutoLinearLayout;
import me.tallaro.base.loadview.DimenUtils;

/**
 * 全部回复页头部的评论界面
 */
public class HeadAllReplyCompt extends AutoLinearLayout {

    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvNiceName)
    TextView tvNiceName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvFabulous)
    TextView tvFabulous;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.line_bottom)
    View lineBottom;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * Liked and unliked icons, sized once in init so setCompoundDrawables can use their bounds.
     */
    private Drawable commentsLike;
    private Drawable commentsLikeYellew;
    private ICommentsItemCallback callback;
    /**
     * Entity from the last non-null setData. Every click branch checks it first.
     */
    private CommentsEntity item;
    /**
     * The topic row and its divider are shown only when the entity has a topic title.
     */
    @BindView(R.id.tv_topic_content)
    TextView tvTopicContent;
    @BindView(R.id.ll_topic)
    AutoLinearLayout llTopic;
    @BindView(R.id.view_topic)
    View viewTopic;

    public HeadAllReplyCompt(Context context) {
        this(context, null);
    }

    public HeadAllReplyCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.head_all_reply, this);
        ButterKnife.bind(this);
        commentsLike = getResources().getDrawable(R.mipmap.ic_comments_like);
        commentsLike.setBounds(0, 0, commentsLike.getMinimumWidth(), commentsLike.getMinimumHeight());
        commentsLikeYellew = getResources().getDrawable(R.mipmap.ic_comments_like_red);
        commentsLikeYellew.setBounds(0, 0, commentsLikeYellew.getMinimumWidth(), commentsLikeYellew.getMinimumHeight());
    }

    /**
     * 设置数据
     *
     * @param item          数据
     */
    public void setData(CommentsEntity item) {
        // A null item leaves the header unchanged.
        if (item == null) {
            return;
        }
        this.item = item;
        // Unlike the list row, the header hides the divider and the delete button whatever the
        // goal type.
        lineBottom.setVisibility(View.GONE);
        tvDelete.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(item.getGoalType()) || "USER".equals(item.getGoalType())) {
            if (TextUtils.isEmpty(item.getLogo())) {
                ivHead.setImageResource(R.mipmap.ic_my_default_white);
            } else {
                ImageLoader.load(ivHead, item.getLogo());
            }
        } else {
            ivHead.setImageResource(R.mipmap.ic_comment_merchant);
        }
        if (TextUtils.isEmpty(item.getGoalType()) || "USER".equals(item.getGoalType())) {
            // The host badge is used only for user comments when isShowHost is set and goalId
            // equals hostGoalId. Both being "7" gives "name楼" with a badged final character.
            if (item.isShowHost() && !TextUtils.isEmpty(item.getGoalId()) && item.getGoalId().equals(item.getHostGoalId())) {
                setHostText();
            } else {
                tvNiceName.setText(item.getUserName());
            }
        } else {
            // Non-user goal types show the fixed label "我的回复".
            tvNiceName.setText("我的回复");
        }
        // A positive floor adds a prefix, so floor 3 gives "3楼丨" followed by gmtCreate formatted
        // by TimeFormatUtils. Otherwise only the time shows.
        String floorStr = "";
        if (item.getFloor() > 0) {
            floorStr = item.getFloor() + "楼丨";
        }
        tvTime.setText(floorStr + TimeFormatUtils.format(item.getGmtCreate()));

        // The like button's visibility is not set here. Use setVisibilityFaulous to change it.
        tvFabulous.setText(item.getUpNum() > 0 ? CountFormatUtils.format(item.getUpNum()) : "");
        tvFabulous.setCompoundDrawables(null, null, item.isIsFavor() ? commentsLikeYellew : commentsLike, null);
        tvContent.setText(item.getContent());
        // An empty topic title hides both the topic row and its divider. Otherwise the title is
        // shown.
        if (TextUtils.isEmpty(item.getTopicTitle())){
            llTopic.setVisibility(View.GONE);
            viewTopic.setVisibility(View.GONE);
        }else{
            llTopic.setVisibility(View.VISIBLE);
            viewTopic.setVisibility(View.VISIBLE);
            tvTopicContent.setText(item.getTopicTitle());
        }
    }

    /**
     * Appends "楼" to the user name and covers it with an ImageSpan that draws a bordered box and
     * redraws the character in grey inside it.
     */
    private void setHostText() {
        String text = item.getUserName() + "楼";
        SpannableString spannableString = new SpannableString(text);
        Drawable drawable = getResources().getDrawable(R.drawable.shape_stroke_dfdfdf_co2dp);
        drawable.setBounds(0, 0, (int) DimenUtils.dp2px(16f), (int) DimenUtils.dp2px(16f));
        spannableString.setSpan(new ImageSpan(drawable) {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                paint.setTextSize(DimenUtils.dp2px(12f));
                // Box width is the character's width at 12dp plus 3dp. The initial 16dp square is
                // replaced on each draw.
                int contentWidth = (int) (Math.round(paint.measureText(text, start, end)) + DimenUtils.dp2px(3f));
                getDrawable().setBounds(0, 0, contentWidth, (int) DimenUtils.dp2px(16f));
                super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                paint.setTextSize(DimenUtils.dp2px(12f));
                paint.setColor(getResources().getColor(R.color.txt_999999));
                canvas.drawText(text.subSequence(start, end).toString(), x + DimenUtils.dp2px(1f), y, paint);
            }
        }, text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvNiceName.setText(spannableString);
    }

    public void setVisibilityFaulous(int visibility) {
        tvFabulous.setVisibility(visibility);
    }

    public void setCallback(ICommentsItemCallback callback) {
        this.callback = callback;
    }

    @OnClick({R.id.tvContent, R.id.tvFabulous, R.id.tv_delete, 2131231374, 2131231637})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvContent:
                if (callback != null && item != null) {
                    // The reply targets the commenter and is marked as a reply to the comment
                    // itself.
                    SendReplyData sendReplyData = new SendReplyData();
                    sendReplyData.setCommentId(item.getUuid());
                    sendReplyData.setToUserId(item.getGoalId() + "");
                    sendReplyData.setToUserName(item.getUserName());
                    sendReplyData.setComment(true);
                    sendReplyData.setToGoalType(item.getGoalType());
                    sendReplyData.setRealNameType(item.getRealNameType());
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
            // An avatar tap calls toMain without passing the entity.
            case R.id.ivHead:
                if (callback != null && item != null) {
                    callback.toMain();
                }
                break;
        }
    }
}
