/*
 * Binds AddCouponExplainFrag's edtContent field to the edt_content view, failing if the layout
 * lacks it, and unbind clears that field. Calling unbind twice throws because target is set to
 * null on the first call.
 */
package me.tallaro.android.bydeal.module.coupon.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.ClearEditText;

public class AddCouponExplainFrag_ViewBinding implements Unbinder {
  private AddCouponExplainFrag target;

  @UiThread
  public AddCouponExplainFrag_ViewBinding(AddCouponExplainFrag target, View source) {
    this.target = target;

    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCouponExplainFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtContent = null;
  }
}
