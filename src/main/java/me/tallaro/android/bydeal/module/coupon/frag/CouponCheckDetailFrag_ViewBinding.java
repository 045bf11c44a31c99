/*
 * Binds CouponCheckDetailFrag's two view fields from the inflated layout when constructed and
 * clears them again in unbind.
 */
package me.tallaro.android.bydeal.module.coupon.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import me.tallaro.android.bydeal.R;

public class CouponCheckDetailFrag_ViewBinding implements Unbinder {
  private CouponCheckDetailFrag target;

  @UiThread
  public CouponCheckDetailFrag_ViewBinding(CouponCheckDetailFrag target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has a different type, and the
    // quoted field name appears in that error.
    target.tvUseNotice = Utils.findRequiredViewAsType(source, R.id.tv_use_notice, "field 'tvUseNotice'", TextView.class);
    target.webDescription = Utils.findRequiredViewAsType(source, R.id.webDescription, "field 'webDescription'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponCheckDetailFrag target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUseNotice = null;
    target.webDescription = null;
  }
}
