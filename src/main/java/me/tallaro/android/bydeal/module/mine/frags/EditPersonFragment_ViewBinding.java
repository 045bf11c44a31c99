/*
 * Connects `EditPersonFragment` to its layout. The constructor looks up `iv_head` and `item_nick`
 * in the source view, assigns them to the fragment's fields, and routes clicks on `item_nick` and
 * `rl_head` to the fragment's `onClick`. `unbind` clears the fields and detaches both listeners,
 * and it may be called only once.
 */
package me.tallaro.android.bydeal.module.mine.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.CircleImageView;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;

public class EditPersonFragment_ViewBinding implements Unbinder {
  private EditPersonFragment target;

  /**
   * The clicked views are kept here so `unbind` can remove their listeners.
   */
  private View viewItemNick;

  private View viewRlHead;

  @UiThread
  public EditPersonFragment_ViewBinding(final EditPersonFragment target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    // `findRequiredView` throws if the id is missing from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.item_nick, "field 'itemNick' and method 'onClick'");
    target.itemNick = Utils.castView(view, R.id.item_nick, "field 'itemNick'", ItemFunctionInputCompt.class);
    viewItemNick = view;
    // `DebouncingOnClickListener` suppresses rapid repeated clicks before calling `doClick`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_head, "method 'onClick'");
    viewRlHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPersonFragment target = this.target;
    // `target` is cleared first, so a second `unbind` call fails here instead of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.itemNick = null;

    viewItemNick.setOnClickListener(null);
    viewItemNick = null;
    viewRlHead.setOnClickListener(null);
    viewRlHead = null;
  }
}
