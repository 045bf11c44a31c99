/*
 * Shows one comment or message row. The view inflates its layout into itself and binds the
 * children, and one of two setData overloads fills them from a rating entity or a leave-message
 * entity. Each overload sets the visibility of the star, dimension, reply and source sections
 * itself, so a reused instance does not keep showing sections from earlier data. For ratings,
 * setGradeDetail turns a JSON array of per-dimension scores into a row of small text chips.
 */
package me.tallaro.android.bydeal.module.manage.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.comments.LeaveMessageEntity;
import me.tallaro.android.bydeal.base.entity.manage.BeEstimateEntity;
import me.tallaro.android.bydeal.base.entity.palm.PalmEvaluateEntity;
import me.tallaro.android.bydeal.base.util.DateUtils;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.util.JsonHelper;
import me.tallaro.android.bydeal.base.view.CircleImageView;
import me.tallaro.android.bydeal.base.widget.StarBar;
import me.tallaro.android.bydeal.module.rating.RatingConstant;
import me.tallaro.base.autolayout.AutoLinearLayout;
import me.tallaro.base.autolayout.utils.AutoLayoutUtils;

public class CommentsCompt extends AutoLinearLayout {

    @BindView(R.id.starBar)
    StarBar starBar;
    @BindView(R.id.ll_dimen)
    AutoLinearLayout llDimen;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.ll_star)
    AutoLinearLayout llStar;
    @BindView(R.id.tv_be_from)
    TextView tvBeFrom;

    public CommentsCompt(Context context) {
        this(context, null);
    }

    public CommentsCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout has to be inflated before binding, since ButterKnife looks the child views up
        // under this view.
        inflate(context, R.layout.item_comments_all, this);
        ButterKnife.bind(this);
    }

    /**
     * A null entity returns early and leaves whatever was shown before; estimateType decides
     * whether the star row is shown.
     */
    public void setData(BeEstimateEntity entity, boolean estimateType) {
        if (entity == null) return;
        llStar.setVisibility(estimateType ? VISIBLE : GONE);
        llDimen.setVisibility(estimateType ? VISIBLE : GONE);
        setGradeDetail(entity.getEstimateDetail());
        starBar.setStarMark(entity.getStarNum());
        tvLabel.setText(RatingConstant.getText(entity.getStarNum()));
        ImageLoader.display(ivHead, entity.getGoalIcon());
        tvName.setText(entity.getGoalName());
        // Only month and day are shown, for example 03-15, so the year and the time of day are
        // dropped.
        tvTime.setText(DateUtils.format("MM-dd", Long.valueOf(entity.getGmtModified())));
        tvContent.setText(entity.getSelfDescription());
        // The prefixed text is set even when there is no reply and then hidden. For example, a
        // null reply gives the text 回复：null, which the next line hides because TextUtils.isEmpty
        // treats null as empty.
        tvReply.setVisibility(VISIBLE);
        tvReply.setText("回复：" + entity.getReplyContent());
        tvReply.setVisibility(TextUtils.isEmpty(entity.getReplyContent()) ? GONE : VISIBLE);
        // The source line appears only when the title is non-empty and the source type is exactly
        // PALMAR; the title is inserted into a string resource.
        if (!TextUtils.isEmpty(entity.getSourceTitle()) && "PALMAR".equals(entity.getSourceType())) {
            tvBeFrom.setVisibility(VISIBLE);
            tvBeFrom.setText(getResources().getString(R.string.manage_comments_be_from, entity.getSourceTitle()));
        } else {
            tvBeFrom.setVisibility(GONE);
        }

    }

    /**
     * Messages carry no stars, dimensions or source, so those three sections are always hidden
     * here.
     */
    public void setData(LeaveMessageEntity entity) {
        llStar.setVisibility(GONE);
        llDimen.setVisibility(GONE);
        tvBeFrom.setVisibility(GONE);
        ImageLoader.display(ivHead, entity.getGoalIcon());
        tvName.setText(entity.getGoalName());
        tvTime.setText(DateUtils.format("MM-dd", Long.valueOf(entity.getGmtModified())));
        tvContent.setText(entity.getContent());
        tvReply.setVisibility(VISIBLE);
        tvReply.setText("回复：" + entity.getReplyContent());
        tvReply.setVisibility(TextUtils.isEmpty(entity.getReplyContent()) ? GONE : VISIBLE);
    }

    private void setGradeDetail(String estimateDetail) {
        if (!TextUtils.isEmpty(estimateDetail)) {
            // Old chips are removed first, so a reused view does not pile up chips from earlier
            // data.
            if (llDimen.getChildCount() > 0) {
                llDimen.removeAllViews();
            }
            // JSON that parses to something other than an array adds no chips and leaves the row's
            // visibility as it was.
            if (JsonHelper.getInstance().parse(estimateDetail).isJsonArray()) {
                llDimen.setVisibility(VISIBLE);
                List<PalmEvaluateEntity> list = JsonHelper.getInstance().parseList(estimateDetail, PalmEvaluateEntity.class);
                for (int i = 0; i < list.size(); i++) {
                    // Only items with a title and a positive score get a chip; the score is
                    // truncated to an int before its label is looked up.
                    if (!TextUtils.isEmpty(list.get(i).getTitle()) && list.get(i).getScore() > 0) {
                        TextView textView = new TextView(getContext());
                        textView.setBackgroundResource(R.drawable.rec_20r_edeeee);
                        textView.setPadding(AutoLayoutUtils.scale(20), AutoLayoutUtils.scale(8), AutoLayoutUtils.scale(20), AutoLayoutUtils.scale(8));
                        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_666666));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        StringBuilder builder = new StringBuilder(list.get(i).getTitle());
                        builder.append(RatingConstant.getText((int) list.get(i).getScore()));
                        textView.setText(builder);
                        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 0, AutoLayoutUtils.scale(30), 0);
                        textView.setLayoutParams(layoutParams);
                        llDimen.addView(textView);
                    } else if (i == list.size() - 1 && llDimen.getChildCount() == 0) {
                        llDimen.setVisibility(GONE);
                    }

                }
            }
        } else {
            llDimen.setVisibility(GONE);
        }
    }
}
