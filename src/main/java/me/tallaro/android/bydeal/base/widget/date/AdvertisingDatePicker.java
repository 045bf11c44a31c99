package me.tallaro.android.bydeal.base.widget.date;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The calendar on which the days of an advertisement are picked: only days from the start day
 * to the end day can be tapped, and it turns only through their months.
 */
public class AdvertisingDatePicker extends DatePicker {

    public AdvertisingDatePicker(Context context) {
        super(context);
    }

    public AdvertisingDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The first day that can be picked; month is 1 to 12. */
    public void setStartTime(int year, int month, int day) {
        monthView.setStartDay(year, month, day);
    }

    /** The last day that can be picked; month is 1 to 12. */
    public void setEndTime(int year, int month, int day) {
        monthView.setEndDay(year, month, day);
    }
}
