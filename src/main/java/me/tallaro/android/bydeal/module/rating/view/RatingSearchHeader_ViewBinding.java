/*
 * Binds a RatingSearchHeader to its layout with ButterKnife. Two AutoFrameLayouts (left and right)
 * and their text views are looked up in the source view and stored in the target. Both frames send
 * their clicks to the same target.onClick, passing the clicked view. unbind nulls the four fields
 * and detaches both listeners, and it may run only once.
 */
package me.tallaro.android.bydeal.module.rating.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.autolayout.AutoFrameLayout;

public class RatingSearchHeader_ViewBinding implements Unbinder {
  private RatingSearchHeader target;

  private View viewViewLeft;

  private View viewViewRight;

  @UiThread
  public RatingSearchHeader_ViewBinding(final RatingSearchHeader target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft' and method 'onClick'");
    // castView throws if view_left is not an AutoFrameLayout, so the layout must declare that
    // class.
    target.viewLeft = Utils.castView(view, R.id.view_left, "field 'viewLeft'", AutoFrameLayout.class);
    viewViewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // view is reused for the right frame; the left frame is already saved in viewViewLeft for
    // unbind.
    view = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight' and method 'onClick'");
    target.viewRight = Utils.castView(view, R.id.view_right, "field 'viewRight'", AutoFrameLayout.class);
    viewViewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RatingSearchHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLeft = null;
    target.tvLeft = null;
    target.viewRight = null;
    target.tvRight = null;

    viewViewLeft.setOnClickListener(null);
    viewViewLeft = null;
    viewViewRight.setOnClickListener(null);
    viewViewRight = null;
  }
}
