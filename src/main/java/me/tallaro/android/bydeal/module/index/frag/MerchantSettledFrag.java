/*
 * Shows two tabs of static pages and a button that checks the user's authentication state before
 * merchant authentication can start. Pressing the button shows a loading indicator and asks the
 * cache repository's auditionBusiness for a MerchantAuthTypeEntity. If the user is neither a
 * merchant nor a person, an AuthDialog offers business or personal authentication; otherwise a
 * notice dialog appears. Choosing in the dialog replaces this page with MerchantAuthFirstFrag
 * through startWithPop, passing "BUSINESS" or "PERSON".
 */
package me.tallaro.android.bydeal.module.index.frag;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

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

@LayoutRes(resId = R.layout.frag_merchant_settled)
public class MerchantSettledFrag extends BaseFragment {

    @BindView(R.id.tl_title)
    XTabLayout tlTitle;

    @BindView(R.id.vp_content)
    ViewPager  vpContent;

    private FragmentAdapter mAdapter = null;
    private AuthDialog      mDialog  = null;

    public static MerchantSettledFrag newInstance() {
        Bundle          bundle = new Bundle();
        MerchantSettledFrag frag   = new MerchantSettledFrag();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // The child fragment manager is used because both pages are nested inside this fragment.
        mAdapter = new FragmentAdapter(getChildFragmentManager());
        mAdapter.addFragment(MaterialPrepareFrag.newInstance(), "材料准备");
        mAdapter.addFragment(MerchantSettledFlowFrag.newInstance(), "入驻流程");
        vpContent.setAdapter(mAdapter);
        // The limit equals the page count (2), so both pages stay alive and switching tabs does
        // not recreate them.
        vpContent.setOffscreenPageLimit(mAdapter.getCount());
        vpContent.setCurrentItem(0);
        // Tabs are built from the adapter's titles, so this must come after setAdapter.
        tlTitle.setupWithViewPager(vpContent);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.merchant_settled);
    }
    @OnClick(R.id.btn_go_auth)
    public void onClick(View view) {
        showAuthDialog();
    }
    private void showAuthDialog() {
        // The loading indicator is dismissed in showAuthResult and again in _onComplete.
        showLoading();

        RepoProvider.getInstance()
                .getCacheRepo()
                .auditionBusiness()
                .subscribe(new RxSubscribe() {

                    @Override
                    protected void _onNext(Object o) {
                        showAuthResult((MerchantAuthTypeEntity) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                        addSubscription(d);
                    }
                    protected void showAuthResult(MerchantAuthTypeEntity entity) {
                        dismissLoading();

                        // The choice dialog opens only when both flags are false. For example,
                        // isMerchant true with isPerson false shows the notice instead.
                        if (!entity.isMerchant() && !entity.isPerson()) {
                            // One AuthDialog instance is reused across presses, and its callback
                            // is set again each time.
                            if (mDialog == null) {
                                mDialog = new AuthDialog();
                            }
                            mDialog.setCallback(new AuthDialog.Callback() {
                                @Override
                                public void authBusiness() {
                                    // startWithPop opens the first authentication step for the
                                    // chosen type, either "BUSINESS" here or "PERSON" below.
                                    startWithPop(MerchantAuthFirstFrag.newInstance("BUSINESS"));
                                }

                                @Override
                                public void authPerson() {
                                    startWithPop(MerchantAuthFirstFrag.newInstance("PERSON"));
                                }
                            });
                            mDialog.show(getChildFragmentManager(), "");
                        } else {
                            //已经认证 或开店申请中
                            CmDialogFragment.getInstance(null, "当前有认证在审核中，无法创建", null, "知道了").show(getChildFragmentManager(), null);
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // A failed check shows the server's message as a toast.
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }



}
