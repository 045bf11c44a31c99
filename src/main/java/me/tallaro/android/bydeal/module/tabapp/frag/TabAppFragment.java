/*
 * Builds the app tab: a pull-to-refresh screen with an auto-scrolling top banner, a fixed
 * three-icon grid of publishing actions and a horizontal list of recommended ads. init sets up the
 * views and then sends two separate ad requests, each keyed by a marker and the current business
 * city code. Pull-to-refresh sends the same two requests again, and only the bottom request's
 * completion ends the refresh animation. Each icon action first goes through showAuthBeforeAction,
 * which may send the user to an authentication prompt or the audit-result page instead. All
 * navigation goes through the parent fragment's support delegate.
 */
package me.tallaro.android.bydeal.module.tabapp.frag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.biz.user.UserManager;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.entity.index.IndexDTO;
import me.tallaro.android.bydeal.base.entity.merchant.MerchantAuthTypeEntity;
import me.tallaro.android.bydeal.base.entity.merchant.MerchantEntity;
import me.tallaro.android.bydeal.base.entity.profile.UserEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.refresh.PtrClassicFrameLayout;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.util.ScreenUtil;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.base.widget.banner.AutoScrollCycleBannerView;
import me.tallaro.android.bydeal.base.widget.banner.BannerCallBack;
import me.tallaro.android.bydeal.module.adputting.dialog.ChooseAdTypeDialog;
import me.tallaro.android.bydeal.module.adputting.frag.AdPuttingFrag;
import me.tallaro.android.bydeal.module.advertising.frag.PublishAdvertisingFrag;
import me.tallaro.android.bydeal.module.coupon.frag.PublishCouponAccurateFrag;
import me.tallaro.android.bydeal.module.index.IndexMainFragment;
import me.tallaro.android.bydeal.module.merchant.dialog.AuthDialog;
import me.tallaro.android.bydeal.module.merchant.frag.MerchantAuthFirstFrag;
import me.tallaro.android.bydeal.module.merchant.frag.MerchantAuthResultFragment;
import me.tallaro.android.bydeal.module.minfo.adapter.MinfoMainIconAdapter;
import me.tallaro.android.bydeal.module.minfo.frag.MinfoMainFrag;
import me.tallaro.android.bydeal.module.minfo.icon.MainIconItem;
import me.tallaro.android.bydeal.module.tabapp.adapter.RecommendAdAdapter;
import me.tallaro.android.bydeal.module.tabapp.dialog.AdPuttingTypeDialog;
import me.tallaro.android.bydeal.webview.H5Fragment;
import me.tallaro.base.autolayout.AutoConstraintLayout;
import me.tallaro.base.autolayout.AutoScrollView;
import me.tallaro.base.autolayout.utils.AutoLayoutUtils;
import me.yokeyword.fragmentation.ISupportFragment;

/**
 * The bound fields below are filled in by TabAppFragment_ViewBinding from this layout's view ids
 * and set back to null by its unbind, so they can be used only while the binding is active.
 */
@LayoutRes(resId = R.layout.frag_tab_app)
public class TabAppFragment extends BaseFragment {

    @BindView(R.id.bannerView) AutoScrollCycleBannerView bannerView;//顶部广告Banner
    @BindView(R.id.listBrandAd) RecyclerView listBrandAd;         //广告Item的插图数据
    @BindView(R.id.listRecommend) RecyclerView listRecommend;       //广告列表
    @BindView(R.id.layoutRecommend) AutoConstraintLayout layoutRecommend;//广告列表布局
    /**
     * Its refresh handler is installed in setView; the refresh is ended by the bottom ad request.
     */
    @BindView(R.id.ptr_layout) PtrClassicFrameLayout ptrLayout;
    @BindView(R.id.scrollView) AutoScrollView scrollView;              //嵌套在Ptr内的主View

    /**
     * Holds the three fixed action icons; clicks are sent on by the label text, not by position.
     */
    private MinfoMainIconAdapter mIconAdapter;
    /**
     * Backs listRecommend; its contents are replaced on each successful bottom fetch, and its item
     * count decides whether the recommend section stays visible after a failed fetch.
     */
    private RecommendAdAdapter mAdAdpater;
    /**
     * Created on first use and reused afterwards, so its choose listener is registered only once.
     */
    private AdPuttingTypeDialog mTypeDialog;

    @Override
    protected String getTitle() {
        return getString(R.string.tab_app);
    }

