/*
 * Builds a precise coupon promotion order, or resubmits an existing coupon when opened with a goal
 * id. init picks the mode from the arguments. New mode prefills the industry from the current
 * business identity and asks the server whether to show a hint dialog. Resubmit mode loads the
 * stored coupon and locks the package fields. A single couponDetailEntity collects the coupon
 * event, industry dialog, address result and package dialog choices. tv_submit validates it and
 * creates an order, then moves to payment; btn_submit sends a modify request, posts change events
 * and pops back.
 */
package me.tallaro.android.bydeal.module.coupon.frag;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.biz.user.UserManager;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.dialog.SelectSingleRowDialog;
import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.android.bydeal.base.entity.advertising.PoisAddressEntity;
import me.tallaro.android.bydeal.base.entity.biz.IndustryListEntity;
import me.tallaro.android.bydeal.base.entity.coupon.CouponDetailEntity;
import me.tallaro.android.bydeal.base.entity.palm.PalmPublishEntity;
import me.tallaro.android.bydeal.base.network.ApiService;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepositoryFactory;
import me.tallaro.android.bydeal.base.util.JsonHelper;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.view.TextChooseView;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.advertising.frag.PublishAdvertisingFrag;
import me.tallaro.android.bydeal.module.advertising.frag.SelectAddressFrag;
import me.tallaro.android.bydeal.module.advertising.view.AddAndSubView;
import me.tallaro.android.bydeal.module.coupon.event.CouponChangedEvent;
import me.tallaro.android.bydeal.module.coupon.event.CouponDetailHolder;
import me.tallaro.android.bydeal.module.invoice.event.InvoiceChangedEvent;
import me.tallaro.android.bydeal.module.order.frag.OrderPayFrag;
import me.tallaro.android.bydeal.module.palm.dialog.IndustryRowDialog;
import me.tallaro.android.bydeal.webview.H5Fragment;
import me.tallaro.base.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment for the precise coupon form; it registers itself on the default EventBus in init and
 * unregisters in onDestroy, so coupon choices can reach it through onScubscribe.
 */
@LayoutRes(resId = R.layout.frag_publish_coupon_accurate)
public class PublishCouponAccurateFrag extends BaseFragment {

    /**
     * Request code passed to startForResult for the address picker and matched again in
     * onFragmentResult; it only has to be distinct among this fragment's own requests.
     */
    private static final int RCODE_SELECT_ADDRESS = 1;

    @BindView(R.id.tv_coupon)
    TextChooseView tvCoupon;

    @BindView(R.id.tv_industry)
    TextChooseView tvIndustry;

    @BindView(R.id.tv_area)
    TextChooseView tvArea;

    @BindView(R.id.tv_type)
    TextChooseView tvType;

    @BindView(R.id.view_add_and_sub)
    AddAndSubView viewAddAndSub;

    @BindView(R.id.tv_buy_number)
    TextView tvBuyNumber;

    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @BindView(R.id.ll_bottom)
    AutoLinearLayout llBottom;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Working entity that accumulates every selection and is serialized whole into the order
     * request; in resubmit mode it is replaced by the server copy in requsetData.
     */
    private CouponDetailEntity couponDetailEntity;
    //记录几单任务
    private int number;
    //单价
    private BigDecimal price;
    //岗位
    private List<IndustryListEntity> mIndustryDatas;
    /**
     * Created on first use in showJobDialog and kept, so its callback is attached once and later
     * taps reuse the same dialog.
     */
    private IndustryRowDialog mJobDialog;
    //地址
    private List<ClassifyEntity> mListLocation;
    /**
     * Created lazily in showLocationDialog and reused on later taps in the same way as mJobDialog.
     */
    private SelectSingleRowDialog mLocationDialog;
    //重新提交
    private boolean isResubmit;

    /**
     * Set only when the "goalId" argument exists; it is the id that requsetData loads and that
     * uploadCover modifies.
     */
    private String goalId;

