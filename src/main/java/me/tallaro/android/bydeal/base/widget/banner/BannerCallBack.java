package me.tallaro.android.bydeal.base.widget.banner;

import android.view.View;
import android.widget.ImageView;

/**
 * Callbacks of {@link AutoScrollCycleBannerView}.
 */
public interface BannerCallBack {

    /**
     * Shows the banners' pictures and handles taps on them.
     */
    interface ImageListener<T> {
        /** Puts the picture of data into imageView. */
        void display(T data, ImageView imageView);

        /** The banner of data, at position in the list, was tapped. */
        void onClick(T data, int position, View view);
    }
}
