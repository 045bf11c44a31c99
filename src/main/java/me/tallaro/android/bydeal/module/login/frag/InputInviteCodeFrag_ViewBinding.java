/*
 * Generated ButterKnife binder with one field and no listeners: the constructor fills inputCode
 * from source and unbind clears it.
 */
package me.tallaro.android.bydeal.module.login.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.VerificationCodeInput;

/**
 * Assigns InputInviteCodeFrag's code input.
 */
public class InputInviteCodeFrag_ViewBinding implements Unbinder {
  private InputInviteCodeFrag target;

  @UiThread
  public InputInviteCodeFrag_ViewBinding(InputInviteCodeFrag target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks input_code or if that view is not a
    // VerificationCodeInput.
    target.inputCode = Utils.findRequiredViewAsType(source, R.id.input_code, "field 'inputCode'", VerificationCodeInput.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputInviteCodeFrag target = this.target;
    // A second unbind throws, since the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputCode = null;
  }
}
