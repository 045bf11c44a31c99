/*
 * Shows one paged list of the user's palm contracts for a single tab, built on BaseRVFragment's
 * refresh and load-more hooks and its mPage counter. newInstance stores the request param and role
 * in arguments; initData reads them, registers for PalmRefreshEvent and starts the first refresh.
 * Every reload path (pull, event, login) resets mPage to 1 and calls getTreatys, while load-more
 * increments it. The response callback clears the list on page 1 and appends otherwise. Merchants
 * and regular users fetch through different repository calls with the same tab, template key,
 * search key, page and a page size of 10.
 */
package me.tallaro.android.bydeal.module.palm.frag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.entity.deal.DealListRequestParam;
import me.tallaro.android.bydeal.base.entity.palm.PalmEntity;
import me.tallaro.android.bydeal.base.entity.profile.UserEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.DateUtils;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.util.StringUtil;
import me.tallaro.android.bydeal.base.view.EmptyViewCompt;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.palm.event.PalmRefreshEvent;
import me.tallaro.base.autolayout.utils.AutoLayoutUtils;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PalmMineListChildFrag extends BaseRVFragment {
  private DealListRequestParam mParam;
  private boolean isMerchantRole; // 是否是商户

  public PalmMineListChildFrag() {
  }

  public static PalmMineListChildFrag newInstance(DealListRequestParam param,
      boolean isMerchantRole) {
    Bundle args = new Bundle();
    args.putParcelable("mine_deal_list_param", param);
    args.putBoolean("isMerchantRole", isMerchantRole);
    PalmMineListChildFrag fragment = new PalmMineListChildFrag();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected String getTitle() {return null;}

  @Override protected BaseQuickAdapter getAdapter() {
    return new Adapter();
  }

  @Override protected void initData() {
    // The check stops a repeated call from registering twice, which EventBus rejects with an
    // exception.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    if (getArguments() != null) {
      mParam = getArguments().getParcelable("mine_deal_list_param");
      isMerchantRole = getArguments().getBoolean("isMerchantRole");
    }
    EmptyViewCompt emptyViewCompt = new EmptyViewCompt(getContext());
    // Pushes the empty state down by 200 units, scaled for the screen by AutoLayoutUtils.
    emptyViewCompt.setPadding(0, AutoLayoutUtils.scaleSize(200), 0, 0);
    emptyViewCompt.setEmptyIcon(R.mipmap.ic_comm_empty_his)
        .setEmptyContent(getString(R.string.deal_mine_empty));

    mAdapter.setEmptyView(emptyViewCompt);

    autoRefresh();
  }

  private void getTreatys() {
    // With no param nothing is requested, so the list stays as it is and no completion callback
    // runs to end a refresh.
    if (mParam != null) {
      RxSubscribe subscriber = new RxSubscribe() {
        @SuppressWarnings("unchecked") @Override protected void _onNext(Object data) {

          List<PalmEntity> list = (List<PalmEntity>) data;
          appendList(list);
        }

        @Override public void onSubscribe(Disposable d) {
          addSubscription(d);
        }

        protected void appendList(List<PalmEntity> list) {
          // Page 1 replaces the list; clearing first makes a refresh show only fresh rows.
          if (mPage == 1) {
            mAdapter.setNewData(null);
          }
          if (!ListUtil.isEmpty(list)) {
            mAdapter.addData(list);
            mAdapter.notifyDataSetChanged();
            // A full page of 10 keeps load-more on. For example, a page returning 7 rows turns it
            // off because no further page is expected.
            mAdapter.setEnableLoadMore(list.size() >= 10);
          } else {
            mAdapter.setEnableLoadMore(false);
          }
        }

        @Override protected void _onError(String code, String message) {
          ToastUtils.show(getContext(), message);
          // Undoes the increment from onLoadMore so the next load-more asks for the same page
          // again; page 1 is never decremented.
          if (mPage > 1) {
            mPage--;
          }
        }

        @Override protected void _onComplete() {
          // Only a page-1 request belongs to a pull refresh, so only it stops the refresh
          // indicator; the load-more footer is reset in either case.
          if (mPage == 1) {
            refreshComplete();
          }
          mAdapter.loadMoreComplete();
        }
      };
      // Both calls ask for 10 rows, matching the threshold in appendList.
      if (isMerchantRole) {
        RepoProvider.getInstance()
            .getPalmAboutRepo()
            .bussinessPalmars(mParam.getTab(), mParam.getTempKey(), mParam.getSearchKey(), mPage,
                10)
            .subscribe(subscriber);
      } else {
        RepoProvider.getInstance()
            .getPalmAboutRepo()
            .palmars(mParam.getTab(), mParam.getTempKey(), mParam.getSearchKey(), mPage, 10)
            .subscribe(subscriber);
      }
    }
  }

  @Override protected void onLoadMore() {
    mPage++;
    getTreatys();
  }

  @Override protected void onPullToRefresh() {
    mPage = 1;
    getTreatys();
  }

  @Subscribe
  public void onScubscribe(PalmRefreshEvent event) {
    mPage = 1;
    getTreatys();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Matches the registration in initData so the destroyed fragment no longer receives events.
    EventBus.getDefault().unregister(this);
  }

  @Override public void onLogin(UserEntity userEntity) {
    super.onLogin(userEntity);
    mPage = 1;
    getTreatys();
  }

  private class Adapter extends BaseQuickAdapter<PalmEntity, BaseViewHolder> {

    public Adapter() {
      super(R.layout.item_appoint);
    }

    @Override protected void convert(BaseViewHolder helper, final PalmEntity entity) {
      helper.setText(R.id.tv_company, entity.getTitle());
      helper.setText(R.id.tv_type, entity.getTempTags());
      helper.setText(R.id.tv_send_name, StringUtil.nullToEmpty(entity.getPlantAName()));
      helper.setText(R.id.tv_receive_name, StringUtil.nullToEmpty(entity.getPlantBName()));
      helper.setText(R.id.tv_date,
          DateUtils.format("yyyy-MM-dd", entity.getCreateTime()));

      TextView tvStatus = helper.getView(R.id.tv_status);

      // Sign type and the overtime flag together pick the label and colour. WAIT shows void when
      // overtime and awaiting signature otherwise; ACCEPT shows finished when overtime and in
      // progress otherwise; REFACE always shows void.
      switch (entity.getPlantBSignType()) {
        case "WAIT":
          if (entity.isOverTime()) {
            tvStatus.setText("已作废");
            tvStatus.setTextColor(getResources().getColor(R.color.txt_333333));
          } else {
            tvStatus.setText("待签订");
            tvStatus.setTextColor(getResources().getColor(R.color.txt_fe1111));
          }
          break;

        case "ACCEPT":
          if (entity.isOverTime()) {
            tvStatus.setText("已完成");
            tvStatus.setTextColor(getResources().getColor(R.color.rgb_08ba5c));
          } else {
            tvStatus.setText("进行中");
            tvStatus.setTextColor(getResources().getColor(R.color.rgb_fe9111));
          }
          break;

        case "REFACE":
          tvStatus.setText("已作废");
          tvStatus.setTextColor(getResources().getColor(R.color.txt_333333));
          break;

      }
      // Passes true for every row except the last; for example, with 4 rows, position 3 gives 3 <
      // 3, which is false.
      helper.setGone(R.id.divider, helper.getAdapterPosition() < (mAdapter.getData().size() - 1));

      helper.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {

          // When the tab host is itself nested, its parent starts the detail page; otherwise the
          // tab host's own delegate does. A grandparent that is not a SupportFragment makes the
          // tap do nothing.
          Fragment fragment = getParentFragment().getParentFragment();

          if (fragment != null) {
            if (fragment instanceof SupportFragment) {
              ((SupportFragment) fragment).start(
                  PlamAboutDetailFrag.newInstance(entity.getPalmarId()));
            }
          } else {
            ((ISupportFragment) getParentFragment()).getSupportDelegate()
                .start(PlamAboutDetailFrag.newInstance(entity.getPalmarId()));
          }
        }
      });
    }
  }
}
