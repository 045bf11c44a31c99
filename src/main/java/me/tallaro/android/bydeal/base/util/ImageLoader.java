package me.tallaro.android.bydeal.base.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads a picture (a url, a file path or a content uri) into an image view through Glide.
 */
public class ImageLoader {

    /** Loads the picture; an empty path clears the view. */
    public static void load(ImageView view, String path) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            Glide.with(view).clear(view);
            view.setImageDrawable(null);
            return;
        }
        Glide.with(view).load(path).into(view);
    }

    /**
     * Loads the picture, showing the placeholder while it loads and when it fails or the path is
     * empty.
     */
    public static void load(ImageView view, String path, int placeholderResId) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            Glide.with(view).clear(view);
            view.setImageResource(placeholderResId);
            return;
        }
        Glide.with(view).load(path)
                .apply(new RequestOptions().placeholder(placeholderResId).error(placeholderResId))
                .into(view);
    }

    /** Same as load(view, path). */
    public static void loadImage(ImageView view, String path) {
        load(view, path);
    }

    /** Same as load(view, path). */
    public static void display(ImageView view, String path) {
        load(view, path);
    }

    /** Same as load(view, path, placeholderResId). */
    public static void display(ImageView view, String path, int placeholderResId) {
        load(view, path, placeholderResId);
    }
}
