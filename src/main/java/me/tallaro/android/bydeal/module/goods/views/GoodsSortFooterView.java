/*
 * A footer whose sort-manage view forwards taps to an optional Callback; the layout is inflated
 * before ButterKnife binds, since binding looks ids up in the inflated views.
 */
package me.tallaro.android.bydeal.module.goods.views;

import android.content.Context;

import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.autolayout.AutoConstraintLayout;

public class GoodsSortFooterView extends AutoConstraintLayout {

    Callback callback;

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public GoodsSortFooterView(Context context) {
        super(context);
        inflate(context, R.layout.footer_goods_sort, this);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_sort_manage)
    public void onViewClicked() {
        // Without a callback the tap is dropped.
        if (callback != null) {
            callback.onSortManage();
        }
    }

    public interface Callback {
        void onSortManage();
    }
}
