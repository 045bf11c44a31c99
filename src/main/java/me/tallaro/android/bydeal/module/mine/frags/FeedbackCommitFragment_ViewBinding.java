/*
 * Binds the three views of the feedback form into FeedbackCommitFragment's fields, looked up under
 * the given root view, and clears them again in unbind so the fragment keeps no views once its
 * layout is gone.
 */
package me.tallaro.android.bydeal.module.mine.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;

public class FeedbackCommitFragment_ViewBinding implements Unbinder {
  private FeedbackCommitFragment target;

  @UiThread
  public FeedbackCommitFragment_ViewBinding(FeedbackCommitFragment target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with the id or the view has another type, and the
    // string names the field in that message.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.itemPhone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'itemPhone'", ItemFunctionInputCompt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackCommitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvCount = null;
    target.itemPhone = null;
  }
}
