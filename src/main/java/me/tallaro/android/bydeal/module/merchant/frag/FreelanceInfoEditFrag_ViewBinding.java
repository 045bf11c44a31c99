/*
 * Assigns the five views that FreelanceInfoEditFrag fills and reads. No clicks are bound, so
 * unbind only nulls the fields and throws on a second call.
 */
package me.tallaro.android.bydeal.module.merchant.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.ClearEditText;

/**
 * Binds the person edit screen's text views and its introduction input.
 */
public class FreelanceInfoEditFrag_ViewBinding implements Unbinder {
  private FreelanceInfoEditFrag target;

  @UiThread
  public FreelanceInfoEditFrag_ViewBinding(FreelanceInfoEditFrag target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // has another type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etIntroduce = Utils.findRequiredViewAsType(source, R.id.et_introduce, "field 'etIntroduce'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreelanceInfoEditFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind fail at the check above.
    this.target = null;

    target.tvName = null;
    target.tvPosition = null;
    target.tvArea = null;
    target.tvPhone = null;
    target.etIntroduce = null;
  }
}
