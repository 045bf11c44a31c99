/*
 * The star outline is built once as a path in the constructor from starSize. onDraw stamps it at
 * each star's place, first drawn empty and then filled inside a clip rectangle. onMeasure asks for
 * exactly the row plus padding, and setStarMark clamps the rating and redraws. The two colours
 * come from colour resources.
 */
package me.tallaro.android.bydeal.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import me.tallaro.android.bydeal.base.R;

/**
 * A row of stars showing a rating, such as 3.5 of 5: whole stars are filled, a fraction fills
 * that part of the next star from the left, the rest are drawn empty. Attributes: starCount (5),
 * starSize (16dp), starDistance (4dp).
 */
public class StarBar extends View {

    private final int starCount;
    private final float starSize;
    private final float starDistance;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    /**
     * The rating in stars, from 0 to starCount; 0 until set.
     */
    private float starMark;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StarBar);
        // At least one star, so the row width below never counts a negative number of gaps.
        starCount = Math.max(1, ta.getInt(R.styleable.StarBar_starCount, 5));
        starSize = ta.getDimension(R.styleable.StarBar_starSize, dp(16));
        starDistance = ta.getDimension(R.styleable.StarBar_starDistance, dp(4));
        ta.recycle();
        fillPaint.setColor(getResources().getColor(R.color.star_bar_fill));
        emptyPaint.setColor(getResources().getColor(R.color.star_bar_empty));
        buildStarPath();
    }

    /**
     * Sets the rating shown, kept between 0 and the number of stars.
     */
    public void setStarMark(float mark) {
        // e.g. 7 with 5 stars becomes 5, and -1 becomes 0.
        starMark = Math.max(0, Math.min(mark, starCount));
        invalidate();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** A five-pointed star filling a starSize square whose top left corner is at 0, 0. */
    private void buildStarPath() {
        float r = starSize / 2f;
        // The inner corners sit at 0.382 of the outer radius, close to the proportions of a
        // regular five-pointed star.
        float inner = r * 0.382f;
        starPath.reset();
        // Ten points 36 degrees apart, starting straight up at -90 degrees on screen axes; even i
        // are the outer tips and odd i the inner corners.
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + i * 36);
            float len = i % 2 == 0 ? r : inner;
            // Centred at (r, r) so the star fits the starSize square; e.g. with starSize 20 the
            // top tip is at (10, 0).
            float x = (float) (r + len * Math.cos(angle));
            float y = (float) (r + len * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // e.g. 5 stars of 16px with 4px gaps: 5*16 + 4*4 = 96 pixels, plus padding.
        int width = (int) Math.ceil(starSize * starCount + starDistance * (starCount - 1))
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(starSize) + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size unless the parent's spec caps it or fixes it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < starCount; i++) {
            // e.g. star i = 2 with 16px stars and 4px gaps starts 40 pixels right of the left
            // padding.
            float left = getPaddingLeft() + i * (starSize + starDistance);
            canvas.save();
            canvas.translate(left, getPaddingTop());
            canvas.drawPath(starPath, emptyPaint);
            // For a mark of 3.5, stars 0 to 2 get 1, star 3 gets 0.5 and star 4 gets 0.
            float filled = Math.max(0, Math.min(1, starMark - i));
            if (filled > 0) {
                // Only the left part of the filled star shows over the empty one already drawn,
                // e.g. half its width for 0.5.
                canvas.clipRect(0, 0, starSize * filled, starSize);
                canvas.drawPath(starPath, fillPaint);
            }
            // Undoes both the translate and the clip before the next star.
            canvas.restore();
        }
    }
}
