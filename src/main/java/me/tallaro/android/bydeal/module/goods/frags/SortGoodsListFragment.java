/*
 * Shows one category's goods as a paged list, limited to on-shelf or off-shelf goods by its
 * arguments, and handles the per-item menu actions: recommend, edit, shelve or unshelve, delete
 * and share. Every load goes through requestData, which asks the search repository for page mPage
 * of ten products in the category. Pull-to-refresh and both EventBus events reset mPage to 1
 * before loading, while load-more increments it. Shelving and deleting post a GoodsHolder event,
 * which makes the subscribed lists reload from page 1. A first-page result also posts an IntPair
 * of on-shelf and sold-out counts for the parent's tab titles.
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
import me.tallaro.android.bydeal.base.entity.goods.GoodsClassifyEntity;
import me.tallaro.android.bydeal.base.entity.goods.GoodsDTO;
import me.tallaro.android.bydeal.base.entity.goods.GoodsEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.goods.model.Marker;
import me.tallaro.android.bydeal.module.goods.model.GoodsHolder;
import me.tallaro.android.bydeal.module.goods.adapters.ManageGoodsAdapter;
import me.tallaro.android.bydeal.module.goods.views.GoodsBottomComponent;
import me.tallaro.android.bydeal.module.goods.views.GoodsListFooter;
import me.tallaro.base.autolayout.utils.AutoLayoutUtils;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>
 * 各个子标签的页面
 */

