/*
 * A white, vertical list row that inflates its own layout, binds its child views by id, and fills
 * them from a NewsBean through setData. setData turns the bean's comma-separated image string into
 * a list and lets setImages choose one of three image arrangements, or hides the whole row when
 * given null. After setData, callers can toggle the "more" area, reach its icon through
 * getImgMore, or switch on the bottom divider.
 */
package me.tallaro.android.bydeal.module.index.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.index.NewsBean;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.widget.RoundImageView;
import me.tallaro.base.autolayout.AutoLinearLayout;

public class ZhideNewsItemCompt extends AutoLinearLayout {
    @BindView(R.id.rImgOne)
    RoundImageView rImgOne;
    @BindView(R.id.tv_title)
    TextView       tvTitle;
    @BindView(R.id.rImg1)
    RoundImageView rImg1;
    @BindView(R.id.rImg2)
    RoundImageView rImg2;
    @BindView(R.id.rImg3)
    RoundImageView rImg3;
    @BindView(R.id.layoutImage)
    AutoLinearLayout layoutImage;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.imgMore)
    ImageView imgMore;
    @BindView(R.id.layoutMore)
    AutoLinearLayout layoutMore;
    @BindView(R.id.tv_base_line)
    View tvBaseLine;

    /**
     * Holds the last non-null bean given to setData; a null call hides the row but leaves this
     * reference unchanged.
     */
    private NewsBean mNewsBean;


    /**
     * Both shorter constructors delegate down to the three-argument one, so init runs exactly once
     * whichever constructor the framework or code uses.
     */
    public ZhideNewsItemCompt(Context context) {
        this(context, null);
    }

    public ZhideNewsItemCompt(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZhideNewsItemCompt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundColor(Color.WHITE);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(VERTICAL);
        // The layout must be inflated into this view before ButterKnife.bind, because binding
        // looks up the child ids and throws if they are not present yet.
        inflate(getContext(), R.layout.compt_layout_zhide_news_item, this);
        ButterKnife.bind(this);
    }

    /**
     * Picks the arrangement from the list size: none hides both image areas, one shows only the
     * large single image, two shows the row with the third slot hidden, three or more fills all
     * three slots. For example, five URLs load items 0 to 2 and ignore the last two.
     */
    private void setImages(final List<String> images) {

        if (ListUtil.isEmpty(images)) {
            rImgOne.setVisibility(View.GONE);
            layoutImage.setVisibility(View.GONE);
        } else if (images.size() == 1) {
            rImgOne.setVisibility(View.VISIBLE);
            layoutImage.setVisibility(View.GONE);
            ImageLoader.load(rImgOne, images.get(0));
        } else if (images.size() == 2) {
            rImgOne.setVisibility(View.GONE);
            layoutImage.setVisibility(View.VISIBLE);
            rImg1.setVisibility(View.VISIBLE);
            rImg2.setVisibility(View.VISIBLE);
            rImg3.setVisibility(View.GONE);
            ImageLoader.load(rImg1, images.get(0));
            ImageLoader.load(rImg2, images.get(1));
        } else if (images.size() >= 3) {
            rImgOne.setVisibility(View.GONE);
            layoutImage.setVisibility(View.VISIBLE);
            rImg1.setVisibility(View.VISIBLE);
            rImg2.setVisibility(View.VISIBLE);
            rImg3.setVisibility(View.VISIBLE);
            ImageLoader.load(rImg1, images.get(0));
            ImageLoader.load(rImg2, images.get(1));
            ImageLoader.load(rImg3, images.get(2));
        }
    }

    private void setUserName(String name) {
        // A null or empty name hides the view instead of leaving a blank gap in the row.
        if (TextUtils.isEmpty(name)) {
            tvUserName.setVisibility(GONE);
        } else {
            tvUserName.setVisibility(VISIBLE);
            tvUserName.setText(name);
        }
    }

    private void setTime(String time) {
        if (TextUtils.isEmpty(time)) {
            tvTime.setVisibility(GONE);
        } else {
            tvTime.setVisibility(VISIBLE);
            tvTime.setText(time);
        }
    }

    /**
     * Binds one news item: title, images and user name, plus the click listener for the "more"
     * area; a null bean collapses the row with GONE.
     */
    public void setData(NewsBean newsBean, OnClickListener onClick) {
        if (newsBean != null) {
            setVisibility(VISIBLE);
            mNewsBean = newsBean;
            tvTitle.setText(newsBean.getTitle());
            final String strImgs = newsBean.getImages();

            final List<String> images = new ArrayList<>();
            // The empty check matters because splitting an empty string would give one empty entry
            // and show a single blank image; "a.jpg,b.jpg," yields two entries, since String.split
            // drops trailing empty strings.
            if (!TextUtils.isEmpty(strImgs))
                images.addAll(Arrays.asList(strImgs.split(",")));

            setImages(images);
            setUserName(newsBean.getName());

            // Set on every call, so a reused row replaces the listener from its previous item.
            layoutMore.setOnClickListener(onClick);
        } else {
            setVisibility(GONE);
        }
    }

    public void setLayoutMoreVisible(boolean isVisible) {
        layoutMore.setVisibility(isVisible ? View.VISIBLE : GONE);
    }

    public ImageView getImgMore() {
        return imgMore;
    }

    /**
     * Only switches the divider on; nothing in this class hides it again.
     */
    public void showBaseLine() {
        tvBaseLine.setVisibility(VISIBLE);
    }
}
