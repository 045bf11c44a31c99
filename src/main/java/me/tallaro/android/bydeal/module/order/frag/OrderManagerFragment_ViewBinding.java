/*
 * Binds OrderManagerFragment's tab layout and pager to views found in the given root, and clears
 * them on unbind. The constructor looks up each id and casts the view, and the lookup fails if a
 * view is missing. unbind nulls both fields and the stored target, and throws if it is called a
 * second time.
 */
package me.tallaro.android.bydeal.module.order.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

import me.tallaro.android.bydeal.R;

public class OrderManagerFragment_ViewBinding implements Unbinder {
  @UiThread
  public OrderManagerFragment_ViewBinding(final OrderManagerFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }

  private OrderManagerFragment target;
}
