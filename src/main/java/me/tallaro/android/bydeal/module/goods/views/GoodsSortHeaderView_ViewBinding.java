/*
 * The header's category component is stored in comptGoodsSort, and unbind() clears that field and
 * the target. After that the field reads null and another unbind throws.
 */
package me.tallaro.android.bydeal.module.goods.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;

/**
 * Binds the one category row of the header.
 */
public class GoodsSortHeaderView_ViewBinding implements Unbinder {
  private GoodsSortHeaderView target;

  @UiThread
  public GoodsSortHeaderView_ViewBinding(GoodsSortHeaderView target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is not a GoodsSortChildComponent.
    target.comptGoodsSort = Utils.findRequiredViewAsType(source, R.id.compt_goods_sort, "field 'comptGoodsSort'", GoodsSortChildComponent.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsSortHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comptGoodsSort = null;
  }
}
