/*
 * Connects GoodsToClassifyFrag's list field and add-category click handler to the inflated layout,
 * and undoes both on unbind.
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

public class GoodsToClassifyFrag_ViewBinding implements Unbinder {
  private GoodsToClassifyFrag target;

  private View addClassifyView;

  @UiThread
  public GoodsToClassifyFrag_ViewBinding(final GoodsToClassifyFrag target, View source) {
    this.target = target;

    // Fails with the quoted field name if the layout has no rv_classify view of that type.
    target.rvClassify = Utils.findRequiredViewAsType(source, R.id.rv_classify, "field 'rvClassify'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_add_classify, "method 'onClick'");
    addClassifyView = view;
    // ButterKnife's debouncing listener ignores rapid repeat taps, so a quick double tap calls
    // onClick once.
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
    GoodsToClassifyFrag target = this.target;
    // A second unbind throws. Clearing the field and the listener removes the view tree's
    // references to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvClassify = null;

    addClassifyView.setOnClickListener(null);
    addClassifyView = null;
  }
}
