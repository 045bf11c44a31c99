/*
 * Attaches a debounced click listener to the footer's sort-manage view that calls onViewClicked,
 * and detaches it in unbind, which may run only once.
 */
package me.tallaro.android.bydeal.module.goods.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;

public class GoodsSortFooterView_ViewBinding implements Unbinder {
  private GoodsSortFooterView target;

  /**
   * Kept so unbind can remove the listener; the footer holds no field for this view.
   */
  private View viewTvSortManage;

  @UiThread
  public GoodsSortFooterView_ViewBinding(final GoodsSortFooterView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_sort_manage, "method 'onViewClicked'");
    viewTvSortManage = view;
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
    GoodsSortFooterView target = this.target;
    // Unbinding twice throws here rather than dereferencing the already-cleared view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewTvSortManage.setOnClickListener(null);
    viewTvSortManage = null;
  }
}
