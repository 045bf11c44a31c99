/*
 * Connects the order-payment screen's layout to OrderPayFrag. The constructor finds each required
 * view by id, casts it to its declared type and stores it in the fragment's field. Three of those
 * views, the two payment-method choices and the pay button, also send their clicks to the
 * fragment's one onViewClicked handler. unbind undoes all of this, and it may be called once only.
 * The fragment must not read a bound field before the constructor has run or after unbind.
 */
package me.tallaro.android.bydeal.module.order.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.widget.RoundImageView;
import me.tallaro.android.bydeal.module.order.view.KeyValueComp;
import me.tallaro.base.autolayout.AutoConstraintLayout;
import me.tallaro.base.autolayout.AutoFrameLayout;
import me.tallaro.base.autolayout.AutoLinearLayout;

public class OrderPayFrag_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views; set to null by unbind, and a null value marks the
   * bindings as already cleared.
   */
  private OrderPayFrag target;

  /**
   * Own reference to the clickable view, because unbind nulls target.tvPayWeichat before it
   * removes the listener and so needs a separate handle to reach the view.
   */
  private View viewPayWeichat;

  private View viewPayAli;

  private View viewPayFor;

  @UiThread
  public OrderPayFrag_ViewBinding(final OrderPayFrag target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message when the lookup or cast fails.
    view = Utils.findRequiredView(source, R.id.tv_pay_weichat, "field 'tvPayWeichat' and method 'onViewClicked'");
    target.tvPayWeichat = Utils.castView(view, R.id.tv_pay_weichat, "field 'tvPayWeichat'", CheckedTextView.class);
    viewPayWeichat = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until a runnable it posts to
    // the view re-enables them, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views call the same handler, and the handler must tell them apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_ali, "field 'tvPayAli' and method 'onViewClicked'");
    target.tvPayAli = Utils.castView(view, R.id.tv_pay_ali, "field 'tvPayAli'", CheckedTextView.class);
    viewPayAli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound with findRequiredViewAsType get no listener and no extra reference, because
    // unbind only has to null their fields.
    target.payView = Utils.findRequiredViewAsType(source, R.id.pay_view, "field 'payView'", AutoLinearLayout.class);
    target.labelPriceBottom = Utils.findRequiredViewAsType(source, R.id.label_price_bottom, "field 'labelPriceBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_for, "field 'tvPayFor' and method 'onViewClicked'");
    target.tvPayFor = Utils.castView(view, R.id.tv_pay_for, "field 'tvPayFor'", TextView.class);
    viewPayFor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", AutoConstraintLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", RoundImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.viewOrderContent = Utils.findRequiredViewAsType(source, R.id.view_order_content, "field 'viewOrderContent'", AutoConstraintLayout.class);
    target.labelPrice = Utils.findRequiredViewAsType(source, R.id.label_price, "field 'labelPrice'", TextView.class);
    target.adArea = Utils.findRequiredViewAsType(source, R.id.ad_area, "field 'adArea'", KeyValueComp.class);
    target.adWebsite = Utils.findRequiredViewAsType(source, R.id.ad_website, "field 'adWebsite'", KeyValueComp.class);
    target.adTime = Utils.findRequiredViewAsType(source, R.id.ad_time, "field 'adTime'", KeyValueComp.class);
    target.contentPsbcAd = Utils.findRequiredViewAsType(source, R.id.content_psbc_ad, "field 'contentPsbcAd'", AutoLinearLayout.class);
    target.famousAddress = Utils.findRequiredViewAsType(source, R.id.famous_address, "field 'famousAddress'", KeyValueComp.class);
    target.famousTime = Utils.findRequiredViewAsType(source, R.id.famous_time, "field 'famousTime'", KeyValueComp.class);
    target.contentPsbcFamous = Utils.findRequiredViewAsType(source, R.id.content_psbc_famous, "field 'contentPsbcFamous'", AutoLinearLayout.class);
    target.couponIndustry = Utils.findRequiredViewAsType(source, R.id.coupon_industry, "field 'couponIndustry'", KeyValueComp.class);
    target.couponAddress = Utils.findRequiredViewAsType(source, R.id.coupon_address, "field 'couponAddress'", KeyValueComp.class);
    target.contentPsbcCoupon = Utils.findRequiredViewAsType(source, R.id.content_psbc_coupon, "field 'contentPsbcCoupon'", AutoLinearLayout.class);
    target.viewOrderItem = Utils.findRequiredViewAsType(source, R.id.view_order_item, "field 'viewOrderItem'", AutoFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled; a second call finds
    // null and throws.
    OrderPayFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayWeichat = null;
    target.tvPayAli = null;
    target.payView = null;
    target.labelPriceBottom = null;
    target.tvPayFor = null;
    target.bottomView = null;
    target.ivLogo = null;
    target.recyclerView = null;
    target.viewOrderContent = null;
    target.labelPrice = null;
    target.adArea = null;
    target.adWebsite = null;
    target.adTime = null;
    target.contentPsbcAd = null;
    target.famousAddress = null;
    target.famousTime = null;
    target.contentPsbcFamous = null;
    target.couponIndustry = null;
    target.couponAddress = null;
    target.contentPsbcCoupon = null;
    target.viewOrderItem = null;

    // Removing each listener drops the anonymous listener's captured reference to the fragment, so
    // the view no longer holds it after unbind.
    viewPayWeichat.setOnClickListener(null);
    viewPayWeichat = null;
    viewPayAli.setOnClickListener(null);
    viewPayAli = null;
    viewPayFor.setOnClickListener(null);
    viewPayFor = null;
  }
}
