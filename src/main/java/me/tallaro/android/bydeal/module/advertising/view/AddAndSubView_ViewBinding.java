/*
 * ButterKnife binding for AddAndSubView. The constructor looks up the three required child views
 * by id, assigns them to the target's fields and routes clicks on the add and subtract views to
 * target.onClick through debouncing listeners. unbind clears those fields and listeners, and it
 * can run only once.
 */
package me.tallaro.android.bydeal.module.advertising.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;

public class AddAndSubView_ViewBinding implements Unbinder {
  private AddAndSubView target;

  /**
   * The clickable views are kept here so unbind can still detach their listeners after the
   * target's fields are nulled.
   */
  private View viewSubtract;

  private View viewAdd;

  @UiThread
  public AddAndSubView_ViewBinding(final AddAndSubView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_subtract, "field 'tvSubtract' and method 'onClick'");
    target.tvSubtract = Utils.castView(view, R.id.tv_subtract, "field 'tvSubtract'", TextView.class);
    viewSubtract = view;
    // Both buttons call the same target.onClick, which tells them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onClick'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    viewAdd = view;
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
    AddAndSubView target = this.target;
    // The first unbind nulls target, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubtract = null;
    target.tvCount = null;
    target.tvAdd = null;

    viewSubtract.setOnClickListener(null);
    viewSubtract = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
