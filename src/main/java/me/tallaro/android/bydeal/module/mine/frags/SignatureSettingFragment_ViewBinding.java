/*
 * Fills SignatureSettingFragment's iv_signature, tv_empty and btn_sign fields from the given
 * layout and sends btn_sign clicks to the fragment's onClick. unbind clears the fields, detaches
 * the click listener and forgets the target; calling it a second time throws
 * IllegalStateException.
 */
package me.tallaro.android.bydeal.module.mine.frags;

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

public class SignatureSettingFragment_ViewBinding implements Unbinder {
  private SignatureSettingFragment target;

  private View viewBtnSign;

  @UiThread
  public SignatureSettingFragment_ViewBinding(final SignatureSettingFragment target, View source) {
    this.target = target;

    View view;
    target.ivSignature = Utils.findRequiredViewAsType(source, R.id.iv_signature, "field 'ivSignature'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    // Found as a plain View first so the same reference can carry the listener and later be
    // detached in unbind.
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onClick'");
    target.btnSign = Utils.castView(view, R.id.btn_sign, "field 'btnSign'", Button.class);
    viewBtnSign = view;
    // Rapid repeated taps are filtered by the debouncing listener, so one double tap does not
    // start SignatureActivity twice.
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
    SignatureSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSignature = null;
    target.tvEmpty = null;
    target.btnSign = null;

    viewBtnSign.setOnClickListener(null);
    viewBtnSign = null;
  }
}
