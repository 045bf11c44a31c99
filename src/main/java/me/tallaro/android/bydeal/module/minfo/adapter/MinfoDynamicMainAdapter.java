/*
 * Renders each dynamic post in a list: publish time, an optional photo grid, an expandable text
 * body and a delete action. Each bind builds a new MinfoDynamicImgAdapter for the post's grid.
 * Clicks are forwarded outward: delete goes through the base adapter's item-child listener, and
 * image taps go through OnViewMaxImageListener with the tapped index and the grid's full URL list.
 * setTitle and setTitleText work as a pair: they measure a title after layout and add an
 * expand/collapse toggle when it needs more than MAX_DESCRIBE_LINES lines.
 */
package me.tallaro.android.bydeal.module.minfo.adapter;

import android.content.Context;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;

import java.util.Arrays;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.minfo.MinfoDynamicItemEntity;
import me.tallaro.android.bydeal.base.util.DateUtils;
import me.tallaro.android.bydeal.base.widget.ExpandableTextLayout;
import me.tallaro.android.bydeal.base.widget.MyGridView;
import me.tallaro.base.autolayout.utils.AutoLayoutUtils;

/**
 * 个人动态/商家动态
 */

public class MinfoDynamicMainAdapter extends BaseQuickAdapter<MinfoDynamicItemEntity, BaseViewHolder> {

    /**
     * Line limit for a collapsed title; setTitleText shows the toggle only when the text lays out
     * to more than this many lines.
     */
    private static final int MAX_DESCRIBE_LINES = 4;
    private Context mContext;
    /**
     * Receives image taps from every post's grid; it may be null, and then taps do nothing.
     */
    private OnViewMaxImageListener mOnViewMaxImageListener;

    public MinfoDynamicMainAdapter(Context context, OnViewMaxImageListener listener) {
        super(R.layout.list_item_minfo_dynamic);
        mContext = context;
        mOnViewMaxImageListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MinfoDynamicItemEntity item) {
        helper.setText(R.id.tvTime, DateUtils.format(item.getPublishTime()));
        // The click listener is set by hand, so the base adapter's item-child listener is called
        // directly. getAdapterPosition() is read at click time, so the reported position follows
        // later inserts or removals.
        helper.getView(R.id.tvDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemChildClickListener() != null) {
                    getOnItemChildClickListener().onItemChildClick(MinfoDynamicMainAdapter.this, v, helper.getAdapterPosition());
                }
            }
        });

        MyGridView gridView = helper.getView(R.id.gridView);
        // Both grid spacings use the same 30-unit value, scaled by AutoLayoutUtils.dp.
        int space = AutoLayoutUtils.dp(30);
        gridView.setHorizontalSpacing(space);
        gridView.setVerticalSpacing(space);
        String photos = item.getPublishPhotos();
        if (!TextUtils.isEmpty(photos)) {
            // String.split drops trailing empty strings, so a value of "," yields an empty array
            // and takes the GONE branch, while "a.jpg,b.jpg" yields two cells.
            String[] itemPhotos = photos.split(",");
            if (itemPhotos.length > 0) {
                gridView.setVisibility(View.VISIBLE);
                // A new adapter is made on every bind because the grid view is recycled across
                // posts. The final local lets the click listener read this post's URLs.
                final MinfoDynamicImgAdapter adapter = new MinfoDynamicImgAdapter(mContext);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int index, long position) {
                        if (mOnViewMaxImageListener != null) {
                            // index is the tapped cell's position in the grid, which matches its
                            // position in adapter.getList().
                            mOnViewMaxImageListener.onViewMaxImage(index, adapter.getList());
                        }
                    }
                });
                // The URLs are added after the adapter and click listener are attached, so the
                // grid fills from the adapter it already holds.
                adapter.addAll(Arrays.asList(itemPhotos));
            } else {
                gridView.setVisibility(View.GONE);
            }
        } else {
            gridView.setVisibility(View.GONE);
        }

        ExpandableTextLayout expandableLayout = helper.getView(R.id.expandText);
        expandableLayout.setContent(item.getDynamicId(), item.getPublishText());

        //商家动态管理
        helper.setGone(R.id.tvDelete, item.isEditable());
    }

    /**
     * Hides both views for empty text. Otherwise it sets the text and defers measuring to the
     * first global layout, because getMeasuredWidth() is still zero before the view has been laid
     * out.
     */
    private void setTitle(final String text, final TextView tvTitle, final TextView tvExpand) {
        if (TextUtils.isEmpty(text)) {
            tvTitle.setVisibility(View.GONE);
            tvExpand.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(text);
            tvTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    setTitleText(text, tvTitle, tvExpand);
                    // Removing the listener after the first pass makes the measurement run once
                    // per setTitle call rather than on every later layout.
                    tvTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

    }

    /**
     * Builds a DynamicLayout with the title's paint and measured width to count the lines the full
     * text needs, whatever maxLines the view currently has.
     */
    private void setTitleText(String str, final TextView tvTitle, final TextView tvExpand){
        DynamicLayout dynamicLayout = new DynamicLayout(str, tvTitle.getPaint(),tvTitle.getMeasuredWidth(),
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 1.0F, false);
        int lines = dynamicLayout.getLineCount();
        Logger.d("text = " + str + ", lineCount = " + lines);
        if (lines > MAX_DESCRIBE_LINES) {
            tvExpand.setVisibility(View.VISIBLE);
            tvExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view's own line count gives the current state: exactly
                    // MAX_DESCRIBE_LINES means collapsed. For text needing 7 lines, a collapsed
                    // view shows 4, so a click lifts the limit; the next click finds 7 lines and
                    // sets the limit back to 4.
                    if (tvTitle.getLineCount() == MAX_DESCRIBE_LINES) {
                        tvTitle.setMaxLines(Integer.MAX_VALUE);
                        tvExpand.setText(R.string.minfo_dynamic_close);
                    } else {
                        tvTitle.setMaxLines(MAX_DESCRIBE_LINES);
                        tvExpand.setText(R.string.minfo_dynamic_expand);
                    }
                }
            });
        } else {
            // At four lines or fewer the whole text fits, so the toggle stays hidden.
            tvExpand.setVisibility(View.GONE);
        }
    }

    /**
     * Callback for opening an enlarged image view: data is the grid's full URL list and index is
     * the tapped position in it.
     */
    public interface OnViewMaxImageListener {
        void onViewMaxImage(int index, List<String> data);
    }
}
