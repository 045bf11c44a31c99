/*
 * Shows two tabs for one coupon, identified by the uuid argument. The receive-details tab uses
 * status 0 and the usage-details tab uses status 1, each a CouponReportFormChildFrag in a pager
 * linked to the tab layout.
 */
package me.tallaro.android.bydeal.module.coupon.frag;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.adapter.FragmentAdapter;

@LayoutRes(resId = R.layout.frag_coupon_report_form)
public class CouponReportFormFrag extends BaseFragment {


    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private String mUuid;
    private FragmentAdapter mAdapter;

    public static CouponReportFormFrag newInstance(String uuid) {
        Bundle args = new Bundle();
        args.putString("uuid", uuid);
        CouponReportFormFrag f = new CouponReportFormFrag();
        f.setArguments(args);
        return f;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.coupon_form);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Read before the pages are built, because both child fragments get this value;
            // without arguments they receive null.
            mUuid = getArguments().getString("uuid");
        }
        setTitleLineVisible(false);
        mAdapter = new FragmentAdapter(getChildFragmentManager());
        mAdapter.addFragment(CouponReportFormChildFrag.newInstance(mUuid, 0), getString(R.string.coupon_form_get_detail));
        mAdapter.addFragment(CouponReportFormChildFrag.newInstance(mUuid, 1), getString(R.string.coupon_form_use_detail));
        viewPager.setAdapter(mAdapter);
        // Called after setAdapter so the two tabs take their titles from the adapter.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // With a limit of 2, both pages stay loaded, so switching tabs keeps each list and its
        // page number.
        viewPager.setOffscreenPageLimit(mAdapter.getCount());

    }
}
