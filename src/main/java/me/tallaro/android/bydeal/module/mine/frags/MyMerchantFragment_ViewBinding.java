/*
 * Looks up the tab layout and the pager by id into MyMerchantFragment's fields and clears them in
 * unbind. A missing view fails at bind time, and calling unbind a second time throws.
 */
package me.tallaro.android.bydeal.module.mine.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

import me.tallaro.android.bydeal.R;

public class MyMerchantFragment_ViewBinding implements Unbinder {
  private MyMerchantFragment target;

  @UiThread
  public MyMerchantFragment_ViewBinding(MyMerchantFragment target, View source) {
    this.target = target;

    target.tlTitle = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'tlTitle'", XTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMerchantFragment target = this.target;
    // target is set to null before the fields are cleared, so any later unbind call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTitle = null;
    target.vpContent = null;
  }
}
