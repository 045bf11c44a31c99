/*
 * Binds CreateMerchantFrag's five input items to the layout and gives the area item a debounced
 * listener that forwards to onClick. unbind nulls the fields and removes that listener.
 */
package me.tallaro.android.bydeal.module.rating.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;

public class CreateMerchantFrag_ViewBinding implements Unbinder {
  private CreateMerchantFrag target;

  /**
   * The only click target, kept so its listener can be detached after the fragment's fields are
   * cleared.
   */
  private View viewItemArea;

  @UiThread
  public CreateMerchantFrag_ViewBinding(final CreateMerchantFrag target, View source) {
    this.target = target;

    View view;
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", ItemFunctionInputCompt.class);
    target.itemBrand = Utils.findRequiredViewAsType(source, R.id.item_brand, "field 'itemBrand'", ItemFunctionInputCompt.class);
    // The view is fetched once, then cast into itemArea and given the listener. A missing or
    // mismatched view throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.item_area, "field 'itemArea' and method 'onClick'");
    target.itemArea = Utils.castView(view, R.id.item_area, "field 'itemArea'", ItemFunctionInputCompt.class);
    viewItemArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.itemAddress = Utils.findRequiredViewAsType(source, R.id.item_address, "field 'itemAddress'", ItemFunctionInputCompt.class);
    target.itemPhone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'itemPhone'", ItemFunctionInputCompt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateMerchantFrag target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.itemBrand = null;
    target.itemArea = null;
    target.itemAddress = null;
    target.itemPhone = null;

    viewItemArea.setOnClickListener(null);
    viewItemArea = null;
  }
}
