/*
 * Each of the six clickable views is found, cast into its target field, saved in a private View
 * field and given one shared listener. The target fields are then set, and so is a private
 * reference per clickable view. unbind() clears the target fields first and then uses those
 * private references to detach the listener. The constructor needs the inflated layout in source,
 * because every lookup is required and throws when an id is absent.
 */
package me.tallaro.android.bydeal.module.coupon.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.TextChooseView;
import me.tallaro.android.bydeal.module.advertising.view.AddAndSubView;
import me.tallaro.base.autolayout.AutoLinearLayout;

/**
 * Binds PublishCouponAccurateFrag's view fields from its layout and sends clicks on the submit
 * buttons and the four choice rows to target.onClick; unbind() undoes both.
 */
public class PublishCouponAccurateFrag_ViewBinding implements Unbinder {
  private PublishCouponAccurateFrag target;

  private View viewCoupon;

  private View viewIndustry;

  private View viewArea;

  private View viewType;

  private View viewSubmit;

  private View viewBtnSubmit;

  @UiThread
  public PublishCouponAccurateFrag_ViewBinding(final PublishCouponAccurateFrag target, View source) {
    this.target = target;

    View view;
    // One listener instance serves all six views. As a DebouncingOnClickListener it lets a burst
    // of quick taps through to onClick once, and onClick receives the tapped view to tell the six
    // apart.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    // The description string only appears in the exception thrown when the id is missing or the
    // view is not a TextChooseView.
    view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'onClick'");
    target.tvCoupon = Utils.castView(view, R.id.tv_coupon, "field 'tvCoupon'", TextChooseView.class);
    // Kept apart from target.tvCoupon so unbind can still reach the view after the target's field
    // is nulled.
    viewCoupon = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tv_industry, "field 'tvIndustry' and method 'onClick'");
    target.tvIndustry = Utils.castView(view, R.id.tv_industry, "field 'tvIndustry'", TextChooseView.class);
    viewIndustry = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onClick'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextChooseView.class);
    viewArea = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onClick'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextChooseView.class);
    viewType = view;
    view.setOnClickListener(click);
    // These three get no click handler, so they are found and cast in one step and need no saved
    // reference.
    target.viewAddAndSub = Utils.findRequiredViewAsType(source, R.id.view_add_and_sub, "field 'viewAddAndSub'", AddAndSubView.class);
    target.tvBuyNumber = Utils.findRequiredViewAsType(source, R.id.tv_buy_number, "field 'tvBuyNumber'", TextView.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvAllPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(click);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", AutoLinearLayout.class);
    // tvSubmit and btnSubmit both lead to the same onClick, distinguished only by the view passed
    // in.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishCouponAccurateFrag target = this.target;
    // A second unbind throws rather than silently doing nothing, since target is nulled on the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCoupon = null;
    target.tvIndustry = null;
    target.tvArea = null;
    target.tvType = null;
    target.viewAddAndSub = null;
    target.tvBuyNumber = null;
    target.tvAllPrice = null;
    target.tvSubmit = null;
    target.llBottom = null;
    target.btnSubmit = null;

    // The shared listener holds target, so each saved view has it removed to drop that reference
    // from the view tree.
    viewCoupon.setOnClickListener(null);
    viewCoupon = null;
    viewIndustry.setOnClickListener(null);
    viewIndustry = null;
    viewArea.setOnClickListener(null);
    viewArea = null;
    viewType.setOnClickListener(null);
    viewType = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
