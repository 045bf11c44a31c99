/*
 * Connects a BusinessCooperationFrag to its inflated layout. The name, phone, area and type items
 * and the content field are stored in the fragment's fields. Clicks on the area and type items go
 * to the fragment's onClick. Those two views serve as both a field and a click source, so each is
 * looked up once, cast into its field and also kept here. unbind clears every field and removes
 * both listeners.
 */
package me.tallaro.android.bydeal.module.mine.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;
import me.tallaro.base.ClearEditText;

public class BusinessCooperationFrag_ViewBinding implements Unbinder {
  private BusinessCooperationFrag target;

  private View viewItemArea;

  private View viewItemType;

  @UiThread
  public BusinessCooperationFrag_ViewBinding(final BusinessCooperationFrag target, View source) {
    this.target = target;

    View view;
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", ItemFunctionInputCompt.class);
    target.itemPhone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'itemPhone'", ItemFunctionInputCompt.class);
    // The description names both the field and the method, so the error raised for a missing id
    // says what needed it; castView then throws if the view is not an ItemFunctionInputCompt.
    view = Utils.findRequiredView(source, R.id.item_area, "field 'itemArea' and method 'onClick'");
    target.itemArea = Utils.castView(view, R.id.item_area, "field 'itemArea'", ItemFunctionInputCompt.class);
    viewItemArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_type, "field 'itemType' and method 'onClick'");
    target.itemType = Utils.castView(view, R.id.item_type, "field 'itemType'", ItemFunctionInputCompt.class);
    viewItemType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // etContent is only a field, so no listener is set on it and unbind has nothing to remove from
    // it.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessCooperationFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.itemPhone = null;
    target.itemArea = null;
    target.itemType = null;
    target.etContent = null;

    // These references outlive the cleared target fields, so they are what lets the listeners be
    // detached here.
    viewItemArea.setOnClickListener(null);
    viewItemArea = null;
    viewItemType.setOnClickListener(null);
    viewItemType = null;
  }
}
