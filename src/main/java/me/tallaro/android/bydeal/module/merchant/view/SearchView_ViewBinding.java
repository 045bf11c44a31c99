/*
 * Binds the search field of a SearchView and sends taps on the cancel view to the view's onClick.
 * unbind releases both and fails if called twice.
 */
package me.tallaro.android.bydeal.module.merchant.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.ClearEditText;

/**
 * Binds et_search of SearchView and sends taps on tv_cancel to target.onClick.
 */
public class SearchView_ViewBinding implements Unbinder {
  private SearchView target;

  private View tvCancelView;

  /**
   * The view is its own lookup root.
   */
  @UiThread
  public SearchView_ViewBinding(SearchView target) {
    this(target, target);
  }

  @UiThread
  public SearchView_ViewBinding(final SearchView target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    // tv_cancel has no field on the target; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;

    // Detaching the listener drops the cancel view's reference back to the target.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
