/*
 * Binds the views that MerchantAuthFragment needs from a source view into the fragment's fields,
 * and wires five of those views to debounced click handlers on the fragment. The constructor looks
 * up each view by id. Any view that also takes a click is kept in a field so the listener can be
 * removed later. unbind is meant to run once after binding: it nulls the fragment's view fields,
 * detaches every listener and drops the stored views, and a second call throws.
 */
package me.tallaro.android.bydeal.module.merchant.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;

public class MerchantAuthFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null is what marks the bindings as already cleared.
   */
  private MerchantAuthFragment target;

  /**
   * Each view given a click listener is kept here so unbind can detach it after the target's
   * fields are cleared.
   */
  private View industryView;

  private View areaView;

  private View uploadView;

  private View frontUploadView;

  private View behindUploadView;

  @UiThread
  public MerchantAuthFragment_ViewBinding(final MerchantAuthFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is not
    // found under source or the view is not of the given class, so a layout change shows up here
    // at bind time.
    target.itemCompanyName = Utils.findRequiredViewAsType(source, R.id.item_company_name, "field 'itemCompanyName'", ItemFunctionInputCompt.class);
    target.itemOtherName = Utils.findRequiredViewAsType(source, R.id.item_other_name, "field 'itemOtherName'", ItemFunctionInputCompt.class);
    target.itemOwner = Utils.findRequiredViewAsType(source, R.id.item_owner, "field 'itemOwner'", ItemFunctionInputCompt.class);
    View view;
    // A view that is both a field and a click target is found once and then cast, so the same
    // instance fills the field and gets the listener.
    view = Utils.findRequiredView(source, R.id.item_industry, "field 'itemIndustry' and method 'onViewClicked'");
    target.itemIndustry = Utils.castView(view, R.id.item_industry, "field 'itemIndustry'", ItemFunctionInputCompt.class);
    industryView = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeated taps before calling doClick,
    // so one tap cannot start the handler twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The industry, area and upload views all route to the same onViewClicked, so the fragment
        // has to tell them apart by the clicked view.
        target.onViewClicked(v);
      }
    });
    target.itemSocial = Utils.findRequiredViewAsType(source, R.id.item_social, "field 'itemSocial'", ItemFunctionInputCompt.class);
    target.itemPhone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'itemPhone'", ItemFunctionInputCompt.class);
    view = Utils.findRequiredView(source, R.id.item_area, "field 'itemArea' and method 'onViewClicked'");
    target.itemArea = Utils.castView(view, R.id.item_area, "field 'itemArea'", ItemFunctionInputCompt.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.itemAddress = Utils.findRequiredViewAsType(source, R.id.item_address, "field 'itemAddress'", ItemFunctionInputCompt.class);
    target.itemInviteCode = Utils.findRequiredViewAsType(source, R.id.item_invite_code, "field 'itemInviteCode'", ItemFunctionInputCompt.class);
    view = Utils.findRequiredView(source, R.id.iv_upload, "field 'ivUpload' and method 'onViewClicked'");
    target.ivUpload = Utils.castView(view, R.id.iv_upload, "field 'ivUpload'", ImageView.class);
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.itemOwnerIdcard = Utils.findRequiredViewAsType(source, R.id.item_owner_idcard, "field 'itemOwnerIdcard'", ItemFunctionInputCompt.class);
    // This image and the back image are also looked up again below only to attach their upload
    // listeners, so each field and its listener refer to the same view.
    target.imageIdentity = Utils.findRequiredViewAsType(source, R.id.imageIdentity, "field 'imageIdentity'", ImageView.class);
    target.imageIdentityBack = Utils.findRequiredViewAsType(source, R.id.imageIdentityBack, "field 'imageIdentityBack'", ImageView.class);
    target.labelBehind = Utils.findRequiredViewAsType(source, R.id.label_behind, "field 'labelBehind'", TextView.class);
    target.labelFront = Utils.findRequiredViewAsType(source, R.id.label_front, "field 'labelFront'", TextView.class);
    target.tvUploadPicTip = Utils.findRequiredViewAsType(source, R.id.tv_upload_pic_tip, "field 'tvUploadPicTip'", TextView.class);
    // The front and back ID images take the clicks that uploadIdentity and uploadIdentityBack
    // are annotated with.
    view = Utils.findRequiredView(source, R.id.imageIdentity, "method 'uploadIdentity'");
    frontUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadIdentity();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageIdentityBack, "method 'uploadIdentityBack'");
    behindUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadIdentityBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared first, so any later unbind call hits
    // the null check and throws instead of clearing twice.
    MerchantAuthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemCompanyName = null;
    target.itemOtherName = null;
    target.itemOwner = null;
    target.itemIndustry = null;
    target.itemSocial = null;
    target.itemPhone = null;
    target.itemArea = null;
    target.itemAddress = null;
    target.itemInviteCode = null;
    target.ivUpload = null;
    target.itemOwnerIdcard = null;
    target.imageIdentity = null;
    target.imageIdentityBack = null;
    target.labelBehind = null;
    target.labelFront = null;
    target.tvUploadPicTip = null;

    // Each anonymous listener holds the final target parameter, so removing the listeners drops
    // the views' references to the fragment; the stored views must still be non-null here, which
    // holds only after the constructor ran.
    industryView.setOnClickListener(null);
    industryView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
    frontUploadView.setOnClickListener(null);
    frontUploadView = null;
    behindUploadView.setOnClickListener(null);
    behindUploadView = null;
  }
}
