/*
 * Shows each feedback category as one row holding its name, using the item_feedback layout for
 * every row.
 */
package me.tallaro.android.bydeal.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.ClassifyEntity;

/**
 * 意见反馈类型列表：一行一个类型
 */
public class FeedbackAdapter extends BaseQuickAdapter<ClassifyEntity, BaseViewHolder> {

    public FeedbackAdapter() {
        super(R.layout.item_feedback);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyEntity item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
