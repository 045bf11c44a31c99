/*
 * Binds CouponDetailFrag's seven view fields to views found by id in a given root view, and
 * releases them on unbind. The constructor looks up and casts each view, failing if one is missing
 * or has another type. unbind may run once and sets every bound field back to null.
 */
package me.tallaro.android.bydeal.module.coupon.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.module.coupon.view.CouponBaseInfoCompt;
import me.tallaro.android.bydeal.webview.MyWebView;

public class CouponDetailFrag_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind so that a repeated call is detected.
   */
  private CouponDetailFrag target;

  @UiThread
  public CouponDetailFrag_ViewBinding(CouponDetailFrag target, View source) {
    this.target = target;

    target.couponBaseInfoCompt = Utils.findRequiredViewAsType(source, R.id.couponBaseInfoCompt, "field 'couponBaseInfoCompt'", CouponBaseInfoCompt.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvLimitGet = Utils.findRequiredViewAsType(source, R.id.tv_limit_get, "field 'tvLimitGet'", TextView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    target.tvImgTextExplain = Utils.findRequiredViewAsType(source, R.id.tv_img_text_explain, "field 'tvImgTextExplain'", TextView.class);
    target.viewImgTextExplain = Utils.findRequiredView(source, R.id.view_img_text_explain, "field 'viewImgTextExplain'");
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", MyWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponDetailFrag target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from keeping references to views of a released layout.
    target.couponBaseInfoCompt = null;
    target.tvType = null;
    target.tvLimitGet = null;
    target.tvExplain = null;
    target.tvImgTextExplain = null;
    target.viewImgTextExplain = null;
    target.mWebView = null;
  }
}
