/*
 * Connects RatingDetailFrag's annotated view fields and its onClick method to the views under a
 * given root. The constructor looks up each id, stores the view in the fragment and routes the
 * head and send clicks to target.onClick, keeping those two views. unbind reverses all of it and
 * can run only once.
 */
package me.tallaro.android.bydeal.module.rating.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.CircleImageView;
import me.tallaro.android.bydeal.base.widget.StarBar;

public class RatingDetailFrag_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null then marks the binding as cleared.
   */
  private RatingDetailFrag target;

  /**
   * Kept only so unbind can detach this view's listener.
   */
  private View viewLlHead;

  private View viewBtnSend;

  @UiThread
  public RatingDetailFrag_ViewBinding(final RatingDetailFrag target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or its view has another type; the quoted field
    // name appears in that message.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llStar = Utils.findRequiredView(source, R.id.ll_star, "field 'llStar'");
    target.starBar = Utils.findRequiredViewAsType(source, R.id.starBar, "field 'starBar'", StarBar.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
    target.tvDimen = Utils.findRequiredViewAsType(source, R.id.tv_dimen, "field 'tvDimen'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    target.llReply = Utils.findRequiredView(source, R.id.ll_reply, "field 'llReply'");
    target.etReply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'etReply'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'onClick'");
    viewLlHead = view;
    // Both clicks go to the same onClick, which switches on the view id. The debouncing listener
    // drops a second tap that arrives before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    viewBtnSend = view;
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
    RatingDetailFrag target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field, so the fragment holds no views from the destroyed layout.
    target.ivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.llStar = null;
    target.starBar = null;
    target.tvLevel = null;
    target.tvFrom = null;
    target.tvDimen = null;
    target.tvContent = null;
    target.tvReply = null;
    target.llReply = null;
    target.etReply = null;

    // Removing the listeners drops their references to the fragment.
    viewLlHead.setOnClickListener(null);
    viewLlHead = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
  }
}
