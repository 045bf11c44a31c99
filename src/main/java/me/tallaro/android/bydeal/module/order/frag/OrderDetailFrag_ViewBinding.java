/*
 * Fills the order detail fragment's view fields by looking up each view by id in a given root
 * view, and sends clicks on the copy view to the fragment's onClick. The constructor binds every
 * field as a required view, so a missing id or a view of the wrong class fails at once rather than
 * later as a null field. unbind nulls the same fields and detaches the click listener. The binder
 * holds the fragment only between construction and unbind, and unbind can succeed only once.
 */
package me.tallaro.android.bydeal.module.order.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

public class OrderDetailFrag_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null, which is how a second unbind is detected.
   */
  private OrderDetailFrag frag;

  /**
   * Kept so that unbind can remove the listener attached in the constructor.
   */
  private View tvCopy;

  @UiThread
  public OrderDetailFrag_ViewBinding(final OrderDetailFrag frag, View source) {
    this.frag = frag;

    // findRequiredViewAsType throws when the id is not found in source or the view is not of the
    // given class. The quoted description names the field in that error message.
    frag.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    frag.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    frag.labelPrice = Utils.findRequiredViewAsType(source, R.id.label_price, "field 'labelPrice'", TextView.class);
    frag.adArea = Utils.findRequiredViewAsType(source, R.id.ad_area, "field 'adArea'", KeyValueComp.class);
    frag.adWebsite = Utils.findRequiredViewAsType(source, R.id.ad_website, "field 'adWebsite'", KeyValueComp.class);
    frag.adTime = Utils.findRequiredViewAsType(source, R.id.ad_time, "field 'adTime'", KeyValueComp.class);
    frag.famousAddress = Utils.findRequiredViewAsType(source, R.id.famous_address, "field 'famousAddress'", KeyValueComp.class);
    frag.famousTime = Utils.findRequiredViewAsType(source, R.id.famous_time, "field 'famousTime'", KeyValueComp.class);
    frag.couponIndustry = Utils.findRequiredViewAsType(source, R.id.coupon_industry, "field 'couponIndustry'", KeyValueComp.class);
    frag.couponAddress = Utils.findRequiredViewAsType(source, R.id.coupon_address, "field 'couponAddress'", KeyValueComp.class);
    frag.viewOrderItem = Utils.findRequiredViewAsType(source, R.id.view_order_item, "field 'viewOrderItem'", AutoFrameLayout.class);
    frag.compPayAmount = Utils.findRequiredViewAsType(source, R.id.comp_pay_amount, "field 'compPayAmount'", KeyValueComp.class);
    frag.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    frag.tvOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'tvOrderCreateTime'", TextView.class);
    frag.tvOrderPayTime = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_time, "field 'tvOrderPayTime'", TextView.class);
    frag.tvOrderPayWay = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_way, "field 'tvOrderPayWay'", TextView.class);
    frag.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    frag.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    frag.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", AutoConstraintLayout.class);
    frag.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", RoundImageView.class);
    frag.contentPsbcAd = Utils.findRequiredViewAsType(source, R.id.content_psbc_ad, "field 'contentPsbcAd'", AutoLinearLayout.class);
    frag.contentPsbcFamous = Utils.findRequiredViewAsType(source, R.id.content_psbc_famous, "field 'contentPsbcFamous'", AutoLinearLayout.class);
    frag.contentPsbcCoupon = Utils.findRequiredViewAsType(source, R.id.content_psbc_coupon, "field 'contentPsbcCoupon'", AutoLinearLayout.class);
    // line2 is bound as a plain View, so no class check or cast applies to it.
    frag.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    frag.orderMessage = Utils.findRequiredViewAsType(source, R.id.order_message, "field 'orderMessage'", AutoConstraintLayout.class);
    // Here the description names the method the view serves, since no field receives this view.
    tvCopy = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while a previous click
    // from any such listener is still being handled in the same frame, so a double tap runs the
    // fragment's onClick once.
    tvCopy.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        frag.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailFrag frag = this.frag;
    // A second unbind, or an unbind after a failed one, finds the fragment already null and throws
    // instead of silently doing nothing.
    if (frag == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The fragment is cleared before its fields so the binder counts as unbound even if a later
    // step fails.
    this.frag = null;

    frag.tvStatus = null;
    frag.recyclerView = null;
    frag.labelPrice = null;
    frag.adArea = null;
    frag.adWebsite = null;
    frag.adTime = null;
    frag.famousAddress = null;
    frag.famousTime = null;
    frag.couponIndustry = null;
    frag.couponAddress = null;
    frag.viewOrderItem = null;
    frag.compPayAmount = null;
    frag.tvOrderId = null;
    frag.tvOrderCreateTime = null;
    frag.tvOrderPayTime = null;
    frag.tvOrderPayWay = null;
    frag.tvRight = null;
    frag.tvLeft = null;
    frag.bottomView = null;
    frag.ivLogo = null;
    frag.contentPsbcAd = null;
    frag.contentPsbcFamous = null;
    frag.contentPsbcCoupon = null;
    frag.line2 = null;
    frag.orderMessage = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, so the view
    // no longer keeps the fragment reachable.
    tvCopy.setOnClickListener(null);
    tvCopy = null;
  }
}
