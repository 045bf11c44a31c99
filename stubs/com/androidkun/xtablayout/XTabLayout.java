// Stand-in for the XTabLayout library (com.androidkun.xtablayout): written for this project from its callers; not the library's code.
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * A tab strip: design's TabLayout (setupWithViewPager, setTabMode with MODE_SCROLLABLE 0 /
 * MODE_FIXED 1, getSelectedTabPosition, its XML attributes) whose tabs and selection listener are
 * typed as XTabLayout.Tab / XTabLayout.OnTabSelectedListener.
 */
public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Every tab of this layout is an XTabLayout.Tab, so the listeners below receive that type. */
    @Override
    protected TabLayout.Tab createTabFromPool() {
        return new Tab();
    }

    public static class Tab extends TabLayout.Tab {
    }

    /** Set with setOnTabSelectedListener (or added with addOnTabSelectedListener). */
    public interface OnTabSelectedListener extends TabLayout.BaseOnTabSelectedListener<Tab> {
        @Override
        void onTabSelected(Tab tab);

        @Override
        void onTabUnselected(Tab tab);

        @Override
        void onTabReselected(Tab tab);
    }
}
