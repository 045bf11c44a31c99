/*
 * Binds the views of the cooperation case detail layout into CooperationCaseDetailFrag's fields
 * and sends clicks on the edit and delete text views to the fragment's single onClick method.
 * unbind undoes all of this. The constructor must run on the UI thread. unbind may be called only
 * once, because a second call throws IllegalStateException.
 */
package me.tallaro.android.bydeal.module.minfo.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.widget.RoundImageView;
import me.tallaro.android.bydeal.webview.MyWebView;
import me.tallaro.base.autolayout.AutoLinearLayout;

public class CooperationCaseDetailFrag_ViewBinding implements Unbinder {
  private CooperationCaseDetailFrag target;

  /**
   * Kept here so that unbind can still detach the listener after it has nulled the fragment's
   * tvEdit field.
   */
  private View viewTvEdit;

  private View viewTvDelete;

  @UiThread
  public CooperationCaseDetailFrag_ViewBinding(final CooperationCaseDetailFrag target, View source) {
    this.target = target;

    View view;
    target.ivCoverImg = Utils.findRequiredViewAsType(source, R.id.iv_cover_img, "field 'ivCoverImg'", RoundImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", MyWebView.class);
    // findRequiredView and castView throw if the layout lacks the id or the view has the wrong
    // type, so a broken layout fails at bind time instead of later.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    viewTvEdit = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before it re-enables, so a
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    viewTvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CooperationCaseDetailFrag target = this.target;
    // A null target means this binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCoverImg = null;
    target.tvTitle = null;
    target.mWebView = null;
    target.tvEdit = null;
    target.tvDelete = null;
    target.llBottom = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it reachable.
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
  }
}
