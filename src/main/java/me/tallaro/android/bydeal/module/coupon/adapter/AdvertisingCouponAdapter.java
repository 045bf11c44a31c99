/*
 * Binds CouponDetailEntity items into item_ad_choose_coupon rows, laying out each row by its
 * expression type. Discount coupons show a scaled discount value, with the currency symbol and
 * description hidden. Reduction coupons show the currency symbol, a whole amount and a threshold
 * line. getDiscount does the scaling and uses the shared df formatter only for results that are
 * not whole numbers.
 */
package me.tallaro.android.bydeal.module.coupon.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.coupon.CouponDetailEntity;
import me.tallaro.android.bydeal.module.coupon.CouponConstant;

public class AdvertisingCouponAdapter extends BaseQuickAdapter<CouponDetailEntity, BaseViewHolder> {

    /**
     * Groups thousands with commas and keeps exactly one decimal, so 8.5 prints as 8.5 and 1234.5
     * as 1,234.5.
     */
    DecimalFormat df = new DecimalFormat("###,##0.0");

    public AdvertisingCouponAdapter(){
        super(R.layout.item_ad_choose_coupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponDetailEntity item) {

        // 优惠券
        TextView tv_rmb_symbol = helper.getView(R.id.tv_rmb_symbol);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_desc = helper.getView(R.id.tv_desc);
        TextView tv_type = helper.getView(R.id.tv_type);

        tv_name.setText(item.getTitle());
        if (CouponConstant.ExpressionType.DISCOUNT.equals(item.getExpressionType())) {
            tv_rmb_symbol.setVisibility(View.GONE);
            tv_price.setText(getDiscount(item.getCouponVal()) + "折");
            tv_type.setText("折扣券");
            tv_desc.setVisibility(View.GONE);
        } else if (CouponConstant.ExpressionType.REDUCTION.equals(item.getExpressionType())) {
            tv_desc.setVisibility(View.VISIBLE);
            // A zero minimum price means there is no spending threshold; otherwise the value is
            // truncated to int, so 99.9 shows as 99.
            if (item.getMinimumPrice() == 0) {
                tv_desc.setText("无门槛使用");
            } else {
                tv_desc.setText("满" + (int) item.getMinimumPrice() + "元使用");
            }
            tv_rmb_symbol.setVisibility(View.VISIBLE);
            // The amount is truncated, not rounded: 5.9 displays as 5.
            tv_price.setText(String.valueOf((int) item.getCouponVal()));
            tv_type.setText("满减券");
        }
    }

    /**
     * 折扣值乘以10显示，整数时不带小数
     */
    private String getDiscount(double d) {
        int i = (int) (d * 10);
        // Compares the scaled value with its truncation. For 0.5 the scaled value is 5.0 and i is
        // 5, so the result is 5. For 0.85 it is 8.5 and i is 8, so df formats it as 8.5.
        if (d * 10 - i == 0) {
            return String.valueOf(i);
        } else {
            return df.format(d * 10);
        }
    }
}
