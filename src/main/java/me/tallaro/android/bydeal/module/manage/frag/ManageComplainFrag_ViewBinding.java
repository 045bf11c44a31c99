/*
 * Connects ManageComplainFrag's annotated fields and click handler to its inflated layout. The
 * constructor looks up each required view by id, casts it, and hooks btn_commit and tv_notice to
 * the fragment's onClick through debouncing listeners. unbind reverses this by clearing the
 * fragment's view fields and both listeners, and it works only once.
 */
package me.tallaro.android.bydeal.module.manage.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.ClearEditText;

public class ManageComplainFrag_ViewBinding implements Unbinder {
  private ManageComplainFrag target;

  /**
   * Kept so unbind can remove the commit button's listener.
   */
  private View viewBtnCommit;

  private View viewTvNotice;

  @UiThread
  public ManageComplainFrag_ViewBinding(final ManageComplainFrag target, View source) {
    this.target = target;

    View view;
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", ClearEditText.class);
    // The commit button is both a field and a click source, so it is fetched once and then cast
    // separately for the field.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    viewBtnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // tv_notice has no field in the fragment; it is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.tv_notice, "method 'onClick'");
    viewTvNotice = view;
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
    ManageComplainFrag target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvType = null;
    target.etContent = null;
    target.btnCommit = null;
    target.tvCount = null;

    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
    viewTvNotice.setOnClickListener(null);
    viewTvNotice = null;
  }
}
