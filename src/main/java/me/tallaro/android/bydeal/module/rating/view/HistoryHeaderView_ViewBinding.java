/*
 * Binds a HistoryHeaderView to its layout. The clear text view is found in the source view, stored
 * in target.tvClear and given a debounced click listener that calls target.onClick; unbind clears
 * both.
 */
package me.tallaro.android.bydeal.module.rating.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;

public class HistoryHeaderView_ViewBinding implements Unbinder {
  private HistoryHeaderView target;

  private View viewTvClear;

  @UiThread
  public HistoryHeaderView_ViewBinding(final HistoryHeaderView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onClick'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    viewTvClear = view;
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
    HistoryHeaderView target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClear = null;

    // Removing the listener drops the listener's reference to the target.
    viewTvClear.setOnClickListener(null);
    viewTvClear = null;
  }
}
