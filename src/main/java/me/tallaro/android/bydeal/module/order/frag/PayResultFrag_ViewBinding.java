/*
 * Binds PayResultFrag's status image and text to its fields. It also sends clicks on the back and
 * order-detail views to the fragment's onViewClicked. unbind clears the fields and listeners and
 * throws if it is called a second time.
 */
package me.tallaro.android.bydeal.module.order.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;

public class PayResultFrag_ViewBinding implements Unbinder {
  private PayResultFrag target;

  /**
   * The back and order-detail views have no field on the fragment, so these references are the
   * only way unbind can remove their listeners.
   */
  private View viewBack;

  private View viewOrderDetail;

  @UiThread
  public PayResultFrag_ViewBinding(final PayResultFrag target, View source) {
    this.target = target;

    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    View view;
    // The description names only the method, because this view has no fragment field. If the id is
    // missing, the exception names the onViewClicked binding.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    viewBack = view;
    // The debounced listener ignores a second tap that comes before it re-enables clicks, so back
    // or detail runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_detail, "method 'onViewClicked'");
    viewOrderDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayResultFrag target = this.target;
    // target is null only after an earlier unbind, so calling unbind twice throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStatus = null;
    target.tvStatus = null;

    // Clearing these listeners is the only step that removes the fragment reference held by the
    // two views.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewOrderDetail.setOnClickListener(null);
    viewOrderDetail = null;
  }
}
