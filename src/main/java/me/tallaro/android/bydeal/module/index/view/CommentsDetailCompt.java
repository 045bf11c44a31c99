/*
 * A single comment row that inflates item_comment_detail, binds its child views with ButterKnife
 * and fills them from a CommentsEntity in setData. The comment's replies go into a nested
 * RecyclerView that cannot scroll, with one CommentsReplyCompt per reply. Taps on the content,
 * like count, delete button, "all replies" link or any reply row become ICommentsItemCallback
 * calls. Those calls carry the entity stored by the last non-null setData, so nothing fires until
 * setCallback and setData have both run. The hostId overload stores the id before the reply rows
 * are bound so they can badge the host, then badges the commenter's own name.
 */
package me.tallaro.android.bydeal.module.index.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import me.tallaro.android.bydeal.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.entity.comments.CommentsEntity;
import me.tallaro.android.bydeal.base.entity.comments.ReplayEntity;
import me.tallaro.android.bydeal.base.entity.comments.SendReplyData;
import me.tallaro.android.bydeal.base.util.CountFormatUtils;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.view.CircleImageView;
import me.tallaro.android.bydeal.module.index.inter.ICommentsItemCallback;
import me.tallaro.base.autolayout.AutoLinearLayout;
import me.tallaro.base.autolayout.AutoRelativeLayout;
import me.tallaro.base.loadview.DimenUtils;

/**
 * 评论列表Item界面
 */
public class CommentsDetailCompt extends AutoLinearLayout implements View.OnClickListener {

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
    @BindView(R.id.rvComments)
    RecyclerView rvComments;
    @BindView(R.id.line_bottom)
    View lineBottom;
    @BindView(R.id.llComments)
    AutoRelativeLayout llComments;
    @BindView(R.id.tv_all_reply)
    TextView tvAllReply;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * Liked and unliked like icons. Their bounds are fixed once in init because
     * setCompoundDrawables draws with the bounds a drawable already has.
     */
    private Drawable commentsLike;
    private Drawable commentsLikeYellew;
    private QuickRecyclerAdapter<ReplayEntity> mAdapter;
    private ICommentsItemCallback callback;
    /**
     * Entity from the last non-null setData call. Every click handler reads it, so clicks before
     * the first bind are ignored.
     */
    private CommentsEntity item;
    /**
     * Assigned only by the String overload of setData. The boolean overload does not reset it, so
     * a recycled row keeps the last host id it was given.
     */
    private String hostId;

    /**
     * Reply-count threshold for the "all replies" link. With the value 3, three or more replies
     * show the link and two hide it.
     */
    public static int MAX_REPLY = 3;

    public CommentsDetailCompt(Context context) {
        this(context, null);
    }

