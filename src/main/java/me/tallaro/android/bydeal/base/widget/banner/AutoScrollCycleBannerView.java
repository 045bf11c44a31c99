/*
 * setup copies the items, rebuilds the dots and moves the pager to the middle of a page range many
 * times the list's length. Pager position modulo list size then picks the item for the adapter,
 * the dots and the tap callback. Turning runs as a Runnable posted on this view that posts itself
 * again after each run: startAutoScroll enables it, and each run moves one page on unless a finger
 * is down or there is one item or none. Lifting a finger and attaching to a window post it again,
 * always removing any pending copy first, and detaching removes it.
 */
package me.tallaro.android.bydeal.base.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pictures that pages round in a circle: after the last comes the first again. Once
 * started it turns to the next picture every few seconds, and pauses while a finger is on it.
 * A row of dots at the bottom marks the picture shown.
 */
public class AutoScrollCycleBannerView<T> extends FrameLayout {

    /**
     * Milliseconds between two automatic turns.
     */
    private static final long SCROLL_INTERVAL = 3000;
    /** Rounds of the list the pager can be turned through in either direction. */
    private static final int CYCLE_ROUNDS = 1000;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    /**
     * The banner's own copy of the items; setup does not keep the caller's list.
     */
    private final List<T> list = new ArrayList<>();
    private BannerCallBack.ImageListener<T> imageListener;
    private final BannerAdapter adapter = new BannerAdapter();

    /**
     * Defaults: white for the dot of the picture shown, half-transparent white for the others.
     */
    private int indicatorSelectedColor = Color.WHITE;
    private int indicatorNormalColor = Color.parseColor("#80FFFFFF");
    private int indicatorSpace;
    /**
     * Fixed at 6dp; only the gap between dots can be changed later.
     */
    private final int indicatorSize;

    /**
     * Set by startAutoScroll and never cleared here, so once started the banner turns whenever it
     * is attached.
     */
    private boolean autoScroll;
    /**
     * True from a down to an up or cancel reaching this view; a run skips its turn meanwhile.
     */
    private boolean touching;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (autoScroll && !touching && list.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            // A run that skips its turn still posts itself again, so the loop outlasts a touch or
            // a short list.
            scheduleScroll();
        }
    };

    public AutoScrollCycleBannerView(Context context) {
        this(context, null);
    }

    public AutoScrollCycleBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // Added before the dots, so the dots are drawn over the pictures.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER);
        int padding = dp(6);
        indicatorLayout.setPadding(padding, padding, padding, padding);
        addView(indicatorLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        indicatorSize = dp(6);
        indicatorSpace = dp(6);
        viewPager.setAdapter(adapter);
        // Each page change recolours the dots for the new position.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Shows list, the first item first. listener puts each picture in place and hears taps.
     */
    public void setup(List<T> list, BannerCallBack.ImageListener<T> listener) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        this.imageListener = listener;
        // The adapter reports the new count before the pager is moved, so the start page below
        // lies inside the range.
        adapter.notifyDataSetChanged();
        buildIndicator();
        // Start in the middle of the rounds, on the first item, so the pager can turn either way.
        int start = this.list.size() > 1 ? this.list.size() * (CYCLE_ROUNDS / 2) : 0;
        // e.g. 4 items give start 4 * 500 = 2000 of 4000 pages, and 2000 % 4 = 0, the first item,
        // with about 2000 pages to turn in each direction.
        viewPager.setCurrentItem(start, false);
        // Newly built dots have no background until this call colours them.
        updateIndicator();
    }

    public int getListSize() {
        return list.size();
    }

    /** Starts turning the pictures every few seconds. */
    public void startAutoScroll() {
        autoScroll = true;
        // Calling it again only restarts the delay, since scheduleScroll drops any pending run
        // first.
        scheduleScroll();
    }

    private void scheduleScroll() {
        // Removing first keeps at most one run pending, however often this is called.
        removeCallbacks(scrollTask);
        if (autoScroll) {
            postDelayed(scrollTask, SCROLL_INTERVAL);
        }
    }

    /**
     * The colours of the dots' bar, of the dot of the picture shown and of the other dots.
     */
    public void setIndicatorColor(int backgroundColor, int selectedColor, int normalColor) {
        indicatorLayout.setBackgroundColor(backgroundColor);
        indicatorSelectedColor = selectedColor;
        indicatorNormalColor = normalColor;
        updateIndicator();
    }

    /** The gap between two dots, in pixels. */
    public void setIndicatorHorizonalSpace(int space) {
        indicatorSpace = space;
        // The gap lives in each dot's layout params, so the dots are rebuilt, and rebuilt dots
        // need colouring again.
        buildIndicator();
        updateIndicator();
    }

    private void buildIndicator() {
        indicatorLayout.removeAllViews();
        // One picture needs no dots.
        if (list.size() <= 1) {
            indicatorLayout.setVisibility(GONE);
            return;
        }
        indicatorLayout.setVisibility(VISIBLE);
        for (int i = 0; i < list.size(); i++) {
            View dot = new View(getContext());
            // Each dot is a square view that updateIndicator later fills with an oval.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
            if (i > 0) {
                // The gap goes before every dot but the first.
                lp.leftMargin = indicatorSpace;
            }
            indicatorLayout.addView(dot, lp);
        }
    }

    private void updateIndicator() {
        // e.g. page 2005 with 4 items marks dot 1; an empty list gives -1, which marks no dot.
        int selected = list.isEmpty() ? -1 : viewPager.getCurrentItem() % list.size();
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? indicatorSelectedColor : indicatorNormalColor);
            indicatorLayout.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Set before the children see the event, so a run during the gesture skips its
                // turn.
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // Restarts the full delay, so the next turn comes a whole interval after the
                // finger lifts.
                scheduleScroll();
                break;
            default:
                break;
        }
        // Events still reach the pager, so swiping works alongside the turning.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes turning after reattachment if it was started; nothing is posted otherwise.
        scheduleScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the run from posting itself again while the view is detached.
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One item gives one page and none gives no pages, with no cycling.
            return list.size() > 1 ? list.size() * CYCLE_ROUNDS : list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int pagerPosition) {
            // Maps any pager position to an item by remainder; an empty list has no pages, so this
            // is not reached then.
            final int position = pagerPosition % list.size();
            final T data = list.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageListener != null) {
                        // position is the item's index in the list, not the pager position.
                        imageListener.onClick(data, position, v);
                    }
                }
            });
            if (imageListener != null) {
                // Without a listener the page stays an empty image view.
                imageListener.display(data, imageView);
            }
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are plain image views, so removing one is all the cleanup needed.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are made again whenever the list is set up anew.
            return POSITION_NONE;
        }
    }
}
