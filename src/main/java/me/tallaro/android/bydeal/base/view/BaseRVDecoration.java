package me.tallaro.android.bydeal.base.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the same space, in pixels, around every item of a list or grid. The sides are given
 * clockwise from the top: top, right, bottom, left.
 */
public class BaseRVDecoration extends RecyclerView.ItemDecoration {

    private final int top;
    private final int right;
    private final int bottom;
    private final int left;

    public BaseRVDecoration(int top, int right, int bottom, int left) {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
