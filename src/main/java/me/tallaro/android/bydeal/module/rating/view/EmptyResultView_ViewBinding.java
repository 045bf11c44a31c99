/*
 * Binds an EmptyResultView to its layout with ButterKnife. The constructor looks up the tip text
 * and the create button in the source view, stores them in the target's fields and routes button
 * clicks to target.onClick. unbind undoes this once.
 */
package me.tallaro.android.bydeal.module.rating.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;

public class EmptyResultView_ViewBinding implements Unbinder {
  private EmptyResultView target;

  private View viewBtnCreate;

  @UiThread
  public EmptyResultView_ViewBinding(final EmptyResultView target, View source) {
    this.target = target;

    View view;
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // findRequiredView throws when the layout has no btn_create, and its message names the field
    // and method.
    view = Utils.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'onClick'");
    target.btnCreate = Utils.castView(view, R.id.btn_create, "field 'btnCreate'", Button.class);
    // Kept so that unbind can remove the listener again.
    viewBtnCreate = view;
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
    EmptyResultView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.btnCreate = null;

    viewBtnCreate.setOnClickListener(null);
    viewBtnCreate = null;
  }
}
