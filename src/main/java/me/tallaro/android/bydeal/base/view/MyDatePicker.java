/*
 * Provides a wheel-based date and time picker with five WheelView columns for year, month, day,
 * hour and minute. The columns hold zero-padded labels plus unit suffixes over a fixed range from
 * 2000-01-01 00:00 to 2099-12-1 00:00. The constructor reads the mode and unit attributes,
 * inflates the layout, hides columns by mode, builds the range calendars and then calls show with
 * the current time. show fills the label lists, binds adapters, attaches this view as the change
 * listener and moves each wheel to the given time. Every wheel change writes into the shared
 * selectedCalender and hands that same instance to the registered listener.
 */
package me.tallaro.android.bydeal.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import me.tallaro.android.bydeal.base.R;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.base.autolayout.AutoLinearLayout;
import me.tallaro.base.wheel.OnWheelChangedListener;
import me.tallaro.base.wheel.WheelView;
import me.tallaro.base.wheel.adapters.ListWheelAdapter;

/**
 * description: 时间选择器通用布局
 *
 */

public class MyDatePicker extends AutoLinearLayout implements  OnWheelChangedListener {

    /**
     * Pattern shared by parsing, validation and the current-time string; show and setSelectedTime
     * expect strings in exactly this shape, such as "2024-03-15 09:40".
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * Lower and upper bounds of the selectable range; setCustomDatePicker parses both and
     * initParameter reads their fields, so the year wheel runs from 2000 to 2099.
     */
    private static final String DEFALUT_START_TIME = "2000-01-01 00:00";
    private static final String DEFALUT_END_TIME = "2099-12-1 00:00";
    /**
     * The first of these IDs met while walking TimeZone.getAvailableIDs becomes the zone of all
     * three calendars.
     */
    private static final String TIME_ZONE_CHINA_1 ="Asia/Chongqing";
    private static final String TIME_ZONE_CHINA_2 ="Asia/Shanghai";
    private static final String TIME_ZONE_CHINA_3 ="GMT+08:00";

    /**
     * Row count used by loadComponent whenever setVisibleItems has not supplied a positive value.
     */
    private final int WHEEL_VIEW_VISIBLE_ITEMS = 7;

    /**
     * Year wheel index i stands for MIN_YEAR + i in both yearChage and setSelectedTime, e.g. index
     * 24 is 2024.
     */
    private static final int MIN_YEAR  = 2000;
    private static final int MIN_MONTH = 1;
    private static final int MIN_DAY   = 1;
    private static final int MAX_MONTH = 12;

    private boolean isMinuteSecondMode = false;
    private boolean isYearMonthMode = false;
    private boolean isYearMonthDayMode = false;
    private boolean isHourMinuteMode = false;
    /**
     * Index i on the minute wheel means i * 15 minutes in initTimer and onChanged, so the wheel
     * has only four entries.
     */
    private boolean quartersMode = false;  //精简分钟，显示15分钟、30分钟、45分钟等
    /**
     * Written only by setSelect while pvYear is null; init shows it instead of the current time
     * when it is non-empty.
     */
    private String defaultTime = "";
    /**
     * Set true only in setCustomDatePicker after both bounds parse, and set false by show on an
     * unparsable string; show and setSelectedTime return at once while it is false.
     */
    private boolean canAccess = false;

    /**
     * Live selection that every wheel change mutates; the listener receives this instance itself,
     * so it later reflects newer changes.
     */
    private Calendar selectedCalender;
    private Calendar startCalendar;
    private Calendar endCalendar;
    private int selectMonth;

    /**
     * Zero or negative selects WHEEL_VIEW_VISIBLE_ITEMS. It is read in loadComponent, so a value
     * set after construction applies only on the next show.
     */
    private int visibleItems;
    private int mMode;

    private String yearUnit;
    private String monthUnit;
    private String dayUnit;
    private String hourUnit;
    private String minuteUnit;

    public OnCalenderSelectListener mListener;

