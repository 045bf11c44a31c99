/*
 * Binds CouponBaseInfoCompt's seven view fields by id from a source view, and clears them again on
 * unbind. Each lookup throws if its id is missing or holds a view of another type, naming the
 * field in the message. The constructor is marked for the UI thread. unbind nulls target before
 * clearing the fields, so a second call finds it null and throws IllegalStateException.
 */
package me.tallaro.android.bydeal.module.coupon.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;

public class CouponBaseInfoCompt_ViewBinding implements Unbinder {
  private CouponBaseInfoCompt target;

  @UiThread
  public CouponBaseInfoCompt_ViewBinding(CouponBaseInfoCompt target, View source) {
    this.target = target;

    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvCondition = Utils.findRequiredViewAsType(source, R.id.tvCondition, "field 'tvCondition'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    target.imgSpecial = Utils.findRequiredViewAsType(source, R.id.imgSpecial, "field 'imgSpecial'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponBaseInfoCompt target = this.target;
    // Guards against double unbinding, because target becomes null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.tvTime = null;
    target.tvCondition = null;
    target.tvUnit = null;
    target.tvNum = null;
    target.tvDiscount = null;
    target.imgSpecial = null;
  }
}
