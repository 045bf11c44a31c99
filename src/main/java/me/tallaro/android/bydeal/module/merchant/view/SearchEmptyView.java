/*
 * Empty-state view for merchant search whose create button forwards taps to an optional
 * OnCreateListener. The listener is checked for null on each click, so taps before
 * setOnCreateListener do nothing.
 */
package me.tallaro.android.bydeal.module.merchant.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.autolayout.AutoFrameLayout;

public class SearchEmptyView extends AutoFrameLayout {


    public SearchEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public SearchEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The layout is inflated into this frame first, so btn_create can then be looked up inside
        // it.
        inflate(getContext(), R.layout.view_search_empty_merchant, this);
        getView(R.id.btn_create).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCreateListener != null) {
                    onCreateListener.onCreate();
                }
            }
        });
    }

    OnCreateListener onCreateListener;

    public void setOnCreateListener(OnCreateListener onCreateListener) {
        this.onCreateListener = onCreateListener;
    }

    public interface OnCreateListener {
        void onCreate();
    }

}
