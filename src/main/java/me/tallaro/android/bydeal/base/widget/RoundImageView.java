/*
 * draw clips the canvas to a rounded rectangle the size of the view before the image view draws
 * anything, and restores it afterwards. Because the clip wraps the whole of super.draw, the
 * background is cut at the corners as well as the picture. The path is rebuilt on every frame, so
 * a change of size needs no extra handling.
 */
package me.tallaro.android.bydeal.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

import me.tallaro.android.bydeal.base.R;

/**
 * An image view whose picture and background are clipped to a rectangle with rounded corners.
 * The corner radius is the riv_radius attribute (6dp when unset).
 */
public class RoundImageView extends AppCompatImageView {

    /**
     * Reused on every frame, so draw allocates nothing.
     */
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float defaultRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // getDimension gives pixels; a radius of 0 gives square corners.
        radius = ta.getDimension(R.styleable.RoundImageView_riv_radius, defaultRadius);
        ta.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Restoring to this count removes the clip, so views drawn after this one are not cut.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
