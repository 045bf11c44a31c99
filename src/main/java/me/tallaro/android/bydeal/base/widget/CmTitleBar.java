/*
 * Inflates the title bar layout into itself, looks up its views, and routes the clicks of the back
 * icon, left text, close text, right text and right icon through one onClick to four listener
 * slots. Setters change texts, icons and visibility; onMeasure pins a height the layout leaves
 * open to the bar's minimum height, set in the constructor from a dimension. The getters hand out
 * the views for changes the setters don't cover.
 */
package me.tallaro.android.bydeal.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.tallaro.android.bydeal.base.R;

/**
 * The title bar of the screens: a back icon (or a left text such as "取消") and a close text on
 * the left, the title in the middle, a right text or a right icon, and a line at the bottom.
 * The back icon and the left text report to the back listener.
 */
public class CmTitleBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Hidden by setLeftText; shown or hidden by needBackIcon.
     */
    private ImageView imgBack;
    private TextView tvLeft;
    private TextView tvClose;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView imgRight;
    /**
     * The bottom line, toggled by setLineVisible.
     */
    private View line;

    /**
     * Each listener is optional; a tap with no listener set does nothing.
     */
    private OnBackClickListener onBackClickListener;
    private OnCloseClickListener onCloseClickListener;
    private OnRightTextClickListener onRightTextClickListener;
    private OnRightIconClickListener onRightIconClickListener;

    public CmTitleBar(Context context) {
        this(context, null);
    }

    public CmTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.base_cm_title_bar, this);
        // Set after super has applied the XML attributes, so these replace any background or
        // minimum height given in the layout.
        setBackgroundColor(getResources().getColor(R.color.base_title_bar_bg));
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.base_title_bar_height));
        imgBack = (ImageView) findViewById(R.id.base_title_back);
        tvLeft = (TextView) findViewById(R.id.base_title_left);
        tvClose = (TextView) findViewById(R.id.base_title_close);
        tvTitle = (TextView) findViewById(R.id.base_title_text);
        tvRight = (TextView) findViewById(R.id.base_title_right);
        imgRight = (ImageView) findViewById(R.id.base_title_right_icon);
        line = findViewById(R.id.base_title_line);
        // The bar itself is the click listener of all five views; onClick tells them apart by
        // identity.
        imgBack.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        imgRight.setOnClickListener(this);
    }

    /**
     * A bar whose height the layout leaves open (wrap_content) takes the title bar height, not
     * the whole parent that its full-height children would ask for.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // A wrap_content height under a parent comes as AT_MOST with the parent's height and
            // becomes EXACTLY the minimum height. A fixed height from the layout arrives as
            // EXACTLY and is kept.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMinimumHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        // The back icon and the left text both report to the back listener.
        if (v == imgBack || v == tvLeft) {
            if (onBackClickListener != null) onBackClickListener.onBackClick();
        } else if (v == tvClose) {
            if (onCloseClickListener != null) onCloseClickListener.onCloseClick();
        } else if (v == tvRight) {
            if (onRightTextClickListener != null) onRightTextClickListener.onRightTextClick();
        } else if (v == imgRight) {
            if (onRightIconClickListener != null) onRightIconClickListener.onRightIconClick();
        }
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setRightText(CharSequence text) {
        tvRight.setText(text);
        // Null or empty text hides the right text, and any other text shows it.
        tvRight.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setRightText(int resId) {
        // Resolves the string resource, then follows the same show or hide rule.
        setRightText(getResources().getString(resId));
    }

    public void setRightIcon(int resId) {
        imgRight.setImageResource(resId);
        // The icon is shown once set; nothing here hides it again.
        imgRight.setVisibility(VISIBLE);
    }

    /**
     * The left text takes the place of the back icon.
     */
    public void setLeftText(String text) {
        tvLeft.setText(text);
        tvLeft.setVisibility(VISIBLE);
        // Calling needBackIcon(true) afterwards shows the back icon beside the left text.
        imgBack.setVisibility(GONE);
    }

    public void needBackIcon(boolean need) {
        imgBack.setVisibility(need ? VISIBLE : GONE);
    }

    public void setCloseVisible(boolean visible) {
        tvClose.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLineVisible(boolean visible) {
        line.setVisibility(visible ? VISIBLE : GONE);
    }

    public ImageView getImgBack() {
        return imgBack;
    }

    public TextView getLeftText() {
        return tvLeft;
    }

    public TextView getRightText() {
        return tvRight;
    }

    /**
     * The returned views can be changed directly, for example to hide the right icon.
     */
    public ImageView getRightIcon() {
        return imgRight;
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        this.onBackClickListener = listener;
    }

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        this.onCloseClickListener = listener;
    }

    /**
     * Listener for the right text only; the right icon has its own, set by setOnRightIconListener.
     */
    public void setOnRightTextListener(OnRightTextClickListener listener) {
        this.onRightTextClickListener = listener;
    }

    public void setOnRightIconListener(OnRightIconClickListener listener) {
        this.onRightIconClickListener = listener;
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnCloseClickListener {
        void onCloseClick();
    }

    public interface OnRightTextClickListener {
        void onRightTextClick();
    }

    public interface OnRightIconClickListener {
        void onRightIconClick();
    }
}
