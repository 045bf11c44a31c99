/*
 * Each of the three row views is looked up by id and stored in the component's fields. unbind()
 * nulls them and forgets the target, so the binding can be undone only once. No listeners are set,
 * so unbinding has nothing to detach.
 */
package me.tallaro.android.bydeal.module.goods.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;

/**
 * Binds the name, count and divider of a category row. The row's click is set by the view itself.
 */
public class GoodsSortChildComponent_ViewBinding implements Unbinder {
  private GoodsSortChildComponent target;

  @UiThread
  public GoodsSortChildComponent_ViewBinding(GoodsSortChildComponent target, View source) {
    this.target = target;

    target.tvChildSort = Utils.findRequiredViewAsType(source, R.id.tv_child_sort, "field 'tvChildSort'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // Bound as a plain View, so any view type under this id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsSortChildComponent target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChildSort = null;
    target.tvCount = null;
    target.line = null;
  }
}
