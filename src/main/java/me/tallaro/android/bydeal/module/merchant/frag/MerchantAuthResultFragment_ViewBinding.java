/*
 * Binds MerchantAuthResultFragment's result icon, result text, reason text and resubmit button,
 * and forwards debounced taps on the button to onClick. unbind may run once; it nulls the four
 * fields and detaches the listener.
 */
package me.tallaro.android.bydeal.module.merchant.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;

/**
 * Binds the result screen's views and sends taps on btn_commit_again to target.onClick.
 */
public class MerchantAuthResultFragment_ViewBinding implements Unbinder {
  private MerchantAuthResultFragment target;

  /**
   * Kept apart from target.btnCommitAgain so unbind can still reach the view after the fragment
   * field is nulled.
   */
  private View btnCommitAgainView;

  @UiThread
  public MerchantAuthResultFragment_ViewBinding(final MerchantAuthResultFragment target, View source) {
    this.target = target;

    View view;
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    // Cast to Button; a layout with another widget under btn_commit_again throws
    // IllegalStateException.
    view = Utils.findRequiredView(source, R.id.btn_commit_again, "field 'btnCommitAgain' and method 'onClick'");
    target.btnCommitAgain = Utils.castView(view, R.id.btn_commit_again, "field 'btnCommitAgain'", Button.class);
    btnCommitAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantAuthResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivResult = null;
    target.tvResult = null;
    target.tvReason = null;
    target.btnCommitAgain = null;

    // Removing the listener stops the button from holding the fragment through the captured
    // target.
    btnCommitAgainView.setOnClickListener(null);
    btnCommitAgainView = null;
  }
}