    /**
     * Factory for a new publish; the empty bundle keeps getArguments() non-null in init while
     * leaving out "goalId", which selects new mode.
     */
    public static PublishCouponAccurateFrag newInstance() {
        Bundle args = new Bundle();
        PublishCouponAccurateFrag fragment = new PublishCouponAccurateFrag();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory for resubmitting; init tests only whether the key exists, so even a null id selects
     * resubmit mode.
     */
    public static PublishCouponAccurateFrag newInstance(String goalId) {
        Bundle args = new Bundle();
        PublishCouponAccurateFrag fragment = new PublishCouponAccurateFrag();
        args.putString("goalId", goalId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected String getTitle() {
        return "";
    }

    /**
     * Sets up the mode, the zero total and the counter callback, then starts the mode-specific
     * request; runs with the root view already bound.
     */
    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated init from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Key presence alone decides resubmit mode; the help icon is only added for a new publish
        // and leads to onRightIconClick.
        if (getArguments().containsKey("goalId")) {
            isResubmit = true;
            goalId = getArguments().getString("goalId");
        } else {
            setCmTitleRightIcon(R.mipmap.ic_goods_help);
        }
        // Shows a zero total until a package with a price has been chosen.
        PublishAdvertisingFrag.formatAmount(tvAllPrice, "0.00");
        // Starts from an empty entity; resubmit mode overwrites it once the detail arrives.
        couponDetailEntity = new CouponDetailEntity();
        // Must run before any submit because it seeds number, which uploadOrder sends as the order
        // count.
        setClickLinstener();
        if (isResubmit) {
            requsetData();
        } else {
            // Each link of the user, business and identity chain is checked so a missing profile
            // simply leaves the industry unset instead of failing.
            if (UserManager.getInstance().getUser()!=null&&UserManager.getInstance().getUser().getCurrentBusiness()!=null&&!TextUtils.isEmpty(UserManager.getInstance().getUser().getCurrentBusiness().getIdentity())){
                // The identity is stored as a JSON string; its key1, key2 and name2 fill the two
                // industry markers and the shown firm name that isUpload later requires.
                PalmPublishEntity.PlantBInfoBusiness.IdentityBean identityBean= JsonHelper.getInstance().fromJson(UserManager.getInstance().getUser().getCurrentBusiness().getIdentity(),PalmPublishEntity.PlantBInfoBusiness.IdentityBean.class);
                if (identityBean!=null){
                    couponDetailEntity.setTagsMaker(identityBean.getKey1());
                    couponDetailEntity.setSecondMaker(identityBean.getKey2());
                    couponDetailEntity.setFirmName(identityBean.getName2());
                    tvIndustry.setText(identityBean.getName2());
                }
            }
            // Only a new publish asks whether the hint dialog should appear.
            requsetShowDialog();
        }
    }

    @Override
    public void onRightIconClick() {
        // Opens the help page by appending a fixed path to the base web URL.
        start(H5Fragment.newInstance(ApiService.getInstance().getBaseH5Url() + "exactcoupon", true));
    }


    /**
     * Copies the counter's starting value first so an order placed without touching the counter
     * still sends that count.
     */
    private void setClickLinstener() {
        number = viewAddAndSub.getNumber();
        viewAddAndSub.setCallback(new AddAndSubView.ChageCallback() {
            @Override
            public void chage(int number) {
                // The outer reference is needed because the callback parameter shadows the field
                // of the same name.
                PublishCouponAccurateFrag.this.number = number;
                // The total is only recomputed once a package has set price; for example 12.50
                // times 3 gives 37.50, formatted into tvAllPrice.
                if (price != null) {
                    //计算总额
                    PublishAdvertisingFrag.formatAmount(tvAllPrice, String.valueOf(price.multiply(new BigDecimal(number))));
                }
            }
        });
    }


    /**
     * 判断是否需要弹框
     */
    private void requsetShowDialog() {
        // Asks for the "popupControl_precise" classification; its code value alone decides whether
        // the hint dialog is shown.
        RepositoryFactory.getInstance().getCouponRepo().getClassifyByMarker("popupControl_precise")
                .subscribe(new RxSubscribe() {

                    @Override
                    protected void _onNext(Object o) {
                        // The subscriber is raw, so the result is cast to ClassifyEntity here.
                        handleClassify((ClassifyEntity) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleClassify(ClassifyEntity classify) {
                        if (classify == null) {
                            return;
                        }
                        // A true code value shows the hint dialog with fixed title and content
                        // strings and empty button labels.
                        if (classify.isCodeValue()) {
                            //弹框
                            CmDialogFragment cmDialogFragment = CmDialogFragment.getInstance(getString(R.string.coupon_hint_title),
                                    getString(R.string.coupon_hint_content), "", "");
                            cmDialogFragment.show(getFragmentManager(), "");
                        }
                    }

                    @Override
                    protected void _onError(String errorCode, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                    }
                });
    }

    /**
     * 重新创建详情
     */
    private void requsetData() {
        // Shows loading before the detail request; dismissLoading is called from _onComplete.
        showLoading();
        RepositoryFactory.getInstance().getCouponRepo().getCouponInfoById(goalId).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handleDetail((CouponDetailEntity) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            protected void handleDetail(CouponDetailEntity entity) {
                // A null detail leaves the fresh entity and the editable form as they are.
                if (entity == null) {
                    return;
                }
                couponDetailEntity = entity;
                setView();
            }

            @Override
            protected void _onError(String errorCode, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });
    }

    /**
     * Fills the form from the loaded coupon and locks the package type, counter and count label,
     * since a resubmit keeps the original package.
     */
    private void setView() {
        tvType.setEnabled(false);
        viewAddAndSub.setEnable(false);
        tvBuyNumber.setEnabled(false);

        tvCoupon.setText(couponDetailEntity.getTitle());
        tvIndustry.setText(couponDetailEntity.getFirmName());
        tvArea.setText(couponDetailEntity.getLocationName());
        // The package is stored as a JSON string of a ClassifyEntity; only its title is shown, and
        // a failed parse leaves tvType blank.
        ClassifyEntity classify = JsonHelper.getInstance().fromJson(couponDetailEntity.getCombos(), ClassifyEntity.class);
        if (classify != null) {
            tvType.setText(classify.getTitle());
        }
        // The stored package count is cast to int before it is shown in the counter.
        viewAddAndSub.setNumber((int) couponDetailEntity.getCombosNum());
        // Swaps the order bar for btn_submit, so a resubmit goes through uploadCover and never
        // reaches uploadOrder.
        llBottom.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.VISIBLE);
    }

    /**
     * Single click handler bound by ButterKnife for every tappable view on the form.
     */
    @OnClick({R.id.btn_submit, R.id.tv_area, R.id.tv_coupon, R.id.tv_industry, R.id.tv_submit, R.id.tv_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // The resubmit button calls uploadCover directly, without the isUpload checks used
                // by tv_submit.
                uploadCover();
                break;
            case R.id.tv_area:
                startForResult(SelectAddressFrag.newInstance(), RCODE_SELECT_ADDRESS);
                break;
            case R.id.tv_coupon:
                // An empty title means no coupon has been picked yet, so the list opens; otherwise
                // the current entity is passed on to be edited.
                if (TextUtils.isEmpty(couponDetailEntity.getTitle())) {
                    start(AdvertisingCouponListFrag.newInstance("PRECISE"));//精准
                } else {
                    start(AddCouponFrag.newInstance(false, "PRECISE", couponDetailEntity));//精准
                }
                break;
            case R.id.tv_industry:
                clickIndustry();
                break;
            case R.id.tv_submit:
                // An order is only built after every required field passes isUpload.
                if (isUpload()) {
                    uploadOrder();
                }
                break;
            case R.id.tv_type:
                dialogLocation();
                break;
        }
    }

    /**
     * Checks title, both industry markers, latitude and longitude, and package sn in that order;
     * the first empty one shows a toast and returns false.
     */
    private boolean isUpload() {
        if (TextUtils.isEmpty(couponDetailEntity.getTitle())) {
            ToastUtils.show(getContext(), "");
            return false;
        }

        if (TextUtils.isEmpty(couponDetailEntity.getTagsMaker()) || TextUtils.isEmpty(couponDetailEntity.getSecondMaker())) {
            ToastUtils.show(getContext(), "");
            return false;
        }

        if (TextUtils.isEmpty(couponDetailEntity.getLat()) || TextUtils.isEmpty(couponDetailEntity.getLng())) {
            ToastUtils.show(getContext(), "");
            return false;
        }

        if (TextUtils.isEmpty(couponDetailEntity.getComboSn())) {
            ToastUtils.show(getContext(), "");
            return false;
        }
        return true;
    }

    /**
     * 匹配的地区
     */
    private void dialogLocation() {
        // The package list is fetched on the first tap and cached; an empty server result is not
        // cached, so the next tap fetches again.
        if (ListUtil.isEmpty(mListLocation)) {
            getLocation();
        } else {
            showLocationDialog();
        }
    }

    private void getLocation() {
        showLoading();
        // Uses the same "promotion_precise" key that uploadOrder sends as the order type.
        RepositoryFactory.getInstance().getExtraProvider().getActivityCombos("promotion_precise")
                .subscribe(new RxSubscribe<List<ClassifyEntity>>() {

                    @Override
                    protected void _onNext(List<ClassifyEntity> listClassify) {
                        handleLocations(listClassify);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleLocations(List<ClassifyEntity> listClassify) {
                        // An empty list shows no dialog and leaves mListLocation as it was.
                        if (ListUtil.isEmpty(listClassify)) {
                            return;
                        }

                        mListLocation = listClassify;
                        showLocationDialog();
                    }

                    @Override
                    protected void _onError(String errorCode, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }

    private void showLocationDialog() {
        // The dialog and its callback are built once; each later call just shows it again with the
        // cached list.
        if (mLocationDialog == null) {
            mLocationDialog = SelectSingleRowDialog.create().setCallbackClass(new SelectSingleRowDialog.SelectSingleClassCallback() {
                @Override
                public void choose(ClassifyEntity classify) {
                    if (classify == null) {
                        return;
                    }
                    // Choosing a package stores its sn, which both isUpload and uploadOrder need,
                    // and shows its name.
                    couponDetailEntity.setComboSn(classify.getSn());
                    tvType.setText(classify.getName());
                    // price comes from the chosen package and may be null, in which case the total
                    // keeps its previous text.
                    price = classify.getComboPrices();
                    if (price != null) {
                        // Uses the counter's current value; for example a price of 20 with a count
                        // of 5 shows 100.
                        PublishAdvertisingFrag.formatAmount(tvAllPrice, String.valueOf(price.multiply(new BigDecimal(viewAddAndSub.getNumber()))));
                    }
                }
            });
        }
        mLocationDialog.show(getChildFragmentManager(), mListLocation);
    }

    private void clickIndustry() {
        // Same lazy pattern as dialogLocation: fetch on the first tap, reuse the cached tree
        // afterwards.
        if (ListUtil.isEmpty(mIndustryDatas)) {
            getIndustryIdentityList();
        } else {
            showJobDialog();
        }
    }

    private void showJobDialog() {
        if (mJobDialog == null) {
            mJobDialog = new IndustryRowDialog();
            mJobDialog.setCallbackClass(new IndustryRowDialog.Callback() {
                @Override
                public void choose(IndustryListEntity fistIndustry, IndustryListEntity.ChildsBean industry) {
                    // Both levels are required because isUpload rejects the form unless both
                    // markers are set.
                    if (fistIndustry == null || industry == null) {
                        return;
                    }
                    // The first level supplies tagsMaker and the second supplies secondMaker and
                    // the firm name that is shown.
                    couponDetailEntity.setTagsMaker(fistIndustry.getMarker());
                    couponDetailEntity.setSecondMaker(industry.getMarker());
                    couponDetailEntity.setFirmName(industry.getTitle());
                    tvIndustry.setText(industry.getTitle());
                }
            });
        }
        mJobDialog.show(getChildFragmentManager(), mIndustryDatas);
    }

    /**
     * Fetches the two-level industry tree with no loading indicator; an empty or failed result
     * shows nothing, and the next tap tries again.
     */
    private void getIndustryIdentityList() {
        RepositoryFactory.getInstance().getBizRepo().getIndustryList().subscribe(new RxSubscribe<List<IndustryListEntity>>() {

            @Override
            protected void _onNext(List<IndustryListEntity> listClassify) {
                handleIndustries(listClassify);
            }

            protected void handleIndustries(List<IndustryListEntity> listClassify) {
                if (ListUtil.isEmpty(listClassify)) {
                    return;
                }
                mIndustryDatas = listClassify;
                showJobDialog();
            }

            @Override
            protected void _onComplete() {
            }

            @Override
            protected void _onError(String errorCode, String message) {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Any result other than RESULT_OK, including a cancel, leaves the form unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case RCODE_SELECT_ADDRESS:
                PoisAddressEntity addressEntity = data.getParcelable("address");
                if (addressEntity == null) {
                    return;
                }
                // The location is read as "lng,lat"; for example "120.15,30.28" stores lng 120.15
                // and lat 30.28. A value without a comma keeps the old coordinates.
                if (!TextUtils.isEmpty(addressEntity.getLocation()) && addressEntity.getLocation().contains(",")) {
                    // This local array shadows the field of the same name; the field is not
                    // touched here.
                    String[] mListLocation = addressEntity.getLocation().split(",");
                    couponDetailEntity.setLng(mListLocation[0]);
                    couponDetailEntity.setLat(mListLocation[1]);
                    couponDetailEntity.setLocationName(addressEntity.getName());
                }
                // The name is shown even when no coordinates were taken, so the area text can be
                // set while isUpload still rejects the form.
                tvArea.setText(addressEntity.getName());
                break;
        }
    }

    //优惠券信息
    @Subscribe
    public void onScubscribe(CouponDetailHolder holder) {
        // Receives the chosen coupon over EventBus; a null holder is ignored, otherwise the title
        // is shown and the fields are merged in.
        if (holder == null) {
            return;
        }
        tvCoupon.setText(holder.getEntity().getTitle());
        setCouponDetailEntity(holder.getEntity());
    }


    /**
     * Copies coupon fields one by one instead of replacing the entity, so industry, location and
     * package choices made earlier survive; the expand type is always set to "PRECISE".
     */
    private void setCouponDetailEntity(CouponDetailEntity entity) {
        if (entity == null) {
            return;
        }
        couponDetailEntity.setType(entity.getType());
        couponDetailEntity.setLimitNum(entity.getLimitNum());
        couponDetailEntity.setExpressionType(entity.getExpressionType());
        couponDetailEntity.setTitle(entity.getTitle());
        couponDetailEntity.setCouponVal(entity.getCouponVal());
        couponDetailEntity.setMinimumPrice(entity.getMinimumPrice());
        couponDetailEntity.setCouponNumber(entity.getCouponNumber());
        couponDetailEntity.setBeginDate(entity.getBeginDate());
        couponDetailEntity.setEndDate(entity.getEndDate());
        couponDetailEntity.setIntroduction(entity.getIntroduction());
        couponDetailEntity.setDescription(entity.getDescription());
        couponDetailEntity.setDescriptionText(entity.getDescriptionText());
        couponDetailEntity.setExpandType("PRECISE");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init so the destroyed fragment stops receiving coupon
        // events.
        EventBus.getDefault().unregister(this);
    }


    //提交
    private void uploadOrder() {
        // Sends the package sn, the promotion key, the whole entity as JSON and the counter value
        // as text.
        showLoading();
        RepositoryFactory.getInstance().getExtraProvider().bulidPtOrder(couponDetailEntity.getComboSn(), "promotion_precise",
                JsonHelper.getInstance().toJson(couponDetailEntity),
                String.valueOf(number))
                .subscribe(new RxSubscribe() {

                    @Override
                    protected void _onNext(Object o) {
                        handleOrderCreated((CouponDetailEntity) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleOrderCreated(CouponDetailEntity entity) {
                        if (entity == null) {
                            return;
                        }
                        // startWithPop replaces this form with the payment page for the returned
                        // order sn, so back navigation skips the form.
                        startWithPop(OrderPayFrag.newInstance(entity.getOrderSn()));
                    }

                    @Override
                    protected void _onError(String errorCode, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }


    /**
     * 重新提交
     */
    private void uploadCover() {
        // Sends the goal id with the entity's fields. No code in this fragment sets the region
        // codes, image or time ids, so they carry whatever requsetData loaded.
        showLoading();
        RepositoryFactory.getInstance().getCouponRepo().modifyPSBCCoupon(goalId, couponDetailEntity.getTitle(),
                couponDetailEntity.getProvinceCode(),
                couponDetailEntity.getProvinceName(), couponDetailEntity.getCityCode(),
                couponDetailEntity.getCityName(),//省市县
                couponDetailEntity.getImage(),//背景图
                String.valueOf(couponDetailEntity.getCouponVal()),
                String.valueOf(couponDetailEntity.getMinimumPrice()),//使用标准
                couponDetailEntity.getBeginDate(),
                couponDetailEntity.getEndDate(),//活动时间
                couponDetailEntity.getIntroduction(),//简单说明
                couponDetailEntity.getDescription(),//详细说明
                couponDetailEntity.getActvityTimeIds(),//有效时段
                couponDetailEntity.getTagsMaker(), couponDetailEntity.getSecondMaker(),couponDetailEntity.getFirmName(),
                couponDetailEntity.getLng(),
                couponDetailEntity.getLat(),//地址
                couponDetailEntity.getLocationName()
        ).subscribe(new RxSubscribe<Boolean>() {

            @Override
            protected void _onNext(Boolean status) {
                handleCoverUploaded(status);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            protected void handleCoverUploaded(Boolean status) {
                // Only an explicit true counts as success; null or false leaves the form open with
                // loading dismissed in _onComplete.
                if (status == null || !status) {
                    return;
                }
                ToastUtils.show(getContext(), "");
                // Posts coupon and invoice change events before popping, while the fragment is
                // still attached.
                EventBus.getDefault().post(new CouponChangedEvent());
                EventBus.getDefault().post(new InvoiceChangedEvent());
                pop();
            }

            @Override
            protected void _onError(String errorCode, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });

    }
}
