/*
 * Shows a paged list of evaluations received by one project, fetched ten at a time from the
 * merchant repository with the project key, project type and an evaluation type. newInstance
 * stores the three values as arguments. initData reads them, picks the title from the evaluation
 * type, gives the project type to the adapter and wires three click paths before loading.
 * Pull-to-refresh resets the inherited mPage to 1 and load-more raises it, and both reuse
 * getNetFriendEvaluate, whose results go to loadMoreSuccess.
 */
package me.tallaro.android.bydeal.module.merchant.frag;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.entity.ContentEntity;
import me.tallaro.android.bydeal.base.entity.mine.DealEvaluateEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.mine.adapter.MyHomeEvaluateAdapter;
import me.tallaro.android.bydeal.module.mine.frags.MyHomePageFragment;
import me.tallaro.android.bydeal.module.rating.frags.RatingDetailFrag;

public class MerchantNetPalmEvaluateListFrag extends BaseRVFragment {
    private String mToProjectKey;
    private String mToProjectType;
    private String mEvaluateType;

    public static MerchantNetPalmEvaluateListFrag newInstance(String toProjectKey, String toProjectType, String evaluateType) {
        Bundle bundle = new Bundle();
        bundle.putString("toProjectKey", toProjectKey);
        bundle.putString("toProjectType", toProjectType);
        bundle.putString("evaluateType", evaluateType);
        MerchantNetPalmEvaluateListFrag frag = new MerchantNetPalmEvaluateListFrag();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected String getTitle() {
        // Returns an empty title; initData sets the shown one through setCmTitle once the
        // evaluation type is known.
        return "";
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new MyHomeEvaluateAdapter(this);
    }

    @Override
    protected void initData() {
        mToProjectKey = getArguments().getString("toProjectKey");
        mToProjectType = getArguments().getString("toProjectType");
        mEvaluateType = getArguments().getString("evaluateType");
        setEmptyView(R.mipmap.ic_law_noreply, "暂时还没有评价~");
        setItemDecoration(2);
        // Only "RATINGESTIMATE" and "PALMARESTIMATE" set a title; any other value, including null,
        // leaves the empty one from getTitle.
        if ("RATINGESTIMATE".equals(mEvaluateType)) {
            setCmTitle(getString(R.string.net_friend_evaluate));
        } else if ("PALMARESTIMATE".equals(mEvaluateType)) {
            setCmTitle(R.string.palm_evaluate_name);
        }
        ((MyHomeEvaluateAdapter) mAdapter).setFromType(mToProjectType);
        // The adapter has just been given the project type through setFromType, a cast that relies
        // on getAdapter returning MyHomeEvaluateAdapter. A row tap opens the detail screen by the
        // evaluation's uuid with the "USER" type.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DealEvaluateEntity evaluateEntity = (DealEvaluateEntity) adapter.getItem(position);
                start(RatingDetailFrag.newInstance(evaluateEntity.getUuid(), "USER", null));
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DealEvaluateEntity entity = (DealEvaluateEntity) adapter.getItem(position);
                // Child clicks are acted on only for the ll_head view, which opens the home page
                // for the evaluation's goal id, turned into a string.
                if (view.getId() == R.id.ll_head) {
                    start(MyHomePageFragment.newInstance(String.valueOf(entity.getGoalId()),null));
                }
            }
        });

        ((MyHomeEvaluateAdapter) mAdapter).setOnMerchantPageListener(new MyHomeEvaluateAdapter.OnMerchantPageListener() {
            // This list is a screen of its own (it has no parent fragment), so it starts the page
            // itself, as its other rows do.
            @Override
            public void onMerchant(String projectKey, String projectType) {
                start(RatingUserHomePageFrag.newInstance(projectKey, projectType));
            }

        });

        // The first load uses mPage as the base class holds it; only a refresh sets it to 1 here.
        getNetFriendEvaluate(mToProjectKey, mToProjectType, mEvaluateType);
    }

    @Override
    protected void onLoadMore() {
        // Example: after page 1 has loaded, mPage becomes 2, and the same three arguments ask for
        // the second block of ten.
        mPage += 1;
        getNetFriendEvaluate(mToProjectKey, mToProjectType, mEvaluateType);
    }

    @Override
    protected void onPullToRefresh() {
        mPage = 1;
        getNetFriendEvaluate(mToProjectKey, mToProjectType, mEvaluateType);
    }

    private void getNetFriendEvaluate(String projectKey, String projectType, String evaluateType) {
        // The page size is fixed at 10; onSubscribe passes the Disposable to addSubscription so
        // the request is tracked with the fragment's other subscriptions.
        RepoProvider.getInstance().getMerchantRepo().getBeEstimate(projectKey, projectType, evaluateType, mPage, 10).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handleResult((ContentEntity<List<DealEvaluateEntity>>) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
                // An error shows the server's message, marks the load-more as failed and then steps
                // the raised page back, so a retry asks for the same page again.
                loadMoreFail();
                if (mPage > 1) {
                    mPage -= 1;
                }
            }

            @Override
            protected void _onComplete() {
            }

            // The response is cast unchecked to a ContentEntity of DealEvaluateEntity lists, and
            // only getResult is passed on; the click handlers cast each item back to that same
            // type.
            protected void handleResult(ContentEntity<List<DealEvaluateEntity>> entity) {
                loadMoreSuccess(entity.getResult());
            }
        });
    }
}
