/*
 * Shows a list of tags as a strip of text rows, one per tag, through its own adapter over the
 * letters list. A tap marks that row selected, redraws the old and new selections and tells the
 * listener the tapped position and tag. setData replaces the tags and clears the selection; the
 * layout manager comes from the caller.
 */
package me.tallaro.android.bydeal.base.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The side index of a list sorted by letter: one row for each letter (or other tag) given; a tap
 * on a row tells the listener its position and tag, so the list can scroll to that letter. The
 * caller sets the layout manager.
 */
public class LetterIndexView extends RecyclerView {

    /**
     * Holds the view's own copy of the tags given to setData.
     */
    private final List<String> letters = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Position of the highlighted row, or -1 when none is.
     */
    private int selected = -1;

    public LetterIndexView(Context context) {
        this(context, null);
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new LetterAdapter());
    }

    /** Shows tags, in the order given. */
    public void setData(List<String> tags) {
        letters.clear();
        if (tags != null) {
            letters.addAll(tags);
        }
        // Old positions don't match the new tags, so the highlight is dropped.
        selected = -1;
        getAdapter().notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private class LetterAdapter extends Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                    getResources().getDisplayMetrics());
            text.setPadding(padding, padding, padding, padding);
            text.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // ViewHolder is abstract, so an empty anonymous subclass is made.
            return new ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            TextView text = (TextView) holder.itemView;
            text.setText(letters.get(position));
            // The selected row takes one color and every other row another; rebinding after
            // notifyItemChanged switches them.
            text.setTextColor(position == selected ? Color.parseColor("#40A5FB") : Color.parseColor("#666666"));
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time rather than the bound position, which can be stale after
                    // changes; NO_POSITION means the row is being removed or not yet laid out.
                    int at = holder.getAdapterPosition();
                    if (at == NO_POSITION) {
                        return;
                    }
                    int old = selected;
                    selected = at;
                    // Selected 1, then a tap on 3: rows 1 and 3 rebind, so only row 3 keeps the
                    // highlight. On the first tap old is -1 and only the tapped row rebinds.
                    if (old >= 0) {
                        notifyItemChanged(old);
                    }
                    notifyItemChanged(at);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(at, letters.get(at));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return letters.size();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String tag);
    }
}
