/*
 * Inflates a header holding a clear label and forwards taps on that label, and nowhere else, to a
 * listener stored by setOnClickListener; with no listener set, taps are ignored.
 */
package me.tallaro.android.bydeal.module.rating.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.autolayout.AutoLinearLayout;

public class HistoryHeaderView extends AutoLinearLayout {

    @BindView(R.id.tv_clear)
    TextView tvClear;

    private OnClickListener onClickListener;

    public HistoryHeaderView(Context context) {
        super(context);
        inflate(context, R.layout.view_history_header, this);
        // Bind after inflating so tv_clear exists when ButterKnife looks it up.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_clear)
    public void onClick(View view) {
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        onClickListener = l;
    }
}
