/*
 * Drives the merchant work bench screen: a pull-to-refresh load of the index data fills a banner,
 * a news marquee, the business header, the authentication panel and the counter panels.
 * requestData feeds setUI, which first rebuilds the marquee from the news list and then picks the
 * visible sections from the business status in the loaded data. Login, logout, company switching
 * and the period tabs all work from the shared indexDto and selectedTabPosition fields. Menu taps
 * and the switch icon first pass through showAuthBeforeAction, which blocks them until a business
 * exists and is not under review. Each new screen is started through the parent fragment's support
 * delegate.
 */
package me.tallaro.android.bydeal.module.index;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.entity.index.IndexDTO;
import me.tallaro.android.bydeal.base.entity.index.MenuEntity;
import me.tallaro.android.bydeal.base.entity.merchant.MerchantAuthTypeEntity;
import me.tallaro.android.bydeal.base.entity.merchant.MerchantEntity;
import me.tallaro.android.bydeal.base.entity.profile.UserEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.refresh.PtrClassicFrameLayout;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.util.ScreenUtil;
import me.tallaro.android.bydeal.base.util.task.TaskExecutor;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.base.widget.banner.AutoScrollCycleBannerView;
import me.tallaro.android.bydeal.base.widget.banner.BannerCallBack;
import me.tallaro.android.bydeal.module.coupon.frag.CouponCheckMainFrag;
import me.tallaro.android.bydeal.module.coupon.frag.CouponMainListFrag;
import me.tallaro.android.bydeal.module.goods.frags.GoodsManageFragment;
import me.tallaro.android.bydeal.module.index.adapter.MenuAdapter;
import me.tallaro.android.bydeal.module.index.dialog.CompanySwitchPop;
import me.tallaro.android.bydeal.module.index.frag.MoreNewsFrag;
import me.tallaro.android.bydeal.module.index.view.UPMarqueeView;
import me.tallaro.android.bydeal.module.login.frag.LoginFragment;
import me.tallaro.android.bydeal.module.manage.frag.ReputationManagementFrag;
import me.tallaro.android.bydeal.module.merchant.dialog.AuthDialog;
import me.tallaro.android.bydeal.module.merchant.frag.MerchantAuthFirstFrag;
import me.tallaro.android.bydeal.module.merchant.frag.MerchantAuthResultFragment;
import me.tallaro.android.bydeal.module.minfo.frag.MinfoMainFrag;
import me.tallaro.android.bydeal.module.palm.frag.PalmMineListFrag;
import me.tallaro.android.bydeal.module.team.frag.TeamListFrag;
import me.tallaro.android.bydeal.webview.H5Fragment;
import me.tallaro.base.autolayout.utils.AutoLayoutUtils;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

@LayoutRes(resId = R.layout.frag_index_main)
public class IndexMainFragment extends BaseFragment {

    /**
     * Positions of the three period tabs as XTabLayout reports them; the period switches in setUI
     * and the tab listener map them to today, yesterday and latest week data.
     */
    private static final int TAB_TODAY = 0;
    private static final int TAB_YESTERDAY = 1;
    private static final int TAB_LAST_7_DAYS = 2;
    /**
     * Request code sent with every LoginFragment started for result from this screen.
     */
    private static final int REQUEST_LOGIN = 1;

