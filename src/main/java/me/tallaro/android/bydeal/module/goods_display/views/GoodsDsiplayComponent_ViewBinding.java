/*
 * Binds and unbinds the view fields of GoodsDsiplayComponent. The constructor looks up each id
 * under the source view and stores the result in the matching field, and unbind clears the same
 * five fields. One instance serves one binding, and unbind may run only once.
 */
package me.tallaro.android.bydeal.module.goods_display.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;

public class GoodsDsiplayComponent_ViewBinding implements Unbinder {
  private GoodsDsiplayComponent target;

  @UiThread
  public GoodsDsiplayComponent_ViewBinding(GoodsDsiplayComponent target, View source) {
    this.target = target;

    // The quoted text names the field in the error that is thrown if the id is missing or the view
    // has a different type.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'ivRecommend'", ImageView.class);
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tvProduct'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tvOriginPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDsiplayComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first makes any second unbind call hit the exception above.
    this.target = null;

    target.ivLogo = null;
    target.ivRecommend = null;
    target.tvProduct = null;
    target.tvPrice = null;
    target.tvOriginPrice = null;
  }
}
