/*
 * Binds the tab layout and view pager of CommentsReplyFrag from its root view on creation, and
 * clears both fields on unbind.
 */
package me.tallaro.android.bydeal.module.manage.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

import me.tallaro.android.bydeal.R;

public class CommentsReplyFrag_ViewBinding implements Unbinder {
  private CommentsReplyFrag target;

  @UiThread
  public CommentsReplyFrag_ViewBinding(CommentsReplyFrag target, View source) {
    this.target = target;

    // Throws if either view is missing or of the wrong type, naming the field in the message.
    target.tlTitle = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'tlTitle'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsReplyFrag target = this.target;
    // A second unbind throws, since the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTitle = null;
    target.viewPager = null;
  }
}
