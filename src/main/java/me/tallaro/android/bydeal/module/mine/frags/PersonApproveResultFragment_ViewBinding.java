/*
 * Connects PersonApproveResultFragment to its layout: the constructor looks up tv_status, tv_name
 * and btn_again in source, stores them in the fragment's fields and routes clicks on btn_again to
 * the fragment's onClick. unbind undoes this once, clearing the fields and the listener; a second
 * call throws IllegalStateException.
 */
package me.tallaro.android.bydeal.module.mine.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;

public class PersonApproveResultFragment_ViewBinding implements Unbinder {
  private PersonApproveResultFragment target;

  private View viewBtnAgain;

  @UiThread
  public PersonApproveResultFragment_ViewBinding(final PersonApproveResultFragment target, View source) {
    this.target = target;

    View view;
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The button is looked up once as a View, kept for unbind, and then cast to Button for the
    // field.
    view = Utils.findRequiredView(source, R.id.btn_again, "field 'btnAgain' and method 'onClick'");
    target.btnAgain = Utils.castView(view, R.id.btn_again, "field 'btnAgain'", Button.class);
    viewBtnAgain = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another too quickly, so
    // a double tap does not open the form twice.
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
    PersonApproveResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
    target.tvName = null;
    target.btnAgain = null;

    // The listener is removed from the kept view too, so the view no longer refers back to the
    // fragment.
    viewBtnAgain.setOnClickListener(null);
    viewBtnAgain = null;
  }
}
