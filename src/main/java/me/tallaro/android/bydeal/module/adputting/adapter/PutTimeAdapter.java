/*
 * Renders each PutTimeEntity as a text tile showing its show title. Selected entries get the
 * e99400 border and text colour, and the others get the cdcdcd border with 333333 text. Selection
 * is read from the entity only, so callers must change isSelect themselves and then notify the
 * adapter.
 */
package me.tallaro.android.bydeal.module.adputting.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.adputting.PutTimeEntity;

public class PutTimeAdapter extends BaseQuickAdapter<PutTimeEntity, BaseViewHolder> {
    public PutTimeAdapter() {
        // Starts with no data; items are supplied later through the adapter's data methods.
        super(R.layout.item_put_time, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PutTimeEntity item) {
        TextView tvTime = helper.getView(R.id.tv_time);
        tvTime.setText(item.getShowTitle());
        // Both branches set the background and the text colour, so a recycled tile never keeps the
        // previous item's style.
        if (item.isSelect()) {
            tvTime.setBackgroundResource(R.drawable.border_r1_e99400);
            tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.fc_e99400));
        } else {
            tvTime.setBackgroundResource(R.drawable.border_r1_cdcdcd);
            tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.txt_333333));
        }
    }
}
