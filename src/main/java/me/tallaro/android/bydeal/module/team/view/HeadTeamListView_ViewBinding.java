/*
 * Binds and releases the header view's status label. The constructor looks the label up by id in
 * the source view and stores it on the target, and unbind clears that reference again.
 */
package me.tallaro.android.bydeal.module.team.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;

public class HeadTeamListView_ViewBinding implements Unbinder {
  private HeadTeamListView target;

  @UiThread
  public HeadTeamListView_ViewBinding(HeadTeamListView target, View source) {
    this.target = target;

    // This is a required lookup, so a layout without this id fails at bind time rather than later,
    // when the label is first used.
    target.tvSelectState = Utils.findRequiredViewAsType(source, R.id.tv_select_state, "field 'tvSelectState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadTeamListView target = this.target;
    // Clearing target first makes a second unbind call fail here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectState = null;
  }
}
