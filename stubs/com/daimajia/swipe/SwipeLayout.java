/*
 * Stand-in for AndroidSwipeLayout (com.daimajia.swipe): written for this project from its callers;
 * not the library's code.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout whose last child (the surface) slides left under a horizontal drag to reveal its
 * first child (the bottom view) at the right edge. In PullOut mode the bottom view travels in with
 * the surface; in LayDown mode it waits under the surface. A release past half the bottom view's
 * width, or a fling, opens; otherwise it closes.
 */
public class SwipeLayout extends FrameLayout {

    public enum ShowMode {
        LayDown, PullOut
    }

    public enum Status {
        Middle, Open, Close
    }

    /**
     * This stub has only these four events. The library's listener also has onUpdate, called as
     * the surface moves, and onHandRelease, called when the finger lifts.
     */
    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final ViewDragHelper mDragHelper;
    private final int mMinFlingVelocity;
    private final List<SwipeListener> mSwipeListeners = new ArrayList<>();
    private ShowMode mShowMode = ShowMode.PullOut;
    private boolean mOpen;
    private Status mStatus = Status.Close;
    private int mSurfaceHomeLeft;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mMinFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setShowMode(ShowMode mode) {
        mShowMode = mode;
        requestLayout();
    }

    public ShowMode getShowMode() {
        return mShowMode;
    }

    public void addSwipeListener(SwipeListener listener) {
        mSwipeListeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        mSwipeListeners.remove(listener);
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /**
     * This stub handles only one bottom view, revealed at the right edge. The library can also
     * hold bottom views for the left, top and bottom edges and pick one by its drag edge.
     */
    public View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private int getDragDistance() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    public Status getOpenStatus() {
        return mStatus;
    }

    public void open() {
        open(true);
    }

    public void open(boolean smooth) {
        slideTo(true, smooth);
    }

    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        slideTo(false, smooth);
    }

    private void slideTo(boolean open, boolean smooth) {
        mOpen = open;
        View surface = getSurfaceView();
        if (surface == null || getDragDistance() == 0 || !ViewCompat.isLaidOut(this)) {
            requestLayout();
            return;
        }
        int targetLeft = open ? mSurfaceHomeLeft - getDragDistance() : mSurfaceHomeLeft;
        if (smooth) {
            if (mDragHelper.smoothSlideViewTo(surface, targetLeft, surface.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            } else {
                dispatchStatus();
            }
        } else {
            mDragHelper.abort();
            surface.offsetLeftAndRight(targetLeft - surface.getLeft());
            placeBottomView();
            dispatchStatus();
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View surface = getSurfaceView();
        if (surface == null) return;
        mSurfaceHomeLeft = surface.getLeft();
        if (mOpen) {
            surface.offsetLeftAndRight(-getDragDistance());
        }
        placeBottomView();
        mStatus = currentStatus();
    }

    /** PullOut: the bottom view follows the surface's right edge; LayDown: it sits at the right. */
    private void placeBottomView() {
        View surface = getSurfaceView();
        View bottom = getBottomView();
        if (surface == null || bottom == null) return;
        int width = bottom.getMeasuredWidth();
        int left;
        if (mShowMode == ShowMode.PullOut) {
            left = surface.getRight();
        } else {
            left = mSurfaceHomeLeft + surface.getMeasuredWidth() - width;
        }
        bottom.layout(left, bottom.getTop(), left + width, bottom.getBottom());
    }

    private Status currentStatus() {
        View surface = getSurfaceView();
        if (surface == null || getDragDistance() == 0) return Status.Close;
        int left = surface.getLeft();
        if (left == mSurfaceHomeLeft) return Status.Close;
        if (left == mSurfaceHomeLeft - getDragDistance()) return Status.Open;
        return Status.Middle;
    }

    private void dispatchStatus() {
        Status status = currentStatus();
        Status old = mStatus;
        if (status == old) return;
        mStatus = status;
        List<SwipeListener> listeners = new ArrayList<>(mSwipeListeners);
        if (old == Status.Close) {
            for (SwipeListener listener : listeners) listener.onStartOpen(this);
        } else if (old == Status.Open) {
            for (SwipeListener listener : listeners) listener.onStartClose(this);
        }
        if (status == Status.Open) {
            mOpen = true;
            for (SwipeListener listener : listeners) listener.onOpen(this);
        } else if (status == Status.Close) {
            mOpen = false;
            for (SwipeListener listener : listeners) listener.onClose(this);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) return false;
        boolean intercept = mDragHelper.shouldInterceptTouchEvent(ev);
        if (intercept && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return super.onTouchEvent(event);
        mDragHelper.processTouchEvent(event);
        if (mDragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getSurfaceView() && getDragDistance() > 0;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getDragDistance();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int min = mSurfaceHomeLeft - getDragDistance();
            return Math.max(min, Math.min(mSurfaceHomeLeft, left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            placeBottomView();
            dispatchStatus();
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean open;
            if (xvel < -mMinFlingVelocity) {
                open = true;
            } else if (xvel > mMinFlingVelocity) {
                open = false;
            } else {
                // This stub uses half the drag distance whichever way the row started. The library
                // by default opens a closed row once it is pulled past a quarter, and keeps an
                // open row open only while it stays past three quarters.
                open = releasedChild.getLeft() < mSurfaceHomeLeft - getDragDistance() / 2;
            }
            mOpen = open;
            int targetLeft = open ? mSurfaceHomeLeft - getDragDistance() : mSurfaceHomeLeft;
            if (mDragHelper.settleCapturedViewAt(targetLeft, releasedChild.getTop())) {
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                dispatchStatus();
            }
        }
    }
}
