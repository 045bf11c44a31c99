/*
 * Connects GoodsListFooter's annotated fields and its click handler to views found in the inflated
 * layout, and undoes both in unbind. The constructor resolves each id and stores the view in the
 * target's field. For the three buttons it also keeps its own reference and installs a listener
 * that forwards to onViewClicked. unbind may run only once: it clears target first and throws on a
 * second call.
 */
package me.tallaro.android.bydeal.module.goods.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;

public class GoodsListFooter_ViewBinding implements Unbinder {
  private GoodsListFooter target;

  private View viewAddGoods;
  private View viewPatch;
  private View viewSort;

  @UiThread
  public GoodsListFooter_ViewBinding(GoodsListFooter target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field when the layout has no view with this
    // id. A renamed layout id therefore shows up at bind time, not later as a null field.
    view = Utils.findRequiredView(source, R.id.tv_add_goods, "field 'tvAddGoods' and method 'onViewClicked'");
    target.tvAddGoods = Utils.castView(view, R.id.tv_add_goods, "field 'tvAddGoods'", TextView.class);
    viewAddGoods = view;
    // DebouncingOnClickListener drops clicks that arrive before its previous click has been
    // released on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_patch, "field 'tvPatch' and method 'onViewClicked'");
    target.tvPatch = Utils.castView(view, R.id.tv_patch, "field 'tvPatch'", TextView.class);
    viewPatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onViewClicked'");
    target.tvSort = Utils.castView(view, R.id.tv_sort, "field 'tvSort'", TextView.class);
    viewSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
    target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListFooter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above instead of
    // dereferencing released views.
    this.target = null;

    target.tvAddGoods = null;
    target.tvPatch = null;
    target.tvSort = null;
    target.divider1 = null;
    target.divider2 = null;

    // Removing the listeners stops the buttons from holding the footer through their anonymous
    // listeners.
    viewAddGoods.setOnClickListener(null);
    viewAddGoods = null;
    viewPatch.setOnClickListener(null);
    viewPatch = null;
    viewSort.setOnClickListener(null);
    viewSort = null;
  }
}
