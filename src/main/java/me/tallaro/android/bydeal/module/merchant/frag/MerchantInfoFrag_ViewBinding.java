/*
 * Wires a MerchantInfoFrag to its views, and unbind undoes the wiring. The constructor finds each
 * required view in source, stores it in the fragment's fields and attaches debouncing click
 * listeners. Every tap on those views goes to the same onViewClicked. The constructor must run
 * before the fragment uses those fields, and unbind may run only once, because a second call
 * throws. The three clicked views are also kept in this object's own fields so unbind can detach
 * their listeners; this includes view_edit, which has no field on the fragment.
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

/**
 * Binds the merchant card's views; taps on item_share, item_auth and view_edit go to
 * target.onViewClicked.
 */
public class MerchantInfoFrag_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here marks the binding as already
   * released.
   */
  private MerchantInfoFrag target;

  private View itemShareView;

  private View itemAuthView;

  private View viewEditView;

  @UiThread
  public MerchantInfoFrag_ViewBinding(final MerchantInfoFrag target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type, and the
    // message names the field, so a layout mismatch fails at bind time rather than at first use.
    target.tvCooperation = Utils.findRequiredViewAsType(source, R.id.tv_cooperation, "field 'tvCooperation'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.pageView = Utils.findRequiredViewAsType(source, R.id.page_view, "field 'pageView'", TextView.class);
    // Found as a plain View first, so the same reference can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.item_share, "field 'itemShare' and method 'onViewClicked'");
    target.itemShare = Utils.castView(view, R.id.item_share, "field 'itemShare'", ItemFunctionInputCompt.class);
    itemShareView = view;
    // All three listeners call the same onViewClicked, which must tell the views apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_auth, "field 'itemAuth' and method 'onViewClicked'");
    target.itemAuth = Utils.castView(view, R.id.item_auth, "field 'itemAuth'", ItemFunctionInputCompt.class);
    itemAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // view_edit is bound only for its click, so no fragment field is set and unbind has only the
    // listener to clear for it.
    view = Utils.findRequiredView(source, R.id.view_edit, "method 'onViewClicked'");
    viewEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantInfoFrag target = this.target;
    // target is nulled on the first call, so a second unbind stops here instead of clearing fields
    // and listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCooperation = null;
    target.tvBrand = null;
    target.ivEdit = null;
    target.tvCollect = null;
    target.tvRecommend = null;
    target.pageView = null;
    target.itemShare = null;
    target.itemAuth = null;

    // Removing the listeners drops the references that the anonymous listeners hold from the views
    // back to the fragment.
    itemShareView.setOnClickListener(null);
    itemShareView = null;
    itemAuthView.setOnClickListener(null);
    itemAuthView = null;
    viewEditView.setOnClickListener(null);
    viewEditView = null;
  }
}
