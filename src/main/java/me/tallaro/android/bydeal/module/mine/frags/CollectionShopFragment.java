/*
 * Shows a paged list of the user's favorited merchants and lets the user open or remove them. Each
 * load requests subject type "MERCHANT", 10 items per page, for the inherited page counter
 * `mPage`. Pull-to-refresh, login and any `MerchantPlaceholder` event reset the counter to 1,
 * while load-more advances it and rolls it back if the request fails. A tap opens the merchant's
 * home page through the parent fragment. A long press asks for confirmation, calls
 * `favoriteMerchant` for that item, and on success removes the matching row locally.
 */
package me.tallaro.android.bydeal.module.mine.frags;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.entity.mine.CollectionEntity;
import me.tallaro.android.bydeal.base.entity.profile.UserEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.merchant.frag.RatingUserHomePageFrag;
import me.tallaro.android.bydeal.module.merchant.summary.MerchantPlaceholder;
import me.tallaro.android.bydeal.module.mine.adapter.CollectionShopAdapter;
import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.Subscribe;

public class CollectionShopFragment extends BaseRVFragment {

    public static CollectionShopFragment newInstance() {

        Bundle args = new Bundle();
        CollectionShopFragment fragment = new CollectionShopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new CollectionShopAdapter();
    }

    @Override
    protected void initData() {
        // Registration is needed for `onSubscribe(MerchantPlaceholder)` below to receive events.
        registerEventBus();
        // The list's decoration and empty state are set up before the first load.
        setItemDecoration(2);
        setEmptyView(R.mipmap.ic_comm_empty_his, "暂时还没有记录~");
        autoRefresh(); //自动刷新

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Navigation goes through the parent fragment cast to `ISupportFragment`. This
                // fragment must therefore be hosted inside such a parent, or the cast throws
                // `ClassCastException`.
                CollectionEntity entity = (CollectionEntity) adapter.getItem(position);
                ((ISupportFragment) getParentFragment()).getSupportDelegate()
                        .start(RatingUserHomePageFrag.newInstance(entity.getSubjectType(), entity.getSubjectKey()));
            }
        });

        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                dialogDelete(position);
                // Returning true consumes the long press.
                return true;
            }
        });
    }

    /**
     * The event's content is ignored. Any `MerchantPlaceholder` post reloads the list from page 1.
     */
    @Subscribe
    public void onSubscribe(final MerchantPlaceholder placeholder) {
        mPage = 1;
        getData();
    }

    @Override
    public void onLogin(UserEntity userEntity) {
        super.onLogin(userEntity);
        mPage = 1;
        getData();
    }

    @Override
    protected void onLoadMore() {
        // The page number is raised before the request is sent. On failure, loadMoreFail is called
        // and mPage is rolled back.
        mPage++;
        getData();
    }

    @Override
    protected void onPullToRefresh() {
        mPage = 1;
        getData();
    }

    private void getData() {
        // The second argument is passed as null. The page number comes from `mPage` and the page
        // size is fixed at 10.
        RepoProvider.getInstance().getProfileRepo().getFavoritePage("MERCHANT", null, mPage, 10)
                .subscribe(new RxSubscribe() {

                    @Override
                    protected void _onNext(Object o) {
                        handleList((List<CollectionEntity>) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleList(List<CollectionEntity> list) {
                        // Every page, including page 1 after a refresh, is handed to
                        // `loadMoreSuccess`.
                        loadMoreSuccess(list);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                        loadMoreFail();
                        // The rollback is skipped on page 1 so the counter never drops below 1.
                        // For example, if loading page 3 fails, `mPage` returns to 2 and the next
                        // load-more asks for page 3 again.
                        if (mPage > 1) {
                            mPage--;
                        }
                    }

                    @Override
                    protected void _onComplete() {

                    }
                });
    }

    private void dialogDelete(final int position) {
        CmDialogFragment.getInstance("是否删除该收藏？")
                .setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
                    @Override
                    public void onPrimaryClick() {
                        // The item is read when the user confirms, using the position captured at
                        // the long press.
                        CollectionEntity item = (CollectionEntity) mAdapter.getItem(position);
                        favorite(position, item.getSubjectKey(), item.getSubjectType());
                    }
                }).show(getFragmentManager(), null);
    }

    private void favorite(final int position, final String subject_key, final String subject_type) {
        RepoProvider.getInstance().getMerchantRepo().favoriteMerchant(subject_key, subject_type)
                .subscribe(new RxSubscribe() {

                    @Override
                    protected void _onNext(Object o) {
                        Boolean flag = (Boolean) o;
                        handleResult(flag);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleResult(Boolean result) {
                        // The row is found by subject key and type rather than by the original
                        // position. Only the first match is removed, and a false result leaves the
                        // list unchanged.
                        if (result) {
                            List data = mAdapter.getData();
                            for (int i = 0; i < data.size(); i++) {
                                CollectionEntity e = (CollectionEntity) data.get(i);
                                if (TextUtils.equals(subject_key, e.getSubjectKey())
                                        && TextUtils.equals(subject_type, e.getSubjectType())) {
                                    mAdapter.remove(i);
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }
}
