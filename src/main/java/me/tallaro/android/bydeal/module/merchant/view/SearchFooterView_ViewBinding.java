/*
 * Binds a SearchFooterView's create button and tip text into its fields and forwards taps on the
 * button to onClick. unbind clears the fields and the listener and may be called only once.
 */
package me.tallaro.android.bydeal.module.merchant.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;

/**
 * Binds the footer's button and tip; taps on btn_create go to target.onClick.
 */
public class SearchFooterView_ViewBinding implements Unbinder {
  private SearchFooterView target;

  private View btnCreateView;

  /**
   * For a view that binds itself: the view is also the root searched for its children.
   */
  @UiThread
  public SearchFooterView_ViewBinding(SearchFooterView target) {
    this(target, target);
  }

  @UiThread
  public SearchFooterView_ViewBinding(final SearchFooterView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'onClick'");
    target.btnCreate = Utils.castView(view, R.id.btn_create, "field 'btnCreate'", Button.class);
    btnCreateView = view;
    // A debouncing listener, so quick repeated taps are not all passed on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    // Looked up after the button; a missing tv_tip throws here, after the button's listener is
    // already attached.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFooterView target = this.target;
    // Throws on a second call, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCreate = null;
    target.tvTip = null;

    btnCreateView.setOnClickListener(null);
    btnCreateView = null;
  }
}
