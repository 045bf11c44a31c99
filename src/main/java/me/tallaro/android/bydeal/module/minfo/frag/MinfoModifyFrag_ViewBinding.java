/*
 * Binds MinfoModifyFrag's view fields and its onClick handler to a layout view tree, and later
 * undoes that. The constructor finds each required view by id and type, stores it in the fragment,
 * and attaches debouncing click listeners to etArea and imgAreaNext that forward to onClick. It
 * keeps those two views so unbind can detach the listeners. unbind clears the target first, so a
 * second call throws IllegalStateException.
 */
package me.tallaro.android.bydeal.module.minfo.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.ClearEditText;

public class MinfoModifyFrag_ViewBinding implements Unbinder {
  private MinfoModifyFrag target;

  private View viewEtArea;

  private View viewImgAreaNext;

  @UiThread
  public MinfoModifyFrag_ViewBinding(final MinfoModifyFrag target, View source) {
    this.target = target;

    View view;
    target.tvAuditStatus = Utils.findRequiredViewAsType(source, R.id.tvAuditStatus, "field 'tvAuditStatus'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", ClearEditText.class);
    target.etBrand = Utils.findRequiredViewAsType(source, R.id.etBrand, "field 'etBrand'", ClearEditText.class);
    // The clickable views are fetched as plain Views and kept before casting, because the listener
    // and unbind need the view itself. The description string names both the field and the method
    // for the lookup's error message.
    view = Utils.findRequiredView(source, R.id.etArea, "field 'etArea' and method 'onClick'");
    target.etArea = Utils.castView(view, R.id.etArea, "field 'etArea'", TextView.class);
    viewEtArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgAreaNext, "field 'imgAreaNext' and method 'onClick'");
    target.imgAreaNext = Utils.castView(view, R.id.imgAreaNext, "field 'imgAreaNext'", ImageView.class);
    viewImgAreaNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinfoModifyFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAuditStatus = null;
    target.etName = null;
    target.etBrand = null;
    target.etArea = null;
    target.imgAreaNext = null;
    target.etAddress = null;

    // Removing the listeners drops the views' references to the fragment.
    viewEtArea.setOnClickListener(null);
    viewEtArea = null;
    viewImgAreaNext.setOnClickListener(null);
    viewImgAreaNext = null;
  }
}
