/*
 * Binds MinfoIntroEditFrag.etContent to the etContent view under the given root, failing in the
 * constructor when that view is missing. unbind sets the field back to null, and a second unbind
 * throws IllegalStateException because frag is cleared on the first call.
 */
package me.tallaro.android.bydeal.module.minfo.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.ClearEditText;

public class MinfoIntroEditFrag_ViewBinding implements Unbinder {
  private MinfoIntroEditFrag frag;

  @UiThread
  public MinfoIntroEditFrag_ViewBinding(MinfoIntroEditFrag target, View source) {
    this.frag = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinfoIntroEditFrag frag = this.frag;
    if (frag == null) throw new IllegalStateException("Bindings already cleared.");
    this.frag = null;

    frag.etContent = null;
  }
}
