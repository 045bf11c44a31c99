/*
 * Shows one business's cooperation cases as a paged list, loading ten per request from the
 * industry repository and opening CooperationCaseDetailFrag when a row is tapped. newInstance
 * stores the business id and type as arguments, and initData reads them back. When the business
 * belongs to the current user, initData also shows an add icon that leads to PublishAddCaseFrag.
 * The inherited mPage counter drives every request: refresh and the EventBus change and delete
 * events reset it to 1, load-more increments it, and a failed load-more rolls it back. The
 * fragment registers with EventBus in initData and unregisters in onDestroy.
 */
package me.tallaro.android.bydeal.module.minfo.frag;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.entity.minfo.BusinessCaseEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.view.EmptyViewCompt;
import me.tallaro.android.bydeal.base.widget.RoundImageView;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.minfo.event.CaseDeletedEvent;
import me.tallaro.android.bydeal.module.minfo.event.CooperationCaseChangedEvent;
import me.tallaro.base.autolayout.utils.AutoLayoutUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CooperationCaseListFrag extends BaseRVFragment {
  /**
   * Filled from the arguments in initData and passed unchanged to every list request.
   */
  private String businessId, businessType;
  public static CooperationCaseListFrag newInstance(String businessId, String businessType) {
    Bundle bundle = new Bundle();
    bundle.putString("business_id", businessId);
    bundle.putString("business_type", businessType);
    CooperationCaseListFrag fragment = new CooperationCaseListFrag();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected String getTitle() {
    return getString(R.string.cooperation_case);
  }

  @Override
  protected BaseQuickAdapter getAdapter() {
    return new BaseQuickAdapter<BusinessCaseEntity,BaseViewHolder>(R.layout.item_cooperation_case) {
      @Override
      protected void convert(BaseViewHolder helper, final BusinessCaseEntity item) {
        TextView tvTitle = helper.itemView.findViewById(R.id.tv_title);
        RoundImageView ivLogo = helper.itemView.findViewById(R.id.iv_logo);
        tvTitle.setText(item.getTitle());
        ImageLoader.load(ivLogo, item.getPic());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            start(CooperationCaseDetailFrag.newInstance(item.getCaseId()));
          }
        });
      }
    };
  }

  @Override
  protected void initData() {
    // EventBus throws if the same subscriber registers twice, so the guard lets initData run again
    // without failing.
    if (!EventBus.getDefault().isRegistered(this)){
      EventBus.getDefault().register(this);
    }
    businessId = getArguments().getString("business_id");
    businessType = getArguments().getString("business_type");
    mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration(){
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Adds a scaled gap of 2 layout units below every item.
        outRect.bottom = AutoLayoutUtils.getScaledSize(2);
      }
    });
    EmptyViewCompt viewCompt = new EmptyViewCompt(getContext());
    viewCompt.setPadding(0,AutoLayoutUtils.getScaledHeight(200),0,0);
    viewCompt.setEmptyIcon(R.mipmap.ic_comm_empty_his).setEmptyContent(getString(R.string.cooperation_case_empty_explain));
    mAdapter.setEmptyView(viewCompt);
    // The add icon appears only when the viewed business id matches the logged-in user's. An empty
    // or null id never qualifies.
    if (!TextUtils.isEmpty(businessId) && businessId.equals(UserMgrImpl.getInstance().getBusinessId())){
      setCmTitleRightIcon(R.mipmap.ic_add_bill);
    }
    autoRefresh();
  }

  @Override
  public void onRightIconClick() {
    start(PublishAddCaseFrag.newInstance());
  }

  @Override
  protected void onLoadMore() {
    // Moves to the next page. If the request fails, _onError undoes this increment.
    mPage++;
    requestData();
  }

  @Override
  protected void onPullToRefresh() {
    mPage = 1;
    requestData();
  }


  @Subscribe
  public void onScubscribe(CooperationCaseChangedEvent event) {
    // A case was changed elsewhere, so the list is reloaded from page 1 instead of patching single
    // rows.
    mPage = 1;
    requestData();
  }

  @Subscribe
  public void onScubscribe(CaseDeletedEvent event) {
    mPage = 1;
    requestData();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  private void requestData() {
    // The page size is fixed at 10, and mPage is read when the request is built.
    RepoProvider.getInstance().getIndustryRepo().getBusinessCaseList(businessId,businessType,mPage,10).subscribe(new RxSubscribe<List<BusinessCaseEntity>>() {
      @Override
      protected void _onNext(List<BusinessCaseEntity> list) {
        handleList(list);
      }

      protected void handleList(List<BusinessCaseEntity> list) {
        // loadMoreSuccess in the base fragment decides whether the page replaces or extends the
        // list.
        loadMoreSuccess(list);
      }

      @Override
      protected void _onError(String code,String message) {
        ToastUtils.show(getContext(),message);
        loadMoreFail();
        // Rolls back the increment from onLoadMore. For example, if page 3 fails, mPage returns to
        // 2, so the next load-more asks for page 3 again. Page 1 has nothing to undo.
        if (mPage > 1) {
          mPage--;
        }
      }


      @Override
      protected void _onComplete() {
         dismissLoading();
      }

      @Override
      public void onSubscribe(Disposable d) {
        // The subscription is handed to the base fragment's tracking of active requests.
        addSubscription(d);
      }
    });
  }

}
