/*
 * Binds PalmMineListFrag's tab strip (tl_title, an XTabLayout) and pager (vp_content) from the
 * given layout; unbind drops both references once, and a repeated call throws
 * IllegalStateException.
 */
package me.tallaro.android.bydeal.module.palm.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import me.tallaro.android.bydeal.R;

public class PalmMineListFrag_ViewBinding implements Unbinder {
  private PalmMineListFrag target;

  @UiThread
  public PalmMineListFrag_ViewBinding(PalmMineListFrag target, View source) {
    this.target = target;

    // Both views are required: a missing id or a view of another type fails at bind time rather
    // than leaving the field null.
    target.tlTitle = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'tlTitle'", XTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PalmMineListFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTitle = null;
    target.vpContent = null;
  }
}
