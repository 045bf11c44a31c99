package me.tallaro.base.wheel.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel rows from a list: each row shows String.valueOf(item). The row view is inflated from the
 * item resource (a TextView, or a layout holding one under the item text resource id); with no
 * item resource a plain centred TextView is made.
 */
public class ListWheelAdapter<T> implements WheelViewAdapter {

    private final Context context;
    private final DataSetObservable observable = new DataSetObservable();
    private List<T> items;
    private int itemResourceId;
    private int itemTextResourceId;

    public ListWheelAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<T>();
    }

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
        observable.notifyInvalidated();
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
        observable.notifyInvalidated();
    }

    /**
     * Replaces the rows. The list is kept by reference, as the one given to the constructor is.
     */
    public void setData(List<T> items) {
        this.items = items != null ? items : new ArrayList<T>();
        observable.notifyChanged();
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    private CharSequence getItemText(int index) {
        if (index < 0 || index >= items.size()) {
            return null;
        }
        T item = items.get(index);
        return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= items.size()) {
            return null;
        }
        View view = convertView;
        if (view == null) {
            view = createView(parent);
            if (view.getLayoutParams() == null) {
                // Rows are measured and drawn by the wheel, outside any layout; a text view still
                // needs layout params when its text changes.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        TextView textView = findTextView(view);
        if (textView != null) {
            CharSequence text = getItemText(index);
            textView.setText(text == null ? "" : text);
        }
        return view;
    }

    private View createView(ViewGroup parent) {
        if (itemResourceId != 0) {
            return LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        }
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        textView.setPadding(0, padding, 0, padding);
        textView.setLines(1);
        return textView;
    }

    private TextView findTextView(View view) {
        if (itemTextResourceId != 0) {
            View text = view.findViewById(itemTextResourceId);
            if (text instanceof TextView) {
                return (TextView) text;
            }
        }
        return view instanceof TextView ? (TextView) view : null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
