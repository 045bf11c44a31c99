/*
 * Connects PalmPublishFrag1 to its inflated layout. The constructor looks up each required view by
 * id, stores it in the fragment's fields and attaches debounced click listeners that forward to
 * the fragment's onClick. unbind later reverses all of it. The constructor must run on the UI
 * thread before the fragment touches those fields, and unbind may be called only once.
 */
package me.tallaro.android.bydeal.module.palm.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;

public class PalmPublishFrag1_ViewBinding implements Unbinder {
  private PalmPublishFrag1 target;

  /**
   * The end-time view is held here as well as in the fragment, so unbind can still detach its
   * listener after the fragment's fields are nulled.
   */
  private View viewItemEndTime;

  private View viewBtnPublish;

  @UiThread
  public PalmPublishFrag1_ViewBinding(final PalmPublishFrag1 target, View source) {
    this.target = target;

    View view;
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", ItemFunctionInputCompt.class);
    target.itemPlantA = Utils.findRequiredViewAsType(source, R.id.item_plant_a, "field 'itemPlantA'", ItemFunctionInputCompt.class);
    target.itemPlantBName = Utils.findRequiredViewAsType(source, R.id.item_plant_b_name, "field 'itemPlantBName'", ItemFunctionInputCompt.class);
    target.itemPlantBPhone = Utils.findRequiredViewAsType(source, R.id.item_plant_b_phone, "field 'itemPlantBPhone'", ItemFunctionInputCompt.class);
    // The view is looked up once and used twice: it is cast into the itemEndTime field and given
    // the click listener. A missing view fails with the quoted description.
    view = Utils.findRequiredView(source, R.id.item_end_time, "field 'itemEndTime' and method 'onClick'");
    target.itemEndTime = Utils.castView(view, R.id.item_end_time, "field 'itemEndTime'", ItemFunctionInputCompt.class);
    viewItemEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // The publish button is never stored in the fragment; it only forwards clicks, so one onClick
    // receives both this button and the end-time item.
    view = Utils.findRequiredView(source, R.id.btn_publish, "method 'onClick'");
    viewBtnPublish = view;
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
    PalmPublishFrag1 target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTemp = null;
    target.itemTitle = null;
    target.itemPlantA = null;
    target.itemPlantBName = null;
    target.itemPlantBPhone = null;
    target.itemEndTime = null;
    target.etContent = null;

    viewItemEndTime.setOnClickListener(null);
    viewItemEndTime = null;
    viewBtnPublish.setOnClickListener(null);
    viewBtnPublish = null;
  }
}
