/*
 * Two-column goods grid, either for the category passed as an argument or for all goods when none
 * is given. Pull-to-refresh resets mPage to 1 and load-more advances it, and both end in
 * requestData. With no category, a right-hand title action opens GoodsCategoryFragment, whose
 * category taps open this screen again. A search header opens the SearchGoodsFragment from the
 * goods module.
 */
package me.tallaro.android.bydeal.module.goods_display.frags;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.entity.goods.GoodsClassifyEntity;
import me.tallaro.android.bydeal.base.entity.goods.GoodsEntity;
import me.tallaro.android.bydeal.module.goods.frags.SearchGoodsFragment;
import me.tallaro.android.bydeal.module.goods_display.adapters.GoodsAdapter;
import me.tallaro.android.bydeal.module.goods_display.views.GoodsListHeader;
import me.tallaro.base.autolayout.utils.AutoLayoutUtils;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * 商品的列表展示
 */

public class GoodsDisplayListFragment extends BaseRVFragment<GoodsEntity> {

    @Override
    protected String getTitle() {
        return "全部商品";
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new GoodsAdapter();
    }

    @Override
    protected void onLoadMore() {
        // Pages count from 1, as set by onPullToRefresh, so the first load-more asks for page 2.
        mPage++;
        requestData();
    }

    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        start(new GoodsCategoryFragment());
    }

    @Override
    protected void onPullToRefresh() {
        mPage = 1;
        requestData();
    }

    @Override
    protected void initData() {
        autoRefresh();
        // The key must match the one written in newInstance.
        GoodsClassifyEntity classify = (GoodsClassifyEntity) getArguments().getParcelable("entity");
        // A null category, for example from newInstance(null), falls back to the all-goods title
        // and adds the category-list action.
        if (classify != null)
            setCmTitle(classify.getCategoryName());
        else {
            setCmTitleRightText("商品分类");
            setCmTitle("全部商品");
        }

        GoodsListHeader header = new GoodsListHeader(getContext());
        header.setTvSearchTxt("搜索商号内产品");
        header.setCallback(new GoodsListHeader.Callback() {
            @Override
            public void onClick() {
                start(new SearchGoodsFragment());
            }
        });
        addHeaderView(header);

        llRvParent.setBackgroundColor(getResources().getColor(R.color.white));
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        // The scaled 24 side margins are applied only when the parent gave the list margin-capable
        // params.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = AutoLayoutUtils.scale(24);
            ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = AutoLayoutUtils.scale(24);
        }
        setEmptyView(R.mipmap.ic_goods_empty, "该分类中暂无商品");
        // Replaces whatever layout manager the base set up with a two-column grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    public static SupportFragment newInstance(GoodsClassifyEntity classify) {
        GoodsDisplayListFragment fragment = new GoodsDisplayListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("entity", classify);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void requestData() {

    }
}