    @BindView(R.id.tv_guide)
    TextView tvGuide;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.iv_exchange)
    ImageView ivExchange;
    @BindView(R.id.btn_auth)
    Button btnAuth;
    @BindView(R.id.iv_auth_status)
    ImageView ivAuthStatus;
    @BindView(R.id.up_marquee_view)
    UPMarqueeView upMarqueeView;
    @BindView(R.id.ptr_layout)
    PtrClassicFrameLayout mPtrLayout;
    @BindView(R.id.auth_layout)
    View authLayout;
    @BindView(R.id.tv_monitor)
    TextView tvMonitor;
    @BindView(R.id.view_new_flash)
    View viewNewFlash;
    @BindView(R.id.tv_day_page_view)
    TextView tvDayPageView;
    @BindView(R.id.tv_day_new_evaluate)
    TextView tvDayNewEvaluate;
    @BindView(R.id.tv_day_new_bad_evaluate)
    TextView tvDayNewBadEvaluate;
    @BindView(R.id.tv_day_new_good_evaluate)
    TextView tvDayNewGoodEvaluate;
    @BindView(R.id.tv_day_collect_num)
    TextView tvDayCollectNum;
    @BindView(R.id.tv_be_evaluated_num)
    TextView tvBeEvaluatedNum;
    @BindView(R.id.tv_be_collected_num)
    TextView tvBeCollectedNum;
    @BindView(R.id.tv_be_recommended_num)
    TextView tvBeRecommendedNum;
    @BindView(R.id.tv_page_view_num)
    TextView tvPageViewNum;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.x_tab_layout)
    XTabLayout xTabLayout;
    @BindView(R.id.bannerView)
    AutoScrollCycleBannerView<IndexDTO.BannerBean> bannerView;

    /**
     * News flash items from the last load; the marquee rows in views are built from it in the same
     * order, so a row position is also an index into this list.
     */
    List<IndexDTO.NewsFlashBean> data = new ArrayList<>();
    /**
     * Marquee rows that setView rebuilds after each load, one row per item in data.
     */
    List<View> views = new ArrayList<>();
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * Last loaded index data, null until the first load succeeds; menu, auth and tab handlers
     * return early while it is null.
     */
    public IndexDTO indexDto;
    @BindView(R.id.needOffsetView)
    View needOffsetView;
    /**
     * Chosen period tab, 0 (today) by default; it is kept across reloads so a refresh shows the
     * same period again.
     */
    private int selectedTabPosition;
    /**
     * Company switch popup, built on first use and reused afterwards.
     */
    private CompanySwitchPop pop;

    /**
     * The city of the business the user acts for now (the one the work bench last loaded), or
     * null for a guest or a user with no business: the ad calls of other screens show that
     * city's ads.
     */
    public static String getCurrentBusinessCityCode() {
        // Guests are answered before getUser is reached, so no user object is needed for them.
        if (UserMgrImpl.getInstance().isGuest()) {
            return null;
        }
        IndexDTO.InfoBean business = UserMgrImpl.getInstance().getUser().getCurrentBusiness();
        return business == null ? null : business.getCityKey();
    }

    @Override
    public boolean getCustomStatusBarUtil() {
        // Makes the status bar transparent with needOffsetView as the view offset below it, then
        // returns true once this fragment has set up the status bar itself.
        StatusBarUtil.setTransparentForImageView(_mActivity, needOffsetView);
        return true;
    }

    @Override
    public void onLogout() {
        super.onLogout();
        // Only the header visibility is reset here; indexDto keeps the data from the last load.
        checkIfLogin();
    }

    @Override
    public void onLogin(UserEntity entity) {
        super.onLogin(entity);
        // A login reloads the work bench for the new user before the header is switched out of
        // guest mode.
        requestData();
        checkIfLogin();
    }

    /**
     * Loads the index data for the current user; on success handleIndex stores it and redraws the
     * screen, an error is shown as a toast, and completion closes the pull-to-refresh header.
     */
    private void requestData() {
        RepoProvider.getInstance().getIndexRepo()
                .getMyBusinessIndex()
                .subscribe(new RxSubscribe() {

                    @Override
                    protected void _onNext(Object obj) {
                        handleIndex((IndexDTO) obj);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets the base fragment handle it together
                        // with its other subscriptions.
                        addSubscription(d);
                    }

                    protected void handleIndex(IndexDTO indexDto) {
                        // Stored before setUI so that the tab, menu and button handlers see the
                        // same data the screen shows.
                        IndexMainFragment.this.indexDto = indexDto;
                        // Guests have no user record, so only a logged-in user gets the loaded
                        // business info saved as the current business read by
                        // getCurrentBusinessCityCode.
                        if (!UserMgrImpl.getInstance().isGuest()) {
                            // 设置用户的新数据
                            UserMgrImpl.getInstance().getUser().setCurrentBusiness(indexDto.getInfo());
                        }

                        setUI(indexDto);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(_mActivity, message);
                    }

                    @Override
                    protected void _onComplete() {
                        // Stops the pull-to-refresh header, both for the automatic refresh at
                        // start and for a refresh started by the user.
                        mPtrLayout.refreshComplete();
                    }
                });
    }

    /**
     * Redraws the whole screen from one load: banner, news marquee, then the header and panels
     * chosen from the business info and its status.
     */
    private void setUI(IndexDTO dto) {

        final List<IndexDTO.BannerBean> banner = dto.getBanner();
        // An empty or missing banner list hides the banner instead of setting it up with no pages.
        if (!ListUtil.isEmpty(banner)) {
            bannerView.setup(banner, new BannerCallBack.ImageListener() {
                @Override
                public void display(Object data, ImageView imageView) {
                    IndexDTO.BannerBean bean = (IndexDTO.BannerBean) data;
                    displayBanner(bean, imageView);
                }

                public void displayBanner(IndexDTO.BannerBean bean, ImageView imageView) {
                    // Tablets get the 2X banner image, other screens the 3X one.
                    if (ScreenUtil.isTablet(_mActivity)) {
                        ImageLoader.display(imageView, bean.getImages2X());
                    } else {
                        ImageLoader.display(imageView, bean.getImages3X());
                    }
                }

                @Override
                public void onClick(Object data, int position, View view) {
                    IndexDTO.BannerBean bean = (IndexDTO.BannerBean) data;
                    openBannerLink(bean, position, view);
                }

                public void openBannerLink(IndexDTO.BannerBean bean, int position, View view) {
                    gotoWebView(bean);
                }
            });
            // Auto scroll starts only after the pages and their listener are in place.
            bannerView.startAutoScroll();
            bannerView.setVisibility(View.VISIBLE);
        } else {
            bannerView.setVisibility(View.GONE);
        }

        // The news list is refilled before the status branches below, because the enabled branch
        // checks data.size() to decide whether the news section shows.
        data.clear();
        data.addAll(dto.getNewsFlash());
        setView();

        // Logged-in users start from the step 2 auth image; the status branches below may replace
        // it.
        if (!UserMgrImpl.getInstance().isGuest()) {
            ivAuthStatus.setImageResource(R.mipmap.ic_work_step2);
        }

        IndexDTO.InfoBean info = dto.getInfo();
        // No business yet: guide text instead of the company name and switch icon, the auth panel
        // only for logged-in users, and counters filled by monitorData.
        if (info == null) {
            tvGuide.setVisibility(View.VISIBLE);
            tvCompany.setVisibility(View.GONE);
            ivExchange.setVisibility(View.GONE);
            tvMonitor.setVisibility(View.VISIBLE);
            if (!UserMgrImpl.getInstance().isGuest()) {
                authLayout.setVisibility(View.VISIBLE);
            } else {
                authLayout.setVisibility(View.GONE);
            }
            viewNewFlash.setVisibility(View.GONE);
            monitorData();

        } else {
            tvGuide.setVisibility(View.GONE);
            tvCompany.setVisibility(View.VISIBLE);
            ivExchange.setVisibility(View.VISIBLE);
            tvCompany.setText(info.getBusinessName());

            // For an empty status neither branch of the switch runs, so the auth panel, news
            // section and monitor text keep whatever state they had before.
            String businessStatus = info.getBusinessStatus();
            if (!TextUtils.isEmpty(businessStatus)) {
                switch (businessStatus) {
                    // Under review: the header falls back to the guide text, the auth panel shows
                    // the step 3 image, the button text changes and the counters come from
                    // monitorData.
                    case "status_auditTo":
                        authLayout.setVisibility(View.VISIBLE);
                        viewNewFlash.setVisibility(View.GONE);
                        tvMonitor.setVisibility(View.VISIBLE);
                        monitorData();
                        btnAuth.setText("审核中");
                        tvGuide.setVisibility(View.VISIBLE);
                        tvCompany.setVisibility(View.GONE);
                        ivExchange.setVisibility(View.GONE);
                        ivAuthStatus.setImageResource(R.mipmap.ic_work_step3);
                        break;
                    // Rejected and to-claim businesses share one layout: guide text, auth panel
                    // with the step 2 image, counters from monitorData.
                    case "status_auditReject":
                    case "status_toClaim":
                        tvGuide.setVisibility(View.VISIBLE);
                        ivExchange.setVisibility(View.GONE);
                        tvCompany.setVisibility(View.GONE);
                        authLayout.setVisibility(View.VISIBLE);
                        viewNewFlash.setVisibility(View.GONE);
                        tvMonitor.setVisibility(View.VISIBLE);
                        monitorData();
                        ivAuthStatus.setImageResource(R.mipmap.ic_work_step2);
                        break;
                    // Only an enabled business shows real counters; the news section shows only
                    // when at least one news item came back.
                    case "status_enabled":
                        authLayout.setVisibility(View.GONE);
                        if (data.size() > 0) {
                            viewNewFlash.setVisibility(View.VISIBLE);
                        } else {
                            viewNewFlash.setVisibility(View.GONE);
                        }
                        tvMonitor.setVisibility(View.GONE);
                        // The totals come from the top level of the loaded data; the per-period
                        // figures come from the tab's own block below.
                        tvPageViewNum.setText(String.valueOf(dto.getLookNum()));
                        tvBeRecommendedNum.setText(String.valueOf(dto.getRecommendNum()));
                        tvBeCollectedNum.setText(String.valueOf(dto.getCollectionNum()));
                        tvBeEvaluatedNum.setText(String.valueOf(dto.getEvaluateNum()));

                        // The period block follows the remembered tab, e.g. a user on tab 1 who
                        // pulls to refresh gets setDayDates(dto.getYesterday()); a position
                        // outside 0 to 2 leaves the day counters as they were.
                        switch (selectedTabPosition) {
                            case TAB_TODAY: {
                                setDayDates(dto.getToday());
                                break;
                            }

                            case TAB_YESTERDAY: {
                                setDayDates(dto.getYesterday());
                                break;
                            }

                            case TAB_LAST_7_DAYS: {
                                setDayDates(dto.getLatestWeek());
                                break;
                            }
                        }
                        break;

                    // Any other non-empty status shows the auth panel with the step 2 image but
                    // leaves the counters and button text as set earlier.
                    default:
                        authLayout.setVisibility(View.VISIBLE);
                        viewNewFlash.setVisibility(View.GONE);
                        tvMonitor.setVisibility(View.VISIBLE);
                        ivAuthStatus.setImageResource(R.mipmap.ic_work_step2);
                        break;
                }
            }
        }

    }

    /**
     * Fills the four total counters and the day counters with fixed values, and resets the auth
     * button text and the step 2 image.
     */
    private void monitorData() {
        tvPageViewNum.setText(2 + "");
        tvBeRecommendedNum.setText(10 + "");
        tvBeCollectedNum.setText(122 + "");
        tvBeEvaluatedNum.setText(1220 + "");

        IndexDTO.YesterdayBean yesterdayBean = new IndexDTO.YesterdayBean();
        yesterdayBean.setCollectionNum(202L);
        yesterdayBean.setLookNum(202L);
        yesterdayBean.setNewNum(202L);
        yesterdayBean.setPoorNum(2L);
        yesterdayBean.setPraiseNum(2L);
        setDayDates(yesterdayBean);

        btnAuth.setText("商号认证");
        ivAuthStatus.setImageResource(R.mipmap.ic_work_step2);
    }

    /**
     * Writes the five day counters from one period block; setUI, monitorData and the tab listener
     * all use it for today, yesterday and latest week data, which share the YesterdayBean type.
     */
    private void setDayDates(IndexDTO.YesterdayBean yesterdayBean) {
        tvDayCollectNum.setText(String.valueOf(yesterdayBean.getCollectionNum()));
        tvDayNewBadEvaluate.setText(String.valueOf(yesterdayBean.getPoorNum()));
        tvDayNewGoodEvaluate.setText(String.valueOf(yesterdayBean.getPraiseNum()));
        tvDayNewEvaluate.setText(String.valueOf(yesterdayBean.getNewNum()));
        tvDayPageView.setText(String.valueOf(yesterdayBean.getLookNum()));
    }

    /**
     * Opens the banner link in H5Fragment; a banner with an empty url does nothing.
     */
    private void gotoWebView(IndexDTO.BannerBean bean) {
        if (TextUtils.isEmpty(bean.getUrl())) {
            return;
        }
        // The web page is pushed through the parent fragment's delegate and only when that parent
        // is an ISupportFragment; otherwise the tap is ignored.
        Fragment tabFragment = getParentFragment();
        if (tabFragment instanceof ISupportFragment) {
            ISupportFragment fragment = (ISupportFragment) tabFragment;
            fragment.getSupportDelegate()
                    .start(H5Fragment.newInstance(bean.getUrl(), bean, true));
        }
    }

    /**
     * Switches the logged-in user to another business, shows the loading dialog until the call
     * completes, then reloads the work bench for that business.
     */
    private void changeCompanyLogin(String businessId, String businessType) {
        showLoading();
        RepoProvider.getInstance()
                .getIndexRepo()
                .changeCompanyLogin(businessId, businessType)
                .subscribe(new RxSubscribe() {

                    @Override
                    protected void _onNext(Object obj) {
                        onCompanyChanged((UserEntity) obj);
                    }

                    protected void onCompanyChanged(UserEntity entity) {
                        // A null user in the reply keeps the stored user as it is, but the reload
                        // still runs.
                        if (entity != null) {
                            UserMgrImpl.getInstance().saveUser(entity);
                        }
                        // The reload is posted 500 ms later rather than run at once; handleIndex
                        // then saves the new business as current.
                        TaskExecutor.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestData();
                            }
                        }, 500);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getActivity(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    /**
     * Sets up the views and listeners before starting the automatic refresh, so the refresh
     * handler that calls requestData is already in place when it begins.
     */
    @Override
    protected void init(View view, Bundle savedInstanceState) {
        initView();
        initListener(view);
        // Starts a refresh through the pull-to-refresh layout instead of calling requestData
        // directly, so the header shows while the first load runs.
        mPtrLayout.autoRefresh(true, 500);
        MenuAdapter menuAdapter = new MenuAdapter();

        // Each menu type key must match a case in the click switch below; a key with no case
        // leaves the target fragment null.
        ArrayList<MenuEntity> menus = new ArrayList<>();
        menus.add(new MenuEntity(R.mipmap.ic_work_evaluate, "口碑管理", "menu_reputation"));
        menus.add(new MenuEntity(R.mipmap.ic_work_info, "商号信息", "menu_minfo"));
        menus.add(new MenuEntity(R.mipmap.ic_work_deal, "商号掌约", "menu_palm"));
        menus.add(new MenuEntity(R.mipmap.ic_work_ticket, "优惠券", "menu_copon"));
        menus.add(new MenuEntity(R.mipmap.ic_work_check, "优惠券核销", "check_copon"));
        menus.add(new MenuEntity(R.mipmap.ic_work_team, "服务团队", "menu_server"));
        menus.add(new MenuEntity(R.mipmap.ic_work_goods, "添加商品", "menu_goods"));
        menuAdapter.setNewData(menus);

        // Seven entries in four columns give a row of four and a row of three.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SwipeBackFragment fragment = null;
                // The target is looked up by the entry's type key, e.g. position 4 holds
                // "check_copon" and resolves to CouponCheckMainFrag.
                switch (menus.get(position).getMenuType()) {
                    case "menu_reputation":
                        fragment = ReputationManagementFrag.newInstance();
                        break;
                    case "menu_minfo":
                        fragment = MinfoMainFrag.newInstance();
                        break;
                    case "menu_palm":
                        fragment = PalmMineListFrag.newInstance(true);
                        break;
                    case "menu_copon":
                        fragment = CouponMainListFrag.newInstance();
                        break;
                    case "check_copon":
                        fragment = CouponCheckMainFrag.newInstance();
                        break;
                    case "menu_server":
                        fragment = TeamListFrag.newInstance();
                        break;
                    case "menu_goods":
                        fragment = GoodsManageFragment.newInstance();
                        break;
                }

                // The auth check runs after the target is built and can stop the tap by opening
                // the tip dialog or the review result page instead.
                if (showAuthBeforeAction()) {
                    return;
                }

                // Screens are pushed on the parent fragment's stack, and only when that parent is
                // an ISupportFragment.
                Fragment f = getParentFragment();
                if (f instanceof ISupportFragment) {
                    ((ISupportFragment) f).getSupportDelegate().start(fragment);
                }
            }
        });
        recyclerView.setAdapter(menuAdapter);
    }

    /**
     * Sets the banner indicator colors and a scaled spacing, then applies the guest or user header
     * state before any data arrives.
     */
    private void initView() {
        bannerView.setIndicatorColor(getResources().getColor(R.color.transparent), getResources().getColor(R.color.white), getResources().getColor(R.color.white_a50));
        bannerView.setIndicatorHorizonalSpace(AutoLayoutUtils.scaled(30));
        checkIfLogin();
    }

    /**
     * Wires taps on the content area, marquee, period tabs and pull-to-refresh; a pull always goes
     * through requestData.
     */
    private void initListener(View view) {
        view.findViewById(R.id.container_content)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only guests react to a tap on the content area: they are sent to the
                        // login screen for a result.
                        if (UserMgrImpl.getInstance()
                                .isGuest()) {
                            Fragment f = getParentFragment();
                            if (f instanceof ISupportFragment) {
                                ((ISupportFragment) f).getSupportDelegate()
                                        .startForResult(LoginFragment.newInstance(),
                                                REQUEST_LOGIN);
                            }
                        }
                    }
                });
        // The clicked position indexes data, which matches because setView builds the marquee rows
        // in the same order.
        upMarqueeView.setOnItemClickListener(new UPMarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {

                Fragment tabFragment = getParentFragment();
                if (tabFragment instanceof ISupportFragment) {
                    ISupportFragment fragment = (ISupportFragment) tabFragment;
                    fragment.getSupportDelegate().start(MoreNewsFrag.newInstance(String.valueOf(data.get(position)
                            .getId())));
                }
            }
        });
        xTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Tab taps before the first load, or for a business that is not enabled, neither
                // change the counters nor update selectedTabPosition.
                if (indexDto == null) {
                    return;
                }

                IndexDTO.InfoBean info = indexDto.getInfo();

                if (info == null || !"status_enabled".equals(info.getBusinessStatus())) {
                    return;
                }

                // Remembering the position lets setUI show the same period after the next refresh.
                selectedTabPosition = xTabLayout.getSelectedTabPosition();
                switch (selectedTabPosition) {
                    case TAB_TODAY: {
                        setDayDates(indexDto.getToday());
                        break;
                    }

                    case TAB_YESTERDAY: {
                        setDayDates(indexDto.getYesterday());
                        break;
                    }

                    case TAB_LAST_7_DAYS: {
                        setDayDates(indexDto.getLatestWeek());
                        break;
                    }
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        mPtrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestData();
            }
        });

        mPtrLayout.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                // Scrolls the scroll view by one pixel each time the refresh header resets, the
                // same step run once at the end of setup.
                scrollView.scrollBy(0, 1);
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {

            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

            }
        });
        scrollView.scrollBy(0, 1);
    }

    @Override
    protected String getTitle() {
        return null;
    }

    /**
     * Sets the header for guest or user mode only; after a load setUI sets these views again from
     * the business status.
     */
    private void checkIfLogin() {
        if (UserMgrImpl.getInstance()
                .isGuest()) {
            tvGuide.setVisibility(View.VISIBLE);
            tvCompany.setVisibility(View.GONE);
            ivExchange.setVisibility(View.GONE);
            authLayout.setVisibility(View.GONE);
        } else {
            tvGuide.setVisibility(View.GONE);
            tvCompany.setVisibility(View.VISIBLE);
            ivExchange.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the switch icon, the auth button and the more-news link; guests are sent to the
     * login screen for a result whichever view they tap.
     */
    @OnClick({R.id.iv_exchange, R.id.btn_auth, R.id.tv_news_more})
    public void onClick(View v) {

        if (UserMgrImpl.getInstance()
                .isGuest()) {
            Fragment f = getParentFragment();
            if (f instanceof ISupportFragment) {
                ((ISupportFragment) f).getSupportDelegate()
                        .startForResult(LoginFragment.newInstance(),
                                REQUEST_LOGIN);
            }
            return;
        }
        switch (v.getId()) {
            case R.id.iv_exchange:

                // Switching companies needs an authenticated business that is not under review.
                if (showAuthBeforeAction()) {
                    return;
                }

                dialog();
                break;
            case R.id.btn_auth:
                // Before the first load the auth button does nothing.
                if (indexDto == null) {
                    return;
                }
                IndexDTO.InfoBean bean = indexDto.getInfo();
                // No business skips the tip dialog and goes straight to the auth type check; a
                // business under review opens its review result page; any other status also runs
                // the auth type check.
                if (bean == null) {
                    showAuthDialog();
                } else if ("status_auditTo".equals(bean.getBusinessStatus())) {
                    new MerchantEntity().setBusinessStatus(bean.getBusinessStatus());

                    ((ISupportFragment) getParentFragment()).getSupportDelegate()
                            .start(MerchantAuthResultFragment.newInstance(bean.getBusinessId(), bean.getBusinessType()));
                } else {
                    showAuthDialog();
                }
                break;
            // Opens the news list without an item id.
            case R.id.tv_news_more:
                Fragment f = getParentFragment();
                if (f instanceof ISupportFragment) {
                    ((ISupportFragment) f).getSupportDelegate().start(MoreNewsFrag.newInstance(null));
                }
                break;
        }

    }

    /**
     * Returns true when the caller must stop: data not loaded, no business yet (the tip dialog is
     * shown) or a business under review (its review result page is opened); returns false for any
     * other status.
     */
    private boolean showAuthBeforeAction() {
        // data not loaded yet: block the action
        if (indexDto == null) {
            return true;
        }
        IndexDTO.InfoBean bean = indexDto.getInfo();
        // The tip dialog's confirm button leads on to showAuthDialog.
        if (bean == null) {
            showAuthTipDialog();
            return true;
        } else if ("status_auditTo".equals(bean.getBusinessStatus())) {
            new MerchantEntity().setBusinessStatus(bean.getBusinessStatus());

            ((ISupportFragment) getParentFragment()).getSupportDelegate()
                    .start(MerchantAuthResultFragment.newInstance(bean.getBusinessId(), bean.getBusinessType()));
            // The review result page replaces the action the user asked for.
            return true;
        }

        return false;
    }

    /**
     * Asks the user to authenticate first; only the confirm button does anything, by starting the
     * auth type check.
     */
    private void showAuthTipDialog() {
        CmDialogFragment
                .getInstance(null, "您还未认证商号，请先完成\n认证流程", getString(R.string.common_cancel), "去认证")
                .setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
                    @Override
                    public void onPrimaryClick() {
                        showAuthDialog();
                    }
                })
                .show(getChildFragmentManager(), "");
    }

    /**
     * Shows the company switch popup under the switch icon, but only after the first load and when
     * the user has at least one business.
     */
    private void dialog() {
        if (null == indexDto) {
            return;
        }
        if (UserMgrImpl.getInstance()
                .getUser()
                .getBussinessList()
                .size() > 0) {
            IndexDTO.InfoBean info = indexDto.getInfo();
            // The popup and its item listener are created once; later opens only refresh the
            // highlighted business and the list, so changes after a switch or a new login show up.
            if (null == pop) {
                pop = new CompanySwitchPop(_mActivity, UserMgrImpl.getInstance().getUser().getBussinessList());
                dialogItemClick();
            }

            // With no business info in the data no entry is marked as current.
            pop.setCurrentBusinessId(info != null ? info.getBusinessId() : null);
            pop.setDataList(UserMgrImpl.getInstance().getUser().getBussinessList());
            pop.showPopupWindow(ivExchange);
        }
    }

    /**
     * Picking a business closes the popup and switches to it; the add entry starts the auth type
     * check and closes the popup.
     */
    private void dialogItemClick() {
        pop.setmOnItemClickLinstener(new CompanySwitchPop.OnItemClickLinstener() {
            @Override
            public void onItemClick(UserEntity.BussinessListBean bean) {
                // A null pick is ignored and the popup stays open.
                if (bean == null) return;
                if (pop != null) pop.dismiss();
                changeCompanyLogin(bean.getBusinessId(), bean.getBusinessType());
            }

            @Override
            public void addCompany() {
                showAuthDialog();
                pop.dismiss();
            }
        });
    }

    /**
     * Asks the server whether an authentication is already under review before the user may start
     * a new one; the loading dialog covers the call.
     */
    private void showAuthDialog() {
        showLoading();
        RepoProvider.getInstance().getMerchantRepo().auditionBusiness()
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object obj) {
                        handleAuthType((MerchantAuthTypeEntity) obj);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleAuthType(MerchantAuthTypeEntity entity) {
                        // Loading is dismissed here as well as in _onComplete, so the dialog is
                        // gone before either dialog below appears.
                        dismissLoading();
                        // A pending business or personal authentication blocks a new one and only
                        // shows a notice; otherwise the user picks the type, which starts the
                        // first auth step with "BUSINESS" or "PERSON".
                        if (entity.isMerchant() || entity.isPerson()) {
                            CmDialogFragment
                                    .getInstance(null, "当前有认证在审核中，无法创建", null, "知道了")
                                    .show(getChildFragmentManager(),
                                            null);
                        } else {
                            AuthDialog authDialog = AuthDialog.newInstance();
                            authDialog.setCallback(new AuthDialog.Callback() {
                                @Override
                                public void authBusiness() {
                                    ((ISupportFragment) getParentFragment()).getSupportDelegate()
                                            .start(MerchantAuthFirstFrag.newInstance("BUSINESS"));
                                }

                                @Override
                                public void authPerson() {
                                    ((ISupportFragment) getParentFragment()).getSupportDelegate()
                                            .start(MerchantAuthFirstFrag.newInstance("PERSON"));
                                }
                            });
                            authDialog.show(getChildFragmentManager(), "");
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }


                });

    }

    /**
     * Rebuilds the marquee rows from data, one inflated item per news item with its title and a
     * tap that opens that item's news page.
     */
    private void setView() {
        views.clear();
        for (int i = 0; i < data.size(); i++) {
            LinearLayout upTv = (LinearLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.item_view, null);
            TextView tv1 = (TextView) upTv.findViewById(R.id.tv1);
            tv1.setText(data.get(i)
                    .getTitle());
            // The loop index is copied into a final local so each row's listener keeps its own
            // item position.
            final int index = i;
            upTv.findViewById(R.id.rl)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Fragment tabFragment = getParentFragment();
                            if (tabFragment instanceof ISupportFragment) {
                                ISupportFragment fragment = (ISupportFragment) tabFragment;
                                fragment.getSupportDelegate()
                                        .start(MoreNewsFrag.newInstance(String.valueOf(data.get(index)
                                                .getId())));
                            }
                        }
                    });
            views.add(upTv);
        }

        // The new rows replace the marquee's previous set, which matters on every refresh because
        // views is cleared first.
        upMarqueeView.setViews(views);
    }
}
