/*
 * Binds used-coupon records into list_item_ticket_main rows. Each row shows a title chosen by
 * expression type, the formatted value, and the use date as yyyy-MM-dd. Reduction values print
 * with a currency sign, and discount values print as the fraction times ten.
 */
package me.tallaro.android.bydeal.module.coupon.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.coupon.CouponListItemEntity;
import me.tallaro.android.bydeal.base.util.DateUtils;
import me.tallaro.android.bydeal.module.coupon.CouponConstant;

public class CouponCheckMainAdapter extends BaseQuickAdapter<CouponListItemEntity, BaseViewHolder> {

    public CouponCheckMainAdapter() {
        super(R.layout.list_item_ticket_main);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponListItemEntity item) {
        // Passes true for adapter positions above 1 and false for the first two rows.
        helper.setGone(R.id.divider, helper.getAdapterPosition() > 1);

        // #.# keeps at most one decimal and drops a trailing zero, so 20.0 prints as 20 and 9.5 as
        // 9.5.
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        if (CouponConstant.ExpressionType.REDUCTION.equals(item.getExpressionType())) {
            helper.setText(R.id.tvTitle, R.string.ticket_check_list_item_reduction);
            helper.setText(R.id.tvMoney, "￥" + decimalFormat.format(item.getCouponVal()));
        } else if (CouponConstant.ExpressionType.DISCOUNT.equals(item.getExpressionType())) {
            helper.setText(R.id.tvTitle, R.string.ticket_check_list_item_discount);

            float f = item.getCouponVal();
            if (f > 0 && f < 1) {// 显示标准：优惠券面值0-1之间，折扣保留1位小数,10折为原价不显示
                // Example: 0.75 becomes 7.5 and fills the ticket_info_zhe format string, with
                // resources taken from the attached RecyclerView.
                String s = getRecyclerView().getResources().getString(R.string.ticket_info_zhe, decimalFormat.format(f * 10));
                helper.setText(R.id.tvMoney, s);
            } else {
                helper.setText(R.id.tvMoney, "");
            }

        }

        helper.setText(R.id.tvTime, DateUtils.formatDate("yyyy-MM-dd", item.getUsedDate()));
    }
}
