package me.tallaro.android.bydeal.base.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Layout managers the lists use.
 */
public class LayoutManagerUtils {

    /**
     * A layout manager that places the items left to right in rows, starting a new row when an
     * item does not fit, like words in a paragraph (for chips). It does not scroll; the list
     * takes the height of all its rows when its height is wrap_content.
     */
    public static RecyclerView.LayoutManager createFlowLayoutManager(Context context) {
        return new FlowLayoutManager();
    }

    private static class FlowLayoutManager extends RecyclerView.LayoutManager {

        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public boolean isAutoMeasureEnabled() {
            return true;
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            detachAndScrapAttachedViews(recycler);
            int left = getPaddingLeft();
            int right = getWidth() - getPaddingRight();
            int x = left;
            int y = getPaddingTop();
            int rowHeight = 0;
            for (int i = 0; i < state.getItemCount(); i++) {
                View child = recycler.getViewForPosition(i);
                addView(child);
                measureChildWithMargins(child, 0, 0);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
                int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
                if (x + width > right && x > left) {
                    x = left;
                    y += rowHeight;
                    rowHeight = 0;
                }
                layoutDecorated(child, x + lp.leftMargin, y + lp.topMargin,
                        x + lp.leftMargin + getDecoratedMeasuredWidth(child),
                        y + lp.topMargin + getDecoratedMeasuredHeight(child));
                x += width;
                rowHeight = Math.max(rowHeight, height);
            }
        }
    }
}
