/*
 * Draws a vertical picker from a WheelViewAdapter's rows and turns touch into movement of those
 * rows. Drags go straight to doScroll; a fling or a tap starts the Scroller, whose per-frame
 * deltas computeScroll feeds into doScroll. doScroll keeps scrollingOffset within about half a row
 * by moving currentItem, and justify then animates the leftover offset to zero. A DataSetObserver
 * re-clamps the current item when the adapter's data changes, and listeners hear of every change
 * of currentItem.
 */
package me.tallaro.base.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.base.wheel.adapters.WheelViewAdapter;

/**
 * A vertical picker wheel. The adapter's rows are drawn one under another, the current item in
 * the middle between two lines; dragging or flinging moves the rows, and the row that ends in the
 * middle becomes the current item. A tap on a row above or below the middle scrolls it there.
 * With cyclic set, the first row follows the last one.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;
    /**
     * Length in milliseconds of each tap or settle animation started by scrollBy.
     */
    private static final int SCROLL_DURATION = 300;

    private WheelViewAdapter viewAdapter;
    /**
     * Adapter index of the row at rest in the middle.
     */
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    /** How far, in pixels, the rows are moved down from their rest position. */
    private int scrollingOffset;
    /**
     * Cached row height; 0 means not yet measured, which is why setViewAdapter resets it to 0.
     */
    private int itemHeight;
    private final Scroller scroller;
    /**
     * The scroller's Y at the previous frame. Every animation starts at 0, so this is reset to 0
     * before each start and computeScroll passes only the difference on.
     */
    private int lastScrollerY;
    /**
     * True from ACTION_DOWN until UP or CANCEL; snapping to a row waits while it is set.
     */
    private boolean touching;
    private final GestureDetector gestureDetector;
    /** One reused row view for each drawn slot. */
    private final List<View> rowViews = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onInvalidated() {
            // An invalidation can mean a new row layout, as ListWheelAdapter sends when its item
            // resource changes, so old views must not come back as convertView.
            rowViews.clear();
            onDataChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true keeps the gesture, so the detector goes on to report scrolls and
                // flings.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up; negating it moves the rows with
                // the finger.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollerY = 0;
                // Bounds the fling to one full pass over the list: with 80px rows and 10 items, at
                // most 800px either way.
                int max = getItemHeight() * Math.max(1, getItemsCount());
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -max, max);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int height = getItemHeight();
                float fromMiddle = e.getY() - (getPaddingTop() + getContentHeight() / 2f);
                int rows = Math.round(fromMiddle / height);
                if (rows != 0) {
                    // Subtracting the current offset makes the total offset land on a row
                    // boundary. With 100px rows, a tap 130px below the middle gives rows = 1, so
                    // the rows go up 100px and the next item arrives in the middle.
                    scrollBy(-rows * height - scrollingOffset);
                } else {
                    justify();
                }
                return true;
            }
        });
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(dp(1));
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            // Stops the old adapter from calling onDataChanged on this view.
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        rowViews.clear();
        itemHeight = 0;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        onDataChanged();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes index the current item and tells the changing listeners when it differs from the
     * current one. With cyclic set an index out of range wraps round; otherwise it is ignored.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // With 5 items, -1 wraps to 4 and 7 to 2.
            index = wrap(index, count);
        }
        // Stops a running fling so it cannot move the wheel off the chosen item.
        scroller.forceFinished(true);
        scrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // The measured height depends on visibleItems.
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void changeCurrentItem(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Iterates over a copy so a listener can add or remove listeners during the call.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private void onDataChanged() {
        int count = getItemsCount();
        // When the list shrinks past the current item, the last item becomes current; with 3 items
        // left, an index of 7 becomes 2.
        if (count > 0 && currentItem >= count) {
            scrollingOffset = 0;
            changeCurrentItem(count - 1);
        }
        requestLayout();
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private static int wrap(int index, int count) {
        // Java's % keeps the sign of the dividend, so the extra + count makes negative indexes
        // land in range. count must not be 0; every caller checks it first.
        return ((index % count) + count) % count;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private int getContentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** The height of one row: that of the first row view, or 40dp while there is none. */
    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        View row = getRowView(0, 0);
        if (row != null) {
            // Measured unconstrained so the row reports its natural height.
            row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = row.getMeasuredHeight();
        }
        if (itemHeight <= 0) {
            itemHeight = (int) dp(DEFAULT_ITEM_HEIGHT_DP);
        }
        return itemHeight;
    }

    private View getRowView(int slot, int index) {
        if (viewAdapter == null || index < 0 || index >= getItemsCount()) {
            return null;
        }
        // Fills the list with nulls so that slot is a valid position.
        while (rowViews.size() <= slot) {
            rowViews.add(null);
        }
        // Each slot's own earlier view is passed back for reuse, and whatever comes back is stored
        // for the next call.
        View row = viewAdapter.getItem(index, rowViews.get(slot), null);
        rowViews.set(slot, row);
        return row;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rowWidth = 0;
        View row = getRowView(0, 0);
        if (row != null) {
            row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowWidth = row.getMeasuredWidth();
        }
        int width = Math.max(rowWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        // With 40dp rows at density 2 and 5 visible items this is 400px plus the padding.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int height = getItemHeight();
        int left = getPaddingLeft();
        int width = getWidth() - left - getPaddingRight();
        float middle = getPaddingTop() + getContentHeight() / 2f;
        if (count > 0 && width > 0) {
            // One extra row on each side, so rows sliding in during a scroll are drawn; 5 visible
            // items give i from -3 to 3.
            int half = visibleItems / 2 + 1;
            int slot = 0;
            canvas.save();
            // The extra rows would otherwise draw over the padding.
            canvas.clipRect(left, getPaddingTop(), left + width, getHeight() - getPaddingBottom());
            for (int i = -half; i <= half; i++) {
                int index = currentItem + i;
                if (cyclic) {
                    index = wrap(index, count);
                } else if (index < 0 || index >= count) {
                    continue;
                }
                // slot counts only rows that are drawn, so each drawn position keeps a view of its
                // own.
                View row = getRowView(slot++, index);
                if (row == null) {
                    continue;
                }
                row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                row.layout(0, 0, width, height);
                float top = middle - height / 2f + i * height + scrollingOffset;
                // Rows fade with their distance from the middle.
                float distance = Math.abs(top + height / 2f - middle) / height;
                // With half 3, the middle row gets 255, a row one away about 182, and rows far
                // away never fall below 51.
                int alpha = (int) (255 * Math.max(0.2f, 1f - distance / (half + 0.5f)));
                // The layer and the translation are both undone by the restore that follows the
                // draw.
                canvas.saveLayerAlpha(left, top, left + width, top + height, alpha);
                canvas.translate(left, top);
                row.draw(canvas);
                canvas.restore();
            }
            canvas.restore();
        }
        // The two separator lines are drawn outside the clip, even when there are no items.
        canvas.drawLine(left, middle - height / 2f, left + width, middle - height / 2f, linePaint);
        canvas.drawLine(left, middle + height / 2f, left + width, middle + height / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                scroller.forceFinished(true);
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over a vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
            default:
                break;
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        // A drag released without a fling leaves the scroller finished, so the wheel snaps here. A
        // fling started on this ACTION_UP leaves the scroller running, and computeScroll snaps
        // once it ends.
        if (!touching && scroller.isFinished()) {
            justify();
        }
        return handled || super.onTouchEvent(event);
    }

    /** Moves the rows by dy pixels (down when positive), changing the current item on the way. */
    private void doScroll(int dy) {
        int count = getItemsCount();
        int height = getItemHeight();
        if (count == 0) {
            return;
        }
        scrollingOffset += dy;
        // Integer division truncates toward zero, so negative offsets are handled in the same way
        // as positive ones.
        int shift = scrollingOffset / height;
        int rest = scrollingOffset % height;
        if (Math.abs(rest) > height / 2) {
            // With 100px rows, current item 5 and an offset of 160, shift becomes 2 and the new
            // item is 3, leaving an offset of -40. An offset of -160 gives item 7 and an offset of
            // 40.
            shift += rest > 0 ? 1 : -1;
        }
        int newItem = currentItem - shift;
        if (cyclic) {
            newItem = wrap(newItem, count);
        } else if (newItem < 0) {
            // Without cyclic, the shift is cut so the wheel stops at the first item; the remaining
            // offset is cleared below.
            shift = currentItem;
            newItem = 0;
        } else if (newItem >= count) {
            shift = currentItem - (count - 1);
            newItem = count - 1;
        }
        int offset = scrollingOffset - shift * height;
        // Pulling past either end is not allowed, so the offset is cleared and any fling stops.
        if (!cyclic && ((newItem == 0 && offset > 0) || (newItem == count - 1 && offset < 0))) {
            offset = 0;
            scroller.forceFinished(true);
        }
        scrollingOffset = offset;
        changeCurrentItem(newItem);
        invalidate();
    }

    private void scrollBy(int dy) {
        scroller.forceFinished(true);
        lastScrollerY = 0;
        // The distance is applied frame by frame through computeScroll and doScroll, not here.
        scroller.startScroll(0, 0, 0, dy, SCROLL_DURATION);
        postInvalidateOnAnimation();
    }

    /** Brings the nearest row to rest in the middle. */
    private void justify() {
        if (scrollingOffset != 0) {
            // Moves back by the leftover offset; the settle scroll then ends with the offset at 0,
            // so the justify that follows it does nothing, which ends the chain.
            scrollBy(-scrollingOffset);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int dy = y - lastScrollerY;
            lastScrollerY = y;
            if (dy != 0) {
                doScroll(dy);
            }
            if (scroller.isFinished()) {
                if (!touching) {
                    justify();
                }
            } else {
                // Asks for another frame, which calls computeScroll again, until the animation
                // ends.
                postInvalidateOnAnimation();
            }
        }
    }
}
