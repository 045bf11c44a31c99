/*
 * Binds path strings to grid tiles for the nine-photo layout. In edit mode, an empty string draws
 * the add icon as a background with no delete button. A non-empty path loads the image and shows
 * the delete button. Preview mode loads every item and hides the delete button. Taps on the image
 * report the position and path through onItem, and taps on delete report the position through
 * onClear.
 */
package me.tallaro.android.bydeal.base.widget.ninePhotoLayout;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.base.R;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.widget.RoundImageView;

public class NinePhotoLayoutAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private boolean isPreview;

    public NinePhotoLayoutAdapter() {
        super(R.layout.item_nine_photo);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final String item) {
        RoundImageView ivImg = holder.getView(R.id.iv);
        AppCompatImageView ivDel = holder.getView(R.id.iv_clear);

        if (isPreview) {
            ivDel.setVisibility(View.GONE);
            // Preview skips the empty check, so every item, including "", goes to ImageLoader.
            ImageLoader.load(ivImg, item);
        } else {
            if (TextUtils.isEmpty(item)) {
                // Recycled holders may still show an earlier image, so it is cleared before the
                // add icon is set as the background.
                ivImg.setImageResource(0);
                ivImg.setBackgroundResource(R.mipmap.ic_add_pic);
                ivDel.setVisibility(View.GONE);
            } else {
                // Clears any add icon background left on a reused holder before the photo loads.
                ivImg.setBackgroundResource(0);
                ImageLoader.load(ivImg, item);
                ivDel.setVisibility(View.VISIBLE);
            }
        }

        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClearListener != null) {
                    // The position is read at tap time, not at bind time, because deletions move
                    // items after they are bound.
                    onClearListener.onItem(holder.getAdapterPosition(), item);
                }
            }
        });

        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // Taps are dropped while the holder has no adapter position, as during removal, so
                // the index given to onClear always refers to a live item.
                if (onClearListener != null && position != RecyclerView.NO_POSITION) {
                    onClearListener.onClear(position);
                }
            }
        });
    }

    /**
     * Preview stays on once set, since nothing here sets isPreview back to false;
     * notifyDataSetChanged rebinds every tile in the new mode.
     */
    public void setPreview() {
        isPreview = true;
        notifyDataSetChanged();
    }

    OnClearListener onClearListener;

    public void setOnClearListener(OnClearListener onClearListener) {
        this.onClearListener = onClearListener;
    }

    public interface OnClearListener {
        void onItem(int position, String path);

        void onClear(int position);
    }
}
