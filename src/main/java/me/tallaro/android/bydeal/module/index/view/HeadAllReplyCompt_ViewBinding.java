/*
 * Generated ButterKnife binder for the HeadAllReplyCompt header. The constructor fills the
 * header's fields from source and wires five views to the header's onClick through one debouncing
 * listener. tv_all_reply is bound for its click only and has no field in the header, so unbind has
 * no field to clear for it but still removes its listener through tvAllReplyView. unbind clears
 * the ten fields, then the five listeners, and throws if run again.
 */
package me.tallaro.android.bydeal.module.index.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.CircleImageView;
import me.tallaro.base.autolayout.AutoLinearLayout;

/**
 * Assigns the header's views and routes taps on the text, like, delete, avatar (ivHead) and tv_all_reply to
 * HeadAllReplyCompt.onClick. The avatar and tv_all_reply are the two ids its @OnClick writes as numbers
 * (2131231374 and 2131231637).
 */
public class HeadAllReplyCompt_ViewBinding implements Unbinder {
  private HeadAllReplyCompt target;

  private View tvContentView;

  private View tvFabulousView;

  private View tvDeleteView;

  private View ivHeadView;

  private View tvAllReplyView;

  @UiThread
  public HeadAllReplyCompt_ViewBinding(final HeadAllReplyCompt target, View source) {
    this.target = target;

    View view;
    // One debouncing listener serves the five clickable views. A tap that lands before the posted
    // re-enable has run is dropped, so a fast double tap on like or delete calls onClick once.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // Here ivHead is both a field and a click target, whereas the row binders look up the avatar
    // as a plain field.
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    ivHeadView = view;
    view.setOnClickListener(listener);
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
    target.lineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(listener);
    target.tvTopicContent = Utils.findRequiredViewAsType(source, R.id.tv_topic_content, "field 'tvTopicContent'", TextView.class);
    target.llTopic = Utils.findRequiredViewAsType(source, R.id.ll_topic, "field 'llTopic'", AutoLinearLayout.class);
    target.viewTopic = Utils.findRequiredView(source, R.id.view_topic, "field 'viewTopic'");
    // The description names only the method, so a layout without tv_all_reply fails here with a
    // message that blames onClick rather than a field.
    view = Utils.findRequiredView(source, R.id.tv_all_reply, "method 'onClick'");
    tvAllReplyView = view;
    view.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadAllReplyCompt target = this.target;
    // Guards against a second unbind; target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvNiceName = null;
    target.tvTime = null;
    target.tvFabulous = null;
    target.tvContent = null;
    target.lineBottom = null;
    target.tvDelete = null;
    target.tvTopicContent = null;
    target.llTopic = null;
    target.viewTopic = null;

    tvContentView.setOnClickListener(null);
    tvContentView = null;
    tvFabulousView.setOnClickListener(null);
    tvFabulousView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    // The listeners go through the kept references, because ivHead's field is already null and
    // tv_all_reply never had a field.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvAllReplyView.setOnClickListener(null);
    tvAllReplyView = null;
  }
}
