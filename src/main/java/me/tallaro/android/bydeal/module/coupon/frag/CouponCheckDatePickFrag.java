/*
 * Lets the user pick a date filter (one month, one day or a range of days) and returns it to the
 * previous fragment. The tvFilter check box switches between month mode (checked) and day mode.
 * Three labelled check boxes (month, start day, end day) each pair with a picker, and at most one
 * picker is visible at a time. Picker selections and label checks run through setMonthTimeText,
 * setDayStart and setDayEnd, which write the chosen date into the label text. Tapping the title's
 * right text reads that state, builds the result bundle and pops this page.
 */
package me.tallaro.android.bydeal.module.coupon.frag;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import java.util.Calendar;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.util.DateUtils;
import me.tallaro.android.bydeal.base.view.MyDatePicker;
import me.tallaro.android.bydeal.module.coupon.view.DatePickLabelText;
import me.tallaro.base.autolayout.AutoLinearLayout;

/**
 * Description : 优惠券核销日期筛选
 */
@LayoutRes(resId = R.layout.frag_ticket_date_pick)
public class CouponCheckDatePickFrag extends BaseFragment implements MyDatePicker.OnCalenderSelectListener, DatePickLabelText.OnCheckChangedListener {

    @BindView(R.id.tvFilter)
    CheckBox tvFilter;
    @BindView(R.id.tvDayStart)
    DatePickLabelText tvDayStart;
    @BindView(R.id.tvDayEnd)
    DatePickLabelText tvDayEnd;
    @BindView(R.id.layoutDay)
    AutoLinearLayout layoutDay;
    @BindView(R.id.tvMonth)
    DatePickLabelText tvMonth;
    @BindView(R.id.layoutDayPick)
    AutoLinearLayout layoutDayPick;

    @BindView(R.id.tvClear)
    TextView tvClear;
    @BindView(R.id.monthPicker)
    MyDatePicker monthPicker;
    @BindView(R.id.dayStartPicker)
    MyDatePicker dayStartPicker;
    @BindView(R.id.dayEndPicker)
    MyDatePicker dayEndPicker;

