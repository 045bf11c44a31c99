package me.tallaro.android.bydeal.base.widget;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup shown under an anchor. From Android 7.0 on, a drop-down popup whose height is
 * MATCH_PARENT is laid over the whole screen, anchor included; here such a popup is given the
 * height from the anchor's bottom to the bottom of the screen instead, so it opens below it.
 */
public class FixedPopopWindow extends PopupWindow {

    public FixedPopopWindow(View contentView) {
        super(contentView);
    }

    @Override
    public void showAsDropDown(View anchor) {
        fixHeight(anchor);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        fixHeight(anchor);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    private void fixHeight(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect visible = new Rect();
            anchor.getGlobalVisibleRect(visible);
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
            setHeight(screenHeight - visible.bottom);
        }
    }
}
