/*
 * Builds a three-tab page: two HomeEvaluateFragment pages that differ only in their kind string,
 * plus a message board page. All three pages receive the same business id, user type and merchant
 * Parcelable. newInstance packs these values into the argument Bundle, and init reads them back
 * under the same keys to wire up the adapter, the pager and the tab layout. If there are no
 * arguments, init sets nothing up and the pager stays without an adapter.
 */
package me.tallaro.android.bydeal.module.merchant.frag;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.adapter.FragmentAdapter;
import me.tallaro.android.bydeal.module.mine.frags.HomeEvaluateFragment;
import me.tallaro.android.bydeal.module.rating.frags.RatingMessageBoardFrag;

@LayoutRes(resId = R.layout.frag_console_evaluate_manage)
public class EvaluateManageFrag extends BaseFragment {

    @BindView(R.id.tl_title)
    XTabLayout tlTitle;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Created in init only when arguments exist; it stays null otherwise.
     */
    private FragmentAdapter mAdapter = null;

    /**
     * The keys written here must match the ones init reads back.
     */
    public static EvaluateManageFrag newInstance(String userType, String businessId, Parcelable merchantInfo) {
        final Bundle args = new Bundle();
        args.putString("userType", userType);
        args.putString("businessId", businessId);
        args.putParcelable("merchantInfo", merchantInfo);
        final EvaluateManageFrag fragment = new EvaluateManageFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        // Returns null, so this fragment supplies no title of its own.
        return null;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        String userType;
        String businessId;
        Parcelable mParcelable;
        if (bundle != null) {
            businessId = bundle.getString("businessId");
            userType = bundle.getString("userType");
            mParcelable = bundle.getParcelable("merchantInfo");

            // Uses the child fragment manager because the pages are nested inside this fragment.
            mAdapter = new FragmentAdapter(getChildFragmentManager());
            // The order of the addFragment calls sets the tab order, and the second argument to
            // each call is that tab's label.
            mAdapter.addFragment(HomeEvaluateFragment.newInstance(businessId, userType, "RATINGESTIMATE", userType, mParcelable), "网友评价");
            mAdapter.addFragment(HomeEvaluateFragment.newInstance(businessId, userType, "PALMARESTIMATE", userType, mParcelable), "掌约评价");
            mAdapter.addFragment(RatingMessageBoardFrag.newInstance(businessId, userType, mParcelable), "留言板");
            viewPager.setAdapter(mAdapter);
            // A limit of 3 with only three pages means every page, once created, stays alive while
            // the user switches tabs.
            viewPager.setOffscreenPageLimit(3);
            // Runs after setAdapter so that the tabs are built from the adapter just attached.
            tlTitle.setupWithViewPager(viewPager);
        }
    }
}
