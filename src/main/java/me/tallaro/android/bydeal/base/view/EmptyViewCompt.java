package me.tallaro.android.bydeal.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.tallaro.android.bydeal.base.R;
import me.tallaro.base.autolayout.AutoLinearLayout;

/**
 * The view a list shows when it has no rows: an icon above a line of text.
 */
public class EmptyViewCompt extends AutoLinearLayout {

    private ImageView ivIcon;
    private TextView tvContent;

    public EmptyViewCompt(Context context) {
        this(context, null);
    }

    public EmptyViewCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        inflate(context, R.layout.base_compt_empty_view, this);
        ivIcon = (ImageView) findViewById(R.id.base_iv_empty_icon);
        tvContent = (TextView) findViewById(R.id.base_tv_empty_content);
    }

    public static EmptyViewCompt create(Context context) {
        return new EmptyViewCompt(context);
    }

    public EmptyViewCompt setEmptyIcon(int resId) {
        ivIcon.setImageResource(resId);
        return this;
    }

    public EmptyViewCompt setEmptyContent(String content) {
        tvContent.setText(content);
        return this;
    }

    /**
     * Shows the view filling its parent, as a list's empty view does.
     */
    public EmptyViewCompt show() {
        return show(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Shows the view at the given size, as a header in place of the rows.
     */
    public EmptyViewCompt show(int width, int height) {
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
        setVisibility(VISIBLE);
        return this;
    }
}
