/*
 * Looks up tvTime, monthView and tvHint of SelectTimeFrag in the source view by id and stores
 * them. Each lookup throws if the view is missing or has the wrong type, and no click listeners
 * are set. unbind nulls these fields and the target, so a second call throws
 * IllegalStateException.
 */
package me.tallaro.android.bydeal.module.advertising.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.widget.date.AdvertisingDatePicker;

public class SelectTimeFrag_ViewBinding implements Unbinder {
  private SelectTimeFrag target;

  @UiThread
  public SelectTimeFrag_ViewBinding(SelectTimeFrag target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.monthView = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'monthView'", AdvertisingDatePicker.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTimeFrag target = this.target;
    // target is nulled on the first unbind, and this check makes any later call fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.monthView = null;
    target.tvHint = null;
  }
}
