/*
 * Lays out a horizontal header with a left and a right tappable area, each holding a label whose
 * text callers set. onClick routes a tap by view id to the matching Callback method. While no
 * callback is set, taps are dropped.
 */
package me.tallaro.android.bydeal.module.rating.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.autolayout.AutoFrameLayout;
import me.tallaro.base.autolayout.AutoLinearLayout;

public class RatingSearchHeader extends AutoLinearLayout {

    @BindView(R.id.view_left)
    AutoFrameLayout viewLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.view_right)
    AutoFrameLayout viewRight;
    @BindView(R.id.tv_right)
    TextView tvRight;

    private Callback callback;

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public RatingSearchHeader(Context context) {
        super(context);
        inflate(context, R.layout.view_rating_search_header, this);
        // Places the left and right areas side by side.
        setOrientation(HORIZONTAL);
        ButterKnife.bind(this);
    }

    /**
     * The parameter shadows the field of the same name, so the field is reached through this.
     */
    public void setLeftText(String tvLeft) {
        this.tvLeft.setText(tvLeft);
    }

    public void setRightText(String right) {
        this.tvRight.setText(right);
    }

    @OnClick({R.id.view_left, R.id.view_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_left:
                if (callback != null) {
                    callback.onLeftClick();
                }
                break;
            case R.id.view_right:
                if (callback != null) {
                    callback.onRightClick();
                }
                break;
        }
    }

    /**
     * Implemented by the owner to react to the left or right area; registered through setCallback.
     */
    public interface Callback {
        void onLeftClick();

        void onRightClick();
    }
}
