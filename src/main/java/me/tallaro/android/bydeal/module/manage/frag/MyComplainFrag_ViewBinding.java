/*
 * Binds MyComplainFrag's tab layout and pager fields to their views by id in the constructor;
 * unbind nulls both fields and throws if it is called a second time.
 */
package me.tallaro.android.bydeal.module.manage.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

import me.tallaro.android.bydeal.R;

public class MyComplainFrag_ViewBinding implements Unbinder {
  private MyComplainFrag target;

  @UiThread
  public MyComplainFrag_ViewBinding(MyComplainFrag target, View source) {
    this.target = target;

    target.tlTitle = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'tlTitle'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyComplainFrag target = this.target;
    // The first call clears target, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTitle = null;
    target.viewPager = null;
  }
}
