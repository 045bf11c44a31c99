/*
 * Binds AddCouponDescriptionFrag's views by assigning the rich editor field and sending clicks on
 * fl_img to the fragment's onClick through a debouncing listener. unbind clears the field and the
 * click listener, and a second unbind throws because target is already null.
 */
package me.tallaro.android.bydeal.module.coupon.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.widget.RichEditor;

public class AddCouponDescriptionFrag_ViewBinding implements Unbinder {
  private AddCouponDescriptionFrag target;

  private View flImgView;

  @UiThread
  public AddCouponDescriptionFrag_ViewBinding(final AddCouponDescriptionFrag target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the layout lacks the id, and the error message names the
    // field or method involved.
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.rich_editor, "field 'mEditor'", RichEditor.class);
    view = Utils.findRequiredView(source, R.id.fl_img, "method 'onClick'");
    flImgView = view;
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
    AddCouponDescriptionFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditor = null;

    flImgView.setOnClickListener(null);
    flImgView = null;
  }
}
