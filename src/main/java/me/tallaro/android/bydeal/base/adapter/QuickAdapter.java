/*
 * Adapts its own item list to a list or grid: getView gets a row through ViewHolder.get, hands it
 * with the item to convert, and returns the row's view.
 */
package me.tallaro.android.bydeal.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list/grid adapter over one row layout: subclasses fill a row in convert.
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    private final int mLayoutRes;
    /**
     * addAll copies entries in, so later changes to the caller's list do not show here.
     */
    private final List<T> mList = new ArrayList<>();

    public QuickAdapter(Context context, int layoutRes) {
        mContext = context;
        mLayoutRes = layoutRes;
    }

    protected abstract void convert(ViewHolder holder, T item);

    public void addAll(List<T> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; changes made through it show only after notifyDataSetChanged.
     */
    public List<T> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an id does not follow its item when rows are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only on first use; a recycled row brings its holder back through its tag.
        ViewHolder holder = ViewHolder.get(convertView, parent, mLayoutRes);
        convert(holder, getItem(position));
        return holder.getView();
    }
}
