/*
 * Binds OrderADComp's logo image and three text labels from its inflated layout. unbind clears all
 * four fields and can run only once, because target becomes null after the first call.
 */
package me.tallaro.android.bydeal.module.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.widget.RoundImageView;

public class OrderADComp_ViewBinding implements Unbinder {
  private OrderADComp target;

  /**
   * Each lookup throws IllegalStateException naming the field if the id is missing from source or
   * the view is not of the given type.
   */
  @UiThread
  public OrderADComp_ViewBinding(OrderADComp target, View source) {
    this.target = target;

    // ivLogo must be a RoundImageView in the layout; a plain ImageView under that id makes the
    // cast fail at bind time.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", RoundImageView.class);
    target.tvAdName = Utils.findRequiredViewAsType(source, R.id.tv_ad_name, "field 'tvAdName'", TextView.class);
    target.tvAdPriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_ad_price_unit, "field 'tvAdPriceUnit'", TextView.class);
    target.tvAdDayCount = Utils.findRequiredViewAsType(source, R.id.tv_ad_day_count, "field 'tvAdDayCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderADComp target = this.target;
    // A null target means unbind already ran; throwing here makes a double unbind fail loudly
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these are nulled, a call to setData on the component would dereference null labels.
    target.ivLogo = null;
    target.tvAdName = null;
    target.tvAdPriceUnit = null;
    target.tvAdDayCount = null;
  }
}
