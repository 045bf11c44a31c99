/*
 * Shows a grid of image paths with an add tile, or a standalone add button when the grid holds
 * nothing. It keeps two lists: a display list fed to the adapter, and a list of real paths
 * returned to callers. The display list is the real paths plus one trailing "" placeholder while
 * below the maximum. setData fills both lists and shows the grid. Adapter clicks come back through
 * the internal clear listener, which edits both lists and forwards events to the optional
 * OnNinePhotoListener.
 */
package me.tallaro.android.bydeal.base.widget.ninePhotoLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.ContentFrameLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.base.R;
import me.tallaro.android.bydeal.base.view.BaseRVDecoration;

/**
 * 文件描述：九宫格图片布局
 */

public class NinePhotoLayout extends ContentFrameLayout {

    private RecyclerView mRecyclerView = null;
    private AppCompatImageView mIvAdd = null;
    private NinePhotoLayoutAdapter mAdapter = null;

    //本地图片集合
    private ArrayList<String> mListImg = null;
    /**
     * Holds only real paths, at the same indices as mListImg, because the "" placeholder is only
     * ever appended at the end.
     */
    private ArrayList<String> mListRealImg = null;

    private int mSpanCount = 3;
    /**
     * Caps how many tiles get a trailing placeholder; read from the maxCount attribute and raised
     * to 1 when zero or negative.
     */
    private int mMaxCount = 3;

    public NinePhotoLayout(Context context) {
        this(context, null);
    }

    public NinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
        initListener();
    }

    private void initView(AttributeSet attrs) {
        // The layout must be inflated before the findViewById calls below, or they would find no
        // views.
        inflate(getContext(), R.layout.layout_nine_photo, this);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NinePhotoLayout);
        mSpanCount = typedArray.getInteger(R.styleable.NinePhotoLayout_spanCount, 3);
        mMaxCount = typedArray.getInteger(R.styleable.NinePhotoLayout_maxCount, 3);

        typedArray.recycle();

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_img);
        mIvAdd = (AppCompatImageView) findViewById(R.id.iv_add);

        mListImg = new ArrayList<>();
        mListRealImg = new ArrayList<>();
        mAdapter = new NinePhotoLayoutAdapter();

        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), mSpanCount));
        mRecyclerView.addItemDecoration(new BaseRVDecoration(0, 20, 0, 0));
        mRecyclerView.setAdapter(mAdapter);
        // The clamp runs after setup, so it only affects the later placeholder checks in setData
        // and onClear.
        if (mMaxCount <= 0) {
            mMaxCount = 1;
        }
    }

    private void initListener() {
        mIvAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNinePhotoListener != null) {
                    onNinePhotoListener.onItemAdd();
                }
            }
        });

        mAdapter.setOnClearListener(new NinePhotoLayoutAdapter.OnClearListener() {
            @Override
            public void onItem(int position, String path) {
                // An empty path is the placeholder tile, so tapping it is treated as a request to
                // add, like the standalone button.
                if (TextUtils.isEmpty(path)) {
                    if (onNinePhotoListener != null) {
                        onNinePhotoListener.onItemAdd();
                    }
                } else {
                    if (onNinePhotoListener != null) {
                        onNinePhotoListener.onItemClick(position, path);
                    }
                }
            }

            @Override
            public void onClear(int position) {
                // Removes the same index from both lists; this holds because a delete tap only
                // comes from a non-empty tile, which always lies before the placeholder.
                mListImg.remove(position);
                mListRealImg.remove(position);

                if (mListImg.size() == 0) {
                    mListImg.add("");
                } else if (mListImg.size() < mMaxCount) {
                    if (!TextUtils.isEmpty(mListImg.get(mListImg.size()-1))) {
                        mListImg.add("");
                    }
                }
                mAdapter.setNewData(mListImg);
                // No real image left means only the "" tile is left. For example, [a, ""] minus a gives [""],
                // so both lists are emptied and the grid gives way to the standalone add button.
                if (mListRealImg.isEmpty()) {
                    mListImg.clear();
                    mListRealImg.clear();
                    mIvAdd.setVisibility(VISIBLE);
                    mRecyclerView.setVisibility(GONE);
                }
                if (onNinePhotoListener != null) {
                    onNinePhotoListener.onClear(position);
                }
            }
        });
    }

    /**
     * Replaces any earlier contents. For example, with max 3, two paths give [a, b, ""] and three
     * give [a, b, c]; more than max are all shown with no placeholder. The grid replaces the
     * standalone add button even for an empty list, which shows [""].
     */
    public void setData(List<String> listPath) {
        if (mListImg.size() > 0) {
            mListImg.clear();
        }
        if (mListRealImg.size() > 0) {
            mListRealImg.clear();
        }

        mListImg.addAll(listPath);
        mListRealImg.addAll(listPath);

        if (mListImg.size() < mMaxCount) {
            mListImg.add("");
        }

        mIvAdd.setVisibility(GONE);
        mRecyclerView.setVisibility(VISIBLE);

        mAdapter.setNewData(mListImg);
    }

    /**
     * Passes the list straight to the adapter and switches it to preview mode; mListImg and
     * mListRealImg are left unchanged, and the grid's visibility is not touched.
     */
    public void setPreview(List<String> listPath) {
        mAdapter.setNewData(listPath);
        mAdapter.setPreview();
        mIvAdd.setVisibility(GONE);
    }

    public ArrayList<String> getRealListImg() {
        // Returns the internal list itself, so later deletions also show up in a list the caller
        // is holding.
        return mListRealImg;
    }

    OnNinePhotoListener onNinePhotoListener;

    public void setOnNinePhotoListener(OnNinePhotoListener onNinePhotoListener) {
        this.onNinePhotoListener = onNinePhotoListener;
    }

    public interface OnNinePhotoListener {

        void onItemAdd();

        void onItemClick(int position, String path);

        void onClear(int position);
    }
}
