/*
 * Builds a goods card: the constructor inflates comp_goods_display into this view, binds the logo,
 * recommend badge, product name, price and original-price views, and strikes through the original
 * price.
 */
package me.tallaro.android.bydeal.module.goods_display.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.autolayout.AutoConstraintLayout;

/**
 * 商圈好货
 */
public class GoodsDsiplayComponent extends AutoConstraintLayout {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.iv_recommend)
    ImageView ivRecommend;
    @BindView(R.id.tv_product)
    TextView tvProduct;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_origin_price)
    TextView tvOriginPrice;

    public GoodsDsiplayComponent(Context context) {
        this(context, null);
    }

    public GoodsDsiplayComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout has to be inflated into this view before binding, because ButterKnife.bind
        // looks up the child ids inside it.
        inflate(context, R.layout.comp_goods_display, this);
        ButterKnife.bind(this);
        // The strike-through is set on the paint, so any text set later on the original price
        // keeps the line.
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }
    
    public void setData(){
        
    }
}
