/*
 * Binds the views of CouponCheckDatePickFrag into its @BindView fields and attaches the two
 * annotated handlers: check changes on tvFilter go to onCheckedChanged and clicks on tvClear go to
 * onClick. The constructor must run before the fragment's init uses these fields. unbind clears
 * the fields and both listeners, and it throws if called a second time.
 */
package me.tallaro.android.bydeal.module.coupon.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.MyDatePicker;
import me.tallaro.android.bydeal.module.coupon.view.DatePickLabelText;
import me.tallaro.base.autolayout.AutoLinearLayout;

public class CouponCheckDatePickFrag_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks this binding as cleared.
   */
  private CouponCheckDatePickFrag frag;

  /**
   * Only these two views get listeners here; the pickers and labels receive theirs from the
   * fragment's init, so unbind leaves those alone.
   */
  private View viewFilter;

  private View viewClear;

  @UiThread
  public CouponCheckDatePickFrag_ViewBinding(final CouponCheckDatePickFrag frag, View source) {
    this.frag = frag;

    View view;
    view = Utils.findRequiredView(source, R.id.tvFilter, "field 'tvFilter' and method 'onCheckedChanged'");
    frag.tvFilter = Utils.castView(view, R.id.tvFilter, "field 'tvFilter'", CheckBox.class);
    viewFilter = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        frag.onCheckedChanged(buttonView, isChecked);
      }
    });
    // The remaining views are plain fields with no handlers attached.
    frag.tvDayStart = Utils.findRequiredViewAsType(source, R.id.tvDayStart, "field 'tvDayStart'", DatePickLabelText.class);
    frag.tvDayEnd = Utils.findRequiredViewAsType(source, R.id.tvDayEnd, "field 'tvDayEnd'", DatePickLabelText.class);
    frag.layoutDay = Utils.findRequiredViewAsType(source, R.id.layoutDay, "field 'layoutDay'", AutoLinearLayout.class);
    frag.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", DatePickLabelText.class);
    frag.layoutDayPick = Utils.findRequiredViewAsType(source, R.id.layoutDayPick, "field 'layoutDayPick'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvClear, "field 'tvClear' and method 'onClick'");
    frag.tvClear = Utils.castView(view, R.id.tvClear, "field 'tvClear'", TextView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        frag.onClick(v);
      }
    });
    frag.monthPicker = Utils.findRequiredViewAsType(source, R.id.monthPicker, "field 'monthPicker'", MyDatePicker.class);
    frag.dayStartPicker = Utils.findRequiredViewAsType(source, R.id.dayStartPicker, "field 'dayStartPicker'", MyDatePicker.class);
    frag.dayEndPicker = Utils.findRequiredViewAsType(source, R.id.dayEndPicker, "field 'dayEndPicker'", MyDatePicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponCheckDatePickFrag frag = this.frag;
    // Guards against a second unbind after the fields are already cleared.
    if (frag == null) throw new IllegalStateException("Bindings already cleared.");
    this.frag = null;

    frag.tvFilter = null;
    frag.tvDayStart = null;
    frag.tvDayEnd = null;
    frag.layoutDay = null;
    frag.tvMonth = null;
    frag.layoutDayPick = null;
    frag.tvClear = null;
    frag.monthPicker = null;
    frag.dayStartPicker = null;
    frag.dayEndPicker = null;

    ((CompoundButton) viewFilter).setOnCheckedChangeListener(null);
    viewFilter = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
  }
}
