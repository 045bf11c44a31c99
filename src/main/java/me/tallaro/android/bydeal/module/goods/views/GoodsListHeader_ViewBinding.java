/*
 * Binds GoodsListHeader's two CheckedTextView fields to views in the header layout and forwards
 * their clicks to onViewClicked. unbind reverses both steps and may run only once.
 */
package me.tallaro.android.bydeal.module.goods.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;

public class GoodsListHeader_ViewBinding implements Unbinder {
  private GoodsListHeader target;

  private View viewAddTime;
  private View viewRecommend;

  @UiThread
  public GoodsListHeader_ViewBinding(GoodsListHeader target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_add_time, "field 'tvAddTime' and method 'onViewClicked'");
    // castView checks the found view against CheckedTextView, so a layout using another widget for
    // this id fails here rather than at setChecked.
    target.tvAddTime = Utils.castView(view, R.id.tv_add_time, "field 'tvAddTime'", CheckedTextView.class);
    viewAddTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recommend_goods, "field 'tvRecommendGoods' and method 'onViewClicked'");
    target.tvRecommendGoods = Utils.castView(view, R.id.tv_recommend_goods, "field 'tvRecommendGoods'", CheckedTextView.class);
    viewRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields so that a repeated unbind hits the check above. Removing
    // the listeners stops the views from referencing the header through them.
    this.target = null;

    target.tvAddTime = null;
    target.tvRecommendGoods = null;

    viewAddTime.setOnClickListener(null);
    viewAddTime = null;
    viewRecommend.setOnClickListener(null);
    viewRecommend = null;
  }
}
