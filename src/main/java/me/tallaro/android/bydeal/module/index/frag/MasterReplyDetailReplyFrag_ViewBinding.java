/*
 * Generated ButterKnife binder for MasterReplyDetailReplyFrag. The constructor finds each required
 * view under source, checks its type and stores it in a field of the fragment; unbind undoes that.
 * The two clickable views, tv_submit and iv_switch, share one debouncing listener that passes the
 * clicked view to the fragment's onClick, which tells them apart by id. The binder keeps its own
 * references to those two views so unbind can detach the listener after the fragment's fields are
 * cleared. Construct it on the UI thread once the layout is inflated, and call unbind only once.
 */
package me.tallaro.android.bydeal.module.index.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.ExpressionView;
import me.tallaro.base.autolayout.AutoLinearLayout;
import me.tallaro.base.autolayout.AutoRelativeLayout;

/**
 * Assigns the reply screen's views and routes iv_switch and tv_submit clicks to
 * MasterReplyDetailReplyFrag.onClick.
 */
public class MasterReplyDetailReplyFrag_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Because it is null afterwards, a second unbind
   * throws.
   */
  private MasterReplyDetailReplyFrag target;

  private View ivSwitchView;

  private View tvSubmitView;

  @UiThread
  public MasterReplyDetailReplyFrag_ViewBinding(final MasterReplyDetailReplyFrag target, View source) {
    this.target = target;

    View view;
    // A single listener serves both clickable views. ButterKnife's debouncing drops any click that
    // arrives before its posted re-enable has run on the main thread, so a double tap on tv_submit
    // reaches onClick once.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.ivCommentsNum = Utils.findRequiredViewAsType(source, R.id.ivCommentsNum, "field 'ivCommentsNum'", ImageView.class);
    target.tvCommentsNumber = Utils.findRequiredViewAsType(source, R.id.tvCommentsNumber, "field 'tvCommentsNumber'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.replyBottom = Utils.findRequiredView(source, R.id.reply_bottom, "field 'replyBottom'");
    // The field llEdt holds the view whose id is rlAll. The lookup throws at bind time if that
    // view is not an AutoRelativeLayout.
    target.llEdt = Utils.findRequiredViewAsType(source, R.id.rlAll, "field 'llEdt'", AutoRelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", AutoRelativeLayout.class);
    target.bodyLayout = Utils.findRequiredViewAsType(source, R.id.rl_bodyLayout, "field 'bodyLayout'", AutoRelativeLayout.class);
    target.llEditContent = Utils.findRequiredViewAsType(source, R.id.ll_edit_content, "field 'llEditContent'", AutoLinearLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // If the id is absent from the layout, this description goes into the exception that is
    // thrown, naming both the field and the method that needed the view.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivExpression' and method 'onClick'");
    target.ivExpression = Utils.castView(view, R.id.iv_switch, "field 'ivExpression'", ImageView.class);
    ivSwitchView = view;
    view.setOnClickListener(listener);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'editText'", EditText.class);
    target.expressionView = Utils.findRequiredViewAsType(source, R.id.expression_view, "field 'expressionView'", ExpressionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterReplyDetailReplyFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainer = null;
    target.ivCommentsNum = null;
    target.tvCommentsNumber = null;
    target.ivCollect = null;
    target.tvContent = null;
    target.replyBottom = null;
    target.llEdt = null;
    target.llContent = null;
    target.bodyLayout = null;
    target.llEditContent = null;
    target.line = null;
    target.tvSubmit = null;
    target.ivExpression = null;
    target.editText = null;
    target.expressionView = null;

    // The listeners are removed through the binder's own references, because the fragment's fields
    // were nulled just above.
    ivSwitchView.setOnClickListener(null);
    ivSwitchView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
