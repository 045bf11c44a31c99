/*
 * Hosts two SortGoodsListFragment tabs for one category, on-shelf first and off-shelf second, in a
 * ViewPager that drives an XTabLayout. The lists post an IntPair of counts after each first-page
 * load, and this fragment receives it over EventBus and writes the counts into the two tab titles.
 */
package me.tallaro.android.bydeal.module.goods.frags;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.adapter.FragmentAdapter;
import me.tallaro.android.bydeal.base.entity.goods.GoodsClassifyEntity;
import me.tallaro.android.bydeal.module.goods.model.IntPair;

import org.greenrobot.eventbus.Subscribe;

/**
 * 分类商品管理
 */

@LayoutRes(resId = R.layout.frag_my_appoint)
public class SortGoodsManageFragment extends BaseFragment {

    @BindView(R.id.tl_title)
    XTabLayout tlTitle;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    private FragmentAdapter mAdapter;

    public static SortGoodsManageFragment newInstance(GoodsClassifyEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("entity", entity);
        SortGoodsManageFragment fragment = new SortGoodsManageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        // The title is set only when a category was passed.
        GoodsClassifyEntity entity = getArguments().getParcelable("entity");
        if (entity != null) {
            setCmTitle(entity.getCategoryName());
        }
        setTitleLineVisible(false);
        mAdapter = new FragmentAdapter(getChildFragmentManager());
        mAdapter.addFragment(SortGoodsListFragment.newInstance(true, entity), "上架中");
        mAdapter.addFragment(SortGoodsListFragment.newInstance(false, entity), "已下架");

        vpContent.setAdapter(mAdapter);
        tlTitle.setupWithViewPager(vpContent);
        vpContent.setCurrentItem(0);
        // The limit equals the page count of 2, so both lists stay alive and keep receiving events
        // while the other tab is shown.
        vpContent.setOffscreenPageLimit(mAdapter.getCount());
        // fixed tab mode
        tlTitle.setTabMode(1);

        // Registration is needed to receive the IntPair counts posted by the lists.
        registerEventBus();
    }

    @Subscribe
    public void onSubscribe(IntPair intPair) {
        // Tab 0 shows the first count and tab 1 the second. For example, IntPair(5, 3) puts 5 on
        // the on-shelf tab and 3 on the off-shelf tab.
        if (intPair == null) return;
        mAdapter.updateTitle(0, String.format("上架中（%1$s）", intPair.getFirst()));
        mAdapter.updateTitle(1, String.format("已下架（%1$s）", intPair.getSecond()));
    }

    @Override
    protected String getTitle() {
        return "商品";
    }
}
