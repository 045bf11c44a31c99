/*
 * Inflates a tip label and a create button into itself and lets callers set both texts. Taps on
 * the button, and nowhere else, go to the listener stored by setOnClickListener.
 */
package me.tallaro.android.bydeal.module.rating.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.autolayout.AutoLinearLayout;

/**
 * An AutoLinearLayout subclass
 */
public class EmptyResultView extends AutoLinearLayout {

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.btn_create)
    Button btnCreate;

    private View.OnClickListener onClickListener;

    public EmptyResultView(Context context) {
        super(context);
        // Inflating must come before binding, since ButterKnife looks up tv_tip and btn_create
        // among the children just added.
        inflate(context, R.layout.view_empty_result, this);
        ButterKnife.bind(this);
    }

    public void setTip(String tip) {
        tvTip.setText(tip);
    }

    public void setBtnCreate(String text) {
        btnCreate.setText(text);
    }

    @OnClick(R.id.btn_create)
    public void onClick(View view) {
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    /**
     * Stores the listener instead of passing it to the superclass, so taps on the rest of the view
     * do nothing; with a null listener, button taps are no-ops.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.onClickListener = l;
    }
}