    WheelView pvYear;
    WheelView pvMonth;
    WheelView pvDay;
    WheelView pvHour;
    WheelView pvMinute;

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
    }

    public Calendar getSelectedCalender() {
        return selectedCalender;
    }

    public MyDatePicker(Context context) {
        this(context, null);
    }

    public MyDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        
        // Reads the mode, defaulting to all five columns, and the unit suffixes; the array is
        // recycled before the fallbacks below fill any empty unit from string resources.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyDatePicker);
        mMode = ta.getInt(R.styleable.MyDatePicker_mdp_mode, Mode.YEAR_MONTH_DAY_HOUR_MINUTE.value);
        yearUnit   = ta.getString(R.styleable.MyDatePicker_mdp_unitYear);
        monthUnit  = ta.getString(R.styleable.MyDatePicker_mdp_unitMonth);
        dayUnit    = ta.getString(R.styleable.MyDatePicker_mdp_unitDay);
        hourUnit   = ta.getString(R.styleable.MyDatePicker_mdp_unitHour);
        minuteUnit = ta.getString(R.styleable.MyDatePicker_mdp_unitMinute);
        ta.recycle();

        if (TextUtils.isEmpty(yearUnit)) yearUnit = getResources().getString(R.string.year);
        if (TextUtils.isEmpty(monthUnit)) monthUnit = getResources().getString(R.string.month);
        if (TextUtils.isEmpty(dayUnit)) dayUnit = getResources().getString(R.string.day);
        if (TextUtils.isEmpty(hourUnit)) hourUnit = getResources().getString(R.string.hour);
        if (TextUtils.isEmpty(minuteUnit)) minuteUnit = getResources().getString(R.string.minute);


        // The layout must supply the five wheels with these IDs; the casts and every later wheel
        // call rely on them.
        inflate(context, R.layout.my_date_picker_layout, this);

        pvYear   = (WheelView) findViewById(R.id.pv_year);
        pvMonth  = (WheelView) findViewById(R.id.pv_month);
        pvDay    = (WheelView) findViewById(R.id.pv_day);
        pvHour   = (WheelView) findViewById(R.id.pv_hour);
        pvMinute = (WheelView) findViewById(R.id.pv_minute);

        pvYear.setCyclic(true);
        pvMonth.setCyclic(true);
        pvDay.setCyclic(true);
        pvHour.setCyclic(true);
        pvMinute.setCyclic(true);

        // Visibility is decided here only; show still fills lists, adapters and listeners for
        // hidden columns.
        switchMode(mMode);

        // Must run before show, because it sets canAccess and the start and end calendars that
        // show compares.
        setCustomDatePicker();

        String currentDate = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).format(new Date());
        // Falls back to the current time, formatted with the same pattern, when no default time
        // has been stored.
        if("".equals(defaultTime)){
            show(currentDate);
        }else{
            show(defaultTime);
        }
    }

    /**
     * Mode levels rise with each added column, so a column shows when the mode is at least its
     * level. Mode 3 shows year, month and day and hides hour and minute. Values outside 1..5 are
     * not checked: 0 hides all five columns and 6 shows all of them.
     */
    public void switchMode(int mode) {
        this.mMode = mode;
        pvYear.setVisibility(mode >= Mode.YEAR.value ? View.VISIBLE : View.GONE);
        pvMonth.setVisibility(mode >=  Mode.YEAR_MONTH.value ? View.VISIBLE : View.GONE);
        pvDay.setVisibility(mode >=  Mode.YEAR_MONTH_DAY.value ? View.VISIBLE : View.GONE);
        pvHour.setVisibility(mode >=  Mode.YEAR_MONTH_DAY_HOUR.value ? View.VISIBLE : View.GONE);
        pvMinute.setVisibility(mode >=  Mode.YEAR_MONTH_DAY_HOUR_MINUTE.value ? View.VISIBLE : View.GONE);

    }

    public int getMode() {
        return mMode;
    }

    /**
     * Validates both bounds, turns canAccess on, picks a zone and parses the bounds into
     * startCalendar and endCalendar. If either bound fails validation it returns with canAccess
     * still false and all three calendars null, and every later show does nothing.
     */
    private void setCustomDatePicker(){

        if (!isValidDate(DEFALUT_START_TIME, TIME_FORMAT)) {
            return;
        }
        if (!isValidDate(DEFALUT_END_TIME, TIME_FORMAT)) {
            return;
        }

        canAccess = true;

        String zoneId = "";
        String[] availabelZoneIds = TimeZone.getAvailableIDs();
        // Stops at the first matching ID; if none matches, zoneId stays empty and
        // TimeZone.getTimeZone falls back to GMT for the unknown ID.
        for (String id : availabelZoneIds ) {
            if (TIME_ZONE_CHINA_1.equals(id) || TIME_ZONE_CHINA_2.equals(id) || TIME_ZONE_CHINA_3.equals(id)) {
                zoneId = id;
                break;
            }
        }


        // Collects every available ID, one per line, only for the debug log below; it has no
        // effect on the picker.
        StringBuilder sb = new StringBuilder();
        if (availabelZoneIds != null) {
            for (String id : availabelZoneIds) {
                sb.append(id).append("\n");
            }
        }
        Logger.d("availableIDs = " + sb.toString() + " , zoneId = " + zoneId);

        // All three calendars share zoneId, so the selection and the bounds report their fields in
        // the same zone.
        selectedCalender =  Calendar.getInstance(TimeZone.getTimeZone(zoneId));

        startCalendar = Calendar.getInstance(TimeZone.getTimeZone(zoneId));
        endCalendar = Calendar.getInstance(TimeZone.getTimeZone(zoneId));

        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());

        // The format parses in zoneId, the same zone the calendars report their fields in.
        // initParameter reads start and end in zoneId.
        format.setTimeZone(startCalendar.getTimeZone());
        try {
            startCalendar.setTime(format.parse(DEFALUT_START_TIME));
            endCalendar.setTime(format.parse(DEFALUT_END_TIME));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void addListener(){
        pvYear.addChangingListener(this);
        pvMonth.addChangingListener(this);
        pvDay.addChangingListener(this);
        pvHour.addChangingListener(this);
        pvMinute.addChangingListener(this);
    }

    private int startYear;
    private int startMonth;
    private int startDay;
    private int endYear;
    private int endMonth;
    private int endDay;

    private boolean spanYear;
    private boolean spanMon;
    private boolean spanDay;

    private ArrayList<String> year;
    private ArrayList<String> month;
    private ArrayList<String> day;
    private ArrayList<String> hour;
    private ArrayList<String> minute;

    ListWheelAdapter<String> adapterYear;
    ListWheelAdapter<String> adapterMonth;
    ListWheelAdapter<String> adapterDay;
    ListWheelAdapter<String> adapterHour;
    ListWheelAdapter<String> adapterMinute;

    /**
     * The February check runs before YEAR is set: with day 29 in February, moving from 2024 to
     * 2023 first resets the day to 1, so the date does not roll into March. The new year is
     * MIN_YEAR plus the wheel index, and dayChange then sizes the day list for it.
     */
    private void yearChage(WheelView wheel, int oldValue, int newValue){
        if (selectedCalender.get(Calendar.MONTH) == 1) {
            if (selectedCalender.get(Calendar.DAY_OF_MONTH) > 28) {
                selectedCalender.set(Calendar.DAY_OF_MONTH, 1);
                pvDay.setCurrentItem(0);
            }
        }

        selectedCalender.set(Calendar.YEAR, MIN_YEAR + newValue);

        dayChange();
    }

    /**
     * Finds the length of the target month in the selected year. If the current day is past
     * it, the day resets to 1 before MONTH is set, so Jan 31 becomes day 1 when moving to a 28-day
     * February instead of spilling into March.
     */
    private void monthChange(WheelView wheel, int oldValue, int newValue){
        // A separate calendar measures the month so the selection is untouched, and the wheel
        // index is used directly as the zero-based Calendar month, e.g. index 1 means February.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, selectedCalender.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, newValue);
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (selectedCalender.get(Calendar.DAY_OF_MONTH) > maxDays) {
            selectedCalender.set(Calendar.DAY_OF_MONTH, 1);
            pvDay.setCurrentItem(0);
        }
        selectedCalender.set(Calendar.MONTH, newValue);
        pvMonth.setCurrentItem(newValue);

        dayChange();
    }

    /**
     * Rebuilds the day labels from 01 up to the length of the selected month, e.g. 29 entries for
     * February 2024, and pushes them into adapterDay. That list and adapter must already exist,
     * which show ensures before it adds listeners.
     */
    private void dayChange(){

        day.clear();
        for (int i = 1; i <= selectedCalender.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            day.add(formatTimeUnit(i) + dayUnit);
        }
        adapterDay.setData(day);
    }

    /**
     * Runs the whole setup in order: bounds to ints, ints to label lists, lists to adapters,
     * listeners, then wheel positions. setSelectedTime must come last because it reads the
     * adapters' item counts.
     */
    public void show(String timeStr) {
        if (!canAccess) return;
        if (isValidDate(timeStr, TIME_FORMAT)) {
            Date date = startCalendar.getTime();
            long startTime = date.getTime();

            date = endCalendar.getTime();
            long endTime = date.getTime();

            // Leaves without building anything when the range is empty or reversed.
            if (startTime >= endTime) {
                return;
            }
        } else {
            // canAccess is turned on only in setCustomDatePicker, so after this every later show
            // and setSelectedTime call returns early.
            canAccess = false;
        }

        if (!canAccess) return;

        initParameter();
        initTimer();
        loadComponent();
        // Listeners come after adapters exist, since onChanged for the year and month wheels calls
        // dayChange, which writes to adapterDay.
        addListener();
        setSelectedTime(timeStr);
    }

    /**
     * Keeps the time for later only while the wheels do not exist; otherwise it rebuilds the
     * picker through show.
     */
    public void setSelect(String time){
        if (pvYear == null) {
            defaultTime = time;
        } else {
            show(time);
        }
    }

    /**
     * Splits on the space, then on '-' and ':', and parses each part as an int, so a string
     * missing a part throws. Each wheel index comes from the parsed field and resets to 0 when
     * outside the adapter's item count. Example: "2024-03-15 09:40" gives indexes 24, 2, 14, 9 and
     * 40.
     */
    public void setSelectedTime(String timeStr) {
        if (!canAccess) return;
        String[] dateAndTime = timeStr.split(" ");
        String[] date = dateAndTime[0].split("-");
        selectedCalender.set(Calendar.YEAR, Integer.parseInt(date[0]));
        month.clear();
        int currentYear = selectedCalender.get(Calendar.YEAR);
        int yearIndex = currentYear - MIN_YEAR;
        // Years before MIN_YEAR or past the last entry land on index 0, which is 2000.
        if (yearIndex < 0 || yearIndex >= pvYear.getViewAdapter().getItemsCount()) yearIndex = 0;
        pvYear.setCurrentItem(yearIndex < 0 ? 0 : yearIndex);
        // The month list is trimmed at the range edges: in the start year it begins at startMonth,
        // in the end year it stops at endMonth, and in any other year it holds 01 to 12.
        if (currentYear == startYear){
            for (int i = startMonth; i <= MAX_MONTH; i++){
                month.add(formatTimeUnit(i) + monthUnit);
            }
        }else if(currentYear == endYear){
            for (int i = MIN_MONTH; i <= endMonth; i++){
                month.add(formatTimeUnit(i) + monthUnit);
            }
        }else{
            for (int i = MIN_MONTH; i <= MAX_MONTH; i++){
                month.add(formatTimeUnit(i) + monthUnit);
            }
        }
        selectedCalender.set(Calendar.MONTH, Integer.parseInt(date[1]) - 1);

        day.clear();
        int currentMonth = selectedCalender.get(Calendar.MONTH) + 1;
        int monthIndex = currentMonth - MIN_MONTH;
        if (monthIndex < 0 || monthIndex >= pvMonth.getViewAdapter().getItemsCount()) monthIndex = 0;
        pvMonth.setCurrentItem(monthIndex);
        // Same trimming one level down, with the month's actual length as the end for months that
        // are not cut by a bound.
        if (currentYear == startYear && currentMonth == startMonth){
            for (int i = startDay; i <= selectedCalender.getActualMaximum(Calendar.DAY_OF_MONTH); i++){
                day.add(formatTimeUnit(i) + dayUnit);
            }
        }else if (currentYear == endYear && currentMonth == endMonth){
            for (int i = MIN_DAY; i <= endDay; i++){
                day.add(formatTimeUnit(i) + dayUnit);
            }
        }else{
            for (int i = MIN_DAY; i <= selectedCalender.getActualMaximum(Calendar.DAY_OF_MONTH); i++){
                day.add(formatTimeUnit(i) + dayUnit);
            }
        }
        selectedCalender.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date[2]));
        // The day wheel index is the day minus 1, e.g. day 15 selects index 14.
        int dayIndex = selectedCalender.get(Calendar.DAY_OF_MONTH) - 1;
        if (dayIndex < 0 || dayIndex >= pvDay.getViewAdapter().getItemsCount()) dayIndex = 0;
        pvDay.setCurrentItem(dayIndex);

        String[] time = dateAndTime[1].split(":");
        selectedCalender.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
        selectedCalender.set(Calendar.MINUTE, Integer.parseInt(time[1]));
        int hourIndex = selectedCalender.get(Calendar.HOUR_OF_DAY);
        if (hourIndex < 0 || hourIndex >= pvHour.getViewAdapter().getItemsCount()) hourIndex = 0;
        pvHour.setCurrentItem(hourIndex);
        int minuteIndex = selectedCalender.get(Calendar.MINUTE);
        // Rounds down to the quarter: minute 40 gives 40 / 15 = 2, the 30-minute entry.
        if(quartersMode){
            minuteIndex = minuteIndex / 15 ;
        }
        if (minuteIndex < 0 || minuteIndex >= pvMinute.getViewAdapter().getItemsCount()) minuteIndex = 0;
        pvMinute.setCurrentItem(minuteIndex);
    }

    /**
     * Copies the bounds into ints with 1-based months and finds the widest field that differs.
     * With the default bounds, startYear is 2000 and endYear 2099, so spanYear is true and both
     * spanMon and spanDay come out false.
     */
    private void initParameter() {
        startYear = startCalendar.get(Calendar.YEAR);
        startMonth = startCalendar.get(Calendar.MONTH) + 1;
        startDay = startCalendar.get(Calendar.DAY_OF_MONTH);

        endYear = endCalendar.get(Calendar.YEAR);
        endMonth = endCalendar.get(Calendar.MONTH) + 1;
        endDay = endCalendar.get(Calendar.DAY_OF_MONTH);

        spanYear = startYear != endYear;
        spanMon = !spanYear && (startMonth != endMonth);
        spanDay = !spanMon && (startDay != endDay);
    }

    /**
     * Fills the label lists from the first true span flag. With spanYear the years run from start
     * to end year, 100 entries for 2000 to 2099. Months run from startMonth to 12, and days from
     * startDay to the end of the start month. Hours always get 24 entries and minutes 60, or 4 in
     * quarter mode. When no flag is true, the year, month and day lists stay empty.
     */
    private void initTimer() {

        initArrayList();

        if (spanYear) {
            for (int i = startYear; i <= endYear; i++) {
                year.add(String.valueOf(i) + yearUnit);
            }
            for (int j = startMonth; j <= MAX_MONTH; j++) {
                month.add(formatTimeUnit(j) + monthUnit);
            }
            for (int k = startDay; k <= startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); k++) {
                day.add(formatTimeUnit(k) + dayUnit);
            }
        } else if (spanMon) {
            year.add(String.valueOf(startYear) + yearUnit);
            for (int i = startMonth; i <= endMonth; i++) {
                month.add(formatTimeUnit(i) + monthUnit);
            }
            for (int j = startDay; j <= startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); j++) {
                day.add(formatTimeUnit(j) + dayUnit);
            }
        } else if (spanDay) {
            year.add(String.valueOf(startYear) + yearUnit);
            month.add(formatTimeUnit(startMonth) + monthUnit);
            for (int i = startDay; i <= endDay; i++) {
                day.add(formatTimeUnit(i) + dayUnit);
            }
        }
        for (int i = 0; i < 24; i++) {
            hour.add(formatTimeUnit(i) + hourUnit);
        }
        if(quartersMode) {
            for (int i = 0; i < 4; i++) {
                minute.add(formatTimeUnit(i * 15) + minuteUnit);
            }
        } else {
            for (int i = 0; i < 60; i++) {
                minute.add(formatTimeUnit(i) + minuteUnit);
            }
        }
    }



    /**
     * Lists are created once and then cleared, so each show refills the same list objects the
     * adapters were first built from.
     */
    private void initArrayList() {
        if (year == null) {
            year = new ArrayList<>();
        }
        if (month == null) {
            month = new ArrayList<>();
        }
        if (day == null) {
            day = new ArrayList<>();
        }
        if (hour == null) {
            hour = new ArrayList<>();
        }
        if (minute == null) {
            minute = new ArrayList<>();
        }
        year.clear();
        month.clear();
        day.clear();
        hour.clear();
        minute.clear();
    }


    /**
     * Binds adapters first, then applies one shared row count to all five columns.
     */
    private void loadComponent() {
        initData();
        pvYear.setVisibleItems(visibleItems > 0 ? visibleItems : WHEEL_VIEW_VISIBLE_ITEMS);
        pvMonth.setVisibleItems(visibleItems > 0 ? visibleItems : WHEEL_VIEW_VISIBLE_ITEMS);
        pvDay.setVisibleItems(visibleItems > 0 ? visibleItems : WHEEL_VIEW_VISIBLE_ITEMS);
        pvHour.setVisibleItems(visibleItems > 0 ? visibleItems : WHEEL_VIEW_VISIBLE_ITEMS);
        pvMinute.setVisibleItems(visibleItems > 0 ? visibleItems : WHEEL_VIEW_VISIBLE_ITEMS);
    }

    /**
     * Each adapter is built once from its list and reused afterwards; a wheel whose list is empty
     * keeps whatever adapter it already had, or none.
     */
    private void initData() {

        if (!ListUtil.isEmpty(year)) {
            if (adapterYear == null) {
                adapterYear = new ListWheelAdapter<>(getContext(), year);
            }
            adapterYear.setItemResource(R.layout.view_text_item);
            adapterYear.setItemTextResource(R.id.text);
            pvYear.setViewAdapter(adapterYear);
        }


        if (!ListUtil.isEmpty(month)) {
            if (adapterMonth == null) {
                adapterMonth = new ListWheelAdapter<>(getContext(), month);
            }
            adapterMonth.setItemResource(R.layout.view_text_item);
            adapterMonth.setItemTextResource(R.id.text);
            pvMonth.setViewAdapter(adapterMonth);
        }


        if (!ListUtil.isEmpty(day)) {
            if (adapterDay == null) {
                adapterDay = new ListWheelAdapter<>(getContext(), day);
            }
            adapterDay.setItemResource(R.layout.view_text_item);
            adapterDay.setItemTextResource(R.id.text);
            pvDay.setViewAdapter(adapterDay);
        }

        if (!ListUtil.isEmpty(hour)) {
            if (adapterHour == null) {
                adapterHour = new ListWheelAdapter<>(getContext(), hour);
            }
            adapterHour.setItemResource(R.layout.view_text_item);
            adapterHour.setItemTextResource(R.id.text);
            pvHour.setViewAdapter(adapterHour);
        }


        if (!ListUtil.isEmpty(minute)) {
            if (adapterMinute == null) {
                adapterMinute = new ListWheelAdapter<>(getContext(), minute);
            }
            adapterMinute.setItemResource(R.layout.view_text_item);
            adapterMinute.setItemTextResource(R.id.text);
            pvMinute.setViewAdapter(adapterMinute);
        }
    }


    public void setIsLoop(boolean cyclic) {
        if (!canAccess) return;
    }

    /**
     * Zero-pads values below 10 to two digits: 5 becomes "05" and 12 stays "12".
     */
    private String formatTimeUnit(int unit) {
        return unit < 10 ? "0" + String.valueOf(unit) : String.valueOf(unit);
    }

    /**
     * Parses with leniency off, so out-of-range fields such as "2024-02-30 10:00" fail; any
     * exception from parsing counts as invalid.
     */
    private boolean isValidDate(String str, String formatStr) {
        boolean convertSuccess = true;
        SimpleDateFormat format = new SimpleDateFormat(formatStr, Locale.getDefault());
        try {
            format.setLenient(false);
            format.parse(str);
        } catch (Exception e) {
            convertSuccess = false;
        }
        return convertSuccess;
    }


    /**
     * Routes by wheel identity: day index i becomes day i + 1, the hour index is the hour, and the
     * minute index is the minute, or i * 15 in quarter mode. The listener is called after every
     * change, including year and month changes that also rebuild the day list.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == pvYear) {
            yearChage(wheel, oldValue, newValue);
        } else if (wheel == pvMonth) {
            monthChange(wheel, oldValue, newValue);
        } else if (wheel == pvDay) {
            selectedCalender.set(Calendar.DAY_OF_MONTH, newValue + 1);
        } else if (wheel == pvHour) {
            selectedCalender.set(Calendar.HOUR_OF_DAY, newValue);
        } else if (wheel == pvMinute) {
            if(quartersMode) {
                selectedCalender.set(Calendar.MINUTE, newValue * 15); //每格代表15分钟
            }else {
                selectedCalender.set(Calendar.MINUTE, newValue);
            }
        }

        if (mListener != null) {
            mListener.onCalenderSelect(this, selectedCalender);
        }

    }

    /**
     * Levels 1 to 5 are compared with >= in switchMode; the default attribute value is
     * YEAR_MONTH_DAY_HOUR_MINUTE.
     */
    private enum Mode {
        YEAR(1),
        YEAR_MONTH(2),
        YEAR_MONTH_DAY(3),
        YEAR_MONTH_DAY_HOUR(4),
        YEAR_MONTH_DAY_HOUR_MINUTE(5);

        private final int value;

        Mode(int value) {
            this.value = value;
        }

    }

    /**
     * Replaces any earlier listener; null stops notifications because onChanged checks for it.
     */
    public void setOnCalenderSelectListener(OnCalenderSelectListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives this picker and the shared selectedCalender after every wheel change.
     */
    public interface OnCalenderSelectListener {
        void onCalenderSelect(MyDatePicker datePicker, Calendar calendar);
    }

}
