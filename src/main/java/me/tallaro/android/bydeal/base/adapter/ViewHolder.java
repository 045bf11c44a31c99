/*
 * Pairs a row view with a cache of its child views by id; the holder is stored as the row's tag,
 * so a recycled row hands back the same holder and its cached views.
 */
package me.tallaro.android.bydeal.base.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds a row of a QuickAdapter and the views found in it, so a recycled row is not searched
 * again.
 */
public class ViewHolder {

    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<>();

    private ViewHolder(View convertView) {
        mConvertView = convertView;
        // get reads the tag back and casts it, so the row's tag must hold nothing else.
        convertView.setTag(this);
    }

    static ViewHolder get(View convertView, ViewGroup parent, int layoutRes) {
        if (convertView == null) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        }
        // A recycled row is assumed to have come from this class with the same layout; layoutRes
        // is not checked here.
        return (ViewHolder) convertView.getTag();
    }

    public View getView() {
        return mConvertView;
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        // A missing id stores null, which reads as absent, so it is searched for again on every
        // call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }
}
