/*
 * Stores the recyclerView and the title bar found under R.id.titleBar into PalmMainFragment's
 * fields; unbind clears both once and throws IllegalStateException if called again.
 */
package me.tallaro.android.bydeal.module.palm.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.widget.CmTitleBar;

public class PalmMainFragment_ViewBinding implements Unbinder {
  private PalmMainFragment target;

  @UiThread
  public PalmMainFragment_ViewBinding(PalmMainFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The field is named cmTitleBar but the id is titleBar; a layout without that id fails here,
    // since the view is required.
    target.cmTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'cmTitleBar'", CmTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PalmMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.cmTitleBar = null;
  }
}
