/*
 * Connects an AccountAndSafeFragment to its inflated layout. The constructor stores the phone item
 * and the third-party row in the fragment's fields, and routes clicks on the modify-password item
 * and the logout button to the fragment's single onClick, which tells them apart by view id.
 * unbind undoes this by clearing those fields and removing both listeners.
 */
package me.tallaro.android.bydeal.module.mine.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;

public class AccountAndSafeFragment_ViewBinding implements Unbinder {
  private AccountAndSafeFragment target;

  /**
   * The two clickable views are kept here because the fragment has no field for them, and unbind
   * needs them to remove their listeners.
   */
  private View viewItemModifyPassword;

  private View viewBtnLogout;

  @UiThread
  public AccountAndSafeFragment_ViewBinding(final AccountAndSafeFragment target, View source) {
    this.target = target;

    View view;
    target.itemPhone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'itemPhone'", ItemFunctionInputCompt.class);
    target.llThird = Utils.findRequiredViewAsType(source, R.id.ll_third, "field 'llThird'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.item_modify_password, "method 'onClick'");
    viewItemModifyPassword = view;
    // ButterKnife's debouncing listener ignores a rapid second tap, so a double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    viewBtnLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountAndSafeFragment target = this.target;
    // A null target means unbind has already run, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPhone = null;
    target.llThird = null;

    viewItemModifyPassword.setOnClickListener(null);
    viewItemModifyPassword = null;
    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;
  }
}
