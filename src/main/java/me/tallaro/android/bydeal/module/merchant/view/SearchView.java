/*
 * Search bar that reports to its own Callback through search, cancel and onClear. After each edit
 * of the box, empty text calls onClear and other text calls search with the whole current value,
 * and the tv_cancel view calls cancel. It inflates the same view_search layout as SearchCancelView
 * but binds only the edit box. The callback is called without a null check, so setCallback has to
 * come before any input.
 */
package me.tallaro.android.bydeal.module.merchant.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.ClearEditText;
import me.tallaro.base.autolayout.AutoLinearLayout;

public class SearchView extends AutoLinearLayout {
    @BindView(R.id.et_search)
    ClearEditText etSearch;

    private Callback callback;

    public SearchView(@NonNull Context context) {
        this(context, null);
    }

    public SearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_search, this);
        ButterKnife.bind(this);

        etSearch.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String search = etSearch.getEditTextValue();
                if (TextUtils.isEmpty(search)) {
                    callback.onClear();
                } else {
                    callback.search(search);
                }
            }
        });

    }

    /**
     * Wired to the tv_cancel view of the inflated layout by ButterKnife.bind in the constructor.
     */
    @OnClick(R.id.tv_cancel)
    public void onClick() {
        callback.cancel();
    }

    public void setHintSearch(String hint) {
        etSearch.setHint(hint);
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void search(String search);

        void cancel();

        void onClear();
    }

}
