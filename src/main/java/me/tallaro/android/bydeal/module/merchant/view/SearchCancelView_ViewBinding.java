/*
 * Assigns SearchCancelView's three view fields from the source view by id, using
 * Utils.findRequiredViewAsType, which fails when a view is absent or of another type. unbind nulls
 * those fields and the target. A second unbind throws IllegalStateException because the target has
 * already been cleared.
 */
package me.tallaro.android.bydeal.module.merchant.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.ClearEditText;

public class SearchCancelView_ViewBinding implements Unbinder {
  private SearchCancelView target;

  @UiThread
  public SearchCancelView_ViewBinding(SearchCancelView target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCancelView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvCancel = null;
    target.tvTip = null;
  }
}
