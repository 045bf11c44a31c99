/*
 * Connects MineMainFragment to its inflated layout. The constructor looks up the avatar image, the
 * name text and the two function rows whose labels the fragment updates. It attaches a debounced
 * click listener to each of the twelve menu views, all forwarding to the fragment's onClick. Each
 * clickable view is kept in its own field so unbind can detach its listener; unbind also clears
 * the fragment's view fields and refuses to run twice.
 */
package me.tallaro.android.bydeal.module.mine.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;

public class MineMainFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null and uses that to detect a repeated call.
   */
  private MineMainFragment target;

  private View view2131231603;

  private View view2131231361;

  private View view2131231338;

  private View view2131231342;

  private View view2131231364;

  private View view2131231334;

  private View view2131231328;

  private View view2131231319;

  private View view2131231323;

  private View view2131231317;

  private View view2131231331;

  private View view2131231358;

  @UiThread
  public MineMainFragment_ViewBinding(final MineMainFragment target, View source) {
    this.target = target;

    // Reused for each lookup, so a view found once can serve as both a typed field and a listener
    // host.
    View view;
    // Butter Knife's required lookups throw IllegalStateException naming the quoted field when the
    // id is missing from the layout or the view has the wrong type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The push and clear-cache rows are assigned to fields and also given listeners. The fragment
    // updates their right-hand labels and also reacts to taps on them.
    view = Utils.findRequiredView(source, R.id.item_push, "field 'itemPush' and method 'onClick'");
    target.itemPush = Utils.castView(view, R.id.item_push, "field 'itemPush'", ItemFunctionInputCompt.class);
    view2131231358 = view;
    // The debouncing listener drops rapid repeat taps, so a quick burst of taps starts only one
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_clear_cache, "field 'itemClearCache' and method 'onClick'");
    target.itemClearCache = Utils.castView(view, R.id.item_clear_cache, "field 'itemClearCache'", ItemFunctionInputCompt.class);
    view2131231328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining ten views are only click targets, so they are kept only in the view fields for
    // later detaching.
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'onClick'");
    view2131231603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_my_merchant, "method 'onClick'");
    view2131231342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_recommend, "method 'onClick'");
    view2131231361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_account_safe, "method 'onClick'");
    view2131231319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_sign_setting, "method 'onClick'");
    view2131231364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_black, "method 'onClick'");
    view2131231323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_feedback, "method 'onClick'");
    view2131231334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_about, "method 'onClick'");
    view2131231317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_cooperation, "method 'onClick'");
    view2131231331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_help_center, "method 'onClick'");
    view2131231338 = view;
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
    MineMainFragment target = this.target;
    // A second unbind fails fast instead of dereferencing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets its views be released once the view hierarchy is
    // destroyed.
    target.ivHead = null;
    target.tvName = null;
    target.itemPush = null;
    target.itemClearCache = null;

    // Each listener is removed before its reference is dropped, so a destroyed view no longer
    // calls into the fragment.
    view2131231358.setOnClickListener(null);
    view2131231358 = null;
    view2131231328.setOnClickListener(null);
    view2131231328 = null;
    view2131231603.setOnClickListener(null);
    view2131231603 = null;
    view2131231342.setOnClickListener(null);
    view2131231342 = null;
    view2131231361.setOnClickListener(null);
    view2131231361 = null;
    view2131231319.setOnClickListener(null);
    view2131231319 = null;
    view2131231364.setOnClickListener(null);
    view2131231364 = null;
    view2131231323.setOnClickListener(null);
    view2131231323 = null;
    view2131231334.setOnClickListener(null);
    view2131231334 = null;
    view2131231317.setOnClickListener(null);
    view2131231317 = null;
    view2131231331.setOnClickListener(null);
    view2131231331 = null;
    view2131231338.setOnClickListener(null);
    view2131231338 = null;
  }
}
