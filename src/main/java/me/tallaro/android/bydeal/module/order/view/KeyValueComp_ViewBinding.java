/*
 * Binds KeyValueComp's key and value TextViews from the layout it inflated. Bind throws if either
 * id is missing, and unbind clears both fields.
 */
package me.tallaro.android.bydeal.module.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;

public class KeyValueComp_ViewBinding implements Unbinder {
  private KeyValueComp target;

  /**
   * Requires both tv_key and tv_value to exist in source; otherwise findRequiredViewAsType throws
   * and names the missing field.
   */
  @UiThread
  public KeyValueComp_ViewBinding(KeyValueComp target, View source) {
    this.target = target;

    target.tvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tvKey'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyValueComp target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves KeyValueComp's getTextValueView and setValue with null views, so
    // they must not be called after unbind.
    target.tvKey = null;
    target.tvValue = null;
  }
}
