/*
 * A header that inflates a layout containing one GoodsSortChildComponent and passes a sort-click
 * Callback through to it.
 */
package me.tallaro.android.bydeal.module.goods.views;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.autolayout.AutoConstraintLayout;

public class GoodsSortHeaderView extends AutoConstraintLayout {

    @BindView(R.id.compt_goods_sort)
    GoodsSortChildComponent comptGoodsSort;

    public GoodsSortHeaderView(Context context) {
        this(context,null);
    }

    public GoodsSortHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.head_goods_sort, this);
        ButterKnife.bind(this);
    }

    /**
     * Valid only after construction, since ButterKnife.bind in the constructor fills the child
     * field; the header keeps no callback of its own.
     */
    public void setCallback(GoodsSortChildComponent.Callback callback){
        comptGoodsSort.setCallback(callback);
    }
}
