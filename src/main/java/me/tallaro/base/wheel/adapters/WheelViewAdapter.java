package me.tallaro.base.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the rows of a {@link me.tallaro.base.wheel.WheelView}.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    /**
     * Returns the view of row index, reusing convertView when it is not null.
     */
    View getItem(int index, View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
