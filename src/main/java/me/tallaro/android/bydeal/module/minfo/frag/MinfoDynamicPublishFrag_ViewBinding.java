/*
 * Binds MinfoDynamicPublishFrag's two view fields to the views with matching ids under the given
 * root, failing in the constructor when a required view is absent. unbind sets them back to null
 * and may run only once.
 */
package me.tallaro.android.bydeal.module.minfo.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.module.deal.view.SelectImageVideoView;
import me.tallaro.base.ClearEditText;

public class MinfoDynamicPublishFrag_ViewBinding implements Unbinder {
  private MinfoDynamicPublishFrag frag;

  @UiThread
  public MinfoDynamicPublishFrag_ViewBinding(MinfoDynamicPublishFrag target, View source) {
    this.frag = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", ClearEditText.class);
    target.selectImageView = Utils.findRequiredViewAsType(source, R.id.select_image_view, "field 'selectImageView'", SelectImageVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinfoDynamicPublishFrag frag = this.frag;
    if (frag == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing frag before nulling the fields makes any repeated unbind hit the
    // IllegalStateException check above.
    this.frag = null;

    frag.etContent = null;
    frag.selectImageView = null;
  }
}
