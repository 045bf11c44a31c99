/*
 * Binds poster report rows, each showing a nickname and a use date.
 */
package me.tallaro.android.bydeal.module.coupon.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.coupon.CouponPosterListDTO;

public class CouponReportFormAdapter extends BaseQuickAdapter<CouponPosterListDTO.DateBean, BaseViewHolder> {
    public CouponReportFormAdapter() {
        super(R.layout.list_item_coupon_report_form);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponPosterListDTO.DateBean item) {
        // Adapter positions count header views, so the flag is false for the first data row, at
        // index getHeaderLayoutCount(), and true for each later one.
        helper.setGone(R.id.divider, helper.getAdapterPosition() > getHeaderLayoutCount());
        helper.setText(R.id.tvNickName, item.getNickName());
        helper.setText(R.id.tvLeft, item.getUseDate());
    }
}
