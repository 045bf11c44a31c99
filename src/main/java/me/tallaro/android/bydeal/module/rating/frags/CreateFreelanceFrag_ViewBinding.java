/*
 * Binds CreateFreelanceFrag's four input items to the layout. The sex and area items are both
 * fields and click targets and reach the fragment's onClick through debounced listeners. unbind
 * clears the fields and removes those two listeners.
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

public class CreateFreelanceFrag_ViewBinding implements Unbinder {
  private CreateFreelanceFrag target;

  /**
   * The sex and area views are also kept here, because unbind nulls the fragment's fields before
   * it removes the listeners.
   */
  private View viewItemSex;

  private View viewItemArea;

  @UiThread
  public CreateFreelanceFrag_ViewBinding(final CreateFreelanceFrag target, View source) {
    this.target = target;

    View view;
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", ItemFunctionInputCompt.class);
    // One lookup serves both the field cast and the listener; a missing id or a wrong view type
    // throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.item_sex, "field 'itemSex' and method 'onClick'");
    target.itemSex = Utils.castView(view, R.id.item_sex, "field 'itemSex'", ItemFunctionInputCompt.class);
    viewItemSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.itemPhone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'itemPhone'", ItemFunctionInputCompt.class);
    view = Utils.findRequiredView(source, R.id.item_area, "field 'itemArea' and method 'onClick'");
    target.itemArea = Utils.castView(view, R.id.item_area, "field 'itemArea'", ItemFunctionInputCompt.class);
    viewItemArea = view;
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
    CreateFreelanceFrag target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.itemSex = null;
    target.itemPhone = null;
    target.itemArea = null;

    viewItemSex.setOnClickListener(null);
    viewItemSex = null;
    viewItemArea.setOnClickListener(null);
    viewItemArea = null;
  }
}
