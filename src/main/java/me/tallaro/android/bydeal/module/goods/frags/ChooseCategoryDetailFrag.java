/*
 * Shows the sub-categories of one goods category, which arrives as the "entity" parcelable
 * argument, in a list that is filled once and has refresh and load-more turned off. Tapping a
 * child posts that child on the default EventBus and pops back to ChooseCategoryFrag. Because
 * popTo is passed true, the ChooseCategoryFrag screen closes as well as this one.
 */
package me.tallaro.android.bydeal.module.goods.frags;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.entity.goods.GoodsCategoryEntity;
import me.tallaro.android.bydeal.module.goods.adapters.ChooseCategoryDetailAdapter;
import me.tallaro.base.autolayout.utils.AutoLayoutUtils;

import org.greenrobot.eventbus.EventBus;

public class ChooseCategoryDetailFrag extends BaseRVFragment {
    private GoodsCategoryEntity mEntity = null;

    public static ChooseCategoryDetailFrag newInstance(GoodsCategoryEntity entity) {
        Bundle args = new Bundle();
        args.putParcelable("entity", entity);
        ChooseCategoryDetailFrag fragment = new ChooseCategoryDetailFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new ChooseCategoryDetailAdapter();
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mEntity = getArguments().getParcelable("entity");
            // The screen title comes from the category here, which is why getTitle returns an
            // empty string.
            setCmTitle(mEntity.getTitle());
        }
        // Adds a 2-unit scaled divider height between rows.
        setItemDecoration(AutoLayoutUtils.scaleHeight(2));
        mAdapter.setNewData(mEntity.getChilds());
        setCanPullToRefresh(false);
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsCategoryEntity.ChildsBean item = (GoodsCategoryEntity.ChildsBean) adapter.getItem(position);
                EventBus.getDefault().post(item);
                // The true flag also pops ChooseCategoryFrag itself, so the user lands on whatever
                // screen opened the category chooser.
                popTo(ChooseCategoryFrag.class, true);
            }
        });
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    protected void onPullToRefresh() {

    }

    @Override
    protected void onLoadMore() {

    }
}
