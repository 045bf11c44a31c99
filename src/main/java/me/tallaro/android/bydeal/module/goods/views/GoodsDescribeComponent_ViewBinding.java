/*
 * Binds GoodsDescribeComponent's label, list and add button, and routes taps on the help label to
 * onViewClicked. unbind clears those fields and detaches the help listener. The help view is kept
 * only in this binding, since the component has no field for it.
 */
package me.tallaro.android.bydeal.module.goods.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;

public class GoodsDescribeComponent_ViewBinding implements Unbinder {
  private GoodsDescribeComponent target;

  private View helpView;

  @UiThread
  public GoodsDescribeComponent_ViewBinding(final GoodsDescribeComponent target, View source) {
    this.target = target;

    View view;
    target.labelDescribe = Utils.findRequiredViewAsType(source, R.id.label_describe, "field 'labelDescribe'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvAddDescribe = Utils.findRequiredViewAsType(source, R.id.tv_add_describe, "field 'tvAddDescribe'", TextView.class);
    // Looked up without a type cast, because only its click is used.
    view = Utils.findRequiredView(source, R.id.label_describe_help, "method 'onViewClicked'");
    helpView = view;
    // The debouncing listener drops repeated taps in quick succession before they reach the help
    // callback.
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
    GoodsDescribeComponent target = this.target;
    // A second unbind throws here instead of touching the already cleared help view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelDescribe = null;
    target.recyclerView = null;
    target.tvAddDescribe = null;

    helpView.setOnClickListener(null);
    helpView = null;
  }
}
