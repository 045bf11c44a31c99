/*
 * Binds SettingPwdFrag to its layout: btn_next, edt_pwd and iv_pwd go into fragment fields, and
 * btn_next and iv_pwd share one debouncing listener that calls onClick. unbind clears all of it
 * once; a second call throws IllegalStateException.
 */
package me.tallaro.android.bydeal.module.login.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.PasswordEditText;

/**
 * Assigns SettingPwdFrag's bound views and routes btn_next and iv_pwd clicks to
 * SettingPwdFrag.onClick.
 */
public class SettingPwdFrag_ViewBinding implements Unbinder {
  private SettingPwdFrag target;

  private View btnNextView;

  private View ivPwdView;

  @UiThread
  public SettingPwdFrag_ViewBinding(final SettingPwdFrag target, View source) {
    this.target = target;

    View view;
    // One listener serves both views, so onClick tells the next button from the password icon by
    // id.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(listener);
    // Must be a PasswordEditText; any other view type under edt_pwd makes the lookup throw.
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", PasswordEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd, "field 'ivPwd' and method 'onClick'");
    target.ivPwd = Utils.castView(view, R.id.iv_pwd, "field 'ivPwd'", ImageView.class);
    ivPwdView = view;
    view.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingPwdFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.edtPwd = null;
    target.ivPwd = null;

    // Listeners are removed so the views no longer reach the fragment after unbind.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ivPwdView.setOnClickListener(null);
    ivPwdView = null;
  }
}
