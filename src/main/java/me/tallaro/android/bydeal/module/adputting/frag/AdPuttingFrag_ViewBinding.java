/*
 * Binds AdPuttingFrag's views from an inflated layout and routes their clicks to
 * target.onClick(View). The constructor looks up each view by id, casts it, and stores it in the
 * fragment's fields. Eight of them also get a debouncing click listener, and those views are kept
 * in this object's fields. unbind later detaches those listeners and clears every reference. The
 * constructor must run on the UI thread after the layout exists, and unbind may be called only
 * once.
 */
package me.tallaro.android.bydeal.module.adputting.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;
import me.tallaro.android.bydeal.base.widget.ninePhotoLayout.NinePhotoLayout;
import me.tallaro.base.autolayout.AutoRelativeLayout;

public class AdPuttingFrag_ViewBinding implements Unbinder {
  private AdPuttingFrag target;

  /**
   * These eight View fields exist only so unbind can remove the click listeners set in the
   * constructor; the fragment's own fields hold the typed references.
   */
  private View itemCouponView;

  private View itemAreaView;

  private View itemComboView;

  private View commitOrderView;

  private View subtractView;

  private View addView;

  private View timeErrorView;

  private View commitOrderAgainView;

  /**
   * Every lookup is required, so a missing id or a view of the wrong class throws
   * IllegalStateException here. The quoted description names the field and method in that error.
   */
  @UiThread
  public AdPuttingFrag_ViewBinding(final AdPuttingFrag target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_coupon, "field 'itemCoupon' and method 'onClick'");
    target.itemCoupon = Utils.castView(view, R.id.item_coupon, "field 'itemCoupon'", ItemFunctionInputCompt.class);
    itemCouponView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a fast double tap on any bound view reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every handler passes the clicked view, so the fragment's single onClick must switch on
        // its id to tell the eight sources apart.
        target.onClick(p0);
      }
    });
    // adPhotoLayout is bound without a listener; findRequiredViewAsType does the lookup and cast
    // in one step.
    target.adPhotoLayout = Utils.findRequiredViewAsType(source, R.id.ad_photo_layout, "field 'adPhotoLayout'", NinePhotoLayout.class);
    view = Utils.findRequiredView(source, R.id.item_area, "field 'itemArea' and method 'onClick'");
    target.itemArea = Utils.castView(view, R.id.item_area, "field 'itemArea'", ItemFunctionInputCompt.class);
    itemAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_combo, "field 'itemCombo' and method 'onClick'");
    target.itemCombo = Utils.castView(view, R.id.item_combo, "field 'itemCombo'", ItemFunctionInputCompt.class);
    itemComboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit_order, "field 'tvCommitOrder' and method 'onClick'");
    target.tvCommitOrder = Utils.castView(view, R.id.tv_commit_order, "field 'tvCommitOrder'", TextView.class);
    commitOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subtract, "field 'tvSubtract' and method 'onClick'");
    target.tvSubtract = Utils.castView(view, R.id.tv_subtract, "field 'tvSubtract'", TextView.class);
    subtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onClick'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvCount, tvBuyCountTitle and rvPutTime are display-only bindings with no click handling.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvBuyCountTitle = Utils.findRequiredViewAsType(source, R.id.tv_buy_count_title, "field 'tvBuyCountTitle'", TextView.class);
    target.rvPutTime = Utils.findRequiredViewAsType(source, R.id.rv_put_time, "field 'rvPutTime'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_time_error, "field 'tvTimeError' and method 'onClick'");
    target.tvTimeError = Utils.castView(view, R.id.tv_time_error, "field 'tvTimeError'", TextView.class);
    timeErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvSumPrice and rlCommitBottom are also bound without listeners.
    target.tvSumPrice = Utils.findRequiredViewAsType(source, R.id.tv_sum_price, "field 'tvSumPrice'", TextView.class);
    target.rlCommitBottom = Utils.findRequiredViewAsType(source, R.id.rl_commit_bottom, "field 'rlCommitBottom'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_commit_order_again, "field 'tvCommitOrderAgain' and method 'onClick'");
    target.tvCommitOrderAgain = Utils.castView(view, R.id.tv_commit_order_again, "field 'tvCommitOrderAgain'", TextView.class);
    commitOrderAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdPuttingFrag target = this.target;
    // Clearing target first makes a second unbind fail fast instead of touching already-released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the view hierarchy be released while the fragment
    // instance lives on.
    target.itemCoupon = null;
    target.adPhotoLayout = null;
    target.itemArea = null;
    target.itemCombo = null;
    target.tvCommitOrder = null;
    target.tvSubtract = null;
    target.tvAdd = null;
    target.tvCount = null;
    target.tvBuyCountTitle = null;
    target.rvPutTime = null;
    target.tvTimeError = null;
    target.tvSumPrice = null;
    target.rlCommitBottom = null;
    target.tvCommitOrderAgain = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // anonymous handler; the stored view fields are non-null here because the constructor assigned
    // all eight.
    itemCouponView.setOnClickListener(null);
    itemCouponView = null;
    itemAreaView.setOnClickListener(null);
    itemAreaView = null;
    itemComboView.setOnClickListener(null);
    itemComboView = null;
    commitOrderView.setOnClickListener(null);
    commitOrderView = null;
    subtractView.setOnClickListener(null);
    subtractView = null;
    addView.setOnClickListener(null);
    addView = null;
    timeErrorView.setOnClickListener(null);
    timeErrorView = null;
    commitOrderAgainView.setOnClickListener(null);
    commitOrderAgainView = null;
  }
}
