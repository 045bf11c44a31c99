/*
 * Connects TabAppFragment's six view fields to its layout and later releases them. The constructor
 * looks up each view by id in the source view, and each view must exist with the expected type.
 * unbind sets every field back to null. An instance can be unbound only once; a second call throws
 * IllegalStateException.
 */
package me.tallaro.android.bydeal.module.tabapp.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.refresh.PtrClassicFrameLayout;
import me.tallaro.android.bydeal.base.widget.banner.AutoScrollCycleBannerView;
import me.tallaro.base.autolayout.AutoConstraintLayout;
import me.tallaro.base.autolayout.AutoScrollView;

public class TabAppFragment_ViewBinding implements Unbinder {
  private TabAppFragment target;

  @UiThread
  public TabAppFragment_ViewBinding(TabAppFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // has a different type.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", AutoScrollCycleBannerView.class);
    target.listBrandAd = Utils.findRequiredViewAsType(source, R.id.listBrandAd, "field 'listBrandAd'", RecyclerView.class);
    target.listRecommend = Utils.findRequiredViewAsType(source, R.id.listRecommend, "field 'listRecommend'", RecyclerView.class);
    target.layoutRecommend = Utils.findRequiredViewAsType(source, R.id.layoutRecommend, "field 'layoutRecommend'", AutoConstraintLayout.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", PtrClassicFrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", AutoScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabAppFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later unbind call hits the check above
    // instead of clearing the fields again.
    this.target = null;

    target.bannerView = null;
    target.listBrandAd = null;
    target.listRecommend = null;
    target.layoutRecommend = null;
    target.ptrLayout = null;
    target.scrollView = null;
  }
}
