/*
 * Binds OrderCouponComp's four TextViews from its inflated layout and clears them on unbind. A
 * missing id or wrong type throws during binding, and a second unbind throws.
 */
package me.tallaro.android.bydeal.module.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;

public class OrderCouponComp_ViewBinding implements Unbinder {
  private OrderCouponComp target;

  /**
   * All four ids must exist in source as TextViews; the first failure throws and stops the later
   * bindings.
   */
  @UiThread
  public OrderCouponComp_ViewBinding(OrderCouponComp target, View source) {
    this.target = target;

    target.tvSuit = Utils.findRequiredViewAsType(source, R.id.tv_suit, "field 'tvSuit'", TextView.class);
    target.tvCountLabel = Utils.findRequiredViewAsType(source, R.id.tv_count_label, "field 'tvCountLabel'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tvItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCouponComp target = this.target;
    // Second and later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, OrderCouponComp.setData would dereference null labels, so it must not run after
    // unbind.
    target.tvSuit = null;
    target.tvCountLabel = null;
    target.tvPrice = null;
    target.tvItem = null;
  }
}
