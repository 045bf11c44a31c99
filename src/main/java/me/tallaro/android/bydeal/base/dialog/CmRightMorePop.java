/*
 * Rows are built once in the constructor, one inflated row per action, and each row's click
 * handler reads the listener field only when tapped, so a listener set after construction still
 * gets every tap. showPopupWindow works as a toggle. When opening, it measures the content itself,
 * so the menu's right edge can be lined up with the right edge of the anchor view.
 */
package me.tallaro.android.bydeal.base.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import me.tallaro.android.bydeal.base.R;
import me.tallaro.android.bydeal.base.entity.ActionEntity;

/**
 * The "more" menu under a title bar's right button: one row (icon and name) for each action. A
 * tap on a row tells the listener the row, its position and its action.
 */
public class CmRightMorePop extends PopupWindow {

    /**
     * Read at tap time, not when the rows are built. While it is null a tap does nothing and the
     * menu stays open.
     */
    private OnItemClickLinstener mOnItemClickLinstener;

    public CmRightMorePop(Activity context, List<ActionEntity> actions) {
        super(LayoutInflater.from(context).inflate(R.layout.widget_pop_more, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Gives the window a background, which outside-touch dismissal needs on older platform
        // versions; being transparent, it adds nothing visible around the inflated layout.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout llItems = (LinearLayout) getContentView().findViewById(R.id.ll_pop_items);
        LayoutInflater inflater = LayoutInflater.from(context);
        // A null list leaves the menu empty; a null entry inside the list would fail at getResId.
        if (actions != null) {
            for (int i = 0; i < actions.size(); i++) {
                // Copies of the index and the action for the anonymous listener, which can only
                // capture effectively final values.
                final int position = i;
                final ActionEntity action = actions.get(i);
                // Inflated against llItems without attaching, so the row gets LinearLayout layout
                // params; addView at the end of the loop attaches it.
                View row = inflater.inflate(R.layout.widget_item_pop_more, llItems, false);
                ImageView ivIcon = (ImageView) row.findViewById(R.id.iv_pop_icon);
                // A resId of 0 means the action has no icon, so the ImageView is set to GONE and
                // takes no space beside the name.
                if (action.getResId() != 0) {
                    ivIcon.setImageResource(action.getResId());
                } else {
                    ivIcon.setVisibility(View.GONE);
                }
                ((TextView) row.findViewById(R.id.tv_pop_name)).setText(action.getName());
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickLinstener != null) {
                            mOnItemClickLinstener.onItemClick(v, position, action);
                        }
                    }
                });
                llItems.addView(row);
            }
        }
    }

    /** Opens the menu under v, at its right end, or closes it when it is open. */
    public void showPopupWindow(View v) {
        if (isShowing()) {
            dismiss();
            return;
        }
        View content = getContentView();
        // Before the first show the content has not been laid out; measuring with UNSPECIFIED on
        // both axes gives its natural width.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Example: anchor 100 px wide and menu 300 px wide gives an x offset of 100 - 300 = -200,
        // putting the menu's right edge on the anchor's right edge.
        showAsDropDown(v, v.getWidth() - content.getMeasuredWidth(), 0);
    }

    public void setmOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener) {
        mOnItemClickLinstener = onItemClickLinstener;
    }

    public interface OnItemClickLinstener {
        void onItemClick(View view, int position, ActionEntity entity);
    }
}
