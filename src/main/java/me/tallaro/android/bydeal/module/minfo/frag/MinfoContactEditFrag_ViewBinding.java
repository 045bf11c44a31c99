/*
 * Binds the etContent field of MinfoContactEditFrag and nulls it on unbind. findRequiredViewAsType
 * throws if the view is missing or has the wrong type, and a second unbind throws
 * IllegalStateException.
 */
package me.tallaro.android.bydeal.module.minfo.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.ClearEditText;

public class MinfoContactEditFrag_ViewBinding implements Unbinder {
  private MinfoContactEditFrag target;

  @UiThread
  public MinfoContactEditFrag_ViewBinding(MinfoContactEditFrag target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinfoContactEditFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
  }
}
