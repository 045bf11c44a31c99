/*
 * Ties a LoginFragment to its inflated layout. The constructor looks up each id under source and
 * stores those views in the fragment's fields. It attaches one shared debouncing listener to seven
 * clickable views and keeps its own references to them. unbind reverses this by nulling the
 * fragment's fields and detaching each listener, and it may run only once per binding.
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
import me.tallaro.base.ClearEditText;

/**
 * Assigns LoginFragment's bound views and routes the clicks of its button, links and platform icons to
 * LoginFragment.onClick.
 */
public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a second call.
   */
  private LoginFragment target;

  private View btnLoginView;

  private View ivPwdView;

  private View tvRegisterView;

  private View tvForgetPwdView;

  private View ivWechatView;

  private View ivQqView;

  private View ivSinaView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // One instance serves all seven views, so the id passed to onClick is the only way the
    // fragment tells them apart. ButterKnife's debouncing gate is shared by every such listener,
    // so a second tap in the same frame on any bound view is dropped.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // Each required lookup throws IllegalStateException naming the field when the id is absent
    // from source. The AsType form also throws when the view is not a ClearEditText.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", ClearEditText.class);
    target.llPwd = Utils.findRequiredView(source, R.id.ll_pwd, "field 'llPwd'");
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", PasswordEditText.class);
    // Found once and used twice: cast into the fragment field, and kept here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_pwd, "field 'ivPwd' and method 'onClick'");
    target.ivPwd = Utils.castView(view, R.id.iv_pwd, "field 'ivPwd'", ImageView.class);
    ivPwdView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(listener);
    target.llLinks = Utils.findRequiredView(source, R.id.ll_links, "field 'llLinks'");
    target.llThird = Utils.findRequiredView(source, R.id.ll_third, "field 'llThird'");
    // Click-only view with no fragment field, so the binding's own field is the only reference
    // unbind can use.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    tvRegisterView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
    tvForgetPwdView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.iv_wechat, "method 'onClick'");
    ivWechatView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'onClick'");
    ivQqView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.iv_sina, "method 'onClick'");
    ivSinaView = view;
    view.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.llPwd = null;
    target.edtPwd = null;
    target.ivPwd = null;
    target.btnLogin = null;
    target.llLinks = null;
    target.llThird = null;

    // Removing the listeners drops their captured hold on the fragment, so views that outlive it
    // don't keep it alive or call onClick on it.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ivPwdView.setOnClickListener(null);
    ivPwdView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    ivWechatView.setOnClickListener(null);
    ivWechatView = null;
    ivQqView.setOnClickListener(null);
    ivQqView = null;
    ivSinaView.setOnClickListener(null);
    ivSinaView = null;
  }
}
