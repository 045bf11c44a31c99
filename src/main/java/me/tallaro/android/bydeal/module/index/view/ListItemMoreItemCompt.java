/*
 * A centred linear layout that inflates compt_list_item_more_item into itself and shows one
 * NameItem's name in its tv_name.
 */
package me.tallaro.android.bydeal.module.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.inter.NameItem;
import me.tallaro.base.autolayout.AutoLinearLayout;

/**
 * One choice of the news "more" menu (a report reason): its name in a bordered cell.
 */
public class ListItemMoreItemCompt extends AutoLinearLayout {

    private TextView tvName;

    public ListItemMoreItemCompt(Context context) {
        this(context, null);
    }

    public ListItemMoreItemCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Inflating with this layout as root adds the inflated views as its children, so tv_name
        // can be found right after.
        inflate(getContext(), R.layout.compt_list_item_more_item, this);
        tvName = (TextView) findViewById(R.id.tv_name);
    }

    public void setData(NameItem item) {
        // A null item clears the text instead of throwing.
        tvName.setText(item == null ? "" : item.getName());
    }
}
