/*
 * Connects AddCommonInvoiceFrag's annotated view fields to views found by id in the given source
 * view. It also routes clicks on the postal-area row to the fragment's onClick. unbind reverses
 * this by nulling the fields and removing the listener, and it may be called only once per
 * binding.
 */
package me.tallaro.android.bydeal.module.invoice.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;

public class AddCommonInvoiceFrag_ViewBinding implements Unbinder {
  private AddCommonInvoiceFrag target;

  /**
   * Holds the clickable row so unbind can detach its listener after the fragment's field is
   * nulled.
   */
  private View postAreaView;

  @UiThread
  public AddCommonInvoiceFrag_ViewBinding(final AddCommonInvoiceFrag target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw when the id is missing or the view has the wrong type.
    // The quoted text names the field in that error.
    target.itemHead = Utils.findRequiredViewAsType(source, R.id.item_head, "field 'itemHead'", ItemFunctionInputCompt.class);
    view = Utils.findRequiredView(source, R.id.item_post_area, "field 'itemPostArea' and method 'onClick'");
    target.itemPostArea = Utils.castView(view, R.id.item_post_area, "field 'itemPostArea'", ItemFunctionInputCompt.class);
    postAreaView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach onClick, which
    // limits duplicate region dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.itemPostAddress = Utils.findRequiredViewAsType(source, R.id.item_post_address, "field 'itemPostAddress'", ItemFunctionInputCompt.class);
    target.itemPostCode = Utils.findRequiredViewAsType(source, R.id.item_post_code, "field 'itemPostCode'", ItemFunctionInputCompt.class);
    target.itemLinkman = Utils.findRequiredViewAsType(source, R.id.item_linkman, "field 'itemLinkman'", ItemFunctionInputCompt.class);
    target.itemPhone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'itemPhone'", ItemFunctionInputCompt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCommonInvoiceFrag target = this.target;
    // A second unbind throws rather than silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemHead = null;
    target.itemPostArea = null;
    target.itemPostAddress = null;
    target.itemPostCode = null;
    target.itemLinkman = null;
    target.itemPhone = null;

    postAreaView.setOnClickListener(null);
    postAreaView = null;
  }
}
