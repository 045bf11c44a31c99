/*
 * Binds OrderFamousComp's five TextViews from its inflated layout and clears them on unbind.
 * Binding fails fast on any missing or wrongly typed view, and unbind throws if it is called
 * twice.
 */
package me.tallaro.android.bydeal.module.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;

public class OrderFamousComp_ViewBinding implements Unbinder {
  private OrderFamousComp target;

  /**
   * Each lookup throws IllegalStateException naming the field if the id is absent or the view is
   * not a TextView, so a layout mismatch shows up at construction.
   */
  @UiThread
  public OrderFamousComp_ViewBinding(OrderFamousComp target, View source) {
    this.target = target;

    target.tvFamousSuit = Utils.findRequiredViewAsType(source, R.id.tv_famous_suit, "field 'tvFamousSuit'", TextView.class);
    target.tvFamousCount = Utils.findRequiredViewAsType(source, R.id.tv_famous_count, "field 'tvFamousCount'", TextView.class);
    target.tvFamousPriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_famous_price_unit, "field 'tvFamousPriceUnit'", TextView.class);
    // The price unit count id has its own view, separate from the price unit view above it, so the
    // two must not share an id.
    target.tvFamousPriceUnitCount = Utils.findRequiredViewAsType(source, R.id.tv_famous_price_unit_count, "field 'tvFamousPriceUnitCount'", TextView.class);
    target.tvFamousType = Utils.findRequiredViewAsType(source, R.id.tv_famous_type, "field 'tvFamousType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFamousComp target = this.target;
    // target is null only after an earlier unbind; the throw keeps a double unbind from passing
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are nulled, OrderFamousComp.setData would dereference null labels, so the
    // component must not receive data after unbind.
    target.tvFamousSuit = null;
    target.tvFamousCount = null;
    target.tvFamousPriceUnit = null;
    target.tvFamousPriceUnitCount = null;
    target.tvFamousType = null;
  }
}
