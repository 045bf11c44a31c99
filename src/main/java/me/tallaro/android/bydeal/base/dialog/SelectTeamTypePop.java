/*
 * The constructor copies the categories, makes the popup fill the screen and builds one text row
 * per category. A tap stores the row's position in selected and rebuilds every row, so only the
 * selected row has the primary colour. Whether the popup then closes depends on the listener: with
 * a listener set, closing is left to it; without one, the popup closes itself. showPopupWindow
 * works as a toggle.
 */
package me.tallaro.android.bydeal.base.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.base.R;
import me.tallaro.android.bydeal.base.entity.team.CategoryEntity;
import me.tallaro.android.bydeal.base.widget.FixedPopopWindow;

/**
 * A drop-down under a list's header listing categories (of staff, or of orders) by name, over a
 * dimmed rest of the screen that closes it when tapped. A tap on a category marks it and tells
 * the listener, which closes the popup.
 */
public class SelectTeamTypePop extends FixedPopopWindow {

    private final Activity context;
    /**
     * A copy of the caller's list, so rows and click results stay tied to the categories given at
     * construction.
     */
    private final List<CategoryEntity> dataList = new ArrayList<>();
    private final LinearLayout llItems;
    /**
     * Index of the marked row; it starts at 0, so the first category is marked before any tap.
     */
    private int selected;
    private OnItemClickLinstener mOnItemClickLinstener;

    public SelectTeamTypePop(Activity context, List<CategoryEntity> dataList) {
        super(LayoutInflater.from(context).inflate(R.layout.widget_pop_list, null));
        this.context = context;
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
        // Full size, so the layout's dim view lies over the rest of the screen and a tap on it
        // closes the popup.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        llItems = (LinearLayout) getContentView().findViewById(R.id.ll_pop_items);
        getContentView().findViewById(R.id.view_pop_dim).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buildRows();
    }

    private void buildRows() {
        // Clears the old rows first, so a rebuild after a tap does not add duplicates.
        llItems.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < dataList.size(); i++) {
            final int position = i;
            TextView row = (TextView) inflater.inflate(R.layout.widget_item_pop_text, llItems, false);
            row.setText(dataList.get(i).getCategoryName());
            row.setTextColor(context.getResources().getColor(
                    i == selected ? R.color.widget_primary : R.color.widget_text_main));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = position;
                    // Rebuilds every row so the old row loses its colour and the tapped one gains
                    // it.
                    buildRows();
                    if (mOnItemClickLinstener != null) {
                        mOnItemClickLinstener.onItemClick(dataList.get(position));
                    } else {
                        dismiss();
                    }
                }
            });
            llItems.addView(row);
        }
    }

    /** Opens the list under v, or closes it when it is open. */
    public void showPopupWindow(View v) {
        if (isShowing()) {
            dismiss();
        } else {
            // Shown right under v, with no offset.
            showAsDropDown(v);
        }
    }

    public void setmOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener) {
        mOnItemClickLinstener = onItemClickLinstener;
    }

    public interface OnItemClickLinstener {
        void onItemClick(CategoryEntity categoryEntity);
    }
}
