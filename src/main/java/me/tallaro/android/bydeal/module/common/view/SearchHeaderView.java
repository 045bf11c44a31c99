package me.tallaro.android.bydeal.module.common.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import me.tallaro.android.bydeal.module.merchant.view.SearchCancelView;

/**
 * The search header of the goods searches: SearchCancelView (input, 取消, the same Callback of
 * onSearch / onClear / onCancel) under the name these screens use.
 */
public class SearchHeaderView extends SearchCancelView {

    public SearchHeaderView(@NonNull Context context) {
        super(context);
    }

    public SearchHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEtSearchHint(String hint) {
        setHintSearch(hint);
    }
}
