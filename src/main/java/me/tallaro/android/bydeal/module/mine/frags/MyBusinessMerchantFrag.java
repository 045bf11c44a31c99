/*
 * Shows a paged list of the user's merchants, ten per page, with an illustrated empty state.
 * Pull-to-refresh and a MerchantRefreshEvent from the event bus both reload from page 1, and
 * load-more requests the next page. Every response is handed to loadMoreSuccess. Tapping an item
 * opens the merchant home when its status is enabled, and the authentication result screen
 * otherwise; both are pushed onto the parent fragment's stack.
 */
package me.tallaro.android.bydeal.module.mine.frags;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.entity.merchant.MerchantEntity;
import me.tallaro.android.bydeal.base.event.MerchantRefreshEvent;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.merchant.frag.MerchantAuthResultFragment;
import me.tallaro.android.bydeal.module.merchant.frag.MerchantHomeFrag;
import me.tallaro.android.bydeal.module.mine.adapter.MyMerchantAdapter;
import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.Subscribe;

public class MyBusinessMerchantFrag extends BaseRVFragment {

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
        // Registration is needed for the MerchantRefreshEvent handler below to receive events.
        registerEventBus();
        setItemDecoration(2);
        autoRefresh();
        setEmptyView(R.mipmap.ic_business_noshop, "暂时还没有商号，快去认领吧~");
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MerchantEntity item = (MerchantEntity) adapter.getItem(position);
                // Only the exact status "status_enabled" opens the home screen. Any other status,
                // including null, goes to the auth result screen.
                if ("status_enabled".equals(item.getBusinessStatus())) {
                    ((ISupportFragment) getParentFragment()).getSupportDelegate().start(MerchantHomeFrag.newInstance(item.getBusinessId(), "BUSINESS"));
                } else {
                    ((ISupportFragment) getParentFragment()).getSupportDelegate().start(MerchantAuthResultFragment.newInstance(item.getBusinessId(), "BUSINESS"));
                }
            }
        });
    }

    @Override
    protected void onLoadMore() {
        // The page advances before the request, and a failed request rolls it back in _onError.
        mPage++;
        getMerchant();
    }

    @Override
    protected void onPullToRefresh() {
        mPage = 1;
        getMerchant();
    }

    @Subscribe
    public void onSubscribe(MerchantRefreshEvent event) {
        if (event != null) {
            mPage = 1;
            getMerchant();
        }
    }

    /**
     * Requests page mPage with a page size of 10. The shared mPage counter decides which page the
     * result belongs to.
     */
    private void getMerchant() {
        RepoProvider.getInstance()
                .getMerchantRepo()
                .myMerchants(mPage, 10)
                .subscribe(new RxSubscribe<List<MerchantEntity>>() {
                    @Override
                    protected void _onNext(List<MerchantEntity> merchantEntities) {
                        handleList(merchantEntities);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleList(List<MerchantEntity> merchantEntities) {
                        loadMoreSuccess(merchantEntities);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                        loadMoreFail();
                        // Rolls back a failed load-more so the next attempt asks for the same
                        // page. For example, page 3 fails, mPage returns to 2, and the next
                        // onLoadMore asks for 3 again. A failed first page stays at 1.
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
