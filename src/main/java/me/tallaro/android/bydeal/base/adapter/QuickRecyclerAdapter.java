/*
 * Binds a recycler view to its own item list over one row layout: each row is inflated from that
 * layout, and binding hands the row view, its position and the item to onBindView.
 */
package me.tallaro.android.bydeal.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A recycler adapter over one row layout: subclasses fill a row in onBindView.
 */
public abstract class QuickRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int mLayoutRes;
    /**
     * addAll copies entries in, so later changes to the caller's list do not show here.
     */
    private final List<T> mList = new ArrayList<>();

    public QuickRecyclerAdapter(int layoutRes) {
        mLayoutRes = layoutRes;
    }

    protected abstract void onBindView(View view, int position, T item);

    public void addAll(List<T> list) {
        mList.addAll(list);
        // Redraws every row; there is no per-item change notice, so rows do not animate.
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutRes, parent, false);
        // An empty anonymous subclass, as RecyclerView.ViewHolder is abstract; it caches no child
        // views, so onBindView looks them up on each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindView(holder.itemView, position, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
