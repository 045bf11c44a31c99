/*
 * Connects MyHomePageFragment's three view fields and its onClick handler to the inflated layout,
 * and undoes all of it in unbind. The add-friend button is both a bound field and a click source,
 * while the send-message view is only a click source. Both views are kept here so that unbind can
 * detach their listeners.
 */
package me.tallaro.android.bydeal.module.mine.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;

public class MyHomePageFragment_ViewBinding implements Unbinder {
  private MyHomePageFragment target;

  private View viewAddFriend;
  private View viewSendMessage;

  @UiThread
  public MyHomePageFragment_ViewBinding(final MyHomePageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ll_add_friend, "field 'tvAddFriend' and method 'onClick'");
    target.tvAddFriend = Utils.castView(view, R.id.ll_add_friend, "field 'tvAddFriend'", Button.class);
    viewAddFriend = view;
    // The debouncing listener drops repeated taps in quick succession. Both views route to the
    // single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_send_message, "method 'onClick'");
    viewSendMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHomePageFragment target = this.target;
    // Calling unbind a second time throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddFriend = null;
    target.ivHead = null;
    target.tvName = null;

    // Listeners are removed so the views no longer hold a reference to the fragment.
    viewAddFriend.setOnClickListener(null);
    viewAddFriend = null;
    viewSendMessage.setOnClickListener(null);
    viewSendMessage = null;
  }
}
