/*
 * Binding for GoodsListHeader: it assigns tvSearch from the source view and sends that same view's
 * clicks to onViewClicked, then on unbind clears the field and removes the listener.
 */
package me.tallaro.android.bydeal.module.goods_display.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;

public class GoodsListHeader_ViewBinding implements Unbinder {
  private GoodsListHeader target;

  private View viewSearch;

  @UiThread
  public GoodsListHeader_ViewBinding(final GoodsListHeader target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click handler, so the error text names both
    // uses.
    target.tvSearch = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'"), R.id.tv_search, "field 'tvSearch'", TextView.class);
    // Kept apart from target.tvSearch so unbind can still reach the view to drop its listener
    // after the field is nulled.
    viewSearch = view;
    // The debouncing listener ignores taps that arrive before the previous one has been handled,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearch = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
