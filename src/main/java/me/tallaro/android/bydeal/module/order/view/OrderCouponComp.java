/*
 * A view that shows one coupon order item: its name, a serve count with a unit suffix, a price
 * with a currency sign and a quantity marked with an x.
 */
package me.tallaro.android.bydeal.module.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.order.OrderEntity;
import me.tallaro.base.autolayout.AutoConstraintLayout;

public class OrderCouponComp extends AutoConstraintLayout {
    @BindView(R.id.tv_suit)
    TextView tvSuit;
    @BindView(R.id.tv_count_label)
    TextView tvCountLabel;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_item)
    TextView tvItem;

    public OrderCouponComp( Context context) {
        this(context,null);
    }

    /**
     * The layout must be inflated into this view before ButterKnife.bind, or the four TextViews
     * would not be found.
     */
    public OrderCouponComp( Context context,  AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.comp_order_coupon,this);
        ButterKnife.bind(this);
    }

    /**
     * Returns early on a null item and keeps the previous text in all four labels.
     */
    public void setData( OrderEntity.PtOrderItems item){
        if(item==null){
            return;
        }
        tvSuit.setText(item.getName());
        tvCountLabel.setText(String.format("%1$s份",item.getServeNum()));
        // The price's string form follows the currency sign; a price whose string form is 9.9
        // shows as ￥9.9.
        tvPrice.setText(String.format("￥%1$s",item.getPrice()));
        // String concatenation marks the quantity with an x; a quantity of 2 shows as x2.
        tvItem.setText("x"+item.getQuantity());
    }
}
