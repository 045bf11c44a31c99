/*
 * Looks up et_nick in the given layout as a ClearEditText and stores it in the fragment; unbind
 * clears that field once and throws IllegalStateException if called again.
 */
package me.tallaro.android.bydeal.module.mine.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.ClearEditText;

public class SettingNickFragment_ViewBinding implements Unbinder {
  private SettingNickFragment target;

  @UiThread
  public SettingNickFragment_ViewBinding(SettingNickFragment target, View source) {
    this.target = target;

    target.etNick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'etNick'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingNickFragment target = this.target;
    // target was set to null by the first unbind, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNick = null;
  }
}
