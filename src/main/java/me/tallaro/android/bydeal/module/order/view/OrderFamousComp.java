/*
 * A view that shows one promoted order item: its name, a serve count, a unit price, a quantity and
 * one of two promotion labels.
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

public class OrderFamousComp extends AutoConstraintLayout {

    @BindView(R.id.tv_famous_suit)
    TextView tvFamousSuit;
    @BindView(R.id.tv_famous_count)
    TextView tvFamousCount;
    @BindView(R.id.tv_famous_price_unit)
    TextView tvFamousPriceUnit;
    @BindView(R.id.tv_famous_price_unit_count)
    TextView tvFamousPriceUnitCount;
    @BindView(R.id.tv_famous_type)
    TextView tvFamousType;

    public OrderFamousComp( Context context) {
        this(context,null);
    }

    /**
     * The layout must be inflated into this view before ButterKnife.bind, which fills all five
     * fields.
     */
    public OrderFamousComp( Context context,  AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.comp_order_famous,this);
        ButterKnife.bind(this);
    }

    /**
     * A null item returns early and leaves every label with its earlier text.
     */
    public void setData( OrderEntity.PtOrderItems item){
        if(item==null){
            return;
        }
        tvFamousSuit.setText(item.getName());
        tvFamousCount.setText(String.format("%1$s次",item.getServeNum()));

        tvFamousPriceUnit.setText(String.format("￥%1$s",item.getPrice()));
        // The quantity is marked with an x; for example, a quantity of 4 gives x4.
        tvFamousPriceUnitCount.setText("x"+item.getQuantity());
        // Calling equals on the constant is null-safe, so a null psbc value is treated as not
        // promotion_none.
        boolean isNoPsbc="promotion_none".equals(item.getPsbc());
        // Only an exact promotion_none match shows the first label; any other value, null
        // included, shows the second.
        tvFamousType.setText(isNoPsbc?"无券推广":"有券推广");

    }
}
