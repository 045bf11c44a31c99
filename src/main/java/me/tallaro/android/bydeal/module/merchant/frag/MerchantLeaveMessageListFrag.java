/*
 * Shows a paged list of leave-message entries addressed to one project, fetched from the comment
 * repository ten at a time. newInstance packs the project key and type into the arguments.
 * initData reads them back, wires row clicks and loads the first page. Pull-to-refresh and
 * load-more adjust the inherited mPage counter before calling the same getLeaveMessage request.
 * Each response hands its list to loadMoreSuccess, and each error shows the message and steps the
 * page back.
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
import me.tallaro.android.bydeal.base.entity.comments.LeaveMessageEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.rating.adapter.RatingMessageBoardAdapter;
import me.tallaro.android.bydeal.module.rating.frags.RatingDetailFrag;

public class MerchantLeaveMessageListFrag extends BaseRVFragment {
    private String mToProjectKey;
    private String mToProjectType;

    /**
     * Both values travel only through the argument bundle under the same keys initData reads, so
     * the fragment must be built here for initData to find them.
     */
    public static MerchantLeaveMessageListFrag newInstance(String toProjectKey, String toProjectType) {
        Bundle bundle = new Bundle();
        bundle.putString("toProjectKey", toProjectKey);
        bundle.putString("toProjectType", toProjectType);
        MerchantLeaveMessageListFrag frag = new MerchantLeaveMessageListFrag();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.leave_message_board);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new RatingMessageBoardAdapter();
    }

    @Override
    protected void initData() {
        mToProjectKey = getArguments().getString("toProjectKey");
        mToProjectType = getArguments().getString("toProjectType");
        setItemDecoration(2);
        setEmptyView(R.mipmap.ic_law_noreply, "暂时还没有评价~");
        // Tapping a row opens its detail screen with the whole entity and the "MESSAGE" type; the
        // cast expects the adapter to hold LeaveMessageEntity items, which is what getLeaveMessage
        // supplies.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LeaveMessageEntity entity = (LeaveMessageEntity) adapter.getItem(position);
                start(RatingDetailFrag.newInstance(entity, "MESSAGE"));
            }
        });
        getLeaveMessage(mToProjectKey, mToProjectType);
    }

    @Override
    protected void onLoadMore() {
        // The page is raised before the request, so after page 1 has loaded, the next call asks
        // for page 2 with a size of 10.
        mPage += 1;
        getLeaveMessage(mToProjectKey, mToProjectType);
    }

    @Override
    protected void onPullToRefresh() {
        mPage = 1;
        getLeaveMessage(mToProjectKey, mToProjectType);
    }


    private void getLeaveMessage(String projectKey, String projectType) {
        // Asks for page mPage with a page size of 10; onSubscribe passes the Disposable to
        // addSubscription so the request is tracked with the fragment's other subscriptions.
        RepoProvider.getInstance().getCommentRepo().getToLeaveWord(projectKey, projectType, mPage, 10).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handleResult((ContentEntity<List<LeaveMessageEntity>>) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
                loadMoreFail();
                // Only a page above 1 is stepped back: after a failed load of page 3, mPage
                // returns to 2 and the next load-more asks for 3 again, while a failed refresh
                // stays at 1.
                if (mPage > 1) {
                    mPage--;
                }
            }

            @Override
            protected void _onComplete() {
            }

            protected void handleResult(ContentEntity<List<LeaveMessageEntity>> entity) {
                loadMoreSuccess(entity.getResult());
            }
        });

    }
}
