/*
 * Fills the fields of a CommitAptitudeFrag from its inflated layout and sends clicks on three
 * image views to the fragment's onClick. The constructor finds each view by id under source, with
 * a required lookup that is cast to the field's declared type. The three clickable views are also
 * kept in private fields so that unbind can detach their listeners later. Binding and unbinding
 * form a single-use pair: unbind nulls every field it set and throws if it is called a second
 * time.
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
import me.tallaro.base.autolayout.AutoLinearLayout;
import me.tallaro.base.autolayout.AutoRelativeLayout;

public class CommitAptitudeFrag_ViewBinding implements Unbinder {
  private CommitAptitudeFrag target;

  /**
   * Holds the same view as target.ivFront so that unbind can clear its click listener even after
   * the fragment's field is nulled.
   */
  private View ivFrontView;

  private View ivBehindView;

  private View ivLicenseView;

  @UiThread
  public CommitAptitudeFrag_ViewBinding(final CommitAptitudeFrag target, View source) {
    this.target = target;

    View view;
    target.rlPerson = Utils.findRequiredViewAsType(source, R.id.rl_person, "field 'rlPerson'", AutoRelativeLayout.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.tvPersonAddress = Utils.findRequiredViewAsType(source, R.id.tv_person_address, "field 'tvPersonAddress'", TextView.class);
    target.tvPersonPhone = Utils.findRequiredViewAsType(source, R.id.tv_person_phone, "field 'tvPersonPhone'", TextView.class);
    target.tvPersonPost = Utils.findRequiredViewAsType(source, R.id.tv_person_post, "field 'tvPersonPost'", TextView.class);
    target.llBusiness = Utils.findRequiredViewAsType(source, R.id.ll_business, "field 'llBusiness'", AutoLinearLayout.class);
    target.tvBusinessName = Utils.findRequiredViewAsType(source, R.id.tv_business_name, "field 'tvBusinessName'", TextView.class);
    target.tvBusinessAddress = Utils.findRequiredViewAsType(source, R.id.tv_business_address, "field 'tvBusinessAddress'", TextView.class);
    target.tvTipTop = Utils.findRequiredViewAsType(source, R.id.tv_tip_top, "field 'tvTipTop'", TextView.class);
    target.tvTipBottom = Utils.findRequiredViewAsType(source, R.id.tv_tip_bottom, "field 'tvTipBottom'", TextView.class);
    // One lookup serves both the field and the click listener, so the description string names
    // both for the failure message when the view is absent.
    view = Utils.findRequiredView(source, R.id.iv_front, "field 'ivFront' and method 'onClick'");
    target.ivFront = Utils.castView(view, R.id.iv_front, "field 'ivFront'", ImageView.class);
    ivFrontView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view v is passed through, so a single onClick handler in the fragment serves
        // all three images.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_behind, "field 'ivBehind' and method 'onClick'");
    target.ivBehind = Utils.castView(view, R.id.iv_behind, "field 'ivBehind'", ImageView.class);
    ivBehindView = view;
    // Same pattern as the front image, for the second image view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_license, "field 'ivLicense' and method 'onClick'");
    target.ivLicense = Utils.castView(view, R.id.iv_license, "field 'ivLicense'", ImageView.class);
    ivLicenseView = view;
    // Same pattern again, for the license image view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvImgLeftTip = Utils.findRequiredViewAsType(source, R.id.tv_img_left_tip, "field 'tvImgLeftTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitAptitudeFrag target = this.target;
    // Makes unbind single-use: a second call fails here instead of nulling fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPerson = null;
    target.tvPersonName = null;
    target.tvPersonAddress = null;
    target.tvPersonPhone = null;
    target.tvPersonPost = null;
    target.llBusiness = null;
    target.tvBusinessName = null;
    target.tvBusinessAddress = null;
    target.tvTipTop = null;
    target.tvTipBottom = null;
    target.ivFront = null;
    target.ivBehind = null;
    target.ivLicense = null;
    target.tvImgLeftTip = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
    ivFrontView.setOnClickListener(null);
    ivFrontView = null;
    ivBehindView.setOnClickListener(null);
    ivBehindView = null;
    ivLicenseView.setOnClickListener(null);
    ivLicenseView = null;
  }
}
