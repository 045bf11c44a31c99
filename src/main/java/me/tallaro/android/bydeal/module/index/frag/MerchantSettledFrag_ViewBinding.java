/*
 * Connects MerchantSettledFrag's views and click handler to its layout. The constructor looks up
 * the tab layout and pager by id, failing with a message that names the field if one is missing.
 * It routes clicks on btn_go_auth to target.onClick. unbind clears all of these and throws if
 * called a second time.
 */
package me.tallaro.android.bydeal.module.index.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

import me.tallaro.android.bydeal.R;

public class MerchantSettledFrag_ViewBinding implements Unbinder {
  private MerchantSettledFrag target;

  /**
   * The button is kept so unbind can remove its listener.
   */
  private View btnGoAuthView;

  @UiThread
  public MerchantSettledFrag_ViewBinding(final MerchantSettledFrag target, View source) {
    this.target = target;

    View view;
    target.tlTitle = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'tlTitle'", XTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_go_auth, "method 'onClick'");
    btnGoAuthView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one, so one burst of taps
    // starts a single authentication check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantSettledFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind call fails the check above.
    this.target = null;

    target.tlTitle = null;
    target.vpContent = null;

    btnGoAuthView.setOnClickListener(null);
    btnGoAuthView = null;
  }
}
