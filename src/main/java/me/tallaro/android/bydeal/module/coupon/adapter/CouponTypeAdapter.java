/*
 * Binds ClassifyEntity items into the coupon type switch list, showing each title and a status
 * icon tied to isChoose.
 */
package me.tallaro.android.bydeal.module.coupon.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.ClassifyEntity;

public class CouponTypeAdapter extends BaseQuickAdapter<ClassifyEntity, BaseViewHolder> {

    public CouponTypeAdapter() {
        super(R.layout.pop_coupon_type_switch_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyEntity item) {
        // Passes false only for the first row and true for the rest.
        helper.setGone(R.id.divider, helper.getAdapterPosition() > 0);
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setGone(R.id.ivStatus, item.isChoose());
    }
}
