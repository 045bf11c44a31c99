/*
 * Shows the rating home screen, with one tab per hot industry and a search entry. init starts the
 * hot-industry request and creates the FragmentAdapter that the response fills. When the list
 * arrives, each industry becomes a HotRatingListFrag page and the pager and tab layout are
 * connected. Tapping the search view opens the rating search screen on the grandparent fragment.
 */
package me.tallaro.android.bydeal.module.rating.frags;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.adapter.FragmentAdapter;
import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

@LayoutRes(resId = R.layout.frag_rating_home)
public class RatingHomeFrag extends BaseFragment {

    /**
     * These views are bound by RatingHomeFrag_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.tv_head_hot)
    TextView tvHeadHot;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Holds one HotRatingListFrag per industry, in response order, and is filled by showTabs.
     */
    private FragmentAdapter adapter;

    public static RatingHomeFrag newInstance() {
        Bundle args = new Bundle();

        RatingHomeFrag fragment = new RatingHomeFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(View root, Bundle savedInstanceState) {
        requestHotIndustry();
        // Building the adapter on getChildFragmentManager makes the tab pages children of this
        // fragment rather than of the activity.
        adapter = new FragmentAdapter(getChildFragmentManager());
    }

    private void requestHotIndustry() {
        RepoProvider
                .getInstance()
                .getCommentRepo()
                .getHotIndustrys()
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        showTabs((List<ClassifyEntity>) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        // A failure only shows a toast and adds no tabs. dismissLoading is called
                        // only from _onComplete.
                        ToastUtils.show(getContext(), msg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    protected void showTabs(List<ClassifyEntity> list) {
                        // A null or empty list leaves the pager without an adapter. Otherwise each
                        // industry adds a page keyed by its marker and labelled with its title.
                        if (!ListUtil.isEmpty(list)) {
                            for (ClassifyEntity item : list) {
                                adapter.addFragment(HotRatingListFrag.newInstance(item.getMarker()), item.getTitle());
                            }
                            viewPager.setAdapter(adapter);
                            tabLayout.setupWithViewPager(viewPager);
                            // Four or more tabs use tab mode 0 and fewer use mode 1, so three
                            // industries get mode 1.
                            if (list.size() >= 4) {
                                tabLayout.setTabMode(0);
                            } else {
                                tabLayout.setTabMode(1);
                            }
                            // Every page is kept alive off screen, so six industries give a limit
                            // of six and switching tabs does not rebuild the lists.
                            viewPager.setOffscreenPageLimit(list.size());
                        }
                    }
                });
    }

    @OnClick({R.id.search_view})
    public void onClick(View v) {
        if (v.getId() == R.id.search_view) {
            // The search screen is pushed on the parent's parent, and nothing happens if that
            // fragment is not a SupportFragment.
            Fragment fragment = getParentFragment().getParentFragment();
            if (fragment instanceof SupportFragment) {
                ((ISupportFragment) fragment).getSupportDelegate().start(RatingSearchFragment.newInstance());
            }
        }
    }

    @Override
    protected String getTitle() {
        return null;
    }
}
