/*
 * Shows the product categories in one list with no paging: a refresh loads every category in one
 * request and then ends load-more. Taps on a category arrive through onSortClick, because the
 * fragment passes itself to the adapter as the row callback, and they open that category's goods.
 * The footer opens category management. Any SortRefreshEvent posted on EventBus reloads the whole
 * list.
 */
package me.tallaro.android.bydeal.module.goods.frags;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.entity.goods.GoodsClassifyEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.goods.model.SortRefreshEvent;
import me.tallaro.android.bydeal.module.goods.adapters.GoodsSortAdapter;
import me.tallaro.android.bydeal.module.goods.views.GoodsSortChildComponent;
import me.tallaro.android.bydeal.module.goods.views.GoodsSortFooterView;
import me.tallaro.base.autolayout.utils.AutoLayoutUtils;

import org.greenrobot.eventbus.Subscribe;

public class GoodsSortListFragment extends BaseRVFragment<GoodsClassifyEntity> implements GoodsSortChildComponent.Callback {

    public static GoodsSortListFragment newInstance( ) {
        Bundle args = new Bundle();
        GoodsSortListFragment fragment = new GoodsSortListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // The adapter receives this fragment as its GoodsSortChildComponent.Callback, which is how
        // onSortClick gets called.
        return new GoodsSortAdapter(this);
    }

    @Override
    protected void initData() {
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 20dp gap below each category row.
                outRect.bottom = AutoLayoutUtils.dp(20);
            }
        });

        GoodsSortFooterView footerView = new GoodsSortFooterView(_mActivity);
        footerView.setCallback(new GoodsSortFooterView.Callback() {
            @Override
            public void onSortManage() {
                start(new ManageClassifyFrag());
            }
        });
        addFooterView(footerView);

        //设置自动刷新
        autoRefresh();

        // Needed so that onSubscribe receives SortRefreshEvent and reloads the list.
        registerEventBus();
    }


    @Subscribe
    public void onSubscribe(SortRefreshEvent event) {
        onPullToRefresh();
    }


    @Override
    protected void onPullToRefresh() {
        // The repository returns every category at once, so the result is handed to
        // loadMoreSuccess and load-more is ended straight away.
        RepoProvider.getInstance().getSearchRepo().getProductCategoryList().subscribe(new RxSubscribe<List<GoodsClassifyEntity>>() {
            @Override
            protected void _onNext(List<GoodsClassifyEntity> o) {
                handleResult(o);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            protected void handleResult(List<GoodsClassifyEntity> result) {
                loadMoreSuccess(result);
                mAdapter.loadMoreEnd();
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(_mActivity, message);

                // A failure shows the message and marks the load as failed.
                loadMoreFail();
            }

            @Override
            protected void _onComplete() {

            }
        });

    }

    /**
     * Left empty because loadMoreEnd is called after every successful load, so no further pages
     * are ever asked for.
     */
    @Override
    protected void onLoadMore() {

    }

    @Override
    public void onSortClick(GoodsClassifyEntity entity) {
        start(SortGoodsManageFragment.newInstance(entity));
    }

    @Override
    protected String getTitle() {
        return "分类";
    }
}
