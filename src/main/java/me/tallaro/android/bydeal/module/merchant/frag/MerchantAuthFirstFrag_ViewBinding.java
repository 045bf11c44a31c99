/*
 * Binds two required views from a fragment's layout to its itemAddress and itemName fields, and
 * sends clicks on either view to the fragment's one onClick method through debounced listeners.
 * The constructor finds, casts, stores and wires each view in turn, and unbind later clears the
 * fields and listeners exactly once.
 */
package me.tallaro.android.bydeal.module.merchant.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;

public class MerchantAuthFirstFrag_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private MerchantAuthFirstFrag target;

  /**
   * Kept so unbind can detach this view's click listener later.
   */
  private View itemAddressView;

  private View itemNameView;

  @UiThread
  public MerchantAuthFirstFrag_ViewBinding(final MerchantAuthFirstFrag target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the string names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.item_address, "field 'itemAddress' and method 'onClick'");
    target.itemAddress = Utils.castView(view, R.id.item_address, "field 'itemAddress'", ItemFunctionInputCompt.class);
    itemAddressView = view;
    // Debouncing suppresses rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_name, "field 'itemName' and method 'onClick'");
    target.itemName = Utils.castView(view, R.id.item_name, "field 'itemName'", ItemFunctionInputCompt.class);
    itemNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantAuthFirstFrag target = this.target;
    // A second unbind call fails here instead of dereferencing views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemAddress = null;
    target.itemName = null;

    itemAddressView.setOnClickListener(null);
    itemAddressView = null;
    itemNameView.setOnClickListener(null);
    itemNameView = null;
  }
}
