package me.tallaro.android.bydeal.module.deal.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.util.ImagePicker;

/**
 * A grid of picked images or videos. In edit mode (setData) each item has a delete mark and, while
 * fewer than the maximum are held, a trailing add tile asks the callback for more; in preview mode
 * (setDataPreview) the items are only shown. A tap on an item opens it in the viewer.
 * <p>
 * getData() is the list the grid draws: the add tile is in it as an item whose isChecked() is
 * true. getRealData()/getImageList() hold the picked items only.
 */
public class SelectImageVideoView extends RecyclerView {

    private static final int SPAN_COUNT = 4;
    /** How many items may be held until setMaxLengthImage says otherwise. */
    private static final int DEFAULT_MAX = 9;

    private final List<LocalMedia> mData = new ArrayList<>();
    private final MediaAdapter mAdapter = new MediaAdapter();
    private Fragment mFragment;
    private AddImageCallback mCallback;
    private int mMaxLength = DEFAULT_MAX;
    private int mAddImageRes;
    private boolean mPreview;

    public SelectImageVideoView(Context context) {
        this(context, null);
    }

    public SelectImageVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        setNestedScrollingEnabled(false);
        setAdapter(mAdapter);
    }

    public void setMaxLengthImage(int maxLength) {
        mMaxLength = Math.max(1, maxLength);
        refresh();
    }

    /** The picture of the add tile. */
    public void addImageResources(int resId) {
        mAddImageRes = resId;
        refresh();
    }

    public void setCallback(AddImageCallback callback) {
        mCallback = callback;
    }

    /**
     * Adds the picked items after those held (the newest are kept when more than the maximum would
     * be held); items can be deleted and more added.
     */
    public void setData(Fragment fragment, List<LocalMedia> medias) {
        mFragment = fragment;
        mPreview = false;
        List<LocalMedia> items = getRealData();
        if (medias != null) {
            items.addAll(medias);
        }
        while (items.size() > mMaxLength) {
            items.remove(0);
        }
        mData.clear();
        mData.addAll(items);
        refresh();
    }

    /** Shows the items only: no add tile, no delete marks. */
    public void setDataPreview(Fragment fragment, List<LocalMedia> medias) {
        mFragment = fragment;
        mPreview = true;
        mData.clear();
        if (medias != null) {
            mData.addAll(medias);
        }
        refresh();
    }

    public List<LocalMedia> getData() {
        return mData;
    }

    /** The picked items, without the add tile (a new list). */
    public List<LocalMedia> getRealData() {
        List<LocalMedia> real = new ArrayList<>();
        for (LocalMedia media : mData) {
            if (!media.isChecked()) {
                real.add(media);
            }
        }
        return real;
    }

    /** Same as getRealData. */
    public List<LocalMedia> getImageList() {
        return getRealData();
    }

    /** Whether the path is a web address (an item already uploaded) rather than a local file. */
    public boolean isNetUrl(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    /** Puts the add tile last while there is room for more items, and redraws. */
    private void refresh() {
        List<LocalMedia> real = getRealData();
        mData.clear();
        mData.addAll(real);
        if (!mPreview && mAddImageRes != 0 && real.size() < mMaxLength) {
            LocalMedia addTile = new LocalMedia();
            addTile.setChecked(true);
            mData.add(addTile);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void remove(int position) {
        if (position >= 0 && position < mData.size() && !mData.get(position).isChecked()) {
            mData.remove(position);
            refresh();
        }
    }

    private void onItemClick(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        if (mData.get(position).isChecked()) {
            if (mCallback != null) {
                mCallback.addImage(getId());
            }
        } else {
            ImagePicker.openPreview(mFragment, position, getRealData());
        }
    }

    /**
     * Asked for more items when the add tile is tapped.
     */
    public interface AddImageCallback {
        /**
         * @param requestCode the id of the view that asks, to tell several such views apart
         */
        void addImage(int requestCode);
    }

    private class MediaAdapter extends RecyclerView.Adapter<MediaHolder> {

        @Override
        public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MediaHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_select_image_video, parent, false));
        }

        @Override
        public void onBindViewHolder(MediaHolder holder, int position) {
            LocalMedia media = mData.get(position);
            if (media.isChecked()) {
                holder.ivMedia.setImageResource(mAddImageRes);
                holder.ivDelete.setVisibility(View.GONE);
                holder.ivVideo.setVisibility(View.GONE);
            } else {
                ImageLoader.load(holder.ivMedia, TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath());
                holder.ivDelete.setVisibility(mPreview ? View.GONE : View.VISIBLE);
                holder.ivVideo.setVisibility(media.getMimeType() == PictureConfig.TYPE_VIDEO ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    private class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView ivMedia;
        final ImageView ivDelete;
        final ImageView ivVideo;

        MediaHolder(View itemView) {
            super(itemView);
            ivMedia = itemView.findViewById(R.id.iv_select_media);
            ivDelete = itemView.findViewById(R.id.iv_select_media_delete);
            ivVideo = itemView.findViewById(R.id.iv_select_media_video);
            ivMedia.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(getAdapterPosition());
                }
            });
            ivDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    remove(getAdapterPosition());
                }
            });
        }
    }
}
