/*
 * Fills one row of the message board per LeaveMessageEntity, using the row layout given to the
 * super constructor. It registers the head area as a child click, so the adapter's
 * item-child-click listener receives taps on it.
 */
package me.tallaro.android.bydeal.module.rating.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.comments.LeaveMessageEntity;
import me.tallaro.android.bydeal.base.util.DateUtils;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.view.CircleImageView;

/**
 * 留言板列表：留言人的头像、名字、时间、留言和回复（没有回复时不显示）；点击头像一栏另行处理
 */
public class RatingMessageBoardAdapter extends BaseQuickAdapter<LeaveMessageEntity, BaseViewHolder> {

    public RatingMessageBoardAdapter() {
        super(R.layout.item_rating_message_board);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveMessageEntity item) {
        CircleImageView ivHead = helper.getView(R.id.iv_head);
        ImageLoader.load(ivHead, item.getGoalIcon(), R.mipmap.ic_my_default_white);
        helper.setText(R.id.tv_name, item.getGoalName());
        helper.setText(R.id.tv_time, DateUtils.format("MM-dd", item.getGmtModified()));
        helper.setText(R.id.tv_content, item.getContent());
        // The reply line gets its text even when the reply is empty, but setGone hides it in that
        // case, so the prefixed text is never seen.
        helper.setGone(R.id.tv_reply, !TextUtils.isEmpty(item.getReplyContent()));
        helper.setText(R.id.tv_reply, "回复：" + item.getReplyContent());
        helper.addOnClickListener(R.id.ll_head);
    }
}
