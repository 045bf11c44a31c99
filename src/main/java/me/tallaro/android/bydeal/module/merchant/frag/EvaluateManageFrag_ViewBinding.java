/*
 * Assigns the tab layout and the pager found under source to the fragment's fields. unbind nulls
 * both fields and throws if it is called a second time.
 */
package me.tallaro.android.bydeal.module.merchant.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

import me.tallaro.android.bydeal.R;

public class EvaluateManageFrag_ViewBinding implements Unbinder {
  private EvaluateManageFrag target;

  @UiThread
  public EvaluateManageFrag_ViewBinding(EvaluateManageFrag target, View source) {
    this.target = target;

    target.tlTitle = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'tlTitle'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateManageFrag target = this.target;
    // A cleared target means unbind already ran once, so this call fails instead of repeating the
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTitle = null;
    target.viewPager = null;
  }
}
