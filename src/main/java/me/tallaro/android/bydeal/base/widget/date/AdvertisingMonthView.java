/*
 * Draws one month as a grid of seven columns by six rows, built from the year and month fields,
 * and turns touches into picks or month turns through a GestureDetector. Each draw reads the
 * picked and disabled days from the shared DateSelectionManager singleton, so changes made there
 * show after the next invalidate. The start and end days limit both which cells take a tap and
 * which months a fling may reach; null leaves that side open. Every accepted tap is reported as a
 * "yyyy-M-d" string, and only MULTIPLE mode changes the shared picked set itself. The measured
 * height follows the width, so cells are four fifths as tall as they are wide.
 */
package me.tallaro.android.bydeal.base.widget.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * One month of days in a grid of weeks, Sunday first. Days that cannot be picked (see
 * {@link DateSelectionManager}) or lie outside the start and end days are greyed and take no tap;
 * picked days are marked by the {@link DateDecor} (a blue circle without one). A swipe to the left
 * or up turns to the next month, to the right or down to the one before, within the months of the
 * start and end days.
 */
public class AdvertisingMonthView extends View {

    /**
     * Seven by six gives 42 cells, enough for the longest case: a 31-day month starting on
     * Saturday puts day 31 at index 6 + 30 = 36, which is row 5, the last row.
     */
    private static final int COLUMNS = 7;
    private static final int ROWS = 6;

    private int year;
    /** 1 to 12. */
    private int month;
    /**
     * Built by dayOf, so their time fields are zero and they compare with grid days by date alone;
     * null means no bound on that side.
     */
    private Calendar startDay;
    private Calendar endDay;
    private DPMode mode = DPMode.SINGLE;
    private DateDecor decor;
    private boolean festivalDisplay = true;
    private DatePicker.OnDatePickedListener onDatePickedListener;
    private OnDateScrollChangeListener onDateScrollChangeListener;

    /**
     * The paints are reused on every draw; decorPaint's colour is set again for each cell before
     * use.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint festivalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint decorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch rectangle filled by cellOf; onDraw and pickAt both overwrite it, so its contents are
     * only valid right after a cellOf call.
     */
    private final Rect cell = new Rect();
    private final GestureDetector gestureDetector;

    public AdvertisingMonthView(Context context) {
        this(context, null);
    }

