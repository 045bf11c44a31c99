/*
 * Binds eleven views of FreelanceInfoFrag into its fields and routes taps on item_auth, item_share
 * and view_edit to onViewClicked. Each clickable view gets its own debouncing listener, but
 * ButterKnife's debouncer still blocks a second tap on any of them within the same frame.
 * References to the three clickable views are kept here so that unbind, which may run once, can
 * detach them.
 */
package me.tallaro.android.bydeal.module.merchant.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;

/**
 * Binds the person card's views; taps on item_share, view_edit and item_auth go to
 * target.onViewClicked.
 */
public class FreelanceInfoFrag_ViewBinding implements Unbinder {
  private FreelanceInfoFrag target;

  /**
   * These three fields exist only for unbind; itemAuth and itemShare are also fragment fields, but
   * view_edit is not.
   */
  private View itemShareView;

  private View viewEditView;

  private View itemAuthView;

  @UiThread
  public FreelanceInfoFrag_ViewBinding(final FreelanceInfoFrag target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.pageView = Utils.findRequiredViewAsType(source, R.id.page_view, "field 'pageView'", TextView.class);
    // Found once and cast to ItemFunctionInputCompt; a different widget under this id throws
    // IllegalStateException.
    view = Utils.findRequiredView(source, R.id.item_auth, "field 'itemAuth' and method 'onViewClicked'");
    target.itemAuth = Utils.castView(view, R.id.item_auth, "field 'itemAuth'", ItemFunctionInputCompt.class);
    itemAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_share, "field 'itemShare' and method 'onViewClicked'");
    target.itemShare = Utils.castView(view, R.id.item_share, "field 'itemShare'", ItemFunctionInputCompt.class);
    itemShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_edit is bound only as a field; the tappable view is the separate view_edit, so
    // onViewClicked receives view_edit's id.
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.view_edit, "method 'onViewClicked'");
    viewEditView = view;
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
    FreelanceInfoFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivGender = null;
    target.tvPosition = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.tvCollect = null;
    target.tvRecommend = null;
    target.pageView = null;
    target.itemAuth = null;
    target.itemShare = null;
    target.ivEdit = null;

    // Listeners are removed in a different order than they were set. Only removing all three while
    // these fields still hold the views matters.
    itemShareView.setOnClickListener(null);
    itemShareView = null;
    viewEditView.setOnClickListener(null);
    viewEditView = null;
    itemAuthView.setOnClickListener(null);
    itemAuthView = null;
  }
}
