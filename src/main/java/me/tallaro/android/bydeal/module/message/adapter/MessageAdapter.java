/*
 * Fills one message row from a MessageEntity: the app name as title, the goal value as content,
 * and the creation time as year-month-day hour:minute. The unread dot shows only while the message
 * is unread.
 */
package me.tallaro.android.bydeal.module.message.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.message.MessageEntity;
import me.tallaro.android.bydeal.base.util.DateUtils;

/**
 * 消息列表：来源、内容、时间，未读的消息带一个红点
 */
public class MessageAdapter extends BaseQuickAdapter<MessageEntity, BaseViewHolder> {

    public MessageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageEntity item) {
        helper.setText(R.id.tv_title, item.getAppName());
        helper.setText(R.id.tv_content, item.getGoalValue());
        helper.setText(R.id.tv_time, DateUtils.format("yyyy-MM-dd HH:mm", item.getCreateTime()));
        // The flag means "visible", so a read message passes false and its dot is gone.
        helper.setGone(R.id.v_unread, !item.isIsRead());
    }
}