    public AdvertisingMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        // Calendar months are 0-based, while this view keeps month as 1 to 12.
        month = today.get(Calendar.MONTH) + 1;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(sp(15));
        festivalPaint.setTextAlign(Paint.Align.CENTER);
        festivalPaint.setTextSize(sp(9));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the gesture; without it the detector would report neither
                // the tap nor the fling that follows.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                pickAt(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The detector can hand over a null start event when it never saw the down, and
                // then no direction can be worked out.
                if (e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // The longer axis decides; a tie counts as horizontal. For dx = -120 and dy = 40
                // it is a left swipe, step +1, so the next month.
                if (Math.abs(dx) >= Math.abs(dy)) {
                    turn(dx < 0 ? 1 : -1, dx < 0 ? Swipe.LEFT : Swipe.RIGHT);
                } else {
                    turn(dy < 0 ? 1 : -1, dy < 0 ? Swipe.TOP : Swipe.BOTTOM);
                }
                return true;
            }
        });
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /**
     * Not checked against the start and end days; a month outside them is shown with every day
     * greyed, since inRange fails for each.
     */
    void setDate(int year, int month) {
        this.year = year;
        this.month = month;
        invalidate();
    }

    /**
     * No redraw here, because the mode only affects how taps are handled.
     */
    void setMode(DPMode mode) {
        this.mode = mode;
    }

    void setDPDecor(DateDecor decor) {
        this.decor = decor;
        invalidate();
    }

    void setFestivalDisplay(boolean festivalDisplay) {
        this.festivalDisplay = festivalDisplay;
        invalidate();
    }

    void setOnDatePickedListener(DatePicker.OnDatePickedListener listener) {
        onDatePickedListener = listener;
    }

    void setOnDateScrollChangeListener(OnDateScrollChangeListener listener) {
        onDateScrollChangeListener = listener;
    }

    void setStartDay(int year, int month, int day) {
        startDay = dayOf(year, month, day);
        invalidate();
    }

    void setEndDay(int year, int month, int day) {
        endDay = dayOf(year, month, day);
        invalidate();
    }

    /**
     * clear() zeroes the time fields so that two calendars for the same day compare equal; month
     * is turned from 1-based to 0-based.
     */
    private static Calendar dayOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    /**
     * No zero padding: 2024, 3, 5 gives "2024-3-5". The strings held in DateSelectionManager must
     * match this form exactly or days will not show as picked or disabled.
     */
    private static String format(int year, int month, int day) {
        return year + "-" + month + "-" + day;
    }

    /**
     * Inclusive at both ends: the start day and the end day themselves can be picked.
     */
    private boolean inRange(int day) {
        Calendar date = dayOf(year, month, day);
        return (startDay == null || !date.before(startDay)) && (endDay == null || !date.after(endDay));
    }

    private boolean canPick(int day) {
        return inRange(day) && !DateSelectionManager.getInstance().isDisabled(format(year, month, day));
    }

    /** Column of the first day of the shown month, 0 for Sunday. */
    private int firstColumn() {
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting SUNDAY gives 0 to 6; a
        // month starting on Wednesday gives 3.
        return dayOf(year, month, 1).get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private int daysInMonth() {
        // Gives 28 to 31, counting leap years.
        return dayOf(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void cellOf(int day, Rect out) {
        // Days fill the grid after firstColumn empty cells. With firstColumn 3, day 10 is index
        // 12, so column 5, row 1. Integer division leaves any spare pixels at the right and bottom
        // edges.
        int index = firstColumn() + day - 1;
        int cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        int cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / ROWS;
        int left = getPaddingLeft() + (index % COLUMNS) * cellWidth;
        int top = getPaddingTop() + (index / COLUMNS) * cellHeight;
        out.set(left, top, left + cellWidth, top + cellHeight);
    }

    private void pickAt(float x, float y) {
        if (mode == DPMode.NONE) {
            return;
        }
        // Searches the days for the tapped cell; a tap on an empty cell before day 1 or after the
        // last day matches none and is ignored.
        for (int day = 1; day <= daysInMonth(); day++) {
            cellOf(day, cell);
            if (cell.contains((int) x, (int) y)) {
                // A tap on a greyed day is swallowed: nothing changes and the listener is not
                // told.
                if (!canPick(day)) {
                    return;
                }
                String date = format(year, month, day);
                // Only MULTIPLE toggles the shared set; in SINGLE the day is only reported, and
                // what shows as picked is left to the caller.
                if (mode == DPMode.MULTIPLE) {
                    DateSelectionManager.getInstance().toggleSelected(date);
                    invalidate();
                }
                if (onDatePickedListener != null) {
                    onDatePickedListener.onDatePicked(date);
                }
                return;
            }
        }
    }

    private enum Swipe { LEFT, RIGHT, TOP, BOTTOM }

    /** Turns by step months, keeping within the months of the start and end days. */
    private void turn(int step, Swipe swipe) {
        // Compares the first day of the target month with the first day of the start and end
        // months, so a month can be reached when any of its days lies in range. With a start day
        // of 2024-3-20, March can be reached but February cannot.
        Calendar next = dayOf(year, month, 1);
        next.add(Calendar.MONTH, step);
        if (startDay != null && next.before(dayOf(startDay.get(Calendar.YEAR), startDay.get(Calendar.MONTH) + 1, 1))) {
            return;
        }
        if (endDay != null && next.after(dayOf(endDay.get(Calendar.YEAR), endDay.get(Calendar.MONTH) + 1, 1))) {
            return;
        }
        // Reading back from Calendar carries the year over: December plus one becomes January of
        // the next year.
        year = next.get(Calendar.YEAR);
        month = next.get(Calendar.MONTH) + 1;
        invalidate();
        if (onDateScrollChangeListener == null) {
            return;
        }
        // The listener receives the month now shown, not the one left.
        switch (swipe) {
            case LEFT:
                onDateScrollChangeListener.scrollLeft(year, month);
                break;
            case RIGHT:
                onDateScrollChangeListener.scrollRight(year, month);
                break;
            case TOP:
                onDateScrollChangeListener.scrollTop(year, month);
                break;
            default:
                onDateScrollChangeListener.scrollBottom(year, month);
                break;
        }
    }

    /** The name of a fixed-date festival on this day, or null. */
    private static String festivalOf(int month, int day) {
        // The key is month * 100 + day, so October 1 gives 1001; only festivals on a fixed date
        // are listed.
        switch (month * 100 + day) {
            case 101: return "元旦";
            case 214: return "情人节";
            case 308: return "妇女节";
            case 312: return "植树节";
            case 501: return "劳动节";
            case 504: return "青年节";
            case 601: return "儿童节";
            case 701: return "建党节";
            case 801: return "建军节";
            case 910: return "教师节";
            case 1001: return "国庆节";
            case 1225: return "圣诞节";
            default: return null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width gives no usable size, so the screen width is used in its place.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        // The cell height is four fifths of the cell width. For a width of 1080 with no padding:
        // 1080 / 7 = 154, times 4 / 5 = 123, so the view is 738 high.
        int cellHeight = (width - getPaddingLeft() - getPaddingRight()) / COLUMNS * 4 / 5;
        int height = cellHeight * ROWS + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the height within the parent's limit; drawing then divides the real
        // height by six, so cells may end up a different shape.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DateSelectionManager manager = DateSelectionManager.getInstance();
        Calendar today = Calendar.getInstance();
        for (int day = 1; day <= daysInMonth(); day++) {
            cellOf(day, cell);
            String date = format(year, month, day);
            boolean pickable = canPick(day);
            boolean selected = manager.isSelected(date);
            if (!pickable) {
                // A greyed day gets a light rectangle inset by 2 pixels, drawn under any selection
                // mark and the number.
                decorPaint.setColor(Color.parseColor("#EEEEEE"));
                canvas.drawRect(cell.left + 2, cell.top + 2, cell.right - 2, cell.bottom - 2, decorPaint);
            }
            // A picked day is marked even when it cannot be picked; the default mark is a circle
            // whose radius is the cell width divided by 3.2.
            if (selected) {
                decorPaint.setColor(Color.parseColor("#40A5FB"));
                if (decor != null) {
                    decor.drawSelectedDecor(canvas, cell, decorPaint, date);
                } else {
                    canvas.drawCircle(cell.centerX(), cell.centerY(), cell.width() / 3.2f, decorPaint);
                }
            }
            boolean isToday = today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) + 1 == month
                    && today.get(Calendar.DAY_OF_MONTH) == day;
            // Colour precedence: picked, then greyed, then today, then plain.
            int color = selected ? Color.WHITE
                    : !pickable ? Color.parseColor("#AAAAAA")
                    : isToday ? Color.parseColor("#40A5FB") : Color.parseColor("#333333");
            textPaint.setColor(color);
            String festival = festivalDisplay ? festivalOf(month, day) : null;
            // ascent is negative, so subtracting the mean of descent and ascent centres the digits
            // vertically in the cell.
            float baseline = cell.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
            if (festival != null) {
                // With a festival, the number is raised by half the festival text size and the
                // name is drawn just below it.
                baseline -= festivalPaint.getTextSize() / 2;
                festivalPaint.setColor(selected ? Color.WHITE : Color.parseColor("#E99400"));
                canvas.drawText(festival, cell.centerX(), baseline + festivalPaint.getTextSize() + 2, festivalPaint);
            }
            canvas.drawText(String.valueOf(day), cell.centerX(), baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector sees every event first; the View's own handling runs only when the
        // detector does not take the event.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Told the month shown after a swipe turned it.
     */
    public interface OnDateScrollChangeListener {
        /**
         * Called after a left swipe turned to the next month.
         */
        void scrollLeft(int nextDateYear, int nextDateMonth);

        /**
         * Called after a right swipe turned to the month before.
         */
        void scrollRight(int nextDateYear, int nextDateMonth);

        /**
         * Called after an upward swipe turned to the next month.
         */
        void scrollTop(int nextDateYear, int nextDateMonth);

        /**
         * Called after a downward swipe turned to the month before.
         */
        void scrollBottom(int nextDateYear, int nextDateMonth);
    }
}
