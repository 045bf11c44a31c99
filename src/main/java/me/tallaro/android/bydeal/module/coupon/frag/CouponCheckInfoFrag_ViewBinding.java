/*
 * Wires CouponCheckInfoFrag's seven view fields from the inflated layout and attaches the click
 * handler for the coupon-detail text. unbind reverses both steps. The clicked view is also held in
 * tvCouponDetailView, so its listener can still be removed after the target's fields are nulled.
 */
package me.tallaro.android.bydeal.module.coupon.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.CircleImageView;

public class CouponCheckInfoFrag_ViewBinding implements Unbinder {
  private CouponCheckInfoFrag target;

  /**
   * Kept separately because the target's own tvCouponDetail field is cleared before the listener
   * is removed.
   */
  private View tvCouponDetailView;

  @UiThread
  public CouponCheckInfoFrag_ViewBinding(final CouponCheckInfoFrag target, View source) {
    this.target = target;

    View view;
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", CircleImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'tvUseTime'", TextView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    target.ivCenter = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'ivCenter'", ImageView.class);
    // A single lookup serves both the field and the click method, so a missing view produces an
    // error naming both.
    view = Utils.findRequiredView(source, R.id.tv_coupon_detail, "field 'tvCouponDetail' and method 'onClick'");
    // castView checks that the found view is a TextView before it is stored in the field.
    target.tvCouponDetail = Utils.castView(view, R.id.tv_coupon_detail, "field 'tvCouponDetail'", TextView.class);
    tvCouponDetailView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not start the detail fragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponCheckInfoFrag target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShop = null;
    target.tvShopName = null;
    target.tvUseTime = null;
    target.tvShopAddress = null;
    target.ivCenter = null;
    target.tvCouponDetail = null;
    target.tvCode = null;

    // Clearing the listener removes the anonymous listener's reference to the fragment from the
    // view.
    tvCouponDetailView.setOnClickListener(null);
    tvCouponDetailView = null;
  }
}
