/*
 * Binds PublishAdvertisingFrag's views through the ButterKnife helpers: the constructor looks up
 * thirteen views by id under source, casts each to its field's type and stores it in target. The
 * seven clickable ones also get a DebouncingOnClickListener that forwards to target.onClick, and
 * they are kept in private fields of their own. unbind clears target's fields and those listeners,
 * and it can be called only once.
 */
package me.tallaro.android.bydeal.module.advertising.frag;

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
import me.tallaro.android.bydeal.base.view.InputView;
import me.tallaro.android.bydeal.base.view.TextChooseView;
import me.tallaro.base.autolayout.AutoLinearLayout;

/**
 * Binds PublishAdvertisingFrag's views. Seven of them send clicks to target.onClick(View), which
 * tells them apart by view id.
 */
public class PublishAdvertisingFrag_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: unbind sets it to null, and a second unbind finds null and throws.
   */
  private PublishAdvertisingFrag target;

  /**
   * The clickable views are held here as well, because unbind nulls target's fields before it
   * removes the listeners.
   */
  private View viewTvAddress;

  private View viewTvLocation;

  private View viewTvTime;

  private View viewIvAdv;

  private View viewIvDel;

  private View viewTvSubmit;

  private View viewBtnSubmit;

  @UiThread
  public PublishAdvertisingFrag_ViewBinding(final PublishAdvertisingFrag target, View source) {
    this.target = target;

    // One local variable is reused for each view looked up.
    View view;
    // Throws when no view with that id exists under source; the description string is placed in
    // the error message. castView throws when the view is not of the field's type.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextChooseView.class);
    viewTvAddress = view;
    // The debouncing listener ignores a click that arrives before it has re-enabled itself after
    // the previous one, so a fast double tap gives a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onClick'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextChooseView.class);
    viewTvLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_adv, "field 'ivAdv' and method 'onClick'");
    target.ivAdv = Utils.castView(view, R.id.iv_adv, "field 'ivAdv'", ImageView.class);
    viewIvAdv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onClick'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    viewIvDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a click listener, so it has no kept view and nothing to remove on unbind.
    target.tvNet = Utils.findRequiredViewAsType(source, R.id.tv_net, "field 'tvNet'", InputView.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextChooseView.class);
    viewTvTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvAllPrice'", TextView.class);
    target.tvNumberDay = Utils.findRequiredViewAsType(source, R.id.tv_number_day, "field 'tvNumberDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a listener, like the price and day-count fields above.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", AutoLinearLayout.class);
    target.tvImgHint = Utils.findRequiredViewAsType(source, R.id.tv_img_hint, "field 'tvImgHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishAdvertisingFrag target = this.target;
    // Fails on a second call instead of touching views that are already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.tvLocation = null;
    target.ivAdv = null;
    target.ivDel = null;
    target.tvNet = null;
    target.tvTime = null;
    target.tvSubmit = null;
    target.tvPrice = null;
    target.tvAllPrice = null;
    target.tvNumberDay = null;
    target.btnSubmit = null;
    target.llBottom = null;
    target.tvImgHint = null;

    // Taking the listeners off stops the views from still reaching target through the anonymous
    // classes after unbinding.
    viewTvAddress.setOnClickListener(null);
    viewTvAddress = null;
    viewTvLocation.setOnClickListener(null);
    viewTvLocation = null;
    viewIvAdv.setOnClickListener(null);
    viewIvAdv = null;
    viewIvDel.setOnClickListener(null);
    viewIvDel = null;
    viewTvTime.setOnClickListener(null);
    viewTvTime = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
