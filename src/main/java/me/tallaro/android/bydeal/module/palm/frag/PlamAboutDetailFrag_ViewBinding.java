/*
 * Binds PlamAboutDetailFrag's ten view fields to the layout passed as source. The refuse and sign
 * buttons are routed to the fragment's single onClick through debounced listeners, and unbind
 * nulls the fields and detaches both listeners. Construction has to happen on the UI thread, and
 * each id has to exist in the layout, or the lookup throws with the quoted field description.
 */
package me.tallaro.android.bydeal.module.palm.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;

public class PlamAboutDetailFrag_ViewBinding implements Unbinder {
  private PlamAboutDetailFrag target;

  /**
   * Kept only for unbind: the buttons are not fields of the fragment, so this is the one reference
   * through which their listeners can be removed.
   */
  private View viewBtnRefuse;

  private View viewBtnSign;

  @UiThread
  public PlamAboutDetailFrag_ViewBinding(final PlamAboutDetailFrag target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTerm = Utils.findRequiredViewAsType(source, R.id.tv_term, "field 'tvTerm'", TextView.class);
    target.tvPlantA = Utils.findRequiredViewAsType(source, R.id.tv_plant_a, "field 'tvPlantA'", TextView.class);
    target.tvPlantB = Utils.findRequiredViewAsType(source, R.id.tv_plant_b, "field 'tvPlantB'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivSignA = Utils.findRequiredViewAsType(source, R.id.iv_sign_a, "field 'ivSignA'", ImageView.class);
    target.ivSignB = Utils.findRequiredViewAsType(source, R.id.iv_sign_b, "field 'ivSignB'", ImageView.class);
    // llAction is bound as a plain View with no cast, since the fragment only toggles its
    // visibility.
    target.llAction = Utils.findRequiredView(source, R.id.ll_action, "field 'llAction'");
    view = Utils.findRequiredView(source, R.id.btn_refuse, "method 'onClick'");
    viewBtnRefuse = view;
    // Both buttons forward to the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign, "method 'onClick'");
    viewBtnSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlamAboutDetailFrag target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvType = null;
    target.tvStatus = null;
    target.tvTerm = null;
    target.tvPlantA = null;
    target.tvPlantB = null;
    target.tvContent = null;
    target.ivSignA = null;
    target.ivSignB = null;
    target.llAction = null;

    viewBtnRefuse.setOnClickListener(null);
    viewBtnRefuse = null;
    viewBtnSign.setOnClickListener(null);
    viewBtnSign = null;
  }
}
