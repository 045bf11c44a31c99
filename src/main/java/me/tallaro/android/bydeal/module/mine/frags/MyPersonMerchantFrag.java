/*
 * Lists the user's personal merchant accounts, ten per page, as one tab inside a parent fragment.
 * initData registers for events and starts a refresh. Pull-to-refresh, load-more and an
 * AuthRefreshEvent all lead to getMerchant, which requests the page held in the shared mPage
 * counter and hands the result to loadMoreSuccess.
 */
package me.tallaro.android.bydeal.module.mine.frags;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.event.AuthRefreshEvent;
import me.tallaro.android.bydeal.base.entity.merchant.MerchantEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.merchant.frag.MerchantAuthResultFragment;
import me.tallaro.android.bydeal.module.merchant.frag.MerchantHomeFrag;
import me.tallaro.android.bydeal.module.mine.adapter.MyMerchantAdapter;
import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * 个人商号
 */
public class MyPersonMerchantFrag extends BaseRVFragment {
    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new MyMerchantAdapter();
    }

    @Override
    protected void initData() {
        registerEventBus();
        setItemDecoration(2);
        autoRefresh();
        setEmptyView(R.mipmap.ic_business_noshop, "暂时还没有商号，快去认领吧~");

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MerchantEntity item = (MerchantEntity) adapter.getItem(position);
                // Enabled and to-be-claimed merchants open the merchant home page; any other
                // status opens the verification result page. Both pages start through the parent's
                // support delegate, so the parent must implement ISupportFragment and the new page
                // is stacked on the parent, not inside this tab.
                if ("status_enabled".equals(item.getBusinessStatus())
                        || "status_toClaim".equals(item.getBusinessStatus())) {
                    ((ISupportFragment) getParentFragment()).getSupportDelegate()
                            .start(MerchantHomeFrag.newInstance(item.getBusinessId(), "PERSON"));
                } else {
                    ((ISupportFragment) getParentFragment()).getSupportDelegate()
                            .start(MerchantAuthResultFragment.newInstance(item.getBusinessId(), "PERSON"));
                }
            }
        });
    }

    @Override
    protected void onLoadMore() {
        // Advances the page before the request; _onError steps it back if the request fails.
        mPage++;
        getMerchant();
    }

    @Override
    protected void onPullToRefresh() {
        mPage = 1;
        getMerchant();
    }

    /**
     * 收到事件后重新加载商号
     *
     * @param event
     */
    @Subscribe
    public void onSubscribe(AuthRefreshEvent event) {
        if (event != null) {
            // An event resets the list to page 1, just as pull-to-refresh does.
            mPage = 1;
            getMerchant();
        }
    }

    /**
     * 获取个人商户
     */
    private void getMerchant() {
        RepoProvider.getInstance().getMerchantRepo().myPersons(mPage, 10)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        showMerchants((List<MerchantEntity>) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addSubscription(disposable);
                    }

                    protected void showMerchants(List<MerchantEntity> merchantEntities) {
                        // Every page, including page 1, goes through loadMoreSuccess.
                        loadMoreSuccess(merchantEntities);
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        ToastUtils.show(getContext(), msg);
                        loadMoreFail();
                        // Undoes the advance made by onLoadMore so the next attempt asks for the
                        // same page. Example: page 3 fails, mPage returns to 2, and the next
                        // load-more requests page 3 again. A failed page 1 stays at 1.
                        if (mPage > 1) {
                            mPage--;
                        }
                    }

                    @Override
                    protected void _onComplete() {
                    }
                });
    }
}
