package me.tallaro.android.bydeal.base.widget.date;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.tallaro.android.bydeal.base.R;

/**
 * A month calendar: a row of weekday names over the days of one month (see
 * {@link AdvertisingMonthView}), on which days are tapped to pick them.
 */
public class DatePicker extends LinearLayout {

    protected final AdvertisingMonthView monthView;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout week = new LinearLayout(context);
        week.setOrientation(HORIZONTAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        week.setPadding(0, padding, 0, padding);
        String[] names = getResources().getStringArray(R.array.date_picker_week_names);
        for (int i = 0; i < names.length; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setText(names[i]);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // Sunday and Saturday stand out.
            name.setTextColor(i == 0 || i == names.length - 1 ? Color.parseColor("#E99400") : Color.parseColor("#666666"));
            week.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthView = new AdvertisingMonthView(context);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the month (1 to 12) of year. */
    public void setDate(int year, int month) {
        monthView.setDate(year, month);
    }

    /** Whether the names of fixed-date festivals are shown under their days. */
    public void setFestivalDisplay(boolean festivalDisplay) {
        monthView.setFestivalDisplay(festivalDisplay);
    }

    public void setMode(DPMode mode) {
        monthView.setMode(mode);
    }

    public void setDPDecor(DateDecor decor) {
        monthView.setDPDecor(decor);
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        monthView.setOnDatePickedListener(listener);
    }

    public void setOnDateScrollChangeListener(AdvertisingMonthView.OnDateScrollChangeListener listener) {
        monthView.setOnDateScrollChangeListener(listener);
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // Picked and disabled days are read when the days are drawn.
        if (monthView != null) {
            monthView.invalidate();
        }
    }

    /**
     * Told the day tapped, as "yyyy-M-d".
     */
    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }
}
