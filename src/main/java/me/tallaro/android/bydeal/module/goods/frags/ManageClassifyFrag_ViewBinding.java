/*
 * Binds ManageClassifyFrag's views. The constructor finds the RecyclerView for rvClassify and
 * routes clicks on the add-category row to onClick through a debouncing listener, keeping that row
 * so unbind can detach it.
 */
package me.tallaro.android.bydeal.module.goods.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;

public class ManageClassifyFrag_ViewBinding implements Unbinder {
  private ManageClassifyFrag target;

  private View addCategoryView;

  @UiThread
  public ManageClassifyFrag_ViewBinding(final ManageClassifyFrag target, View source) {
    this.target = target;

    View view;
    target.rvClassify = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvClassify'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_category, "method 'onClick'");
    addCategoryView = view;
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
    ManageClassifyFrag target = this.target;
    // Each binding can be undone once. A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvClassify = null;

    // Detaching the listener drops its reference to the fragment through the captured target.
    addCategoryView.setOnClickListener(null);
    addCategoryView = null;
  }
}
