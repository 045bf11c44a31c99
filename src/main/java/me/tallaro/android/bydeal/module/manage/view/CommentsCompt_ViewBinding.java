/*
 * Links a CommentsCompt to its ten child views. ButterKnife.bind in the view's constructor finds
 * this class by name and calls its constructor with the view as both target and source. The
 * constructor fills each annotated field, and unbind clears them again; there are no listeners to
 * remove.
 */
package me.tallaro.android.bydeal.module.manage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.CircleImageView;
import me.tallaro.android.bydeal.base.widget.StarBar;
import me.tallaro.base.autolayout.AutoLinearLayout;

public class CommentsCompt_ViewBinding implements Unbinder {
  private CommentsCompt target;

  @UiThread
  public CommentsCompt_ViewBinding(CommentsCompt target, View source) {
    this.target = target;

    // Every lookup is required, so a layout that lacks any of these ids, or holds a view of
    // another type there, throws while the view is being built.
    target.starBar = Utils.findRequiredViewAsType(source, R.id.starBar, "field 'starBar'", StarBar.class);
    target.llDimen = Utils.findRequiredViewAsType(source, R.id.ll_dimen, "field 'llDimen'", AutoLinearLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    target.llStar = Utils.findRequiredViewAsType(source, R.id.ll_star, "field 'llStar'", AutoLinearLayout.class);
    target.tvBeFrom = Utils.findRequiredViewAsType(source, R.id.tv_be_from, "field 'tvBeFrom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsCompt target = this.target;
    // unbind may run only once; a second call throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the view's references to its children.
    target.starBar = null;
    target.llDimen = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvLabel = null;
    target.tvContent = null;
    target.tvReply = null;
    target.llStar = null;
    target.tvBeFrom = null;
  }
}
