/*
 * Connects a PerfectInformationFrag to its layout. Five views go into fragment fields. Four
 * clickable views share one debouncing listener that forwards to onClick: the finish button, the
 * logo and the sex and area views. unbind may be called only once; it clears the fields and
 * detaches the listeners through the references kept here.
 */
package me.tallaro.android.bydeal.module.login.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.CircleImageView;
import me.tallaro.base.ClearEditText;

/**
 * Assigns PerfectInformationFrag's bound views and routes the avatar, sex, area and finish clicks
 * to PerfectInformationFrag.onClick.
 */
public class PerfectInformationFrag_ViewBinding implements Unbinder {
  private PerfectInformationFrag target;

  private View btnFinishView;

  private View ivLogoView;

  private View viewSexView;

  private View viewAreaView;

  @UiThread
  public PerfectInformationFrag_ViewBinding(final PerfectInformationFrag target, View source) {
    this.target = target;

    View view;
    // Shared by all four clickable views, so onClick must switch on the view id. A second tap
    // within one frame is swallowed by the debouncer.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // btn_finish and iv_logo are both fields and click targets, so each is found once, cast,
    // stored twice and then given the listener.
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    btnFinishView = view;
    view.setOnClickListener(listener);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'onClick'");
    target.ivLogo = Utils.castView(view, R.id.iv_logo, "field 'ivLogo'", CircleImageView.class);
    ivLogoView = view;
    view.setOnClickListener(listener);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    // view_sex and view_area are bound only as click targets; tv_sex and tv_area above are
    // separate views bound as fields.
    view = Utils.findRequiredView(source, R.id.view_sex, "method 'onClick'");
    viewSexView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.view_area, "method 'onClick'");
    viewAreaView = view;
    view.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectInformationFrag target = this.target;
    // A second unbind throws instead of passing silently, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFinish = null;
    target.etNickname = null;
    target.ivLogo = null;
    target.tvArea = null;
    target.tvSex = null;

    // Detaching the listeners releases their captured fragment reference from views that may
    // outlive the binding.
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
    ivLogoView.setOnClickListener(null);
    ivLogoView = null;
    viewSexView.setOnClickListener(null);
    viewSexView = null;
    viewAreaView.setOnClickListener(null);
    viewAreaView = null;
  }
}
