/*
 * Assigns the six views MerchantInfoEditFrag uses: five TextViews and the ClearEditText for the
 * introduction. No clicks are bound, so unbind only clears the fields, and a second unbind throws
 * IllegalStateException.
 */
package me.tallaro.android.bydeal.module.merchant.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.ClearEditText;

/**
 * Binds the merchant edit screen's text views and its introduction input.
 */
public class MerchantInfoEditFrag_ViewBinding implements Unbinder {
  private MerchantInfoEditFrag target;

  @UiThread
  public MerchantInfoEditFrag_ViewBinding(MerchantInfoEditFrag target, View source) {
    this.target = target;

    // Every lookup is required. A missing id or a wrong view type throws and names the field
    // before the fragment can use any of these views.
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    target.etIntroduce = Utils.findRequiredViewAsType(source, R.id.et_introduce, "field 'etIntroduce'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantInfoEditFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeat call trips the check above instead of
    // clearing twice.
    this.target = null;

    target.tvCompany = null;
    target.tvBrand = null;
    target.tvAddress = null;
    target.tvArea = null;
    target.tvIndustry = null;
    target.etIntroduce = null;
  }
}
