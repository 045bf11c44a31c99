/*
 * Lists the shop's goods page by page, either on-shelf or off-shelf depending on the isShelves
 * argument. Pages of 10 are fetched through getProductList, using the sort direction and recommend
 * flag chosen in the header. Row buttons in ManageGoodsAdapter call back through
 * GoodsBottomComponent.MenuClick to recommend, edit, shelve, delete or share a product. Shelving
 * and deleting post a GoodsHolder on EventBus, and every instance of this fragment reloads from
 * page 1 when it receives one. Each first-page load posts a GoodsCountEvent carrying both counts.
 * New screens are started on the parent SupportFragment, so this fragment expects to live inside
 * such a host.
 */
package me.tallaro.android.bydeal.module.goods.frags;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.dialog.SharePlatformDialog;
import me.tallaro.android.bydeal.base.entity.biz.ShareDataEntity;
import me.tallaro.android.bydeal.base.entity.goods.GoodsDTO;
import me.tallaro.android.bydeal.base.entity.goods.GoodsEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.goods.model.GoodsCountEvent;
import me.tallaro.android.bydeal.module.goods.model.GoodsHolder;
import me.tallaro.android.bydeal.module.goods.model.Marker;
import me.tallaro.android.bydeal.module.goods.adapters.ManageGoodsAdapter;
import me.tallaro.android.bydeal.module.goods.views.GoodsBottomComponent;
import me.tallaro.android.bydeal.module.goods.views.GoodsListFooter;
import me.tallaro.android.bydeal.module.goods.views.GoodsListHeader;
import me.tallaro.base.autolayout.utils.AutoLayoutUtils;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GoodsListFragment extends BaseRVFragment<GoodsEntity> implements GoodsBottomComponent.MenuClick {
    private boolean isShelves;//是否上架
    private boolean isDesc = true;//true 降序 默认 false 升序
    private boolean isRecommend;//true 推荐排序
    /**
     * The most recent page response. deleteClick reads and decrements its counts, so it is null
     * until the first load succeeds.
     */
    private GoodsDTO goodsDTO;

    public static GoodsListFragment newInstance(boolean isShelves) {
        Bundle args = new Bundle();
        args.putBoolean("isShelves", isShelves);
        GoodsListFragment fragment = new GoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new ManageGoodsAdapter(this);
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void initData() {
        // newInstance always sets this argument. The default of false only applies if the fragment
        // was built some other way.
        isShelves = getArguments().getBoolean("isShelves", false);
        autoRefresh();

        // Gives every item a bottom spacing of 20 scaled units.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = AutoLayoutUtils.scaleSize(20);
            }
        });
        GoodsListHeader header = new GoodsListHeader(getContext());
        // The recommend sort option is offered only in the on-shelf list.
        if (!isShelves) {
            header.hideRecommendView();
        }
        header.setCallback(new GoodsListHeader.Callback() {
            @Override
            public void onSortClick(boolean isDesc) {
                GoodsListFragment.this.isDesc = isDesc;
                // Choosing a sort direction cancels recommend ordering and restarts at page 1, so
                // the new order is not appended to old pages.
                isRecommend = false;
                mPage = 1;
                requestData();
            }

            @Override
            public void onRecommendClick(boolean isRecommend) {
                GoodsListFragment.this.isRecommend = isRecommend;
                // Recommend ordering always goes with descending order and also restarts at page
                // 1.
                isDesc = true;
                mPage = 1;
                requestData();
            }
        });
        addHeaderView(header);
        GoodsListFooter footer = new GoodsListFooter(getContext());
        footer.setCallback(new GoodsListFooter.Callback() {
            @Override
            public void addGoods() {
                Fragment parentFrag = getParentFragment();
                // Screens are pushed on the parent's stack rather than inside the pager page. If
                // the parent is not a SupportFragment, the tap does nothing. addGoods passes this
                // list's shelf state instead of a product id.
                if (parentFrag instanceof SupportFragment)
                    ((SupportFragment) parentFrag).start(GoodsUpdateFragment.newInstance(null, isShelves));
            }

            @Override
            public void patch() {
                Fragment parentFrag = getParentFragment();
                if (parentFrag instanceof SupportFragment)
                    ((SupportFragment) parentFrag).start(GoodsPatchFragment.newInstance(isShelves, null));
            }

            @Override
            public void sort() {
                Fragment parentFrag = getParentFragment();
                if (parentFrag instanceof SupportFragment)
                    ((SupportFragment) parentFrag).start(GoodsSortListFragment.newInstance());
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null for a position outside the data, and that case is
                // ignored. Otherwise the product opens in the edit screen by its id.
                GoodsEntity item = mAdapter.getItem(position);
                if (item != null) {
                    Fragment parentFrag = getParentFragment();
                    if (parentFrag instanceof SupportFragment)
                        ((SupportFragment) parentFrag).start(GoodsUpdateFragment.newInstance(null, item.getProductId()));
                }
            }
        });
        // The empty-state text matches the list: "no goods on shelf yet" or "no off-shelf goods
        // yet".
        setEmptyView(R.mipmap.ic_goods_empty, isShelves ? "暂无上架中商品" : "暂无已下架商品");
        addFooterView(footer);
        // Registration is required for the two @Subscribe handlers below to receive events.
        registerEventBus();
    }

    @Override
    protected void onPullToRefresh() {
        mPage = 1;
        requestData();
    }

    @Override
    protected void onLoadMore() {
        // The page is advanced before the request. _onError steps it back on failure.
        mPage++;
        requestData();
    }

    /**
     * GoodsHolder is posted after a successful shelve change or delete, so both tab lists reload
     * from their first page and a moved product shows up in the other tab.
     */
    @Subscribe
    public void onSubscribe(GoodsHolder holder) {
        mPage = 1;
        requestData();
    }

    @Subscribe
    public void onSubscribe(Marker marker) {
        mPage = 1;
        requestData();
    }

    private void requestData() {
        // The page size is fixed at 10. isDesc maps to the "DESC" or "ASC" order string sent to
        // the server.
        RepoProvider.getInstance().getSearchRepo().getProductList(isShelves, isDesc ? "DESC" : "ASC", isRecommend, mPage, 10)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleGoodsList((GoodsDTO) o);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(_mActivity, message);
                        // On failure the page number is rolled back, so a retry asks for the same
                        // page again. For example, a failed page 3 leaves mPage at 2, and the next
                        // onLoadMore requests 3 again. Page 1 is never decremented.
                        loadMoreFail();
                        if (mPage > 1) {
                            mPage--;
                        }
                    }

                    @Override
                    protected void _onComplete() {

                    }

                    protected void handleGoodsList(GoodsDTO dto) {
                        goodsDTO = dto;
                        if (isFirstPage()) {
                            // Only first-page responses decide whether llTop is visible. It is
                            // hidden when the on-shelf and off-shelf counts sum to zero, for
                            // example 0 + 0.
                            if ((dto.getPutawayNum() + dto.getSoldOutNum()) == 0) {
                                llTop.setVisibility(View.GONE);
                            } else {
                                llTop.setVisibility(View.VISIBLE);
                            }
                        }
                        loadMoreSuccess(dto.getProductList());
                        // The count event is posted on first-page loads only, so tab titles
                        // refresh on reloads but not while scrolling further pages.
                        if (isFirstPage()) {
                            EventBus.getDefault().post(new GoodsCountEvent(dto.getPutawayNum(), dto.getSoldOutNum()));
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    @Override
    public void recommendClick(final boolean isRomove, final GoodsEntity entity) {
        showLoading();
        RepoProvider.getInstance().getSearchRepo().updateProductIsRecommend(entity.getProductId(), isRomove).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handleRecommendResult((boolean) o);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(_mActivity, message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            protected void handleRecommendResult(boolean isSuccess) {
                if (isSuccess) {
                    ToastUtils.show(_mActivity, isRomove ? "该商品已成功推荐到商号首页" : "该商品已成功取消推荐到商号首页");
                    // The row is updated in place at the position stored on the entity, so that
                    // position must still match the adapter's data. The whole list is then
                    // redrawn.
                    mAdapter.getItem(entity.getReltiveAdapterPosition()).setRecommend(isRomove);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Failure is routed through _onError, so it shows the same toast as a network
                    // error.
                    _onError(null, isRomove ? "推荐失败~" : "取消推荐失败~");
                }
            }
        });
    }

    @Override
    public void editClick(GoodsEntity entity) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof SupportFragment)
            ((SupportFragment) parentFragment).start(GoodsUpdateFragment.newInstance(null, entity.getProductId()));
    }

    @Override
    public void shelvesClick(final boolean isUpOrDown, final GoodsEntity entity) {
        showLoading();
        RepoProvider.getInstance().getSearchRepo().outBatchProduct(entity.getProductId(), isUpOrDown)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleShelvesResult((Boolean) o);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(_mActivity, message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    protected void handleShelvesResult(Boolean isSuccess) {
                        if (isSuccess) {
                            ToastUtils.show(_mActivity, !isUpOrDown ? "商品下架成功~" : "商品上架成功~");
                            // No local row is removed here. The GoodsHolder event makes both lists
                            // reload, which moves the product between tabs.
                            EventBus.getDefault().post(new GoodsHolder(entity));
                        } else {
                            _onError(null, !isUpOrDown ? "商品下架失败~" : "商品上架失败~");
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    @Override
    public void deleteClick(final GoodsEntity entity) {
        // The delete request only runs after the user confirms with the primary button of this
        // dialog.
        CmDialogFragment.getInstance("您确定要删除商品吗？", "删除后商品在其他分类里也将消失", getString(R.string.common_cancel), getString(R.string.common_ok)).setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                showLoading();
                RepoProvider.getInstance().getSearchRepo().delProduct(entity.getProductId()).subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleDeleteResult((Boolean) o);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(_mActivity, message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    protected void handleDeleteResult(Boolean isSuccess) {
                        if (isSuccess) {
                            ToastUtils.show(_mActivity, "删除成功~");//删除成功~
                            // The row is removed at the position stored on the entity. One is then
                            // subtracted from goodsDTO's off-shelf count (for example 4 becomes
                            // 3), and both a reload event and the updated counts are posted.
                            mAdapter.remove(entity.getReltiveAdapterPosition());
                            goodsDTO.setSoldOutNum(goodsDTO.getSoldOutNum() - 1);
                            EventBus.getDefault().post(new GoodsHolder(entity));
                            EventBus.getDefault().post(new GoodsCountEvent(goodsDTO.getPutawayNum(), goodsDTO.getSoldOutNum()));
                        } else {
                            _onError(null, "删除失败~");
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
            }
        }).show(getChildFragmentManager(), "");
    }

    @Override
    public void shareClick(final GoodsEntity entity) {
        // Asks the biz repository for a share link using the GOODS share tag and the product id.
        RepoProvider.getInstance().getBizRepo().getShareUrl(SharePlatformDialog.ShareType.GOODS.getShareTag(), entity.getProductId(), null).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handleShareData((ShareDataEntity) o);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(_mActivity, message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            // The share sheet combines the product's name and cover image with the explanation
            // text and URL returned by the server.
            protected void handleShareData(ShareDataEntity shareDataEntity) {
                String productName = entity.getProductName();
                String shareExplain = shareDataEntity.getShareExplain();
                String shareUrl = shareDataEntity.getShareUrl();
                String productCoverImg = entity.getProductCoverImg();
                SharePlatformDialog.share(_mActivity, productName, shareExplain, shareUrl, productCoverImg, new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });
    }
}
