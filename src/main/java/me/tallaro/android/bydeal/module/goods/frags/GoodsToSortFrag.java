/*
 * Shows every product of one category in a drag-reorderable list and saves the new order when the
 * title bar's right text is tapped. newInstance puts the category into the arguments, and initData
 * reads it back, sets up dragging and loads all of the category's products in one request. While
 * an item is being dragged the right text is disabled. Saving sends the product ids in their
 * displayed order as one comma-separated string; on success it posts a GoodsHolder event and pops
 * the fragment, otherwise it shows a toast.
 */
package me.tallaro.android.bydeal.module.goods.frags;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.entity.goods.GoodsClassifyEntity;
import me.tallaro.android.bydeal.base.entity.goods.GoodsDTO;
import me.tallaro.android.bydeal.base.entity.goods.GoodsEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.goods.adapters.GoodsToSortAdapter;
import me.tallaro.android.bydeal.module.goods.model.GoodsHolder;

import org.greenrobot.eventbus.EventBus;

public class GoodsToSortFrag extends BaseRVFragment<GoodsEntity> {

  /**
   * Set only in initData from the arguments; both requests read its category id.
   */
  private GoodsClassifyEntity classifyEntity;

  /**
   * The "classifyEntity" key must match the one read back in initData.
   */
  public static GoodsToSortFrag newInstance(GoodsClassifyEntity entity) {
    Bundle args = new Bundle();
    args.putParcelable("classifyEntity", entity);
    GoodsToSortFrag fragment = new GoodsToSortFrag();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected BaseQuickAdapter getAdapter() {
    // initData casts mAdapter to BaseItemDraggableAdapter, so the adapter returned here has to be
    // a draggable one or that cast throws.
    return new GoodsToSortAdapter();
  }

  @Override
  protected void initData() {
    if (getArguments() != null)
      classifyEntity = getArguments().getParcelable("classifyEntity");
    if (classifyEntity != null) setCmTitle("排序" + classifyEntity.getCategoryName());
    setCmTitleRightText(getString(R.string.common_finish));

    // Pull-to-refresh and load-more are off because the whole category arrives in a single
    // response and onPullToRefresh and onLoadMore do nothing.
    setCanPullToRefresh(false);
    mAdapter.setEnableLoadMore(false);
    setItemDecoration(2);
    BaseItemDraggableAdapter<GoodsEntity, BaseViewHolder> dragAdapter
        = (BaseItemDraggableAdapter) mAdapter;
    // The callback is built on the adapter, so moves made by the ItemTouchHelper reorder the
    // adapter's own data list, which onTitleRightTextClick later reads.
    ItemDragAndSwipeCallback dragAndSwipeCallback = new ItemDragAndSwipeCallback(dragAdapter);
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(dragAndSwipeCallback);
    itemTouchHelper.attachToRecyclerView(mRecyclerView);
    dragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);

    // Handing the helper to the adapter lets its items start drags.
    dragAdapter.enableDragItem(itemTouchHelper);
    dragAdapter.setOnItemDragListener(new OnItemDragListener() {
      @Override
      public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        // the "finish" button stays disabled while an item is being dragged
        getTitleBar().getRightText().setEnabled(false);
      }

      @Override
      public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

      }

      @Override
      public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        // Re-enabled once the drop lands, so a tap can only save a settled order.
        getTitleBar().getRightText().setEnabled(true);
      }
    });

    requestGoods();
  }

  /**
   * Asks for page 1 with a page size of Integer.MAX_VALUE, so every product of the category comes
   * back at once.
   */
  private void requestGoods() {
    showLoading();
    RepoProvider.getInstance().getSearchRepo()
        .searchProductByCategory(classifyEntity.getCategoryId(), true, 1, Integer.MAX_VALUE)
        .subscribe(new RxSubscribe() {
          @Override
          protected void _onNext(Object pages) {
            // RxSubscribe delivers Object, and this cast assumes the search repo emits a GoodsDTO.
            onProductsLoaded((GoodsDTO) pages);
          }

          @Override
          public void onSubscribe(Disposable d) {
            addSubscription(d);
          }

          protected void onProductsLoaded(GoodsDTO pages) {
            loadMoreSuccess(pages.getProductList());
            mAdapter.loadMoreEnd();// 不要加载下一页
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
  public void onTitleRightTextClick() {
    // With no adapter or no items there is nothing to sort, so it returns before showing the
    // loading view.
    if (mAdapter == null) return;
    List<GoodsEntity> list = mAdapter.getData();
    if (ListUtil.isEmpty(list)) return;
    // For items with ids 7, 3, 9 in displayed order the loop builds "7,3,9,", and the deletion
    // below removes the trailing comma to give "7,3,9".
    StringBuilder builder = new StringBuilder();
    for (GoodsEntity entity : list) {
      builder.append(entity.getProductId());
      builder.append(",");
    }
    if (builder.length() > 0) builder.deleteCharAt(builder.lastIndexOf(","));
    showLoading();
    RepoProvider.getInstance().getSearchRepo()
        .categoryProductSort(classifyEntity.getCategoryId(), builder.toString())
        .subscribe(new RxSubscribe() {
          @Override
          protected void _onNext(Object o) {
            // The result is cast to Boolean and unboxed in onSortResult.
            onSortResult((Boolean) o);
          }

          @Override
          public void onSubscribe(Disposable d) {
            addSubscription(d);
          }

          protected void onSortResult(Boolean result) {
            if (result) {
              ToastUtils.show(_mActivity, "分类排序成功~");
              // A GoodsHolder with null is posted on the default EventBus so any subscriber can
              // react to the new order, then the fragment is popped.
              EventBus.getDefault().post(new GoodsHolder(null));
              pop();
            } else {
              // A false result goes through _onError so it shows the same toast as a request
              // error.
              _onError(null, "分类排序失败~");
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
  protected void onPullToRefresh() {

  }

  @Override
  protected void onLoadMore() {

  }

  @Override
  protected String getTitle() {
    // Left empty because initData sets the title itself with the category name.
    return "";
  }
}
