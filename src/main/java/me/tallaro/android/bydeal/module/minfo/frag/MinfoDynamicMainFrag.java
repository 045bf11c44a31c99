/*
 * Lists a business's dynamics page by page, ten at a time. The owner of the business also gets a
 * create button and can delete items. A request flows from requestData through handleList, which
 * stamps each item with the owner flag, to loadMoreResult, which replaces the list on page 1,
 * appends on later pages and ends load-more on a short page. Tapping images turns their paths into
 * LocalMedia entries for the picture previewer. A DynamicPublishedEvent reloads page 1 after 300
 * ms, and a successful delete posts a MerchantMarker event.
 */
package me.tallaro.android.bydeal.module.minfo.frag;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.entity.minfo.MinfoDynamicItemEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ImagePicker;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.util.task.TaskExecutor;
import me.tallaro.android.bydeal.base.view.BaseRVDecoration;
import me.tallaro.android.bydeal.base.view.EmptyViewCompt;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.merchant.summary.MerchantMarker;
import me.tallaro.android.bydeal.module.minfo.adapter.MinfoDynamicMainAdapter;
import me.tallaro.android.bydeal.module.minfo.event.DynamicPublishedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商家详情--动态
 */
public class MinfoDynamicMainFrag extends BaseRVFragment {
  public static MinfoDynamicMainFrag newInstance(String businessId,String businessType) {
    Bundle args = new Bundle();
    args.putString("businessId", businessId);
    args.putString("businessType", businessType);
    MinfoDynamicMainFrag fragment = new MinfoDynamicMainFrag();
    fragment.setArguments(args);
    return fragment;
  }
  private String mBusinessId,mBusinessType;
  /**
   * Created lazily, once, in getAdapter. initData dereferences it, so getAdapter must run before
   * initData.
   */
  private MinfoDynamicMainAdapter mDynamicAdapter;
  /**
   * True when the logged-in user's business id equals the viewed one. It is copied into every
   * loaded item.
   */
  private boolean mEditable;

  @Override
  protected String getTitle() {
    return getString(R.string.minfo_dynamic_title);
  }

  @Override
  protected BaseQuickAdapter getAdapter() {
    if (mDynamicAdapter == null){
      mDynamicAdapter = new MinfoDynamicMainAdapter(getContext(),new MinfoDynamicMainAdapter.OnViewMaxImageListener() {
        @Override
        public void onViewMaxImage(int position, List<String> imgPaths) {
          // Each image path becomes one LocalMedia entry, and position tells the previewer which
          // image to open first.
          ArrayList<LocalMedia> selectPhotos = new ArrayList<>();
          for (int i = 0 ;i < imgPaths.size();i++){
            LocalMedia photo = new LocalMedia();
            photo.setPath(imgPaths.get(i));
            selectPhotos.add(photo);
          }
          ImagePicker.openPreview(MinfoDynamicMainFrag.this,position,selectPhotos);
        }
      });
    }
    return mDynamicAdapter;
  }



