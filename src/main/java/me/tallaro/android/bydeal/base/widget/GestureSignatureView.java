/*
 * Touch events build the stroke under the finger in path, which onDraw paints live over the sheet
 * bitmap. When the finger lifts, the stroke is drawn into sheet through sheetCanvas and path is
 * emptied, so sheet holds every finished stroke. The bitmap is made in onSizeChanged, so strokes
 * are kept and save works only after the view has been laid out at a positive size. Moves and
 * lifts set touched, and only clear resets it, after whitening the bitmap.
 */
package me.tallaro.android.bydeal.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A signature pad: the finger draws black strokes on a white sheet. clear() empties it,
 * getTouched() tells whether anything was drawn since, and save(path) writes the sheet as a PNG.
 */
public class GestureSignatureView extends View {

    /**
     * Shared by the live stroke and the strokes drawn into the sheet, so both look the same.
     */
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds only the stroke in progress; it is reset on each down and each lift.
     */
    private final Path path = new Path();
    /**
     * Null until the first layout with a positive size; sheetCanvas draws into it.
     */
    private Bitmap sheet;
    private Canvas sheetCanvas;
    /**
     * The previous touch point, used as the control point of the next curve segment.
     */
    private float lastX;
    private float lastY;
    private boolean touched;
    /**
     * Whether the current stroke has moved, which decides between a line end and a dot on lift.
     */
    private boolean moved;

    public GestureSignatureView(Context context) {
        this(context, null);
    }

    public GestureSignatureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureSignatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        // 3dp at the screen's density, e.g. 9 pixels at density 3.
        strokePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // createBitmap throws on a zero width or height, so a collapsed view keeps its old bitmap.
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap old = sheet;
        sheet = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        sheetCanvas = new Canvas(sheet);
        sheetCanvas.drawColor(Color.WHITE);
        // The old content is copied unscaled at the top left, so on a smaller pad strokes beyond
        // the new edges are cut off.
        if (old != null) {
            // A pad that changes size keeps what was drawn on it.
            sheetCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture, so a stroke is not
                    // turned into a scroll.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                path.reset();
                path.moveTo(x, y);
                moved = false;
                lastX = x;
                lastY = y;
                break;
            // e.g. a down at (0,0) and a move to (10,0) add quadTo(0,0, 5,0): the curve ends
            // halfway to the new point.
            case MotionEvent.ACTION_MOVE:
                // A smooth curve through the midpoints of the touch points.
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                moved = true;
                touched = true;
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    // Closes the gap from the last midpoint to the lift point.
                    path.lineTo(x, y);
                } else {
                    // A tap without a move leaves a dot.
                    path.addCircle(x, y, strokePaint.getStrokeWidth() / 4, Path.Direction.CW);
                }
                if (sheetCanvas != null) {
                    // Drawing the finished stroke into the bitmap before path is reset keeps it;
                    // with no bitmap yet, the stroke is lost.
                    sheetCanvas.drawPath(path, strokePaint);
                }
                path.reset();
                touched = true;
                break;
            default:
                // Other actions, such as a cancel, leave the stroke in path undrawn into the sheet
                // until the next down resets it.
                return super.onTouchEvent(event);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sheet != null) {
            canvas.drawBitmap(sheet, 0, 0, null);
        } else {
            // Before the first layout there is no bitmap, so white is painted instead.
            canvas.drawColor(Color.WHITE);
        }
        // The stroke in progress, empty between strokes.
        canvas.drawPath(path, strokePaint);
    }

    /** Empties the pad. */
    public void clear() {
        if (sheetCanvas != null) {
            // Whitens the bitmap in place, so its size is kept.
            sheetCanvas.drawColor(Color.WHITE);
        }
        path.reset();
        touched = false;
        invalidate();
    }

    /** Whether anything was drawn since the pad was made or last cleared. */
    public boolean getTouched() {
        return touched;
    }

    /**
     * Writes the pad as a PNG to path, making its folder when missing.
     */
    public void save(String path) throws IOException {
        if (sheet == null) {
            throw new IOException("The signature pad has not been laid out");
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot make " + dir);
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality of 100 is ignored.
            if (!sheet.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("Cannot write " + path);
            }
            out.flush();
        } finally {
            // The stream is closed even when compress fails and throws.
            out.close();
        }
    }
}
