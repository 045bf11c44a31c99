/*
 * Shows the user's merchant accounts in two tabs, business and personal, plus a title-bar action
 * that starts merchant verification. init builds the pager and requests the verification status,
 * which sets mIsHaveBusiness and mIsHavePerson. onRightTextClick reads those flags to choose
 * between the verification-type dialog and an under-review notice.
 */
package me.tallaro.android.bydeal.module.mine.frags;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.adapter.FragmentAdapter;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.entity.merchant.MerchantAuthTypeEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.merchant.dialog.AuthDialog;
import me.tallaro.android.bydeal.module.merchant.frag.MerchantAuthFirstFrag;

@LayoutRes(resId = R.layout.frag_my_merchant)
public class MyMerchantFragment extends BaseFragment {
  @BindView(R.id.tl_title)
  XTabLayout tlTitle;
  @BindView(R.id.vp_content)
  ViewPager vpContent;

  private FragmentAdapter mAdapter = null;
  private AuthDialog mDialog = null;
  /**
   * Both flags are false until the status reply arrives, so a tap before then opens the
   * verification dialog.
   */
  private boolean mIsHaveBusiness;   //是否拥有企业商号
  private boolean mIsHavePerson;     //是否拥有个人商号

  @Override
  protected String getTitle() {
    return getString(R.string.my_merchant);
  }

  @Override
  protected void init(View view, Bundle state) {
    setCmTitleRightText(getString(R.string.auth_merchant));
    mAdapter = new FragmentAdapter(getChildFragmentManager());
    mAdapter.addFragment(new MyBusinessMerchantFrag(), "商号");
    mAdapter.addFragment(new MyPersonMerchantFrag(), "个人商号");
    vpContent.setAdapter(mAdapter);
    tlTitle.setupWithViewPager(vpContent);
    // Setting the off-screen limit to the page count (2) keeps both tab fragments alive when
    // switching tabs.
    vpContent.setOffscreenPageLimit(mAdapter.getCount());
    vpContent.setCurrentItem(0);
    getMerchantAuthType();
  }

  @Override
  public void onRightTextClick() {
    // Verification can start only when neither flag is set; if either one is true, the
    // under-review notice appears instead.
    if (!mIsHaveBusiness && !mIsHavePerson) {
      showAuthDialog();
    } else {
      dialogAuditing();
    }
  }

  /**
   * 认证商号
   */
  private void showAuthDialog() {
    // The dialog is created once and reused, and its callback is set again on every show.
    if (mDialog == null) {
      mDialog = new AuthDialog();
    }
    mDialog.setCallback(new AuthDialog.Callback() {
      @Override
      public void authBusiness() {
        // The type string selects the verification flow: "BUSINESS" here and "PERSON" below.
        start(MerchantAuthFirstFrag.newInstance("BUSINESS"));
      }

      @Override
      public void authPerson() {
        start(MerchantAuthFirstFrag.newInstance("PERSON"));
      }
    });
    mDialog.show(getChildFragmentManager(), "");
  }

  /**
   * 正在审核中提示框
   */
  private void dialogAuditing() {
    CmDialogFragment.getInstance(null, "当前有认证在审核中，无法创建", null, "知道了")
        .show(getChildFragmentManager(), null);
  }

  /**
   * 获取商号认证状态
   */
  private void getMerchantAuthType() {
    showLoading();
    RepoProvider.getInstance().getMerchantRepo().auditionBusiness()
        .subscribe(new RxSubscribe() {
          @Override
          protected void _onNext(Object o) {
            showMerchantAuthType((MerchantAuthTypeEntity) o);
          }

          @Override
          public void onSubscribe(Disposable disposable) {
            addSubscription(disposable);
          }

          protected void showMerchantAuthType(MerchantAuthTypeEntity authType) {
            // Only the two flags are stored; the tab lists are not refreshed from this reply.
            mIsHaveBusiness = authType.isMerchant();
            mIsHavePerson = authType.isPerson();
          }

          @Override
          protected void _onError(String code, String msg) {
            ToastUtils.show(getContext(), msg);
          }

          @Override
          protected void _onComplete() {
            // The loading state shown before the request is cleared here and nowhere else.
            dismissLoading();
          }
        });
  }
}