    /**
     * The check boxes inside the three labels, taken in init; their text holds either a hint
     * string or a chosen date, and onTitleRightTextClick depends on telling the two apart.
     */
    private CheckBox cbMonth;      //月
    private CheckBox cbDayStart;   //起日
    private CheckBox cbDayEnd;     //止日
    /**
     * 设置Frag回传数据
     *
     * @param monthMode 是否是月模式
     * @param start     月模式表示所选月份时间，日模式表示开始时间
     * @param end       月模式表示所选月份时间，日模式表示结束时间
     */
    private void setResult(boolean monthMode, long start, long end) {
        // The caller reads "is_month_mode", "start_time" and "end_time" from this bundle,
        // delivered with result code -1 before the page is popped.
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_month_mode", monthMode);
        bundle.putLong("start_time", start);
        bundle.putLong("end_time", end);
        setFragmentResult(-1, bundle);
        pop();
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        setCmTitleRightText(R.string.common_finish);

        // One listener serves all three pickers; onCalenderSelect tells them apart by identity.
        monthPicker.setOnCalenderSelectListener(this);
        dayStartPicker.setOnCalenderSelectListener(this);
        dayEndPicker.setOnCalenderSelectListener(this);

        tvMonth.setOnCheckChangedListener(this);
        tvDayStart.setOnCheckChangedListener(this);
        tvDayEnd.setOnCheckChangedListener(this);

        cbMonth = tvMonth.getTvCheck();
        cbDayStart = tvDayStart.getTvCheck();
        cbDayEnd = tvDayEnd.getTvCheck();

        // Starting state: month and start day checked, end day showing its hint; setMonthTimeText
        // then fills the month label and shows the month picker.
        cbMonth.setChecked(true);
        cbDayStart.setChecked(true);
        cbDayEnd.setText(R.string.ticket_check_date_pick_hint_day_end);

        setMonthTimeText();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.ticket_check_date_pick_title);
    }

    /**
     * 切换保留那个选择示例
     *
     * @param datePicker 需要显示的选择控件
     */
    private void showPicker(MyDatePicker datePicker) {
        // Passing null hides all three pickers; any other argument shows only that one.
        monthPicker.setVisibility(datePicker == monthPicker ? View.VISIBLE : View.GONE);
        dayStartPicker.setVisibility(datePicker == dayStartPicker ? View.VISIBLE : View.GONE);
        dayEndPicker.setVisibility(datePicker == dayEndPicker ? View.VISIBLE : View.GONE);
    }

    private void setMonthTimeText() {
        boolean checked = cbMonth.isChecked();
        // An unchecked month hides every picker but leaves the label's current text in place.
        if (!checked) {
            showPicker(null);
        } else {
            String monthString = DateUtils.format("yyyy-MM", monthPicker.getSelectedCalender().getTimeInMillis());
            cbMonth.setText(monthString);
            showPicker(monthPicker);
        }
    }

    private void setDayStart() {
        // Hides the pickers only when neither day label is checked.
        if (!cbDayStart.isChecked() && !cbDayEnd.isChecked()) {
            showPicker(null);
        } else {
            String monthString = DateUtils.format("yyyy-MM-dd", dayStartPicker.getSelectedCalender().getTimeInMillis());
            cbDayStart.setText(monthString);
            // Start and end day are edited one at a time, so checking start unchecks end; its text
            // is kept, so a picked end date still counts as a range. onCheckChanged reacts only to
            // checked == true, so this unchecking starts no further update.
            cbDayEnd.setChecked(false);
            showPicker(dayStartPicker);
        }
    }

    private void setDayEnd() {
        if (!cbDayStart.isChecked() && !cbDayEnd.isChecked()) {
            showPicker(null);
        } else {
            String monthString = DateUtils.format("yyyy-MM-dd", dayEndPicker.getSelectedCalender().getTimeInMillis());
            cbDayEnd.setText(monthString);
            // Mirror of setDayStart: editing the end day unchecks the start label but keeps its
            // text.
            cbDayStart.setChecked(false);
            showPicker(dayEndPicker);
        }
    }

    @Override
    public void onTitleRightTextClick() {
        // Month mode: a checked month returns its time as both start and end; an unchecked month
        // returns month mode with 0 and 0.
        if (tvFilter.isChecked()) {
            boolean monthChecked = cbMonth.isChecked();
            if (monthChecked) {
                long selectedMonthTime = monthPicker.getSelectedCalender().getTimeInMillis();
                setResult(true, selectedMonthTime, selectedMonthTime);
            } else {
                setResult(true, 0, 0);
            }
        } else {
            boolean dayStartChecked = cbDayStart.isChecked();
            boolean dayEndChecked = cbDayEnd.isChecked();
            // showStart and showEnd are true while the label still shows its hint, meaning no date
            // has been written into it.
            boolean showStart = getString(R.string.ticket_check_date_pick_hint_day_start).equals(cbDayStart.getText().toString());
            boolean showEnd = getString(R.string.ticket_check_date_pick_hint_day_end).equals(cbDayEnd.getText().toString());
            // Both labels unchecked and showing hints (for example after clear) produce the same
            // month-mode 0/0 result as an unchecked month.
            if (!dayStartChecked && !dayEndChecked && showStart && showEnd) {
                setResult(true,0,0);
            }else if(!showStart && showEnd){
                long dayStartTime = dayStartPicker.getSelectedCalender().getTimeInMillis();
                setResult(false,dayStartTime,dayStartTime + 1);
            }else if(showStart && !showEnd){
                long dayEndTime = dayEndPicker.getSelectedCalender().getTimeInMillis();
                setResult(false,dayEndTime,dayEndTime + 1);
            }else if(!showStart && !showEnd){  //两个都显示表示包含关系
                long dayStartTime = dayStartPicker.getSelectedCalender().getTimeInMillis();
                long dayEndTime = dayEndPicker.getSelectedCalender().getTimeInMillis();
                // Any other combination, such as a label left checked while both show their hints,
                // matches no branch: no result is set and the page stays open.
                setResult(false,dayStartTime,dayEndTime);
            }
        }


    }


    @OnClick({R.id.tvClear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvClear:
                // Clear acts on whichever mode is visible. In month mode it resets only a checked
                // month to its hint. In day mode it resets both labels, so a later finish returns
                // the 0/0 result.
                boolean monthVisible = tvMonth.getVisibility() == View.VISIBLE;
                if (monthVisible) {
                    if (cbMonth.isChecked()) {
                        cbMonth.setChecked(false);
                        cbMonth.setText(R.string.ticket_check_date_pick_hint_month);
                        showPicker(null);
                    }
                } else if (layoutDay.getVisibility() == View.VISIBLE) {
                    cbDayStart.setChecked(false);
                    cbDayStart.setText(R.string.ticket_check_date_pick_hint_day_start);
                    cbDayEnd.setChecked(false);
                    cbDayEnd.setText(R.string.ticket_check_date_pick_hint_day_end);
                    showPicker(null);
                }
                break;
        }
    }

    @OnCheckedChanged(R.id.tvFilter)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switching mode swaps the visible label group, then restores the picker for the newly
        // visible labels.
        tvFilter.setText(isChecked ?  R.string.ticket_check_date_pick_money : R.string.ticket_check_date_pick_day);
        layoutDay.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        tvMonth.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        if (isChecked) {
            setMonthTimeText();
        } else {
            // When both day labels are checked, which init's defaults can leave, the start day
            // wins.
            if (cbDayStart.isChecked()) {
                setDayStart();
            } else if (cbDayEnd.isChecked()) {
                setDayEnd();
            } else {
                showPicker(null);
            }
        }
    }

    @Override
    public void onCalenderSelect(MyDatePicker datePicker, Calendar selectedCalender) {
        // Refreshes the label that belongs to the picker that changed.
        if (datePicker == monthPicker) {
            setMonthTimeText();
        } else if (datePicker == dayStartPicker) {
            setDayStart();
        } else if (datePicker == dayEndPicker) {
            setDayEnd();
        }
    }

    @Override
    public void onCheckChanged(DatePickLabelText datePickLabelText, boolean checked) {
        // Unchecking is ignored here; hiding pickers on uncheck happens in the set methods and in
        // clear.
        if (checked) {
            if (datePickLabelText == tvMonth) {
                setMonthTimeText();
            } else if (datePickLabelText == tvDayStart) {
                setDayStart();
            } else if (datePickLabelText == tvDayEnd) {
                setDayEnd();
            }
        }

    }


    /**
     * Needs no arguments; all state starts from init's defaults.
     */
    public static CouponCheckDatePickFrag newInstance() {
        Bundle args = new Bundle();
        CouponCheckDatePickFrag fragment = new CouponCheckDatePickFrag();
        fragment.setArguments(args);
        return fragment;
    }

}
