/*
 * Assigns SortGoodsManageFragment's tab layout and view pager from the views with matching ids in
 * the given view, and nulls them again on unbind. Each lookup requires the view to exist with the
 * expected type.
 */
package me.tallaro.android.bydeal.module.goods.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

import me.tallaro.android.bydeal.R;

public class SortGoodsManageFragment_ViewBinding implements Unbinder {
  private SortGoodsManageFragment target;

  @UiThread
  public SortGoodsManageFragment_ViewBinding(SortGoodsManageFragment target, View source) {
    this.target = target;

    target.tlTitle = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'tlTitle'", XTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortGoodsManageFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is dropped before its fields are nulled, so any later unbind call fails
    // the check above.
    this.target = null;

    target.tlTitle = null;
    target.vpContent = null;
  }
}