    @Override
    protected void init(View rootView, Bundle state) {
        needTitleBarBackIcon(false);
        setTitleLineVisible(false);

        // setView must run before the two fetches, because their callbacks write into bannerView,
        // layoutRecommend and mAdAdpater, and mAdAdpater is created inside setView.
        setView();
        getTopAdData();
        getBottomAdData();
    }
    private void setView() {
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // A pull is accepted only when the nested scrollView can't scroll further up; the
                // check uses that field rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, TabAppFragment.this.scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Both sections are requested again; the top request's completion does nothing, so
                // the bottom request alone calls refreshComplete.
                getTopAdData();
                getBottomAdData();
            }
        });

        //Banner
        bannerView.setIndicatorColor(getResources().getColor(R.color.transparent), getResources().getColor(R.color.white), getResources().getColor(R.color.white_a60));
        bannerView.setIndicatorHorizonalSpace(AutoLayoutUtils.scaleSize(30));

        //广告Item的插图数据
        mIconAdapter = new MinfoMainIconAdapter();
        // Four columns with vertical scrolling turned off, so scroll gestures reach the enclosing
        // scroll view; the three items fill one row and leave the fourth cell empty.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                // 这里禁止滚动
                return false;
            }
        };
        listBrandAd.setLayoutManager(layoutManager);
        // The order added here is the on-screen order, and each label must use the same string
        // resource that the click listener compares against.
        List<MainIconItem> data = new ArrayList<>();
        data.add(new MainIconItem(R.mipmap.ic_tab_app_smyb, getString(R.string.tab_app_ad_putting)));
        data.add(new MainIconItem(R.mipmap.ic_tab_app_jzyhq, getString(R.string.tab_app_jzyhq)));
        data.add(new MainIconItem(R.mipmap.ic_tab_app_advertisement, getString(R.string.tab_app_advertisement_put)));

        mIconAdapter.addData(data);
        mIconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A click is matched by the shown text, so reordering the items doesn't change
                // which action runs; a click whose view isn't a TextView, or whose text matches no
                // label, does nothing.
                if (view instanceof TextView) {
                    String tabName = ((TextView) view).getText().toString();
                    if (getString(R.string.tab_app_ad_putting).equals(tabName)) {
                        // Each action stops here when showAuthBeforeAction has already shown an
                        // authentication prompt or the audit page.
                        if (showAuthBeforeAction()) return;
                        dialogAdType();
                    } else if (getString(R.string.tab_app_jzyhq).equals(tabName)) {
                        if (showAuthBeforeAction()) return;
                        UserEntity user = UserManager.getInstance().getUser();
                        if (user != null && user.getCurrentBusiness() != null) {
                            // A "PERSON" business with an empty address gets the address dialog
                            // instead of coupon publishing; any other business type goes straight
                            // to PublishCouponAccurateFrag, and a missing user or business does
                            // nothing.
                            if ("PERSON".equals(user.getCurrentBusiness().getBusinessType()) &&
                                    TextUtils.isEmpty(user.getCurrentBusiness().getAddress())) {
                                showAddressEmptyDialog();
                            } else {
                                ((ISupportFragment)getParentFragment()).getSupportDelegate().start(PublishCouponAccurateFrag.newInstance());
                            }
                        }
                    } else if (getString(R.string.tab_app_advertisement_put).equals(tabName)) {
                        if (showAuthBeforeAction()) return;
                        showAdPuttingTypeDialog();
                    }
                }
            }
        });
        listBrandAd.setAdapter(mIconAdapter);

        // A horizontal list that isn't reversed, so the first ad appears at the left.
        LinearLayoutManager adListManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        listRecommend.setLayoutManager(adListManager);

        mAdAdpater = new RecommendAdAdapter(getContext());
        mAdAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked ad opens its URL in H5Fragment, and the bean itself is passed along
                // with it.
                IndexDTO.BannerBean item = mAdAdpater.getItem(position);
                Fragment parent = getParentFragment();
                // If the parent doesn't implement ISupportFragment, the click is ignored.
                if (parent instanceof ISupportFragment){
                    ((ISupportFragment) parent).getSupportDelegate().start(H5Fragment.newInstance(item.getUrl(), item, true));
                }
            }
        });
        listRecommend.setAdapter(mAdAdpater);
    }

    /**
     * 地址为空，提示dialog
     */
    private void showAddressEmptyDialog() {
        // A listener is set only for the primary click, which opens MinfoMainFrag so the address
        // can be filled in; no handler is attached to the other button here.
        CmDialogFragment dialogFragment = CmDialogFragment.getInstance(getString(R.string.tab_app_jzyhq_address_empty),
                getString(R.string.tab_app_jzyhq_address_empty_hint),
                getString(R.string.tab_app_jzyhq_got_it), getString(R.string.tab_app_jzyhq_go_setting));
        dialogFragment.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                Fragment parent = getParentFragment();
                if (parent instanceof ISupportFragment){
                    ((ISupportFragment) parent).getSupportDelegate().start(MinfoMainFrag.newInstance());
                }
            }
        });
        // This dialog uses getFragmentManager, while the auth and ad-type dialogs use the child
        // fragment manager.
        dialogFragment.show(getFragmentManager(), "AddressEmptyDialog");
    }

    /**
     * Called only with a non-empty list; each successful top fetch sets the banner up again with
     * the new list.
     */
    private void setTopBanner(List<IndexDTO.BannerBean> banners) {
        bannerView.setup(banners, new BannerCallBack.ImageListener() {
            @Override
            public void display(Object object, ImageView imageView) {
                IndexDTO.BannerBean item = (IndexDTO.BannerBean) object;
                displayImage(item, imageView);
            }

            @Override
            public void onClick(Object object, int position, View view) {
                IndexDTO.BannerBean banner = (IndexDTO.BannerBean) object;
                handleBannerClick(banner, position, view);
            }

            public void displayImage(IndexDTO.BannerBean item, ImageView imageView) {
                // Low-density screens load the 2x image URL; all other screens load the 3x one.
                if (ScreenUtil.isLowDensity(getContext())) {
                    ImageLoader.display(imageView, item.getImages2X());
                } else {
                    ImageLoader.display(imageView, item.getImages3X());
                }
            }

            public void handleBannerClick(IndexDTO.BannerBean banner, int position, View view) {
                // A banner with an empty URL is display-only and its tap is ignored.
                if (TextUtils.isEmpty(banner.getUrl())) {
                    return;
                }

                Fragment parent = getParentFragment();
                if (parent instanceof ISupportFragment){
                    ((ISupportFragment) parent).getSupportDelegate().start(H5Fragment.newInstance(banner.getUrl(), banner, true));
                }
            }
        });
        // Auto scrolling is restarted after every setup.
        bannerView.startAutoScroll();
    }

    /**
     * 获取顶部广告的数据
     */
    private void getTopAdData() {
        // The top banner uses marker "adType_applyTop"; the disposable is handed to
        // addSubscription like every other request in this class.
        RepoProvider.getInstance().getCommentRepo().getAdByMarker("adType_applyTop", IndexMainFragment.getCurrentBusinessCityCode())
                .subscribe(new RxSubscribe<List<IndexDTO.BannerBean>>() {
                    @Override
                    protected void _onNext(List<IndexDTO.BannerBean> bannerBeen) {
                        showBanners(bannerBeen);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addSubscription(disposable);
                    }


                    protected void showBanners(List<IndexDTO.BannerBean> bannerBeen) {
                        // An empty result hides the banner and leaves its previous setup as it
                        // was.
                        boolean emptyIt = ListUtil.isEmpty(bannerBeen);
                        bannerView.setVisibility(emptyIt ? View.GONE : View.VISIBLE);
                        if (!emptyIt) {
                            setTopBanner(bannerBeen);
                        }
                    }

                    @Override
                    protected void _onError(String errCode, String errMsg) {
                        ToastUtils.show(getContext(), errMsg);
                        // On failure the banner stays visible only if it still holds items from an
                        // earlier load; for example, after a 3-banner load, a failed refresh keeps
                        // showing those 3.
                        bannerView.setVisibility(bannerView.getListSize() <= 0 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    protected void _onComplete() {

                    }
                });
    }

    /**
     * 获取底部推荐栏的广告数据
     */
    private void getBottomAdData() {
        // The recommend list uses marker "adType_applyBottom", with the same city code as the top
        // request.
        RepoProvider.getInstance().getCommentRepo().getAdByMarker("adType_applyBottom", IndexMainFragment.getCurrentBusinessCityCode())
                .subscribe(new RxSubscribe<List<IndexDTO.BannerBean>>() {
                    @Override
                    protected void _onNext(List<IndexDTO.BannerBean> bannerBeen) {
                        showRecommend(bannerBeen);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addSubscription(disposable);
                    }

                    protected void showRecommend(List<IndexDTO.BannerBean> bannerBeen) {
                        boolean emptyIt = ListUtil.isEmpty(bannerBeen);
                        layoutRecommend.setVisibility(emptyIt ? View.GONE : View.VISIBLE);
                        if (!emptyIt) {
                            // Clearing the backing list and then calling addData replaces the old
                            // ads instead of adding to them; a fetch of 4 ads after one of 6
                            // leaves 4.
                            mAdAdpater.getData().clear();
                            mAdAdpater.addData(bannerBeen);
                        }
                    }

                    @Override
                    protected void _onError(String errCode, String errMsg) {
                        ToastUtils.show(getContext(), errMsg);
                        // As with the banner, a failed fetch keeps the section visible only when
                        // the adapter still has items from an earlier load.
                        layoutRecommend.setVisibility(mAdAdpater.getItemCount() <= 0 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    protected void _onComplete() {
                        // The only place the refresh indicator is closed; it doesn't wait for the
                        // top request to finish.
                        ptrLayout.refreshComplete();
                    }
                });
    }

    private void showAdPuttingTypeDialog() {
        // The dialog and its listener are built once; later calls just show the same instance
        // again.
        if (mTypeDialog == null) {
            mTypeDialog = AdPuttingTypeDialog.newInstance();
            mTypeDialog.setChooseListener(new AdPuttingTypeDialog.OnChooseListener() {
                @Override
                public void onYouyan() {
                    ((ISupportFragment) getParentFragment()).getSupportDelegate().start(PublishAdvertisingFrag.newInstance(1));
                    mTypeDialog.dismiss();
                }

                @Override
                public void onMerchant() {
                    ((ISupportFragment) getParentFragment()).getSupportDelegate().start(PublishAdvertisingFrag.newInstance(2));
                    mTypeDialog.dismiss();
                }
            });
        }

        mTypeDialog.show(getFragmentManager(), "AdPuttingTypeDialog");
    }

    private void dialogAdType() {
        // A new ChooseAdTypeDialog is built on every call and shown through the child fragment
        // manager; neither callback here dismisses it.
        ChooseAdTypeDialog.create().setOnChooseTypeListener(new ChooseAdTypeDialog.OnChooseTypeListener() {
            @Override
            public void onNoCoupon() {
                ((ISupportFragment)getParentFragment()).getSupportDelegate().start(AdPuttingFrag.newInstance(null, 0)); //广告投放无卡券的传递0
            }

            @Override
            public void onHaveCoupon() {
                ((ISupportFragment)getParentFragment()).getSupportDelegate().start(AdPuttingFrag.newInstance(null, 1));//广告投放有卡券的传递1
            }
        }).show(getChildFragmentManager(), null);
    }

    /**
     * 商家的认证状态判断
     */
    private boolean showAuthBeforeAction() {
        // Returns true when the user was sent elsewhere: with no current business it shows the
        // auth tip, and with status "status_auditTo" it opens the audit-result page with the
        // business id and type. A null user or any other status returns false, so the action goes
        // ahead.
        if (UserManager.getInstance().getUser() != null) {
            IndexDTO.InfoBean myBusiness = UserManager.getInstance().getUser().getCurrentBusiness();
            if (myBusiness == null) {
                showAuthTipDialog();
                return true;
            } else if ("status_auditTo".equals(myBusiness.getBusinessStatus())) {
                new MerchantEntity().setBusinessStatus(myBusiness.getBusinessStatus());
                ((ISupportFragment) getParentFragment()).getSupportDelegate().start(MerchantAuthResultFragment.newInstance(myBusiness.getBusinessId(), myBusiness.getBusinessType()));
                return true;
            }
        }
        return false;
    }

    //个人或商家第一次认证Dialog
    private void showAuthTipDialog() {
        // The primary button leads to showAuthDialog, which first checks with the server before
        // offering any authentication choice.
        CmDialogFragment.getInstance(null, "您还未认证商号，请先完成\n认证流程", getString(R.string.common_cancel), "去认证")
                .setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
                    @Override
                    public void onPrimaryClick() {
                        showAuthDialog();
                    }
                }).show(getChildFragmentManager(), "");
    }

    //商家认证选择Dialog
    private void showAuthDialog() {
        // The loading indicator is dismissed both in handleAuthType and in _onComplete.
        showLoading();
        RepoProvider.getInstance().getMerchantRepo().auditionBusiness()
                .subscribe(new RxSubscribe<MerchantAuthTypeEntity>() {
                    @Override
                    protected void _onNext(MerchantAuthTypeEntity o) {
                        handleAuthType(o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleAuthType(MerchantAuthTypeEntity t) {
                        dismissLoading();
                        // If the response flags a merchant or personal authentication, a notice
                        // says one is already under review and blocks a new one. Otherwise
                        // AuthDialog offers both kinds and starts MerchantAuthFirstFrag with
                        // "BUSINESS" or "PERSON".
                        if (t.isMerchant() || t.isPerson()) {
                            CmDialogFragment.getInstance(null, "当前有认证在审核中，无法创建", null, "知道了")
                                    .show(getChildFragmentManager(), null);
                        } else {
                            AuthDialog dialog = AuthDialog.newInstance();
                            dialog.setCallback(new AuthDialog.Callback() {
                                @Override
                                public void authBusiness() {
                                    ((ISupportFragment)getParentFragment()).getSupportDelegate()
                                            .start(MerchantAuthFirstFrag.newInstance("BUSINESS"));
                                }

                                @Override
                                public void authPerson() {
                                    ((ISupportFragment)getParentFragment()).getSupportDelegate()
                                            .start(MerchantAuthFirstFrag.newInstance("PERSON"));
                                }
                            });
                            dialog.show(getChildFragmentManager(), "");
                        }
                    }

                    @Override
                    protected void _onError(String errCode, String errMsg) {
                        // A failed check shows the server message as a toast and opens no dialog.
                        ToastUtils.show(getContext(), errMsg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }
}
