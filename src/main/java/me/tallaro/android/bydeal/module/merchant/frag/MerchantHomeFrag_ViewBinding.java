/*
 * Attaches the views of a merchant home fragment's layout to that fragment's fields and routes
 * taps on five of them to its single onClick method. The constructor looks up each view by ID
 * inside the source view and casts it to the field's declared type. Utils.findRequiredView fails
 * if an ID is absent, and the quoted description names the field or method in that error. The five
 * private View fields keep the tappable views so unbind can detach their listeners after the
 * fragment's own fields have been set to null. A binding can be unbound only once.
 */
package me.tallaro.android.bydeal.module.merchant.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.widget.RoundImageView;
import me.tallaro.android.bydeal.module.deal.view.SelectImageVideoView;

public class MerchantHomeFrag_ViewBinding implements Unbinder {
  private MerchantHomeFrag target;

  /**
   * These references serve only unbind, and fl_photos has no fragment field, so its view can be
   * reached only through viewFlPhotos.
   */
  private View viewLlDynamicState;

  private View viewIvBack;

  private View viewIvShare;

  private View viewIvCollect;

  private View viewFlPhotos;

  /**
   * Must run on the UI thread, and source must contain every ID looked up below or construction
   * fails part way through.
   */
  @UiThread
  public MerchantHomeFrag_ViewBinding(final MerchantHomeFrag target, View source) {
    this.target = target;

    View view;
    target.apl = Utils.findRequiredViewAsType(source, R.id.apl, "field 'apl'", AppBarLayout.class);
    // The lookup and the cast are separate steps because the same view is both stored on the
    // fragment and given a click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Each of the five listeners forwards to the same target.onClick, so that method has to tell
    // the views apart by the passed view; DebouncingOnClickListener drops repeat taps that arrive
    // in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    viewIvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivAuth = Utils.findRequiredViewAsType(source, R.id.iv_auth, "field 'ivAuth'", ImageView.class);
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.tvIntroTitle = Utils.findRequiredViewAsType(source, R.id.tv_intro_title, "field 'tvIntroTitle'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_dynamic_state, "field 'llDynamicState' and method 'onClick'");
    target.llDynamicState = Utils.castView(view, R.id.ll_dynamic_state, "field 'llDynamicState'", LinearLayoutCompat.class);
    viewLlDynamicState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDynamicState = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_state, "field 'tvDynamicState'", TextView.class);
    target.layoutImg = Utils.findRequiredViewAsType(source, R.id.layout_img, "field 'layoutImg'", SelectImageVideoView.class);
    target.tvImgCount = Utils.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
    target.tlTitle = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'tlTitle'", XTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    // No cast here: dividerPhone is a plain View.
    target.dividerPhone = Utils.findRequiredView(source, R.id.divider_phone, "field 'dividerPhone'");
    target.ivOperate = Utils.findRequiredViewAsType(source, R.id.iv_operate, "field 'ivOperate'", ImageView.class);
    target.clPhotos = Utils.findRequiredViewAsType(source, R.id.cl_photos, "field 'clPhotos'", ConstraintLayout.class);
    target.tvPersonAddress = Utils.findRequiredViewAsType(source, R.id.tv_person_address, "field 'tvPersonAddress'", TextView.class);
    // Only a listener is attached; the fragment keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.fl_photos, "method 'onClick'");
    viewFlPhotos = view;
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
    MerchantHomeFrag target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apl = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivCollect = null;
    target.ivShare = null;
    target.ivHead = null;
    target.tvName = null;
    target.ivAuth = null;
    target.tvPost = null;
    target.tvRecommend = null;
    target.tvIntroTitle = null;
    target.tvIntro = null;
    target.tvAddress = null;
    target.llDynamicState = null;
    target.tvDynamicState = null;
    target.layoutImg = null;
    target.tvImgCount = null;
    target.tlTitle = null;
    target.vpContent = null;
    target.ivPhone = null;
    target.dividerPhone = null;
    target.ivOperate = null;
    target.clPhotos = null;
    target.tvPersonAddress = null;

    // The anonymous listeners hold the final target parameter, so clearing them lets the views
    // stop referencing the fragment.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvCollect.setOnClickListener(null);
    viewIvCollect = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewLlDynamicState.setOnClickListener(null);
    viewLlDynamicState = null;
    viewFlPhotos.setOnClickListener(null);
    viewFlPhotos = null;
  }
}
