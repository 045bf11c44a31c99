/*
 * Connects CouponReportFormFrag's tabLayout and viewPager fields to the views with matching ids
 * under the source view; unbind sets them back to null.
 */
package me.tallaro.android.bydeal.module.coupon.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

import me.tallaro.android.bydeal.R;

public class CouponReportFormFrag_ViewBinding implements Unbinder {
  private CouponReportFormFrag target;

  @UiThread
  public CouponReportFormFrag_ViewBinding(CouponReportFormFrag target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes findRequiredViewAsType throw, so both ids must
    // exist under the source view.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponReportFormFrag target = this.target;
    // Bindings can be cleared only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
