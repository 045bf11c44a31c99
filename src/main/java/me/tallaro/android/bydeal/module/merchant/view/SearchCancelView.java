/*
 * Search header with an edit box, a cancel button and a tip text, reporting to a Callback. After
 * each edit of the box, empty text calls onClear and any other text calls onSearch with the full
 * current value; a tap on cancel calls onCancel. The callback is called without a null check, so
 * setCallback has to run before the user can type or tap.
 */
package me.tallaro.android.bydeal.module.merchant.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.ClearEditText;
import me.tallaro.base.autolayout.AutoFrameLayout;

public class SearchCancelView extends AutoFrameLayout {
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    private Callback callback;

    public SearchCancelView(@NonNull Context context) {
        this(context, null);
    }

    public SearchCancelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_search, this);
        // Binds the three annotated fields to views of the inflated layout; they can be used only
        // after this line.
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
                // Each edit, whether typing one character or clearing the box, produces one
                // callback, so the receiver gets a search for every keystroke.
                String search = etSearch.getEditTextValue();
                if (TextUtils.isEmpty(search)) {
                    callback.onClear();
                } else {
                    callback.onSearch(search);
                }
            }
        });

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel();
            }
        });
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

    public TextView getTvTip() {
        return tvTip;
    }

    public ClearEditText getEtSearch() {
        return etSearch;
    }

    public interface Callback {
        void onCancel();

        void onClear();

        void onSearch(String search);
    }

}