  @Override
  protected void initData() {
    EmptyViewCompt viewCompt = new EmptyViewCompt(getContext());
    viewCompt.setEmptyIcon(R.mipmap.ic_work_nodynamic).setEmptyContent(getString(R.string.minfo_dynamic_empty));
    mDynamicAdapter.setEmptyView(viewCompt);
    mDynamicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Any registered child click on an item is treated as a delete request for that item's
        // dynamic.
        MinfoDynamicItemEntity item = mDynamicAdapter.getItem(position);
        showDeleteDialog(item.getDynamicId(),position);
      }
    });
    mRecyclerView.addItemDecoration(new BaseRVDecoration(0,0,2,0));
    if (!EventBus.getDefault().isRegistered(this)){
      EventBus.getDefault().register(this);
    }
    if (getArguments() != null){
      mBusinessId = getArguments().getString("businessId");
      mBusinessType = getArguments().getString("businessType");
    }
    // If no businessId argument was given, mBusinessId stays null, equals returns false, and the
    // list is read-only.
    mEditable = UserMgrImpl.getInstance().getUser().getBusinessId().equals(mBusinessId);
    if (mEditable){
      setCmTitleRightText(R.string.minfo_dynamic_create);
    }
    autoRefresh();
  }

  @Override
  public void onDestroy() {
    // Unregisters only when registered, so onDestroy does not fail if initData never ran.
    if (EventBus.getDefault().isRegistered(this)){
      EventBus.getDefault().unregister(this);
    }
    super.onDestroy();
  }

  @Subscribe
  public void onDynamicPublish(DynamicPublishedEvent event){
    // The page is reset immediately, but the reload request is posted to run 300 ms later through
    // TaskExecutor.
    mPage = 1;
    TaskExecutor.postDelayed(new Runnable() {
      @Override
      public void run() {
        requestData();
      }
    },300L);
  }

  private void showDeleteDialog(final String dynamicId,final int position){
    // The dialog has an empty message. Its primary button is the delete action, and only that
    // button triggers deleteDynamic.
    CmDialogFragment deleteDialog = CmDialogFragment.getInstance("是否删除动态？", "", getString(R.string.common_cancel), getString(R.string.common_delete));
    deleteDialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
      @Override
      public void onPrimaryClick() {
        deleteDynamic(dynamicId,position);
      }
    });
    deleteDialog.show(getFragmentManager(),"DeleteDialog");
  }

  private void deleteDynamic(String dynamicId,final int position){
    // This loading indicator is hidden in _onComplete.
    showLoading();
    RepoProvider.getInstance().getIndustryRepo()
        .deleteDynamicInfo(dynamicId)
        .subscribe(new RxSubscribe<Boolean>() {
          @Override
          protected void _onNext(Boolean ok) {

            handleResult(ok);
          }

          protected void handleResult(Boolean ok) {
            ToastUtils.show(getContext(),ok ? "动态删除成功" : "动态删除失败");
            if (ok){
                // Removes the row by the position captured when the dialog opened. The
                // MerchantMarker event then tells other EventBus subscribers that the data
                // changed.
                mDynamicAdapter.remove(position);
                EventBus.getDefault().post(new MerchantMarker());
            }
          }


          @Override
          protected void _onError(String code, String message) {
            ToastUtils.show(getContext(),message);
          }

          @Override
          protected void _onComplete() {
            dismissLoading();
          }

          @Override
          public void onSubscribe(Disposable d) {

          }
        });
  }

  @Override
  public void onTitleRightTextClick() {
    start(MinfoDynamicPublishFrag.newInstance());
  }


  @Override
  protected void onLoadMore() {
    mPage++;
    requestData();
  }

  @Override
  protected void onPullToRefresh() {
    mPage = 1;
    requestData();
  }


  private void requestData(){
    RepoProvider.getInstance().getIndustryRepo()
        .getDynamicInfos(mPage,10,mBusinessId,mBusinessType)
        .subscribe(new RxSubscribe<List<MinfoDynamicItemEntity>>() {
          @Override
          protected void _onNext(List<MinfoDynamicItemEntity> list) {

            handleList(list);
          }

          protected void handleList(List<MinfoDynamicItemEntity> list) {
            if (!ListUtil.isEmpty(list)){
              for (int i = 0 ;i < list.size();i++){
                // Every item receives the same owner flag, since the whole list belongs to one
                // business.
                list.get(i).setEditable(mEditable);
              }
            }
            loadMoreResult(list);
          }

          @Override
          protected void _onError(String code, String message) {
            ToastUtils.show(getContext(),message);
            // A failure on page 1 only stops the refresh indicator. On a later page, mPage is
            // rolled back and load-more is marked failed, so the same page can be retried.
            if (isFirstPage()){
              refreshComplete();
            }else{
              mPage--;
              mDynamicAdapter.loadMoreFail();
            }
          }

          @Override
          protected void _onComplete() {

          }

          @Override
          public void onSubscribe(Disposable d) {
              addSubscription(d);
          }
        });
  }


  private void loadMoreResult(List<MinfoDynamicItemEntity> list){
    // A null list returns before any adapter or refresh state changes.
    if (list == null) return;
    if (isFirstPage()){
      // Page 1 replaces the previous contents, while later pages append.
      mDynamicAdapter.setNewData(list);
      refreshComplete();
      if (list.size() < 10){
        mDynamicAdapter.loadMoreEnd();
      }
    }else{
      mDynamicAdapter.addData(list);
    }
    // A page shorter than 10 is treated as the last one. For example, 7 items call loadMoreEnd,
    // while exactly 10 items call loadMoreComplete and allow another request, which may come back
    // empty.
    if (list.size() < 10){
      mDynamicAdapter.loadMoreEnd();
    }else{
      mDynamicAdapter.loadMoreComplete();
    }
  }
}
