/*
 * Connects the views of an inflated layout to the fields of a MerchantPersonAuthFrag and routes
 * clicks on six of them to its single onClick method. The constructor looks up each view in source
 * by id and casts it to the field's type. For each clickable view it keeps the View in a field of
 * its own and attaches a DebouncingOnClickListener. unbind reverses this: it nulls the target's
 * fields, detaches and drops every stored view's listener, and works only once per binding.
 */
package me.tallaro.android.bydeal.module.merchant.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;

public class MerchantPersonAuthFrag_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null target marks the binding as already cleared.
   */
  private MerchantPersonAuthFrag target;

  /**
   * Each stored View exists so that unbind can remove the listener the constructor set on it.
   */
  private View viewItemGender;

  private View viewItemCity;

  private View viewItemPost;

  private View viewIvBack;

  private View viewIvProfessional;

  private View viewFlFront;

  @UiThread
  public MerchantPersonAuthFrag_ViewBinding(final MerchantPersonAuthFrag target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source, and the quoted text names
    // the field in that error.
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", ItemFunctionInputCompt.class);
    view = Utils.findRequiredView(source, R.id.item_gender, "field 'itemGender' and method 'onClick'");
    target.itemGender = Utils.castView(view, R.id.item_gender, "field 'itemGender'", ItemFunctionInputCompt.class);
    viewItemGender = view;
    // The listener forwards the clicked view, so onClick must tell its six sources apart by the
    // view's id; DebouncingOnClickListener ignores further clicks until the main thread runs the
    // re-enable step it posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.itemPhone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'itemPhone'", ItemFunctionInputCompt.class);
    view = Utils.findRequiredView(source, R.id.item_city, "field 'itemCity' and method 'onClick'");
    target.itemCity = Utils.castView(view, R.id.item_city, "field 'itemCity'", ItemFunctionInputCompt.class);
    viewItemCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_post, "field 'itemPost' and method 'onClick'");
    target.itemPost = Utils.castView(view, R.id.item_post, "field 'itemPost'", ItemFunctionInputCompt.class);
    viewItemPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.itemInviteCode = Utils.findRequiredViewAsType(source, R.id.item_invite_code, "field 'itemInviteCode'", ItemFunctionInputCompt.class);
    target.ivFront = Utils.findRequiredViewAsType(source, R.id.iv_front, "field 'ivFront'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_professional, "field 'ivProfessional' and method 'onClick'");
    target.ivProfessional = Utils.castView(view, R.id.iv_professional, "field 'ivProfessional'", ImageView.class);
    viewIvProfessional = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // fl_front gets only a click handler and no field, so unbind has no target field to clear for
    // it.
    view = Utils.findRequiredView(source, R.id.fl_front, "method 'onClick'");
    viewFlFront = view;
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
    MerchantPersonAuthFrag target = this.target;
    // A second unbind throws rather than repeating the clearing on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.itemGender = null;
    target.itemPhone = null;
    target.itemCity = null;
    target.itemPost = null;
    target.itemInviteCode = null;
    target.ivFront = null;
    target.ivBack = null;
    target.ivProfessional = null;

    // Listeners are removed before the View references are dropped, so the views no longer call
    // back into the fragment after unbinding.
    viewItemGender.setOnClickListener(null);
    viewItemGender = null;
    viewItemCity.setOnClickListener(null);
    viewItemCity = null;
    viewItemPost.setOnClickListener(null);
    viewItemPost = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvProfessional.setOnClickListener(null);
    viewIvProfessional = null;
    viewFlFront.setOnClickListener(null);
    viewFlFront = null;
  }
}
