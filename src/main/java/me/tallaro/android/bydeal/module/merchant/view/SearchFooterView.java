/*
 * List footer with a tip text and a create button. setTipAndText fills both, and a tap on the
 * button calls the Callback's create if a callback is set. The fields are bound in the
 * constructor, so setTipAndText works right after construction.
 */
package me.tallaro.android.bydeal.module.merchant.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.autolayout.AutoFrameLayout;

public class SearchFooterView extends AutoFrameLayout {
    @BindView(R.id.btn_create)
    Button btnCreate;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    private Callback callback;

    public SearchFooterView(@NonNull Context context) {
        this(context, null);
    }

    public SearchFooterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_search_footer, this);
        ButterKnife.bind(this);
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setTipAndText(String tip, String text) {
        tvTip.setText(tip);
        btnCreate.setText(text);
    }

    /**
     * Bound to btn_create by ButterKnife.bind in the constructor; if no callback is set, the tap
     * is ignored.
     */
    @OnClick(R.id.btn_create)
    public void onClick() {
        if (callback != null) {
            callback.create();
        }
    }

    public interface Callback {
        void create();

    }
}
