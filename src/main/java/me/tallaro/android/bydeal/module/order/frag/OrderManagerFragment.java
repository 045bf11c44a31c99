/*
 * Builds the order-management screen: five order-list pages in a fixed tab strip, created only
 * after the server returns the order types. init hides the title line, shows loading and
 * subscribes to the order-type request. The response list is copied once and passed to every page,
 * and each page gets its own fixed status key. The tab layout is bound to the pager after the
 * adapter is set, and loading is dismissed when the request completes.
 */
package me.tallaro.android.bydeal.module.order.frag;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.adapter.FragmentAdapter;
import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.yokeyword.fragmentation.SupportFragment;

@LayoutRes(resId = R.layout.frag_my_appoint)
public class OrderManagerFragment extends BaseFragment {

    @BindView(R.id.tl_title)
    XTabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager  viewPager;

    private FragmentAdapter mAdapter;

    public static SupportFragment newInstance() {
        return new OrderManagerFragment();
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        setTitleLineVisible(false);
        // Loading stays visible until _onComplete. The pages themselves are built later, in
        // _onNext, from the response.
        showLoading();
        RepoProvider.getInstance().getOrderRepo().orderTypes().subscribe(new RxSubscribe() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registers the request's Disposable with the fragment through addSubscription.
                OrderManagerFragment.this.addSubscription(d);
            }

            @Override
            protected void _onNext(Object data) {
                handleOrderTypes((List<ClassifyEntity>) data);
            }

            protected void handleOrderTypes(List<ClassifyEntity> entities) {
                // The response is copied into the ArrayList form passed to each
                // OrderListFrag.newInstance; all five pages share this one copy.
                ArrayList<ClassifyEntity> entityList = new ArrayList<>(entities);

                // Pages are nested fragments held by this fragment's child manager. Tab order
                // follows the addFragment calls, so the first tab is the "unpaid" page.
                mAdapter = new FragmentAdapter(getChildFragmentManager());
                mAdapter.addFragment(OrderListFrag.newInstance("unpaid",entityList), "");
                mAdapter.addFragment(OrderListFrag.newInstance("auditTo", entityList), "");
                mAdapter.addFragment(OrderListFrag.newInstance("completed",entityList), "");
                mAdapter.addFragment(OrderListFrag.newInstance("closed", entityList), "");
                mAdapter.addFragment(OrderListFrag.newInstance("auditReject",entityList), "");
                viewPager.setAdapter(mAdapter);
                // Runs after setAdapter, so the tabs are built from the five pages already in the
                // adapter.
                tabLayout.setupWithViewPager(viewPager);
                tabLayout.setTabMode(XTabLayout.MODE_FIXED);
                viewPager.setCurrentItem(0);
                // With the limit equal to the page count of 5, every page is kept alive while the
                // user switches tabs instead of being rebuilt.
                viewPager.setOffscreenPageLimit(mAdapter.getCount());
            }

            @Override
            protected void _onError(String errorCode, String msg) {
                ToastUtils.show(_mActivity, msg);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });
    }

    @Override
    protected String getTitle() {
        return "";
    }
}
