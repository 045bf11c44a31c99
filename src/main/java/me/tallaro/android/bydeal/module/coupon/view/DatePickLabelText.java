/*
 * Builds a vertical label with a check box over an underline. Checking paints the line in the
 * highlight colour and disables the box, so a tap cannot uncheck it. Unchecking restores the plain
 * line colour and enables it again. Each change goes to an optional listener with this view as the
 * source, and since the box is disabled while checked, unchecking it has to happen through code
 * via getTvCheck().
 */
package me.tallaro.android.bydeal.module.coupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.autolayout.AutoLinearLayout;

public class DatePickLabelText extends AutoLinearLayout implements CompoundButton.OnCheckedChangeListener {

  private CheckBox mTvCheck;

  private View mUnderLine;
  private OnCheckChangedListener mListener;

  public DatePickLabelText(Context context) {
    this(context, null);
  }

  public DatePickLabelText(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER_HORIZONTAL);
    inflate(context, R.layout.text_date_pick_label, this);

    mTvCheck = (CheckBox) findViewById(R.id.tvCheck);
    // The underline is looked up as a plain View, because only its background is changed.
    mUnderLine = findViewById(R.id.underLine);

    mTvCheck.setOnCheckedChangeListener(this);

  }

  public CheckBox getTvCheck() {
    return mTvCheck;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      mUnderLine.setBackgroundResource(R.color.fc_40a5fb);
    } else {
      mUnderLine.setBackgroundResource(R.color.line_edeeee);
    }
    // A checked box is disabled and an unchecked one enabled, so the user can only move the box
    // from unchecked to checked.
    mTvCheck.setEnabled(!isChecked);
    // A null listener is allowed, in which case only the visual state changes.
    if (mListener != null) {
      mListener.onCheckChanged(this, isChecked);
    }
  }

  public void setOnCheckChangedListener(OnCheckChangedListener listener) {
    this.mListener = listener;
  }

  public interface OnCheckChangedListener {
    void onCheckChanged(DatePickLabelText dateView, boolean isChecked);
  }

}
