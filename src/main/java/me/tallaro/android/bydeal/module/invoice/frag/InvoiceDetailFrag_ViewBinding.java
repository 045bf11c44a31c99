/*
 * Binds InvoiceDetailFrag's text view and list from the inflated layout by id, and unbind nulls
 * both fields again.
 */
package me.tallaro.android.bydeal.module.invoice.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;

public class InvoiceDetailFrag_ViewBinding implements Unbinder {
  private InvoiceDetailFrag frag;

  @UiThread
  public InvoiceDetailFrag_ViewBinding(InvoiceDetailFrag frag, View source) {
    this.frag = frag;

    frag.tvTopMessage = Utils.findRequiredViewAsType(source, R.id.tv_top_message, "field 'tvTopMessage'", TextView.class);
    frag.rvInvoiceProgress = Utils.findRequiredViewAsType(source, R.id.rv_invoice_progress, "field 'rvInvoiceProgress'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceDetailFrag frag = this.frag;
    // Clearing the reference first makes unbind single-use: a second call throws instead of
    // silently running.
    if (frag == null) throw new IllegalStateException("Bindings already cleared.");
    this.frag = null;

    frag.tvTopMessage = null;
    frag.rvInvoiceProgress = null;
  }
}
