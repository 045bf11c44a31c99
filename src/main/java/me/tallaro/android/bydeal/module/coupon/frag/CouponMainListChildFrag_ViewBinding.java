/*
 * Binds the fragment's views by id from the inflated layout and sends clicks on the two filter
 * headers to its onClick. The constructor fills the fragment's fields and keeps both header views,
 * so that unbind can later clear the fields and remove the click listeners.
 */
package me.tallaro.android.bydeal.module.coupon.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.refresh.PtrClassicFrameLayout;

public class CouponMainListChildFrag_ViewBinding implements Unbinder {
  private CouponMainListChildFrag target;

  private View layoutFunctionView;
  private View layoutTypeView;

  /**
   * Each findRequired call throws if the id is missing or the view has the wrong type, and the
   * message names the field it was meant for.
   */
  @UiThread
  public CouponMainListChildFrag_ViewBinding(final CouponMainListChildFrag target, View source) {
    this.target = target;

    target.tvFunction = Utils.findRequiredViewAsType(source, R.id.tvFunction, "field 'tvFunction'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layoutFunction, "field 'layoutFunction' and method 'onClick'");
    target.layoutFunction = view;
    layoutFunctionView = view;
    // The debouncing listener drops a repeat click that comes right after one still being handled,
    // so a double tap opens a popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutType, "field 'layoutType' and method 'onClick'");
    target.layoutType = view;
    layoutTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrLayout = Utils.findRequiredViewAsType(source, R.id.ptrLayout, "field 'mPtrLayout'", PtrClassicFrameLayout.class);
    target.bgPopup = Utils.findRequiredView(source, R.id.bgPopup, "field 'bgPopup'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponMainListChildFrag target = this.target;
    // unbind can run only once: after the first call, target is null and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFunction = null;
    target.tvType = null;
    target.layoutFunction = null;
    target.layoutType = null;
    target.mRecyclerView = null;
    target.mPtrLayout = null;
    target.bgPopup = null;

    // Removing the listeners stops the header views from keeping a reference to the fragment after
    // unbinding.
    layoutFunctionView.setOnClickListener(null);
    layoutFunctionView = null;
    layoutTypeView.setOnClickListener(null);
    layoutTypeView = null;
  }
}
