/*
 * One image slot that shows either an add button or a chosen picture with a delete icon, depending
 * on the LocalMedia given to setData. Taps go to a SelectImageCallback: the add button and the
 * picture both call image(), and the delete icon calls delete(). The delete icon's INVISIBLE state
 * also serves as the signal that deleting is not allowed.
 */
package me.tallaro.android.bydeal.module.goods.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.base.autolayout.AutoLinearLayout;

public class ImageCompt extends AutoLinearLayout {

    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    private int maxLength;

    LocalMedia media;

    private SelectImageCallback callback;

    public ImageCompt(Context context) {
        this(context, null);
    }

    public ImageCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.compt_image, this);
        ButterKnife.bind(this);
    }

    public void setData(LocalMedia media) {
        // A null media leaves the previous display and media untouched.
        if (media == null) {
            return;
        }
        this.media = media;
        // A checked media marks this slot as the add button, and its delete icon is made INVISIBLE
        // so onClick ignores taps on it.
        if (media.isChecked()) {
            ivAdd.setVisibility(VISIBLE);
            image.setVisibility(GONE);
            delete.setVisibility(INVISIBLE);
            // A nonzero num is used as a drawable resource id for the add icon; zero keeps the
            // layout's image.
            if (media.getNum() != 0) {
                this.ivAdd.setImageResource(media.getNum());
            }
        } else {
            ivAdd.setVisibility(GONE);
            image.setVisibility(VISIBLE);
            // The path falls back from compressed to cropped to original: with no compressed path
            // but a cropped one set, the cropped file is loaded.
            String path = media.getCompressPath();
            if (TextUtils.isEmpty(path)) {
                path = media.getCutPath();
            }
            if (TextUtils.isEmpty(path)) {
                path = media.getPath();
            }
            ImageLoader.load(image, path);
            delete.setVisibility(VISIBLE);
        }
    }

    /**
     * Takes a View visibility constant; INVISIBLE also stops delete() from being called, while
     * VISIBLE allows it again.
     */
    public void setVisilibityDelete(int visiblity) {
        delete.setVisibility(visiblity);
    }

    @OnClick({R.id.image, R.id.delete, R.id.iv_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                if (callback != null) {
                    callback.image();
                }
                break;
            case R.id.image:
                if (callback != null) {
                    callback.image();
                }
                break;
            case R.id.delete:
                if (delete.getVisibility() == View.INVISIBLE) {
                    return;
                }
                if (callback != null) {
                    callback.delete();
                }
                break;
        }
    }

    public void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCallback(SelectImageCallback callback) {
        this.callback = callback;
    }

    public void setMaxImages(int length) {
        this.maxLength = length;
    }

    /**
     * 图片功能回调
     */
    public interface SelectImageCallback {
        void image();

        void delete();

    }
}
