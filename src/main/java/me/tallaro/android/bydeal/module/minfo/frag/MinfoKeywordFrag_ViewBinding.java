/*
 * Binds MinfoKeywordFrag.etContent to the etContent view under the given root, failing in the
 * constructor if that view is missing. unbind sets the field back to null, and a repeated unbind
 * throws IllegalStateException because frag is cleared the first time.
 */
package me.tallaro.android.bydeal.module.minfo.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.ClearEditText;

public class MinfoKeywordFrag_ViewBinding implements Unbinder {
  private MinfoKeywordFrag frag;

  @UiThread
  public MinfoKeywordFrag_ViewBinding(MinfoKeywordFrag target, View source) {
    this.frag = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinfoKeywordFrag frag = this.frag;
    if (frag == null) throw new IllegalStateException("Bindings already cleared.");
    this.frag = null;

    frag.etContent = null;
  }
}
