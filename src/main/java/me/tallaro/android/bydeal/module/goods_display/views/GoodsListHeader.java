/*
 * Header with a search text view. The constructor inflates header_goods_display and binds
 * tvSearch, setTvSearchTxt changes its text, and a tap on it is passed to the Callback set through
 * setCallback, if there is one.
 */
package me.tallaro.android.bydeal.module.goods_display.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.autolayout.AutoLinearLayout;

public class GoodsListHeader extends AutoLinearLayout {
    @BindView(R.id.tv_search)
    TextView tvSearch;
    /**
     * May stay null, in which case taps on the search view do nothing.
     */
    Callback callback;

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public GoodsListHeader(Context context) {
        this(context, null);
    }

    public GoodsListHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.header_goods_display, this);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        // The null check lets the header be shown before a listener is set, or with none at all.
        if(callback!=null){
            callback.onClick();
        }
    }


    public void setTvSearchTxt(String s) {
        tvSearch.setText(s);
    }


    public interface Callback {
        void onClick();
    }
}
