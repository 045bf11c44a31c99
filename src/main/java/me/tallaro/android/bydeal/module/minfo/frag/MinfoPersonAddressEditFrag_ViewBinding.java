/*
 * Connects MinfoPersonAddressEditFrag to its inflated layout. The constructor fills the fragment's
 * tvPersonArea and etContent fields from the source view and routes clicks on the area row to the
 * fragment's onClick; unbind undoes all of that.
 */
package me.tallaro.android.bydeal.module.minfo.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.ClearEditText;

public class MinfoPersonAddressEditFrag_ViewBinding implements Unbinder {
  private MinfoPersonAddressEditFrag target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View viewLayoutArea;

  @UiThread
  public MinfoPersonAddressEditFrag_ViewBinding(final MinfoPersonAddressEditFrag target,
      View source) {
    this.target = target;

    View view;
    target.tvPersonArea = Utils.findRequiredViewAsType(source, R.id.tvPersonArea, "field 'tvPersonArea'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.layoutArea, "method 'onClick'");
    viewLayoutArea = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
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
    MinfoPersonAddressEditFrag target = this.target;
    // A second unbind fails at once, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPersonArea = null;
    target.etContent = null;

    viewLayoutArea.setOnClickListener(null);
    viewLayoutArea = null;
  }
}
