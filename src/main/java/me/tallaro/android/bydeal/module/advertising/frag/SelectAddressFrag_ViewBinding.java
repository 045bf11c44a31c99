/*
 * Connects SelectAddressFrag's fields to views found by id in a source view, and sends clicks on
 * six of those views to the fragment's single onClick method. Each clickable view is also kept in
 * a private field of this class, so that unbind can later remove its listener. unbind clears the
 * target first, so it can run only once; a second call throws IllegalStateException.
 */
package me.tallaro.android.bydeal.module.advertising.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.ClearEditText;
import me.tallaro.base.autolayout.AutoLinearLayout;

public class SelectAddressFrag_ViewBinding implements Unbinder {
  private SelectAddressFrag target;

  private View viewTvCancel;

  private View viewIvDeleteHistory;

  private View viewTvCity;

  private View viewTvLocationAddress;

  private View viewTvReposition;

  private View viewTvAddressDetail;

  @UiThread
  public SelectAddressFrag_ViewBinding(final SelectAddressFrag target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the description string goes
    // into the error message; castView then throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onClick'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    viewTvCity = view;
    // All six listeners pass the clicked view to the same target.onClick, so the fragment has to
    // tell the sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These fields are bound with no listener, so unbind only has to null them.
    target.edtAddressDetail = Utils.findRequiredViewAsType(source, R.id.edt_address_detail, "field 'edtAddressDetail'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_address_detail, "field 'tvAddressDetail' and method 'onClick'");
    target.tvAddressDetail = Utils.castView(view, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
    viewTvAddressDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location_address, "field 'tvLocationAddress' and method 'onClick'");
    target.tvLocationAddress = Utils.castView(view, R.id.tv_location_address, "field 'tvLocationAddress'", TextView.class);
    viewTvLocationAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", AutoLinearLayout.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", AutoLinearLayout.class);
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    // tv_reposition and iv_delete_history get a click listener but no fragment field, so only the
    // private references here reach them again when unbinding.
    view = Utils.findRequiredView(source, R.id.tv_reposition, "method 'onClick'");
    viewTvReposition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_history, "method 'onClick'");
    viewIvDeleteHistory = view;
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
    SelectAddressFrag target = this.target;
    // The null check is the only guard against unbinding twice, because target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCity = null;
    target.edtAddressDetail = null;
    target.tvAddressDetail = null;
    target.tvCancel = null;
    target.tvLocationAddress = null;
    target.llLocation = null;
    target.llHistory = null;
    target.rvHistory = null;
    target.rvAddress = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // fragment reachable after unbinding.
    viewTvCity.setOnClickListener(null);
    viewTvCity = null;
    viewTvAddressDetail.setOnClickListener(null);
    viewTvAddressDetail = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvLocationAddress.setOnClickListener(null);
    viewTvLocationAddress = null;
    viewTvReposition.setOnClickListener(null);
    viewTvReposition = null;
    viewIvDeleteHistory.setOnClickListener(null);
    viewIvDeleteHistory = null;
  }
}
