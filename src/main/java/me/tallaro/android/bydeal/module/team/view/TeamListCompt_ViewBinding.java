/*
 * Wires the staff row's views and click handlers. The constructor finds each required view in the
 * source, stores the five fields on the target, and attaches a debouncing listener that forwards
 * clicks to the target's onClick. The three clickable views are also kept here, so that unbind can
 * detach their listeners after clearing the target's fields.
 */
package me.tallaro.android.bydeal.module.team.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.CircleImageView;

public class TeamListCompt_ViewBinding implements Unbinder {
  private TeamListCompt target;

  private View enableView;
  private View editView;
  private View deleteView;

  @UiThread
  public TeamListCompt_ViewBinding(final TeamListCompt target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    // The status label is both a field and a click source. One lookup serves both uses, and the
    // description names each use for error messages.
    view = Utils.findRequiredView(source, R.id.tv_enable, "field 'tvEnable' and method 'onClick'");
    target.tvEnable = Utils.castView(view, R.id.tv_enable, "field 'tvEnable'", TextView.class);
    enableView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // dispatched, and then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Edit and delete are only click sources; no field on the target holds them.
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onClick'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamListCompt target = this.target;
    // Nulling target first makes a repeated unbind throw rather than touch views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvPost = null;
    target.tvIntroduce = null;
    target.tvEnable = null;

    // Listeners are removed so the detached views no longer reach the target through the anonymous
    // listener classes.
    enableView.setOnClickListener(null);
    enableView = null;
    editView.setOnClickListener(null);
    editView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
