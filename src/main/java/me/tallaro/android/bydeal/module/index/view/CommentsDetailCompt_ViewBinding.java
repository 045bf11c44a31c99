/*
 * Generated ButterKnife binder for a CommentsDetailCompt comment row. It looks up each required
 * view in source, casts it to the field's type and assigns it to the row. Four views (tvFabulous,
 * tvContent, tv_all_reply and tv_delete) share one debouncing listener that calls the row's
 * onClick with the tapped view. The binder keeps its own reference to each of the four so unbind
 * can remove the listener. unbind nulls the row's fields first, then the listeners, and may run
 * only once.
 */
package me.tallaro.android.bydeal.module.index.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.CircleImageView;
import me.tallaro.base.autolayout.AutoRelativeLayout;

/**
 * Assigns the comment row's views and routes taps on its text, like, delete and all-replies entry to
 * CommentsDetailCompt.onClick.
 */
public class CommentsDetailCompt_ViewBinding implements Unbinder {
  private CommentsDetailCompt target;

  private View tvContentView;

  private View tvFabulousView;

  private View tvDeleteView;

  private View tvAllReplyView;

  @UiThread
  public CommentsDetailCompt_ViewBinding(final CommentsDetailCompt target, View source) {
    this.target = target;

    View view;
    // One instance serves all four clickable views. A second tap on any of them before the
    // debounce's posted re-enable runs is ignored.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    target.tvNiceName = Utils.findRequiredViewAsType(source, R.id.tvNiceName, "field 'tvNiceName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvFabulous, "field 'tvFabulous' and method 'onClick'");
    target.tvFabulous = Utils.castView(view, R.id.tvFabulous, "field 'tvFabulous'", TextView.class);
    tvFabulousView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.tvContent, "field 'tvContent' and method 'onClick'");
    target.tvContent = Utils.castView(view, R.id.tvContent, "field 'tvContent'", TextView.class);
    tvContentView = view;
    view.setOnClickListener(listener);
    // A lookup that throws stops the constructor midway, leaving the earlier fields of the row
    // assigned and the later ones unset.
    target.rvComments = Utils.findRequiredViewAsType(source, R.id.rvComments, "field 'rvComments'", RecyclerView.class);
    target.lineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
    target.llComments = Utils.findRequiredViewAsType(source, R.id.llComments, "field 'llComments'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all_reply, "field 'tvAllReply' and method 'onClick'");
    target.tvAllReply = Utils.castView(view, R.id.tv_all_reply, "field 'tvAllReply'", TextView.class);
    tvAllReplyView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsDetailCompt target = this.target;
    // Throws on a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvNiceName = null;
    target.tvTime = null;
    target.tvFabulous = null;
    target.tvContent = null;
    target.rvComments = null;
    target.lineBottom = null;
    target.llComments = null;
    target.tvAllReply = null;
    target.tvDelete = null;

    // The kept references are cleared in a different order from the one they were bound in. This
    // is harmless, since each step only drops its own view's listener.
    tvContentView.setOnClickListener(null);
    tvContentView = null;
    tvFabulousView.setOnClickListener(null);
    tvFabulousView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvAllReplyView.setOnClickListener(null);
    tvAllReplyView = null;
  }
}
