/*
 * Connects a GoodsBottomComponent to its four text views and routes their clicks to onViewClicked,
 * then undoes both in unbind. The constructor looks up each id in source and writes the view into
 * the component's package-private field. It also keeps its own reference to each view so unbind
 * can detach the listener later. Every listener is a ButterKnife DebouncingOnClickListener, which
 * drops repeated taps that arrive in quick succession.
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

public class GoodsBottomComponent_ViewBinding implements Unbinder {
  private GoodsBottomComponent target;

  private View recommendView;
  private View editView;
  private View shelvesView;
  private View shareView;

  @UiThread
  public GoodsBottomComponent_ViewBinding(final GoodsBottomComponent target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the inflated layout; the quoted text names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_recommend, "field 'tvRecommend' and method 'onViewClicked'");
    target.tvRecommend = Utils.castView(view, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    recommendView = view;
    // All four listeners call the same onViewClicked, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shelves, "field 'tvShelves' and method 'onViewClicked'");
    target.tvShelves = Utils.castView(view, R.id.tv_shelves, "field 'tvShelves'", TextView.class);
    shelvesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsBottomComponent target = this.target;
    // unbind works once; a second call fails here instead of dereferencing the already cleared
    // view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used before the component's fields are nulled.
    this.target = null;

    target.tvRecommend = null;
    target.tvEdit = null;
    target.tvShelves = null;
    target.tvShare = null;

    // Each anonymous listener holds the component, so removing the listeners stops the views from
    // calling into it after unbind.
    recommendView.setOnClickListener(null);
    recommendView = null;
    editView.setOnClickListener(null);
    editView = null;
    shelvesView.setOnClickListener(null);
    shelvesView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
