/*
 * Hosts two GoodsListFragment pages in a ViewPager with fixed-mode tabs: on-shelf first (index 0)
 * and off-shelf second (index 1). The right title icon opens SearchGoodsFragment. A
 * GoodsCountEvent, posted by a list on its first-page load, rewrites both tab titles with the
 * current counts.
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
import me.tallaro.android.bydeal.module.goods.model.GoodsCountEvent;

import org.greenrobot.eventbus.Subscribe;

@LayoutRes(resId = R.layout.frag_my_appoint)//管理商品
public class GoodsManageFragment extends BaseFragment {

    /**
     * Owns the two list pages. Its page order decides which tab index updateTitle changes.
     */
    private FragmentAdapter mAdapter;

    @BindView(R.id.tl_title)
    XTabLayout tlTitle;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    public static GoodsManageFragment newInstance() {
        Bundle args = new Bundle();
        GoodsManageFragment fragment = new GoodsManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        setTitleLineVisible(false);
        setCmTitleRightIcon(R.mipmap.ic_goods_search);

        mAdapter = new FragmentAdapter(getChildFragmentManager());
        mAdapter.addFragment(GoodsListFragment.newInstance(true), "上架中");
        mAdapter.addFragment(GoodsListFragment.newInstance(false), "已下架");
        vpContent.setAdapter(mAdapter);
        tlTitle.setupWithViewPager(vpContent);
        vpContent.setCurrentItem(0);
        // The limit equals the page count (2), so both lists stay alive and keep receiving
        // EventBus reload events even when their tab is hidden.
        vpContent.setOffscreenPageLimit(mAdapter.getCount());
        tlTitle.setTabMode(XTabLayout.MODE_FIXED);
        // Registration is required for the GoodsCountEvent handler to run.
        registerEventBus();
    }

    @Override
    protected String getTitle() {
        return "管理商品";
    }

    @Override
    public void onRightIconClick() {
        super.onRightIconClick();
        start(SearchGoodsFragment.newInstance());
    }


    @Subscribe
    public void onSubscribe(GoodsCountEvent event) {
        if (event == null) return;
        // Indexes 0 and 1 follow the order the fragments were added. For example, counts 12 and 3
        // give the titles "上架中（12）" and "已下架（3）".
        mAdapter.updateTitle(0, String.format("上架中（%1$s）", event.getPutawayNum()));
        mAdapter.updateTitle(1, String.format("已下架（%1$s）", event.getSoldOutNum()));
    }
}
