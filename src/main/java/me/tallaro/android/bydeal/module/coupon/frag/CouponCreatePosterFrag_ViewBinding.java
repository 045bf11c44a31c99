/*
 * Wires a CouponCreatePosterFrag's view fields to the views inside a given root view, then
 * releases them on unbind. The constructor looks up each view by id, casts it to its field's type
 * and stores it on the fragment. It also gives the save view a click handler that forwards to the
 * fragment's onClick. unbind may run at most once after construction; it clears every field the
 * constructor set and detaches the click listener.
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

import me.grantland.widget.AutofitTextView;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.CircleImageView;
import me.tallaro.base.autolayout.AutoConstraintLayout;

public class CouponCreatePosterFrag_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null so that a second unbind can be detected.
   */
  private CouponCreatePosterFrag target;

  /**
   * Held apart from target.tvSave so that unbind can still remove the listener after the
   * fragment's fields have been nulled.
   */
  private View tvSaveView;

  @UiThread
  public CouponCreatePosterFrag_ViewBinding(final CouponCreatePosterFrag target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup fails at bind time if the id is absent from source, so a layout
    // missing any of these views breaks here rather than on first use.
    target.layoutRoot = Utils.findRequiredView(source, R.id.layoutRoot, "field 'layoutRoot'");
    // Looked up as a plain View first because the same object is both cast into the field and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // handled, so a fast double tap on save reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.tvCouponType = Utils.findRequiredViewAsType(source, R.id.tvCouponType, "field 'tvCouponType'", TextView.class);
    target.tvReductionMoney = Utils.findRequiredViewAsType(source, R.id.tvReductionMoney, "field 'tvReductionMoney'", AutofitTextView.class);
    target.tvReductionLabel = Utils.findRequiredViewAsType(source, R.id.tvReductionLabel, "field 'tvReductionLabel'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.tvReductionCondition = Utils.findRequiredViewAsType(source, R.id.tvReductionCondition, "field 'tvReductionCondition'", AutofitTextView.class);
    target.layoutReduction = Utils.findRequiredViewAsType(source, R.id.layoutReduction, "field 'layoutReduction'", AutoConstraintLayout.class);
    target.tvDiscountNum = Utils.findRequiredViewAsType(source, R.id.tvDiscountNum, "field 'tvDiscountNum'", AutofitTextView.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", AutoConstraintLayout.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", CircleImageView.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'layout3'", AutoConstraintLayout.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tvMerchantName, "field 'tvMerchantName'", TextView.class);
    target.imgQrcodeLabel = Utils.findRequiredViewAsType(source, R.id.imgQrcodeLabel, "field 'imgQrcodeLabel'", ImageView.class);
    target.imgBgQrcode = Utils.findRequiredViewAsType(source, R.id.imgBgQrcode, "field 'imgBgQrcode'", ImageView.class);
    target.imgQrcode = Utils.findRequiredViewAsType(source, R.id.imgQrcode, "field 'imgQrcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponCreatePosterFrag target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding counts as released from this point on.
    this.target = null;

    target.layoutRoot = null;
    target.tvSave = null;
    target.img1 = null;
    target.tvCouponType = null;
    target.tvReductionMoney = null;
    target.tvReductionLabel = null;
    target.divider = null;
    target.tvReductionCondition = null;
    target.layoutReduction = null;
    target.tvDiscountNum = null;
    target.layout2 = null;
    target.imgLogo = null;
    target.layout3 = null;
    target.img4 = null;
    target.tvMerchantName = null;
    target.imgQrcodeLabel = null;
    target.imgBgQrcode = null;
    target.imgQrcode = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // fragment.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
