/*
 * A compact view that shows one order line item: its name, its total day count and its price per
 * day.
 */
package me.tallaro.android.bydeal.module.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.order.OrderEntity;
import me.tallaro.android.bydeal.base.widget.RoundImageView;
import me.tallaro.base.autolayout.AutoConstraintLayout;

public class OrderADComp extends AutoConstraintLayout {
    @BindView(R.id.iv_logo)
    RoundImageView ivLogo;
    @BindView(R.id.tv_ad_name)
    TextView tvAdName;
    @BindView(R.id.tv_ad_price_unit)
    TextView tvAdPriceUnit;
    @BindView(R.id.tv_ad_day_count)
    TextView tvAdDayCount;

    public OrderADComp( Context context) {
        this(context,null);
    }

    /**
     * The layout must be inflated into this view before ButterKnife.bind, which fills the four
     * bound fields.
     */
    public OrderADComp( Context context,  AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.comp_order_ad,this);
        ButterKnife.bind(this);
    }

    /**
     * A null item leaves every label with its earlier text. ivLogo is bound but never set here.
     */
    public void setData( OrderEntity.PtOrderItems item){
        if(item==null){
            return;
        }
        tvAdName.setText(item.getName());
        // %1$s puts the quantity's string form into the template; for example, a quantity of 3
        // fills the count part of the day-count text with 3.
        tvAdDayCount.setText(String.format("总天数：%1$s天",item.getQuantity()));
        // The price goes through String.valueOf before formatting, so the label shows exactly that
        // string form.
        tvAdPriceUnit.setText(String.format("单价：￥%1$s/天",String.valueOf(item.getPrice())));
    }
}
