/*
 * Binds CityFragment's list, letter index, offset view, exit icon and search box from the inflated
 * layout. Only the exit icon gets a click listener, which calls the fragment's no-argument
 * onClick. unbind clears the references and that listener, and can run only once.
 */
package me.tallaro.android.bydeal.module.advertising.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.ClearEditText;
import me.tallaro.android.bydeal.base.view.LetterIndexView;

public class CityFragment_ViewBinding implements Unbinder {
  private CityFragment target;

  private View ivExitView;

  @UiThread
  public CityFragment_ViewBinding(final CityFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.listIndex = Utils.findRequiredViewAsType(source, R.id.listIndex, "field 'listIndex'", LetterIndexView.class);
    // needOffsetView is stored as a plain View, so no cast is needed.
    target.needOffsetView = Utils.findRequiredView(source, R.id.needOffsetView, "field 'needOffsetView'");
    view = Utils.findRequiredView(source, R.id.iv_exit, "field 'ivExit' and method 'onClick'");
    target.ivExit = Utils.castView(view, R.id.iv_exit, "field 'ivExit'", ImageView.class);
    ivExitView = view;
    // The debouncing listener swallows a repeat tap that arrives while an earlier debounced click
    // is pending, so onClick does not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of acting on released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.listIndex = null;
    target.needOffsetView = null;
    target.ivExit = null;
    target.etSearch = null;

    // Detaching the listener drops the view's link back to the fragment through the anonymous
    // handler.
    ivExitView.setOnClickListener(null);
    ivExitView = null;
  }
}
