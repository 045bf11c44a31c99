/*
 * Sort header for a goods list with two CheckedTextView options, sort by add time and a
 * recommended filter, which exclude each other. onViewClicked first updates the checked states and
 * the arrow icon, then reports to Callback. isDesc holds the direction the next add-time tap will
 * report.
 */
package me.tallaro.android.bydeal.module.goods.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.autolayout.AutoLinearLayout;

public class GoodsListHeader extends AutoLinearLayout {

    @BindView(R.id.tv_add_time)
    CheckedTextView tvAddTime;
    @BindView(R.id.tv_recommend_goods)
    CheckedTextView tvRecommendGoods;

    private Callback callback;
    private boolean isDesc = false;

    public void hideRecommendView() {
        tvRecommendGoods.setVisibility(View.GONE);
    }

    public GoodsListHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.header_manage_goods, this);
        ButterKnife.bind(this);
    }

    public GoodsListHeader(Context context) {
        this(context,null);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @OnClick({R.id.tv_add_time, R.id.tv_recommend_goods})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_time:
                tvAddTime.setChecked(true);
                tvRecommendGoods.setChecked(false);
                // The icon shows the direction reported by this tap, and isDesc flips only after
                // the callback. E.g. starting from false, the first tap shows the ascending icon
                // and reports false; the second shows the descending icon and reports true.
                tvAddTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, isDesc ? R.mipmap.ic_sort_desc : R.mipmap.ic_sort_asc, 0);
                if (callback!=null) {
                    callback.onSortClick(isDesc);
                }
                isDesc = !isDesc;
                break;
            case R.id.tv_recommend_goods:
                tvAddTime.setChecked(false);
                // Recommend toggles its own checked state and unchecks add time, clearing its
                // arrow and resetting isDesc. The next add-time tap therefore starts again by
                // reporting false.
                tvRecommendGoods.setChecked(!tvRecommendGoods.isChecked());
                tvAddTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                isDesc = false;
                if (callback!=null) {
                    callback.onRecommendClick(tvRecommendGoods.isChecked());
                }
                break;
        }
    }


    public interface Callback {
        void onSortClick(boolean isDesc);

        void onRecommendClick(boolean isChecked);
    }
}