public class SortGoodsListFragment extends BaseRVFragment<GoodsEntity>
        implements GoodsBottomComponent.MenuClick {

    /**
     * True selects the on-shelf list and false the off-shelf list; it is sent as the search filter
     * and also decides whether the footer's right menu can appear.
     */
    private boolean isShelves;
    private GoodsClassifyEntity entity;
    private GoodsDTO goodsDTO;
    /**
     * Footer whose center and right menus are shown or hidden after each load, depending on
     * whether the adapter holds any data.
     */
    private GoodsListFooter goodsListFooter;

    /**
     * The keys "isShelves" and "entity" must match the ones read back in initData, or the list
     * falls back to false and a null category.
     */
    public static SortGoodsListFragment newInstance(boolean isShelves, GoodsClassifyEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShelves", isShelves);
        bundle.putParcelable("entity", entity);
        SortGoodsListFragment fragment = new SortGoodsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new ManageGoodsAdapter(this);
    }

    @Override
    protected void initData() {
        // A missing flag defaults to false, which gives the off-shelf list.
        isShelves = getArguments().getBoolean("isShelves", false);
        entity = getArguments().getParcelable("entity");
        // handleResult later dereferences goodsListFooter, so the footer has to exist by the time
        // a response is handled.
        autoRefresh();
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 20 dp gap below every item, converted through AutoLayoutUtils.dp so it
                // scales with the screen.
                outRect.bottom = AutoLayoutUtils.dp(20);
            }
        });

        goodsListFooter = new GoodsListFooter(getContext());
        // The center and right menus start hidden, and handleResult reveals them only once the
        // list has data.
        goodsListFooter.setCenterMenuVisible(false);
        // Only the third label and icon are given; null text and a 0 icon are passed for the other
        // two.
        goodsListFooter.setMenuText(null, null, "商品排序");
        goodsListFooter.setMenuIcon(0, 0, R.mipmap.ic_goods_sort);
        goodsListFooter.setRightMenuVisible(false);
        // Each footer action opens its page through the parent fragment and does nothing when the
        // parent is not a SupportFragment.
        goodsListFooter.setCallback(new GoodsListFooter.Callback() {
            /**
             * 添加商品
             */
            @Override
            public void addGoods() {
                Fragment fragment = getParentFragment();
                if (fragment instanceof SupportFragment) {
                    ((SupportFragment) fragment).start(GoodsUpdateFragment.newInstance(entity, isShelves));
                }
            }

            /**
             * 批量修改
             */
            @Override
            public void patch() {
                Fragment fragment = getParentFragment();
                if (fragment instanceof SupportFragment) {
                    ((SupportFragment) fragment).start(GoodsPatchFragment.newInstance(isShelves, entity));
                }
            }

            /**
             * 商品排序
             */
            @Override
            public void sort() {
                Fragment fragment = getParentFragment();
                if (fragment instanceof SupportFragment) {
                    ((SupportFragment) fragment).start(GoodsToSortFrag.newInstance(entity));
                }
            }
        });

        addFooterView(goodsListFooter);
        setEmptyView(R.mipmap.ic_goods_empty, "该分类中暂无商品");

        // Registration is needed for the two @Subscribe methods below to receive GoodsHolder and
        // Marker events.
        registerEventBus();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This local entity shadows the category field, so the edit page gets a null
                // category and only this product's id.
                GoodsEntity entity = mAdapter.getItem(position);
                if (entity != null) {
                    Fragment fragment = getParentFragment();
                    if (fragment instanceof SupportFragment) {
                        ((SupportFragment) fragment).start(GoodsUpdateFragment.newInstance(null, entity.getProductId()));
                    }
                }
            }
        });
    }

    /**
     * Posted after a product is shelved, unshelved or deleted, so the list reloads from the first
     * page to reflect the change.
     */
    @Subscribe
    public void onSubscribe(GoodsHolder holder) {
        mPage = 1;
        requestData();
    }

    @Subscribe
    public void onSubscribe(Marker marker) {
        // A Marker event triggers the same first-page reload.
        mPage = 1;
        requestData();
    }

    @Override
    protected void onLoadMore() {
        // If this page fails to load, _onError steps mPage back so the next load-more asks for the
        // same page again.
        mPage ++;
        requestData();
    }

    /**
     * Requests page mPage with a fixed size of 10 for this category and shelf state. For example,
     * after two pages mPage is 2; load-more raises it to 3, and a failure lowers it back to 2.
     */
    private void requestData() {
        RepoProvider.getInstance().getSearchRepo().searchProductByCategory(
                entity.getCategoryId(), isShelves, mPage, 10)
                .subscribe(new RxSubscribe() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onNext(Object o) {
                        handleResult((GoodsDTO) o);
                    }

                    protected void handleResult(GoodsDTO goodsDTO) {
                        SortGoodsListFragment.this.goodsDTO =goodsDTO;
                        // Hands this page's products to the base list handling.
                        loadMoreSuccess(goodsDTO.getProductList());
                        // Visibility is based on all of the adapter's data after the page is
                        // applied, not just this page, so an empty later page does not hide the
                        // menus.
                        goodsListFooter.setCenterMenuVisible(
                                !ListUtil.isEmpty(mAdapter.getData()));
                        // The right menu, sorting, is offered only in the on-shelf list and only
                        // when it has items.
                        goodsListFooter.setRightMenuVisible(
                                isShelves && !ListUtil.isEmpty(mAdapter.getData()));
                        // The counts are posted only for the first page, so the parent's tab
                        // titles update on refresh and reload but not on every load-more.
                        if (isFirstPage()) {
                            EventBus.getDefault().post(new me.tallaro.android.bydeal.module.goods.model.IntPair(
                                    goodsDTO.getPutawayNum(), goodsDTO.getSoldOutNum()));
                        }
                    }

                    @Override
                    protected void _onError(String msg, String errCode) {
                        loadMoreFail();
                        // Rolls back the increment from onLoadMore so a retry asks for the same
                        // page; page 1 is never lowered to 0.
                        if (mPage > 1) {
                            mPage--;
                        }
                        // The text shown is errCode, which is also how the failure branches in
                        // this file pass their own messages.
                        ToastUtils.showToast(_mActivity, errCode);
                    }

                    @Override
                    protected void _onComplete() {

                    }
                });
    }

    @Override
    protected void onPullToRefresh() {
        // A refresh always restarts from the first page.
        mPage = 1;
        requestData();
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public void recommendClick(final boolean recommend, final GoodsEntity entity) {
        // The loading indicator is dismissed in _onComplete.
        showLoading();
        RepoProvider.getInstance().getSearchRepo().updateProductIsRecommend(entity.getProductId(), recommend)
                .subscribe(new RxSubscribe() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onNext(Object o) {
                        handleResult((Boolean) o);
                    }

                    protected void handleResult(Boolean success) {
                        if (success) {
                            ToastUtils.showToast(_mActivity,
                                    recommend ? "该商品已成功推荐到商号首页" : "该商品已成功取消推荐到商号首页");
                            // The flag is updated in place on the item at the product's stored
                            // adapter position rather than by reloading, then the whole list is
                            // redrawn.
                            mAdapter.getItem(entity.getReltiveAdapterPosition()).setRecommend(recommend);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // A false response goes through the same error path, with the message
                            // passed as errCode so it is shown as the toast.
                            _onError(null, recommend ? "推荐失败~" : "取消推荐失败~");
                        }
                    }

                    @Override
                    protected void _onError(String msg, String errCode) {
                        ToastUtils.showToast(_mActivity, errCode);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });

    }

    @Override
    public void editClick(GoodsEntity entity) {
        // 跳转编辑 （新增编辑都使用一个页面）
        Fragment fragment = getParentFragment();
        if (fragment instanceof SupportFragment) {
            ((SupportFragment) fragment).start(GoodsUpdateFragment.newInstance(null, entity.getProductId()));
        }
    }

    @Override
    public void shelvesClick(final boolean shelves, final GoodsEntity entity) {
        showLoading();
        // Moves this single product to the requested shelf state: true puts it on the shelf and
        // false takes it off.
        RepoProvider.getInstance().getSearchRepo().outBatchProduct(entity.getProductId(), shelves)
                .subscribe(new RxSubscribe() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onNext(Object o) {
                        handleResult((Boolean) o);
                    }

                    protected void handleResult(Boolean success) {
                        if (success) {
                            ToastUtils.showToast(_mActivity, shelves ? "商品上架成功~" : "商品下架成功~");
                            // The product leaves one list and joins the other, so posting
                            // GoodsHolder reloads the subscribed lists instead of patching this
                            // adapter.
                            EventBus.getDefault().post(new GoodsHolder(entity));
                        } else {
                            _onError(null, shelves ? "商品上架失败~" : "商品下架失败~");
                        }
                    }

                    @Override
                    protected void _onError(String msg, String errCode) {
                        ToastUtils.showToast(_mActivity, errCode);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });

    }

    @Override
    public void deleteClick(final GoodsEntity entity) {
        // The delete request is sent only after the user confirms; the dialog warns that the
        // product also disappears from its other categories.
        CmDialogFragment.getInstance("您确定要删除商品吗？", "删除后商品在其他分类里也将消失",
                getString(R.string.common_cancel), getString(R.string.common_ok))
                .setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
                    @Override
                    public void onPrimaryClick() {
                        showLoading();
                        RepoProvider.getInstance().getSearchRepo().delProduct(entity.getProductId()).subscribe(new RxSubscribe() {

                            @Override
                            protected void _onNext(Object o) {
                                handleResult((Boolean) o);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                addSubscription(d);
                            }

                            protected void handleResult(Boolean success) {
                                if (success) {
                                    ToastUtils.showToast(_mActivity, "删除成功~");
                                    // A successful delete also posts GoodsHolder, so the
                                    // subscribed lists reload from page 1.
                                    EventBus.getDefault().post(new GoodsHolder(entity));
                                } else {
                                    _onError(null, "删除失败~");
                                }
                            }

                            @Override
                            protected void _onError(String msg, String errCode) {
                                ToastUtils.showToast(_mActivity, errCode);
                            }

                            @Override
                            protected void _onComplete() {
                                dismissLoading();
                            }
                        });
                    }
                }).show(getChildFragmentManager(), "");
    }

    @Override
    public void shareClick(final GoodsEntity goods) {
        // Asks the server for a share link for this product under the GOODS share tag, with the
        // extra argument passed as null.
        RepoProvider.getInstance().getBizRepo().getShareUrl(SharePlatformDialog.ShareType.GOODS.getShareTag(), goods.getProductId(), null)
                .subscribe(new RxSubscribe() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onNext(Object o) {
                        handleResult((ShareDataEntity) o);
                    }

                    // Builds the share from two sources: the title and cover image come from the
                    // product, and the text and page URL come from the server's response.
                    protected void handleResult(ShareDataEntity entity) {
                        String title = goods.getProductName();
                        String text = entity.getShareExplain();
                        String imageUrl = goods.getProductCoverImg();
                        String pageUrl = entity.getShareUrl();
                        // All three platform callbacks are empty, so the outcome of the share is
                        // not reported to the user.
                        SharePlatformDialog.share(_mActivity, title, text, pageUrl, imageUrl, new PlatformActionListener() {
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
                    protected void _onError(String msg, String errCode) {
                        ToastUtils.showToast(_mActivity, errCode);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });

    }

}