    public CommentsDetailCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.item_comment_detail, this);
        ButterKnife.bind(this);
        commentsLike = getResources().getDrawable(R.mipmap.ic_comments_like);
        commentsLike.setBounds(0, 0, commentsLike.getMinimumWidth(), commentsLike.getMinimumHeight());
        commentsLikeYellew = getResources().getDrawable(R.mipmap.ic_comments_like_red);
        commentsLikeYellew.setBounds(0, 0, commentsLikeYellew.getMinimumWidth(), commentsLikeYellew.getMinimumHeight());
        // Both scroll directions are disabled so the nested reply list never scrolls by itself
        // inside the row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvComments.setLayoutManager(linearLayoutManager);
        // onBindView casts each item view to CommentsReplyCompt, so the root of
        // compt_commentss_reply must be that view.
        mAdapter = new QuickRecyclerAdapter<ReplayEntity>(R.layout.compt_commentss_reply) {
            @Override
            protected void onBindView(View view, int position, ReplayEntity item) {
                CommentsReplyCompt commentsReplyCompt = (CommentsReplyCompt) view;
                // With no host id the reply is drawn plainly. Otherwise the overload that appends
                // the host badge is used.
                if (TextUtils.isEmpty(hostId)) {
                    commentsReplyCompt.setData(item);
                } else {
                    commentsReplyCompt.setData(item, hostId);
                }
                // A tap on any reply opens all replies of the parent comment. The outer comment is
                // passed, not the tapped reply.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null && CommentsDetailCompt.this.item != null) {
                            callback.allReply(CommentsDetailCompt.this.item);
                        }
                    }
                });
            }
        };
        rvComments.setAdapter(mAdapter);
    }

    /**
     * 设置数据
     *
     * @param item          数据
     * @param isLastItem    是否是最后一个
     * @param showFabulous  是否显示点赞
     */
    public void setData(CommentsEntity item, boolean isLastItem, Parcelable userId, boolean showFabulous) {
        // A null item leaves every view as the previous bind set it.
        if (item == null) {
            return;
        }
        this.item = item;
        // INVISIBLE rather than GONE keeps the divider's space on the last row.
        lineBottom.setVisibility(isLastItem ? View.INVISIBLE : View.VISIBLE);
        String goalType = item.getGoalType();
        // Delete rules. An empty goal type hides the button. PERSON or BUSINESS shows it when
        // userId is non-null. USER shows it when userId is null and the comment belongs to the
        // logged-in user. Any other goal type leaves the button as the previous bind left it.
        if (TextUtils.isEmpty(goalType)) {
            tvDelete.setVisibility(View.INVISIBLE);
        } else if ("PERSON".equals(goalType)
                || "BUSINESS".equals(goalType)) {
            if (userId != null) {
                tvDelete.setVisibility(View.VISIBLE);
            } else {
                tvDelete.setVisibility(View.INVISIBLE);
            }
        } else if ("USER".equals(goalType)) {
            if (userId == null) {
                // The current user id is turned into a string and compared with goalId. For
                // example, id 42 becomes "42", which matches goalId "42" and shows the delete
                // button.
                tvDelete.setVisibility(("" + UserMgrImpl.getInstance().getId()).equals(item.getGoalId()) ? View.VISIBLE : View.INVISIBLE);
            } else {
                tvDelete.setVisibility(View.INVISIBLE);
            }
        }

        // User comments, meaning an empty or USER goal type, show the logo or a default avatar.
        // Every other goal type shows the merchant icon.
        if (TextUtils.isEmpty(goalType) || "USER".equals(goalType)) {
            if (TextUtils.isEmpty(item.getLogo())) {
                ivHead.setImageResource(R.mipmap.ic_my_default_white);
            } else {
                ImageLoader.load(ivHead, item.getLogo());
            }
        } else {
            ivHead.setImageResource(R.mipmap.ic_comment_merchant);
        }
        // Non-user goal types show the fixed label "我的回复" instead of a user name.
        if (TextUtils.isEmpty(goalType) || "USER".equals(goalType)) {
            tvNiceName.setText(item.getUserName());
        } else {
            tvNiceName.setText("我的回复");
        }
        // A positive floor adds a prefix, so floor 5 gives "5楼丨" followed by the comment date. A
        // floor of 0 or less shows the date alone.
        if (item.getFloor() > 0) {
            tvTime.setText(item.getFloor() + "楼丨" + item.getCommentDate());
        } else {
            tvTime.setText(item.getCommentDate());
        }

        // Zero likes leave the text empty, so only the icon shows. isIsFavor picks the red icon.
        tvFabulous.setText(item.getUpNum() > 0 ? CountFormatUtils.format(item.getUpNum()) : "");
        tvFabulous.setCompoundDrawables(null, null, item.isIsFavor() ? commentsLikeYellew : commentsLike, null);
        tvFabulous.setVisibility(showFabulous ? VISIBLE : GONE);
        tvContent.setText(item.getContent());
        // With no replies the whole block is hidden and the adapter is not touched.
        if (ListUtil.isEmpty(item.getReplays())) {
            llComments.setVisibility(GONE);
        } else {
            llComments.setVisibility(VISIBLE);
            // Clearing first stops a recycled row from keeping the previous comment's replies.
            mAdapter.clear();
            mAdapter.addAll(item.getReplays());
            tvAllReply.setVisibility(item.getReplays().size() >= MAX_REPLY ? VISIBLE : GONE);
        }
    }

    /**
     * hostId is stored before delegating so the reply rows bound inside setData already see it.
     * The like button is always shown. When the commenter's goalId equals hostId, the name set by
     * setData is replaced with the badged version. hostId is updated even when item is null.
     */
    public void setData(CommentsEntity item, boolean isLastItem, Parcelable userId, String hostId) {
        this.hostId = hostId;
        setData(item, isLastItem, userId, true);
        if (item != null && !TextUtils.isEmpty(item.getGoalId()) && item.getGoalId().equals(hostId)) {
            setHostText();
        }
    }

    /**
     * Builds "name楼" and covers the final character with an ImageSpan. The span draws a bordered
     * box and then redraws that character on top in grey. For "Ann" the text is "Ann楼" and the
     * span covers index 3 to 4.
     */
    private void setHostText() {
        String text = item.getUserName() + "楼";
        SpannableString spannableString = new SpannableString(text);
        Drawable drawable = getResources().getDrawable(R.drawable.shape_stroke_dfdfdf_co2dp);
        // The 16dp square bounds only serve until the first draw, which resizes the box to the
        // text.
        drawable.setBounds(0, 0, (int) DimenUtils.dp2px(16f), (int) DimenUtils.dp2px(16f));
        spannableString.setSpan(new ImageSpan(drawable) {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                paint.setTextSize(DimenUtils.dp2px(12f));
                // Box width is the spanned text's width at 12dp plus 3dp of padding. Height stays
                // 16dp.
                int contentWidth = (int) (Math.round(paint.measureText(text, start, end)) + DimenUtils.dp2px(3f));
                getDrawable().setBounds(0, 0, contentWidth, (int) DimenUtils.dp2px(16f));
                // The box is drawn first and the character second, so the character sits inside
                // the box, 1dp from its left edge.
                super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                paint.setTextSize(DimenUtils.dp2px(12f));
                paint.setColor(getResources().getColor(R.color.txt_999999));
                canvas.drawText(text.subSequence(start, end).toString(), x + DimenUtils.dp2px(1f), y, paint);
            }
        }, text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvNiceName.setText(spannableString);
    }

    /**
     * Overrides the showFabulous choice made by setData, so call it after binding.
     */
    public void setVisibilityFaulous(int visibility) {
        tvFabulous.setVisibility(visibility);
    }

    public void setCallback(ICommentsItemCallback callback) {
        this.callback = callback;
    }

    /**
     * ButterKnife routes these four views here. Each branch acts only when both a callback and a
     * bound item exist.
     */
    @OnClick({R.id.tvContent, R.id.tvFabulous, R.id.tv_delete, R.id.tv_all_reply})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvContent:
                if (callback != null && item != null) {
                    // The reply targets the commenter. setComment(true) marks it as a reply to the
                    // comment itself, not to one of its replies.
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
        }
    }
}
