/*
 * Generated ButterKnife binder for one AllReplyCompt row. It fills the row's view fields from
 * source and attaches one debouncing listener to tv_delete, tvContent and tvFabulous; each tap
 * goes to AllReplyCompt.onClick with the tapped view. unbind clears the fields, then detaches the
 * listener from the three views it kept, and throws if called twice.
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

/**
 * Assigns the reply row's views and routes taps on its text, like and delete to AllReplyCompt.onClick.
 */
public class AllReplyCompt_ViewBinding implements Unbinder {
  private AllReplyCompt target;

  private View tvContentView;

  private View tvFabulousView;

  private View tvDeleteView;

  @UiThread
  public AllReplyCompt_ViewBinding(final AllReplyCompt target, View source) {
    this.target = target;

    View view;
    // Shared by the three clickable views. A tap that arrives before the debounce's re-enable,
    // posted to the main thread, has run is dropped.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // A missing id, or a view of another type, makes the lookup throw here, so the layout must
    // contain every id below.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    target.tvNiceName = Utils.findRequiredViewAsType(source, R.id.tvNiceName, "field 'tvNiceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.tvContent, "field 'tvContent' and method 'onClick'");
    target.tvContent = Utils.castView(view, R.id.tvContent, "field 'tvContent'", TextView.class);
    tvContentView = view;
    view.setOnClickListener(listener);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.lineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
    view = Utils.findRequiredView(source, R.id.tvFabulous, "field 'tvFabulous' and method 'onClick'");
    target.tvFabulous = Utils.castView(view, R.id.tvFabulous, "field 'tvFabulous'", TextView.class);
    tvFabulousView = view;
    view.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllReplyCompt target = this.target;
    // This is the only guard against a double unbind; after the first call target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvNiceName = null;
    target.tvDelete = null;
    target.tvContent = null;
    target.tvTime = null;
    target.lineBottom = null;
    target.tvFabulous = null;

    // Detached through the kept references, since the row's own fields are already null at this
    // point.
    tvContentView.setOnClickListener(null);
    tvContentView = null;
    tvFabulousView.setOnClickListener(null);
    tvFabulousView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
