/*
 * Lists goods, either all goods or those of one category, so the user can select several and then
 * shelve or unshelve, move or delete them in one request. The selection is held twice and kept in
 * step: as each entity's selected flag, which the adapter draws, and in selectedGoods, which the
 * footer actions read. Each batch action joins the selected product IDs into one comma-separated
 * string for the repository. Moving starts a category picker and waits for a list of categories
 * posted on EventBus. A successful change posts a GoodsHolder event, and the list pages through
 * the repository ten rows at a time.
 */
package me.tallaro.android.bydeal.module.goods.frags;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.entity.goods.GoodsClassifyEntity;
import me.tallaro.android.bydeal.base.entity.goods.GoodsDTO;
import me.tallaro.android.bydeal.base.entity.goods.GoodsEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.goods.model.GoodsHolder;
import me.tallaro.android.bydeal.module.goods.adapters.PatchGoodsAdapter;
import me.tallaro.android.bydeal.module.goods.views.GoodsPatchFooter;
import me.tallaro.base.autolayout.utils.AutoLayoutUtils;
import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GoodsPatchFragment extends BaseRVFragment<GoodsEntity> {


    /**
     * True when the list shows goods on the shelf. It sets the footer label, the empty hint and
     * the list that is queried, and its inverse is sent to outBatchProduct.
     */
    private boolean isShelves;
    /**
     * Category whose goods are listed; null makes requestData load all goods through
     * getProductList instead of searchProductByCategory.
     */
    private GoodsClassifyEntity sortEntity;

    /**
     * Goods the user has ticked, in the order they were ticked; every entity here should also have
     * its selected flag set.
     */
    private List<GoodsEntity> selectedGoods = new ArrayList<>();

    /**
     * The bundle keys must match the ones initData reads back.
     */
    public static ISupportFragment newInstance(boolean isShelves, GoodsClassifyEntity entity) {
        GoodsPatchFragment patchFragment = new GoodsPatchFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShelves", isShelves);
        bundle.putParcelable("sortEntity", entity);
        patchFragment.setArguments(bundle);
        return patchFragment;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new PatchGoodsAdapter();
    }

    @Override
    protected void initData() {
        // The right title text acts as a select-all toggle, handled in onRightTextClick.
        setCmTitleRightText("全选");
        Bundle bundle = getArguments();
        if (bundle != null) {
            isShelves = bundle.getBoolean("isShelves", false);
            sortEntity = bundle.getParcelable("sortEntity");
        }

        if (sortEntity != null) {
            setCmTitle(sortEntity.getCategoryName());
        }

        // A tap flips the entity's flag and adds it to or removes it from selectedGoods; contains
        // and remove match by equals.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                GoodsEntity entity = mAdapter.getItem(position);
                if (entity != null) {
                    entity.setSelected(!entity.isSelected());
                    if (selectedGoods.contains(entity)) {
                        selectedGoods.remove(entity);
                    } else {
                        selectedGoods.add(entity);
                    }
                }

                mAdapter.notifyDataSetChanged();
            }
        });


        // The footer is built only after the arguments are read, because initFooterView chooses
        // labels and the delete button from isShelves.
        addFooterView(initFooterView());


        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = AutoLayoutUtils.dp(2);
            }
        });

        // The empty hint depends on isShelves, so it too must come after the arguments are read.
        String emptyHint = isShelves ? "暂无上架中商品" : "暂无已下架商品";
        setEmptyView(R.mipmap.ic_goods_empty,emptyHint);
        // Registration lets onSubscribe receive the category list that the move flow posts.
        registerEventBus();

        autoRefresh();
    }

    @NonNull
    private GoodsPatchFooter initFooterView() {
        GoodsPatchFooter footerView = new GoodsPatchFooter(getContext());

        // On-shelf goods can only be taken off the shelf, so the delete button is hidden;
        // off-shelf goods get a shelve action and delete.
        if (isShelves) {
            footerView.setShelvesText("下架", R.mipmap.ic_goods_bottom_shelves_off);
            footerView.hideDeleteView();
        } else {
            footerView.setShelvesText("上架", R.mipmap.ic_goods_bottom_shelves);
        }

        footerView.setCallback(new GoodsPatchFooter.Callback() {
            @Override
            public void shelves() {
                // Each footer action shows the same toast and stops when nothing is selected.
                if (selectedGoods.isEmpty()) {
                    ToastUtils.show(_mActivity, "请先选择商品");
                    return;
                }
                patchShelves();
            }

            @Override
            public void move() {
                if (selectedGoods.isEmpty()) {
                    ToastUtils.show(_mActivity, "请先选择商品");
                    return;
                }
                start(GoodsToClassifyFrag.newInstance(2));
            }

            @Override
            public void delete() {
                if (selectedGoods.isEmpty()) {
                    ToastUtils.show(_mActivity, "请先选择商品");
                    return;
                }
                // Deletion runs only from the dialog's primary button; cancelling leaves the
                // selection as it is.
                CmDialogFragment.getInstance("您确认要删除商品吗?", "删除后商品再其它分类里也将消失", "取消", getString(R.string.common_ok))
                        .setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
                            @Override
                            public void onPrimaryClick() {
                                patchDelete();
                            }
                        }).show(getChildFragmentManager(), "");

            }
        });

        return footerView;
    }

    // Moves the selected goods into the received categories
    @Subscribe
    public void onSubscribe(List<GoodsClassifyEntity> list) {
        // A null or empty category list is ignored and no request is sent.
        if (ListUtil.isEmpty(list)) {
            return;
        }
        // Joins product IDs and drops the trailing comma, e.g. IDs 5 and 9 give "5,9," and then
        // "5,9". With no selection the string stays empty.
        StringBuilder proBuilder = new StringBuilder();
        for (GoodsEntity entity : selectedGoods) {
            proBuilder.append(entity.getProductId()).append(",");
        }

        if (proBuilder.length() > 0) {
            proBuilder.deleteCharAt(proBuilder.lastIndexOf(","));
        }


        // Category IDs are joined the same way, e.g. categories 3 and 7 give "3,7".
        StringBuilder builder = new StringBuilder();
        for (GoodsClassifyEntity entity : list) {
            builder.append(entity.getCategoryId()).append(",");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.lastIndexOf(","));
        }

        showLoading();
        RepoProvider.getInstance().getSearchRepo().categoryBatchProduct(proBuilder.toString(), builder.toString()).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handleResult((Boolean) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            protected void handleResult(Boolean result) {
                if (result) {
                    ToastUtils.show(_mActivity, "批量移动分类成功~");
                    EventBus.getDefault().post(new GoodsHolder(null));
                    // Success reloads from page 1, which also clears every selection flag. A false
                    // result is sent through _onError so it shows the failure toast.
                    onPullToRefresh();
                } else {
                    _onError(null, "批量移动分类失败~");
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(_mActivity, message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });

    }

    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        // Compares sizes only: with 10 rows and 10 selected the tap clears everything, and any
        // other count selects every row.
        boolean isAllSelected = selectedGoods.size() == mAdapter.getData().size();
        if (!isAllSelected) {
            selectedGoods.clear();
            selectedGoods.addAll(mAdapter.getData());

            for (GoodsEntity entity : mAdapter.getData()) {
                entity.setSelected(true);
            }

            mAdapter.notifyDataSetChanged();
        } else {
            selectedGoods.clear();

            for (GoodsEntity entity : mAdapter.getData()) {
                entity.setSelected(false);
            }

            mAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Sends the opposite of isShelves: on-shelf goods are sent false and off-shelf goods true.
     */
    private void patchShelves() {
        StringBuilder builder = new StringBuilder();
        for (GoodsEntity entity : selectedGoods) {
            builder.append(entity.getProductId()).append(",");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.lastIndexOf(","));
        }

        showLoading();
        RepoProvider.getInstance().getSearchRepo().outBatchProduct(builder.toString(), !isShelves).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handleResult((Boolean) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            protected void handleResult(Boolean result) {
                if (result) {
                    ToastUtils.show(_mActivity, isShelves ? "商品下架成功~" : "商品上架成功~");
                    // On success the selected rows are removed from the adapter's own list in
                    // place and set back into it, so the screen changes without reloading the
                    // page.
                    List<GoodsEntity> list = mAdapter.getData();
                    for (GoodsEntity entity : selectedGoods) {
                        list.remove(entity);
                    }
                    mAdapter.setNewData(list);
                    // Clearing comes after the removal loop, because that loop walks
                    // selectedGoods.
                    selectedGoods.clear();
                    EventBus.getDefault().post(new GoodsHolder(null));

                } else {
                    _onError(null,isShelves ? "商品下架失败~" : "商品上架失败~");
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(_mActivity, message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });

    }

    private void patchDelete() {
        StringBuilder builder = new StringBuilder();
        for (GoodsEntity entity : selectedGoods) {
            builder.append(entity.getProductId()).append(",");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.lastIndexOf(","));
        }

        showLoading();
        RepoProvider.getInstance().getSearchRepo().delProduct(builder.toString()).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handleResult((Boolean) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            protected void handleResult(Boolean result) {
                if (result) {
                    ToastUtils.show(_mActivity, "删除成功~");
                    List<GoodsEntity> list = mAdapter.getData();
                    for (GoodsEntity entity : selectedGoods) {
                        list.remove(entity);
                    }
                    mAdapter.setNewData(list);
                    selectedGoods.clear();
                    EventBus.getDefault().post(new GoodsHolder(null));
                } else {
                    _onError(null, "删除失败~");
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(_mActivity, message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });
    }

    /**
     * The page is raised before the request; _onError lowers it again if the request fails.
     */
    @Override
    protected void onLoadMore() {
        mPage++;
        requestData();
    }

    private void requestData() {
        // One subscriber serves both queries below; every page, including page 1 from a refresh,
        // is handed to loadMoreSuccess.
        RxSubscribe<GoodsDTO> rxSubscribe = new RxSubscribe<GoodsDTO>() {
            @Override
            protected void _onNext(GoodsDTO o) {
                handleData(o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            protected void handleData(GoodsDTO dto) {
                loadMoreSuccess(dto.getProductList());
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(_mActivity, message);
                // Marks the load-more as failed and steps the page back, so a retry asks for the
                // same page again.
                loadMoreFail();
                if (mPage > 1) {
                    mPage--;
                }
            }

            @Override
            protected void _onComplete() {

            }
        };
        if (sortEntity == null) {
            // Page size is 10 in both branches. "DESC" and false are passed to getProductList
            // unchanged.
            RepoProvider.getInstance().getSearchRepo().getProductList(isShelves, "DESC", false, mPage, 10).subscribe(rxSubscribe);
        } else {
            RepoProvider.getInstance().getSearchRepo().searchProductByCategory(sortEntity.getCategoryId(), isShelves, mPage, 10).subscribe(rxSubscribe);
        }

    }


    @Override
    protected void onPullToRefresh() {
        // Restarts at page 1 and clears all selections right after the request is issued, so stale
        // ticks do not survive the reload.
        mPage = 1;
        requestData();
        for (GoodsEntity entity : selectedGoods) {
            entity.setSelected(false);
        }
        selectedGoods.clear();
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected String getTitle() {
        return "批量管理";
    }
}
