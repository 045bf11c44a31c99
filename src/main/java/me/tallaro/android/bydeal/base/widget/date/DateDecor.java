package me.tallaro.android.bydeal.base.widget.date;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws the mark under a picked day of a {@link DatePicker}.
 */
public interface DateDecor {
    /**
     * @param rect  the day's cell
     * @param paint a paint to draw with
     * @param date  the day, as "yyyy-M-d"
     */
    void drawSelectedDecor(Canvas canvas, Rect rect, Paint paint, String date);
}
