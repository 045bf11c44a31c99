/*
 * Hosts two MyComplainChildFrag tabs, in progress and processed, in a ViewPager linked to an
 * XTabLayout; the tab labels come from the titles passed to FragmentAdapter.
 */
package me.tallaro.android.bydeal.module.manage.frag;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.adapter.FragmentAdapter;

/**
 * Description：我的申诉
 */
@LayoutRes(resId = R.layout.frag_console_evaluate_manage)
public class MyComplainFrag extends BaseFragment {


    public static MyComplainFrag newInstance() {
        Bundle args = new Bundle();
        MyComplainFrag fragment = new MyComplainFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.tl_title)
    XTabLayout tlTitle;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private FragmentAdapter mAdapter = null;

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // Uses the child fragment manager, so each tab's getParentFragment is this fragment, which
        // the tabs use to open detail screens.
        mAdapter = new FragmentAdapter(getChildFragmentManager());
        mAdapter.addFragment(MyComplainChildFrag.newInstance(false), "处理中");
        mAdapter.addFragment(MyComplainChildFrag.newInstance(true), "已处理");

        viewPager.setAdapter(mAdapter);
        // With a limit of 2, neither page is destroyed while the other is shown.
        viewPager.setOffscreenPageLimit(2);
        tlTitle.setupWithViewPager(viewPager);
    }

    @Override
    protected String getTitle() {
        return "我的申诉";
    }
}
