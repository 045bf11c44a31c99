/*
 * Connects RatingSearchFragment's three view fields and its onClick method to the views under a
 * given root. The search and cancel clicks both go to target.onClick. unbind clears the fields,
 * detaches the two listeners and can run only once.
 */
package me.tallaro.android.bydeal.module.rating.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;

public class RatingSearchFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null then marks the binding as cleared.
   */
  private RatingSearchFragment target;

  private View viewTvSearch;

  private View viewTvCancel;

  @UiThread
  public RatingSearchFragment_ViewBinding(final RatingSearchFragment target, View source) {
    this.target = target;

    View view;
    // Throws if an id is missing or its view has another type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
    target.flResult = Utils.findRequiredView(source, R.id.fl_result, "field 'flResult'");
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    viewTvSearch = view;
    // Debounced, so a second tap that arrives before the first is handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewTvCancel = view;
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
    RatingSearchFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rvHistory = null;
    target.flResult = null;

    // Detaching the listeners drops their references to the fragment.
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
