/*
 * Fills a coupon summary view from a CouponDetailEntity. The constructor inflates a layout and
 * binds seven child views through ButterKnife. setData then writes the remaining count, the coupon
 * value (a reduction amount, or a discount scaled by ten), a condition line, a date range and a
 * badge image. setData relies on those bound fields being set, so it must run after construction.
 * On a null entity it returns at once and leaves everything already shown unchanged.
 */
package me.tallaro.android.bydeal.module.coupon.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DecimalFormat;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.coupon.CouponDetailEntity;
import me.tallaro.android.bydeal.base.util.DateUtils;
import me.tallaro.base.autolayout.AutoConstraintLayout;

public class CouponBaseInfoCompt extends AutoConstraintLayout {
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvCondition)
    TextView tvCondition;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvDiscount)
    TextView tvDiscount;
    @BindView(R.id.imgSpecial)
    ImageView imgSpecial;

    public CouponBaseInfoCompt(Context context) {
        this(context, null);
    }

    public CouponBaseInfoCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation has to come first, because the binding looks up the seven ids among the
        // inflated children and a missing id makes the lookup throw.
        inflate(context, R.layout.compt_layout_coupon_base_info, this);
        ButterKnife.bind(this);
    }

    public void setData(CouponDetailEntity d) {
        if (d == null) {
            return;
        }
        tvCount.setText(String.valueOf(d.getRemainingNum()));

        // The pattern keeps at most one decimal digit and drops a trailing zero, so 15.0 shows as
        // "15" and 12.34 as "12.3".
        DecimalFormat df = new DecimalFormat("#.#");
        double couponVal = d.getCouponVal();
        StringBuilder condition=new StringBuilder();
        // Stays empty for any type other than ONLINE or OFFLINE, in which case the condition text
        // ends with " | " and nothing after it.
        String function="";
        if("ONLINE".equals(d.getType())) {
            function = getResources().getString(R.string.coupon_function_online);
        } else if("OFFLINE".equals(d.getType())) {
            function = getResources().getString(R.string.coupon_function_offline);
        }
        // An expression type that is neither REDUCTION nor DISCOUNT changes no visibility and no
        // number, and leaves the condition builder empty.
        if("REDUCTION".equals(d.getExpressionType())) {
            tvUnit.setVisibility(View.VISIBLE);
            tvNum.setVisibility(View.VISIBLE);
            tvDiscount.setVisibility(View.GONE);
            tvNum.setText(df.format(couponVal));

            float min = d.getMinimumPrice();
            // This is an exact float comparison, so only a minimum of exactly zero selects the
            // no-threshold text; any other value is formatted into the minimum-spend string.
            if (min == 0) {
                condition.append(getResources().getString(R.string.ticket_info_condition_no));//无门槛
                condition.append(" | ");
                condition.append(function);
            } else {
                condition.append(getResources().getString(R.string.coupon_reduction_money, df.format(min)));
                condition.append(" | ");
                condition.append(function);
            }
        } else if("DISCOUNT".equals(d.getExpressionType())) {
            tvUnit.setVisibility(View.GONE);
            tvNum.setVisibility(View.VISIBLE);
            tvDiscount.setVisibility(View.VISIBLE);

            // A discount is stored as a fraction and shown times ten: 0.75 becomes 7.5 and shows
            // as "7.5", 0.8 shows as "8". Values outside (0, 1) leave tvNum with whatever text it
            // already had.
            if (couponVal > 0 && couponVal<1){
                tvNum.setText(df.format(couponVal*10));
            }
            condition.append(getResources().getString(R.string.coupon_type_discount));
            condition.append(" | ");
            condition.append(function);
        }
        // When neither expression branch ran, the builder is empty and the previous condition text
        // is kept rather than cleared.
        if (!TextUtils.isEmpty(condition.toString())) {
            tvCondition.setText(condition.toString());
        }

        // Both dates use the yyyy-MM-dd pattern before they are placed into the date-range string
        // resource.
        String startTime = DateUtils.format("yyyy-MM-dd", d.getBeginDate());
        String endTime = DateUtils.format("yyyy-MM-dd", d.getEndDate());
        tvTime.setText(getResources().getString(R.string.coupon_time_format, startTime, endTime));


        // Expand types other than the three listed leave imgSpecial's visibility and image as they
        // were.
        if("COMMON".equals(d.getExpandType())) {//是通用券
            imgSpecial.setVisibility(View.VISIBLE);
            imgSpecial.setImageResource(R.mipmap.ic_coupon_yuanbo);
        } else if("PRECISE".equals(d.getExpandType())) {//是精准券
            imgSpecial.setVisibility(View.VISIBLE);
            imgSpecial.setImageResource(R.mipmap.ic_coupon_jingzhun);
        } else if("USER".equals(d.getExpandType())) {//是自建券
            imgSpecial.setVisibility(View.GONE);
        }

        //过期
        if(d.isOverdue()) {
            // Only overdue coupons get their colour changed, to the grey resource; otherwise the
            // current text colours stay as they are, and tvCount and tvCondition are never
            // recoloured.
            int res = getResources().getColor(R.color.txt_999999);
            tvUnit.setTextColor(res);
            tvNum.setTextColor(res);
            tvDiscount.setTextColor(res);
        }
    }
}
