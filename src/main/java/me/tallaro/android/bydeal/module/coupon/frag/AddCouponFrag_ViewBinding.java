/*
 * Binds the views of the AddCouponFrag layout into the fragment's fields and sends clicks on five
 * rows to its onClick, in ButterKnife's view-binding form. The constructor looks up every view
 * under the given root and assigns it. It also keeps its own references to the clickable rows so
 * their listeners can be removed later. unbind undoes all of this: it clears the fragment's fields
 * and the click listeners, and it may run only once after the constructor.
 */
package me.tallaro.android.bydeal.module.coupon.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.autolayout.AutoLinearLayout;

public class AddCouponFrag_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks this binding as cleared, which is what
   * makes a second unbind throw.
   */
  private AddCouponFrag target;

  /**
   * The clickable rows are kept here so unbind can detach their listeners, including the four rows
   * (start time, end time, explain, detail) that the fragment itself holds no field for.
   */
  private View viewLimitGet;

  private View viewStartTime;

  private View viewEndTime;

  private View viewExplain;

  private View viewDetail;

  @UiThread
  public AddCouponFrag_ViewBinding(final AddCouponFrag target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup fails if the id is missing under source or the view has another
    // type, so the layout and the fragment's fields must change together; the quoted name goes
    // into that failure message.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.tvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tvOnline'", TextView.class);
    target.tvOffline = Utils.findRequiredViewAsType(source, R.id.tv_offline, "field 'tvOffline'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.edtDiscountNumber = Utils.findRequiredViewAsType(source, R.id.edt_discount_number, "field 'edtDiscountNumber'", EditText.class);
    target.llDiscountNumber = Utils.findRequiredViewAsType(source, R.id.ll_discount_number, "field 'llDiscountNumber'", AutoLinearLayout.class);
    target.viewDiscountNumber = Utils.findRequiredView(source, R.id.view_discount_number, "field 'viewDiscountNumber'");
    target.edtDenomination = Utils.findRequiredViewAsType(source, R.id.edt_denomination, "field 'edtDenomination'", EditText.class);
    target.llDenomination = Utils.findRequiredViewAsType(source, R.id.ll_denomination, "field 'llDenomination'", AutoLinearLayout.class);
    target.viewDenomination = Utils.findRequiredView(source, R.id.view_denomination, "field 'viewDenomination'");
    target.edtThreshold = Utils.findRequiredViewAsType(source, R.id.edt_threshold, "field 'edtThreshold'", EditText.class);
    target.llThreshold = Utils.findRequiredViewAsType(source, R.id.ll_threshold, "field 'llThreshold'", AutoLinearLayout.class);
    target.viewThreshold = Utils.findRequiredView(source, R.id.view_threshold, "field 'viewThreshold'");
    target.edtCouponNumber = Utils.findRequiredViewAsType(source, R.id.edt_coupon_number, "field 'edtCouponNumber'", EditText.class);
    target.tvLimitGet = Utils.findRequiredViewAsType(source, R.id.tv_limit_get, "field 'tvLimitGet'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    // ll_limit_get is both a field and a click target, so it is found once as a plain View, cast
    // for the field, and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.ll_limit_get, "field 'llLimitGet' and method 'onClick'");
    target.llLimitGet = Utils.castView(view, R.id.ll_limit_get, "field 'llLimitGet'", AutoLinearLayout.class);
    viewLimitGet = view;
    // DebouncingOnClickListener hands the click on through doClick; all five rows call the same
    // target.onClick, which has to tell them apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llCouponNumber = Utils.findRequiredViewAsType(source, R.id.ll_coupon_number, "field 'llCouponNumber'", AutoLinearLayout.class);
    target.viewCouponNumber = Utils.findRequiredView(source, R.id.view_coupon_number, "field 'viewCouponNumber'");
    // This row gets only a click listener; no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.ll_start_time, "method 'onClick'");
    viewStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_time, "method 'onClick'");
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_explain, "method 'onClick'");
    viewExplain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_detail, "method 'onClick'");
    viewDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCouponFrag target = this.target;
    // Guards against unbinding twice; the fields would already be null and the listener views
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding counts as cleared from this point on.
    this.target = null;

    target.edtName = null;
    target.tvOnline = null;
    target.tvOffline = null;
    target.tvType = null;
    target.edtDiscountNumber = null;
    target.llDiscountNumber = null;
    target.viewDiscountNumber = null;
    target.edtDenomination = null;
    target.llDenomination = null;
    target.viewDenomination = null;
    target.edtThreshold = null;
    target.llThreshold = null;
    target.viewThreshold = null;
    target.edtCouponNumber = null;
    target.tvLimitGet = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvExplain = null;
    target.tvDetail = null;
    target.llLimitGet = null;
    target.llCouponNumber = null;
    target.viewCouponNumber = null;

    // Removing each listener stops the views from calling into the fragment after unbind; each
    // reference is then dropped.
    viewLimitGet.setOnClickListener(null);
    viewLimitGet = null;
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
    viewExplain.setOnClickListener(null);
    viewExplain = null;
    viewDetail.setOnClickListener(null);
    viewDetail = null;
  }
}
