/*
 * Binds InputCodeFrag's three views by id and sends clicks on tv_time to the fragment's onClick.
 * The tv_time view is kept so unbind can remove that listener later.
 */
package me.tallaro.android.bydeal.module.login.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.VerificationCodeInput;

public class InputCodeFrag_ViewBinding implements Unbinder {
  private InputCodeFrag frag;

  private View tvTimeView;

  @UiThread
  public InputCodeFrag_ViewBinding(final InputCodeFrag frag, View source) {
    this.frag = frag;

    View view;
    frag.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    frag.verificationCodeInput = Utils.findRequiredViewAsType(source, R.id.verificationCodeInput, "field 'verificationCodeInput'", VerificationCodeInput.class);
    // One lookup serves both the tvTime field and the click binding, so the view is fetched once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
    frag.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    // The debouncing listener forwards clicks to onClick, the method declared with @OnClick for
    // this id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        frag.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputCodeFrag frag = this.frag;
    // Clearing the fragment reference first means a second unbind throws instead of running twice.
    if (frag == null) throw new IllegalStateException("Bindings already cleared.");
    this.frag = null;

    frag.tvPhone = null;
    frag.verificationCodeInput = null;
    frag.tvTime = null;

    // The click listener is removed and the view reference dropped, so the binder no longer
    // reaches the fragment through the view.
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
  }
}
