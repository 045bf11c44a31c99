/*
 * Binds TeamCategoryFrag's recyclerView from the inflated view, failing through
 * findRequiredViewAsType if R.id.recycler_view is missing or is not a RecyclerView, and clears it
 * again on unbind.
 */
package me.tallaro.android.bydeal.module.team.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;

public class TeamCategoryFrag_ViewBinding implements Unbinder {
  private TeamCategoryFrag target;

  @UiThread
  public TeamCategoryFrag_ViewBinding(TeamCategoryFrag target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamCategoryFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the field makes a second unbind call hit the check above and
    // throw IllegalStateException.
    this.target = null;

    target.recyclerView = null;
  }
}
