/*
 * Links each bound field of ZhideNewsItemCompt to the view with the matching id under source, and
 * clears those fields again in unbind. The constructor must run on the UI thread, and each lookup
 * is a required one, so a missing id or a view of the wrong type fails during construction. unbind
 * may run only once per binding.
 */
package me.tallaro.android.bydeal.module.index.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.widget.RoundImageView;
import me.tallaro.base.autolayout.AutoLinearLayout;

public class ZhideNewsItemCompt_ViewBinding implements Unbinder {
  /**
   * Doubles as a state flag: non-null while bound, null after unbind.
   */
  private ZhideNewsItemCompt target;

  @UiThread
  public ZhideNewsItemCompt_ViewBinding(ZhideNewsItemCompt target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rImg1 = Utils.findRequiredViewAsType(source, R.id.rImg1, "field 'rImg1'", RoundImageView.class);
    target.rImg2 = Utils.findRequiredViewAsType(source, R.id.rImg2, "field 'rImg2'", RoundImageView.class);
    target.rImg3 = Utils.findRequiredViewAsType(source, R.id.rImg3, "field 'rImg3'", RoundImageView.class);
    target.layoutImage = Utils.findRequiredViewAsType(source, R.id.layoutImage, "field 'layoutImage'", AutoLinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.imgMore, "field 'imgMore'", ImageView.class);
    target.layoutMore = Utils.findRequiredViewAsType(source, R.id.layoutMore, "field 'layoutMore'", AutoLinearLayout.class);
    target.rImgOne = Utils.findRequiredViewAsType(source, R.id.rImgOne, "field 'rImgOne'", RoundImageView.class);
    // Looked up without a type cast because the field is declared as a plain View.
    target.tvBaseLine = Utils.findRequiredView(source, R.id.tv_base_line, "field 'tvBaseLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhideNewsItemCompt target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the row's references to its child views once they are no longer
    // needed.
    target.tvTitle = null;
    target.rImg1 = null;
    target.rImg2 = null;
    target.rImg3 = null;
    target.layoutImage = null;
    target.tvUserName = null;
    target.tvTime = null;
    target.imgMore = null;
    target.layoutMore = null;
    target.rImgOne = null;
    target.tvBaseLine = null;
  }
}
