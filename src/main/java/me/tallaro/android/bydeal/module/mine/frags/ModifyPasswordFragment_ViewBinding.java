/*
 * Sets the three ItemFunctionInputCompt inputs itemOld, itemNew1 and itemNew2 of
 * ModifyPasswordFragment from the views under the given root view, and nulls all three again in
 * unbind.
 */
package me.tallaro.android.bydeal.module.mine.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;

public class ModifyPasswordFragment_ViewBinding implements Unbinder {
  private ModifyPasswordFragment target;

  @UiThread
  public ModifyPasswordFragment_ViewBinding(ModifyPasswordFragment target, View source) {
    this.target = target;

    target.itemOld = Utils.findRequiredViewAsType(source, R.id.item_old, "field 'itemOld'", ItemFunctionInputCompt.class);
    target.itemNew1 = Utils.findRequiredViewAsType(source, R.id.item_new1, "field 'itemNew1'", ItemFunctionInputCompt.class);
    target.itemNew2 = Utils.findRequiredViewAsType(source, R.id.item_new2, "field 'itemNew2'", ItemFunctionInputCompt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is nulled, so the fields can still be
    // cleared after the binding lets go of the fragment. A repeated unbind throws.
    ModifyPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemOld = null;
    target.itemNew1 = null;
    target.itemNew2 = null;
  }
}
