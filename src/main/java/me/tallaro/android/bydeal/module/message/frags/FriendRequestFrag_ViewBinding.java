/*
 * Binds the message field of FriendRequestFrag from its view and clears it on unbind. A missing or
 * wrongly typed et_message fails at bind time, and a second unbind throws.
 */
package me.tallaro.android.bydeal.module.message.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.ClearEditText;

public class FriendRequestFrag_ViewBinding implements Unbinder {
  private FriendRequestFrag target;

  @UiThread
  public FriendRequestFrag_ViewBinding(FriendRequestFrag target, View source) {
    this.target = target;

    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendRequestFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMessage = null;
  }
}
