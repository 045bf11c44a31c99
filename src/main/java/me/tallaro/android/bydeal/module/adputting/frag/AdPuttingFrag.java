/*
 * Drives the screen where a user creates a new ad placement order or edits an existing one, with
 * or without an attached coupon. init reads mGoalId (null means create, otherwise edit) and mType
 * (0 without coupon, 1 with coupon), loads the time slots, and in edit mode loads the saved order
 * details. The user picks one image, an area, a combo, a count and time slots, and a coupon
 * arrives through an EventBus subscriber. On submit the first image is uploaded through
 * AliUploader, and the upload's success callback either builds a new order and moves to payment,
 * or calls one of two update requests. Time slots and order details load in parallel, so
 * selectTimes is called from both callbacks and only the later one actually marks the saved slots.
 */
package me.tallaro.android.bydeal.module.adputting.frag;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.alibaba.AliSingleCallback;
import me.tallaro.android.bydeal.base.alibaba.AliUploader;
import me.tallaro.android.bydeal.base.dialog.SelectAddressDialog;
import me.tallaro.android.bydeal.base.dialog.SelectSingleRowDialog;
import me.tallaro.android.bydeal.base.entity.AreaModel;
import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.android.bydeal.base.entity.adputting.PutTimeEntity;
import me.tallaro.android.bydeal.base.entity.coupon.CouponDetailEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.util.JsonHelper;
import me.tallaro.android.bydeal.base.util.ImagePicker;
import me.tallaro.android.bydeal.base.view.BaseRVDecoration;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.base.widget.ninePhotoLayout.NinePhotoLayout;
import me.tallaro.android.bydeal.module.adputting.adapter.PutTimeAdapter;
import me.tallaro.android.bydeal.module.coupon.event.CouponDetailHolder;
import me.tallaro.android.bydeal.module.coupon.event.CouponSpacer;
import me.tallaro.android.bydeal.module.coupon.frag.AddCouponFrag;
import me.tallaro.android.bydeal.module.coupon.frag.AdvertisingCouponListFrag;
import me.tallaro.android.bydeal.module.invoice.event.InvoicePlaceholder;
import me.tallaro.android.bydeal.module.order.frag.OrderPayFrag;
import me.tallaro.base.autolayout.AutoRelativeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 广告投放
 */
@LayoutRes(resId = R.layout.frag_ad_putting)
public class AdPuttingFrag extends BaseFragment {
    /**
     * Bounds for mCount. The plus and minus handlers in onClick clamp the count to this range and
     * grey out the matching button at each end.
     */
    private static final int COUNT_MIN = 1; // 购买的最小值 1
    private static final int COUNT_MAX = 99; // 最多购买的投放次数 99

    /**
     * A null goalId puts the screen in create mode, and a non-null one puts it in edit mode. Type
     * 0 hides the coupon row and sends "promotion_none". Any other value shows the coupon row and
     * sends "promotion_exist".
     */
    public static AdPuttingFrag newInstance(String goalId, int type) {
        Bundle args = new Bundle();
        args.putString("goalId", goalId); // 订单id,表示为修改
        args.putInt("type", type); // 0 . 直接投放(无券订单)  1 附带优惠券
        AdPuttingFrag fragment = new AdPuttingFrag();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Request code and prompt passed to requestPermission by checkWritePermission when storage
     * write permission has not been granted.
     */
    private static final int WRITE_PERMISSION_CODE = 1;
    private static final String WRITE_PERMISSION_TIP = "为了正常使用，请允许读写权限!";
    private static final String[] WRITE_PERMISSION_PARAMS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @BindView(R.id.ad_photo_layout)
    NinePhotoLayout adPhotoLayout;
    @BindView(R.id.item_coupon)
    ItemFunctionInputCompt itemCoupon;
    @BindView(R.id.item_area)
    ItemFunctionInputCompt itemArea;
    @BindView(R.id.item_combo)
    ItemFunctionInputCompt itemCombo;
    @BindView(R.id.tv_subtract)
    TextView tvSubtract;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_sum_price)
    TextView tvSumPrice;
    @BindView(R.id.rv_put_time)
    RecyclerView rvPutTime;
    @BindView(R.id.tv_commit_order)
    TextView tvCommitOrder;
    @BindView(R.id.tv_buy_count_title)
    TextView tvBuyCountTitle;
    @BindView(R.id.tv_time_error)
    TextView tvTimeError;
    @BindView(R.id.tv_commit_order_again)
    TextView tvCommitOrderAgain;
    @BindView(R.id.rl_commit_bottom)
    AutoRelativeLayout rlCommitBottom;

    /**
     * Local paths or URLs shown in adPhotoLayout. onActivityResult and setDetailData add to it,
     * onClear removes from it, and the whole list is handed back to the layout with setData.
     */
    private List<String> mListPath = null; // 选择的图片地址
    /**
     * Stays empty until getCompo returns. onClick checks for the empty list to decide between
     * fetching the combos and opening the picker dialog.
     */
    private List<ClassifyEntity> mListCombo = null; // 可选的套餐

    /**
     * Unit price of the chosen combo. It starts at zero, so calculateSum shows a zero total until
     * a combo is picked.
     */
    private BigDecimal mComboPrice = new BigDecimal(0); // 套餐的价格(套餐投放)
    /**
     * A null value means no combo has been chosen, and the submit validation rejects that. In edit
     * mode setDetailData fills it from the saved order.
     */
    private String mComboSn = null; // 选择的套餐id
    /**
     * Empty means no area has been chosen, and the submit validation checks this with
     * TextUtils.isEmpty. dialogArea or setDetailData fill the area fields.
     */
    private String mProvinceCode = ""; // 选择的省份id
    private String mProvinceName = ""; // 选择的省份名称
    private String mCityCode = ""; // 选择的城市id
    private String mCityName = ""; // 选择的城市名称
    /**
     * Starts at COUNT_MIN, which is why init disables the minus button right away.
     */
    private int mCount = 1; // 选择的个数(购买次数)
    private BigDecimal mSum = new BigDecimal(0); // 合计
    private PutTimeAdapter mTimeAdapter = null;
    private int mType = 0; // 广告投放类型: 0.直接投放 1.附带优惠券投放
    /**
     * Promotion type sent both to the combo list request and to commitOrder. It is set only when
     * arguments are present.
     */
    private String mPsbc = null; // 是否包含优惠券: promotion_none = 0; promotion_exist = 1;
    private CouponDetailEntity mAddCouponEntity = null; // 选择的优惠券
    private String mGoalId = null; // 目标id, 不为空,表示为修改
    /**
     * The image URL the server returned for the order being edited. "Submit again" compares it
     * with the first shown image to decide whether a fresh upload is needed.
     */
    private String mAdPicture = null; // 修改时,后台返回的广告图片
    /**
     * Time slots saved on the order being edited, parsed from the detail JSON and applied by
     * selectTimes.
     */
    private List<PutTimeEntity> mListSelectTime = null; // 修改时,后台返回的已选时段
    private DecimalFormat df = new DecimalFormat("");

    @Override
    protected String getTitle() {
        return getString(R.string.ad_putting);
    }

    /**
     * Order matters here. The EventBus registration comes first so coupon events are received.
     * mListPath and mTimeAdapter are created before getTime and the detail requests, because their
     * callbacks write into both.
     */
    @Override
    protected void init(View contentView, Bundle savedInstanceState) {
        registerEventBus();
        if (getArguments() != null) {
            mGoalId = getArguments().getString("goalId");
            mType = getArguments().getInt("type");
            itemCoupon.setVisibility(mType == 0 ? View.GONE : View.VISIBLE);
            mPsbc = (mType == 0 ? "promotion_none" : "promotion_exist");
        }
        checkWritePermission();
        // Minus starts disabled because mCount starts at COUNT_MIN.
        setSubtractEnable(false);
        mListPath = new ArrayList<>();
        mListCombo = new ArrayList<>();
        itemArea.setRightContentHint("");
        itemCombo.setRightContentHint("");
        mTimeAdapter = new PutTimeAdapter();
        // Time slots are laid out in a three-column grid.
        rvPutTime.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvPutTime.addItemDecoration(new BaseRVDecoration(20, 20, 0, 0));
        rvPutTime.setAdapter(mTimeAdapter);
        initListener();
        // Slots are fetched in both modes. In edit mode this request runs alongside the detail
        // request, and they may finish in either order.
        getTime();
        // Create mode shows the help icon, which onRightIconClick uses to open the explanation
        // screen, and shows the bottom commit bar. Edit mode hides the icon and shows the "submit
        // again" button instead.
        if (mGoalId == null) { // 新增投放
            setCmTitleRightIcon(R.mipmap.ic_goods_help);
            rlCommitBottom.setVisibility(View.VISIBLE);
        } else { // 修改
            getTitleBar().getRightIcon().setVisibility(View.GONE);
            tvCommitOrderAgain.setVisibility(View.VISIBLE);
            if (mType == 0) { // 直接投放
                getDetailNoCoupon(mGoalId);
            } else {
                getDetailHaveCoupon(mGoalId); // 查询订单详情
            }
        }
    }

    /**
     * Wires the slot grid and the photo grid. A tap on a slot flips its isSelect flag, and setData
     * refreshes that one row. getSelectTimeIds later reads these flags for validation and for the
     * payload.
     */
    private void initListener() {
        mTimeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PutTimeEntity entity = (PutTimeEntity) adapter.getItem(position);
                entity.setSelect(!entity.isSelect());
                adapter.setData(position, entity);
            }
        });

        adPhotoLayout.setOnNinePhotoListener(new NinePhotoLayout.OnNinePhotoListener() {
            @Override
            public void onItemAdd() {
                // The trailing 4 matches the request code that onActivityResult checks before it
                // reads the picked images.
                ImagePicker.openPicker(getBaseFragment(), null, 1, PictureConfig.TYPE_IMAGE, 4, false);
            }

            @Override
            public void onItemClick(int position, String imageUrl) {
                // Wraps only the tapped image URL in a LocalMedia list for the preview screen.
                List<LocalMedia> localMedias = new ArrayList<>();
                LocalMedia entity = new LocalMedia();
                entity.setPath(imageUrl);
                localMedias.add(entity);
                ImagePicker.openPreview(getBaseFragment(), position, localMedias);
            }

            @Override
            public void onClear(int position) {
                // Removes the entry at the same index the layout reports. This keeps mListPath
                // matching the layout, so the next setData call does not bring a cleared image
                // back.
                mListPath.remove(position);
            }
        });

    }

    @OnClick({R.id.tv_add, R.id.item_area, R.id.item_combo, R.id.tv_subtract
            , R.id.tv_commit_order, R.id.tv_time_error, R.id.item_coupon, R.id.tv_commit_order_again})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_subtract:
                // Decrement first, then clamp. For example, going from 2 to 1 reaches COUNT_MIN,
                // which pins the count and disables minus. Plus is re-enabled because the count is
                // now below the maximum, and the total is recalculated from the current combo
                // price.
                mCount--;
                if (mCount <= COUNT_MIN) {
                    mCount = COUNT_MIN;
                    setSubtractEnable(false);
                }
                if (mCount <= COUNT_MAX) { // 解除+号禁用
                    setAddEnable(true);
                }
                tvCount.setText(String.valueOf(mCount));
                calculateSum(mComboPrice, mCount);
                break;
            case R.id.tv_add:
                // Going from 1 to 2 enables minus. Going from 98 to 99 reaches COUNT_MAX and
                // disables plus, so the count cannot pass 99 through the button.
                mCount++;
                if (mCount > COUNT_MIN) {
                    setSubtractEnable(true);
                }
                if (mCount >= COUNT_MAX) { // 禁用+号
                    setAddEnable(false);
                }
                tvCount.setText(String.valueOf(mCount));
                calculateSum(mComboPrice, mCount);
                break;
            case R.id.item_area: // 选择地址
                dialogArea();
                break;
            case R.id.item_combo: // 选择套餐
                // Combos are loaded lazily. In create mode the getCompo callback opens the picker
                // dialog itself once the list arrives.
                if (mListCombo.size() == 0) {
                    getCompo();
                } else {
                    dialogCombo();
                }
                break;
            case R.id.tv_commit_order: { // 提交订单(广告投放)
                // Without a coupon the checks run in this order: image, area, combo, then time
                // slots. The coupon branch below adds a coupon check in front of the same list.
                if (mType == 0) { // 没有优惠券
                    if (adPhotoLayout.getRealListImg().size() == 0) {
                        ToastUtils.show(getContext(), "");
                        return;
                    }
                    if (TextUtils.isEmpty(mProvinceCode)) {
                        ToastUtils.show(getContext(), "");
                        return;
                    }
                    if (mComboSn == null) {
                        ToastUtils.show(getContext(), "");
                        return;
                    }
                    if (getSelectTimeIds().size() == 0) {
                        ToastUtils.show(getContext(), "");
                        return;
                    }
                    // Only the first image is uploaded. Its path goes in as the compress path, and
                    // uploadAdPic then continues into commitOrder because mGoalId is null in
                    // create mode.
                    LocalMedia localMedia = new LocalMedia();
                    String result = adPhotoLayout.getRealListImg().get(0);
                    localMedia.setCompressPath(result);
                    uploadAdPic(localMedia);
                } else { // 有优惠券
                    if (mAddCouponEntity == null) {
                        ToastUtils.show(getContext(), "");
                        return;
                    }
                    if (adPhotoLayout.getRealListImg().size() == 0) {
                        ToastUtils.show(getContext(), "");
                        return;
                    }
                    if (TextUtils.isEmpty(mProvinceCode)) {
                        ToastUtils.show(getContext(), "");
                        return;
                    }
                    if (mComboSn == null) {
                        ToastUtils.show(getContext(), "");
                        return;
                    }
                    if (getSelectTimeIds().size() == 0) {
                        ToastUtils.show(getContext(), "");
                        return;
                    }
                    LocalMedia localMedia = new LocalMedia();
                    String result = adPhotoLayout.getRealListImg().get(0);
                    localMedia.setCompressPath(result);
                    uploadAdPic(localMedia);
                }
                break;
            }
            case R.id.item_coupon: // 选择优惠券
                // With no coupon chosen yet, this opens the coupon list. Otherwise it opens the
                // editor for the current coupon. Either way the result comes back through the
                // CouponDetailHolder subscriber, not through a return value.
                if (mAddCouponEntity == null) {
                    start(AdvertisingCouponListFrag.newInstance("COMMON"));
                } else {
                    start(AddCouponFrag.newInstance(false, "COMMON", mAddCouponEntity));
                }
                break;
            // This error text is shown only after a failed slot load, so tapping it retries the
            // load.
            case R.id.tv_time_error:
                getTime();
                break;
            // Edit-mode submit checks only the image and the time slots, because area, combo and
            // coupon already come from the saved order in setDetailData.
            case R.id.tv_commit_order_again: { // 提交订单(修改之后 更新)
                if (adPhotoLayout.getRealListImg().size() == 0) {
                    ToastUtils.show(getContext(), "");
                    return;
                }
                if (getSelectTimeIds().size() == 0) {
                    ToastUtils.show(getContext(), "");
                    return;
                }
                // If the first image is still the server URL that setDetailData added, there is
                // nothing to upload and the update is sent with mAdPicture. Otherwise uploadAdPic
                // uploads the new image first, and its success callback sends the update.
                if (TextUtils.equals(mAdPicture, adPhotoLayout.getRealListImg().get(0))) { // 没有更换图片,不会上传图片
                    // The selected slot ids are serialized as a JSON array, for example selected
                    // ids 2 and 5 become [2,5].
                    String timeIds = JsonHelper.getInstance().toJson(getSelectTimeIds());
                    if (mType == 0) {
                        updateNoCoupon(mGoalId, mProvinceCode, mProvinceName, mCityCode, mCityName, mAdPicture, timeIds);
                    } else {
                        updateHaveCoupon(mGoalId, itemCoupon.getRightContent(), mProvinceCode, mProvinceName, mCityCode, mCityName, mAdPicture
                                , String.valueOf(mAddCouponEntity.getCouponVal()), String.valueOf(mAddCouponEntity.getMinimumPrice())
                                , mAddCouponEntity.getBeginDate(), mAddCouponEntity.getEndDate(), mAddCouponEntity.getIntroduction()
                                , mAddCouponEntity.getDescription(), timeIds, mAddCouponEntity.getTagsMaker(), mAddCouponEntity.getSecondMaker()
                                , mAddCouponEntity.getFirmName(), mAddCouponEntity.getLng(), mAddCouponEntity.getLat());
                    }
                } else { // 更换图片. 先上传图片
                    LocalMedia localMedia = new LocalMedia();
                    String result = adPhotoLayout.getRealListImg().get(0);
                    localMedia.setCompressPath(result);
                    uploadAdPic(localMedia);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 优惠券详情的回调
     */
    @Subscribe
    public void onSubscribe(CouponDetailHolder detailHolder) {
        // Stores the coupon sent back from the coupon screens and shows its title. uploadAdPic and
        // updateHaveCoupon later read their coupon fields from mAddCouponEntity.
        if (detailHolder != null) {
            mAddCouponEntity = detailHolder.getEntity();
            itemCoupon.setRightContentValue(mAddCouponEntity.getTitle());
        }
    }

    @Override
    public void onRightIconClick() {
        // The help icon is set up only in create mode, so this is reachable only there.
        start(new AdPuttingExplainFrag());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results with request code 4, the image picker, are handled. Picked paths
        // are appended to the existing list, and the whole list is given back to the photo layout.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4) {
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                for (int i = 0; i < localMedias.size(); i++) {
                    mListPath.add(localMedias.get(i).getPath());
                }
                adPhotoLayout.setData(mListPath);
            }
        }
    }

    /**
     * 获取选中的投放时段
     */
    private List<Integer> getSelectTimeIds() {
        // Walks the adapter's current data in display order and collects the ids of selected
        // slots. It returns an empty list when none are selected or no slots have loaded, and the
        // submit checks treat that as missing input.
        List<Integer> ids = new ArrayList<>();
        for (PutTimeEntity entity : mTimeAdapter.getData()) {
            if (entity.isSelect()) {
                ids.add(entity.getId());
            }
        }
        return ids;
    }

    /**
     * 计算总和 = 单价 X 次数
     */
    private void calculateSum(BigDecimal price, int count) {
        // Multiplies with BigDecimal so money values carry no binary-float rounding. For example,
        // a price of 12.50 times a count of 3 stores 37.50 in mSum before it is formatted with df.
        mSum = price.multiply(new BigDecimal(count));
        tvSumPrice.setText("" + df.format(mSum));
    }

    /**
     * 开关"-"的禁用 (false为禁用)
     */
    private void setSubtractEnable(boolean enable) {
        // setEnabled actually blocks clicks. The background and text colour only show the state,
        // with the 7f7f7f style meaning enabled and cdcdcd meaning disabled.
        tvSubtract.setEnabled(enable);
        if (enable) {
            tvSubtract.setBackgroundResource(R.drawable.border_r1_7f7f7f);
            tvSubtract.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_7f7f7f));
        } else {
            tvSubtract.setBackgroundResource(R.drawable.border_r1_cdcdcd);
            tvSubtract.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_cdcdcd));
        }
    }

    /**
     * 开关"+"的禁用 (false为禁用)
     */
    private void setAddEnable(boolean enable) {
        // Same pattern as setSubtractEnable, applied to the plus button.
        tvAdd.setEnabled(enable);
        if (enable) {
            tvAdd.setBackgroundResource(R.drawable.border_r1_7f7f7f);
            tvAdd.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_7f7f7f));
        } else {
            tvAdd.setBackgroundResource(R.drawable.border_r1_cdcdcd);
            tvAdd.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_cdcdcd));
        }
    }

    /**
     * 检测读写权限
     */
    private void checkWritePermission() {
        // Requests the permission only when checkPermission reports it missing. Otherwise nothing
        // is shown.
        if (!checkPermission(getContext(), WRITE_PERMISSION_PARAMS)) {
            requestPermission(WRITE_PERMISSION_TIP, WRITE_PERMISSION_CODE, WRITE_PERMISSION_PARAMS);
        }
    }

    /**
     * 选择投放地址
     */
    private void dialogArea() {
        // Opens an address picker limited to province and city. The callback stores the codes and
        // names that submit and update send later. It builds the displayed label from whichever
        // names are present, joining province and city with a space. The third model argument is
        // not used.
        SelectAddressDialog.create()
                .setShowDistrict(false)
                .setChooseCallback(new SelectAddressDialog.SelectAddressCallback() {
                    @Override
                    public void address(AreaModel areaModel, AreaModel cityModel, AreaModel areaModel2) {
                        StringBuilder builder = new StringBuilder();
                        if (areaModel != null) {
                            mProvinceCode = areaModel.getCode();
                            mProvinceName = areaModel.getName();
                            mCityCode = cityModel.getCode();
                            mCityName = cityModel.getName();
                            builder.append(areaModel.getName());
                        }
                        if (cityModel != null) {
                            mCityCode = cityModel.getCode();
                            mCityName = cityModel.getName();
                            builder.append(" ").append(cityModel.getName());
                        }
                        itemArea.setRightContentValue(builder.toString());
                    }
                })
                .show(getChildFragmentManager());
    }

    /**
     * 选择套餐
     */
    private void dialogCombo() {
        // Shows the loaded combos. Choosing one stores its price and sn and recalculates the total
        // with the current count, so a count of 3 stays in effect after a combo change.
        SelectSingleRowDialog
                .create()
                .setCallbackClass(new SelectSingleRowDialog.SelectSingleClassCallback() {
                    @Override
                    public void choose(ClassifyEntity entity) {
                        mComboPrice = entity.getComboPrices();
                        mComboSn = entity.getSn(); // 选择的套餐id
                        calculateSum(mComboPrice, mCount);
                        itemCombo.setRightContentValue(entity.getName());
                    }
                })
                .show(getChildFragmentManager(), mListCombo);
    }

    /**
     * 获取所有可选的套餐
     */
    private void getCompo() {
        // Fetches combos filtered by mPsbc and caches them in mListCombo. In create mode the
        // dialog opens as soon as the data arrives. In edit mode the combo row is locked, so the
        // loop only writes the name of the combo whose sn matches mComboSn as the row hint.
        RepoProvider
                .getInstance()
                .getExtraProvider()
                .getActivityCombos(mPsbc)
                .subscribe(new RxSubscribe<List<ClassifyEntity>>() {
                    @Override
                    protected void _onNext(List<ClassifyEntity> classifyEntities) {
                        onData(classifyEntities);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void onData(List<ClassifyEntity> classifyEntities) {
                        mListCombo = classifyEntities;
                        if (mGoalId == null) {
                            dialogCombo();
                        } else { // 表示修改. 设置tip
                            if (!ListUtil.isEmpty(mListCombo)) {
                                for (ClassifyEntity quoteEntity : mListCombo) {
                                    if (!TextUtils.isEmpty(mComboSn) && mComboSn.equals(quoteEntity.getSn())) {
                                        itemCombo.setRightContentHint(quoteEntity.getName());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    protected void _onError(String state, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                    }
                });
    }


    /**
     * 获取所有投放时段
     */
    private void getTime() {
        // Shows the loading indicator, which _onComplete dismisses. On error a toast shows the
        // message and the retry text tvTimeError is revealed. A successful load hides that text
        // again.
        showLoading();
        RepoProvider
                .getInstance()
                .getExtraProvider()
                .getActivityTime()
                .subscribe(new RxSubscribe<List<PutTimeEntity>>() {
                    @Override
                    protected void _onNext(List<PutTimeEntity> putTimeEntities) {
                        onData(putTimeEntities);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void onData(List<PutTimeEntity> putTimeEntities) {
                        tvTimeError.setVisibility(View.GONE);
                        mTimeAdapter.setNewData(putTimeEntities);
                        // If the order details arrived first, mListSelectTime is already set, and
                        // this call marks the saved slots on the newly loaded data.
                        selectTimes(); // 详情先于时段返回时, 在此选中
                    }

                    @Override
                    protected void _onError(String state, String message) {
                        ToastUtils.show(getContext(), message);
                        tvTimeError.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * 提交订单
     *
     * @param comboSn       套餐sn
     * @param promotionType promotion_none: 无券; promotion_exist: 有券
     * @param activityJson  广告图、投放地区、时段及附加的优惠券
     * @param quantity      次数(购买次数)
     */
    private void commitOrder(String comboSn, String promotionType, String activityJson, String quantity) {
        // Sends the combo, promotion type, JSON payload and quantity. On success startWithPop
        // replaces this screen with the payment screen for the returned order sn. _onComplete
        // re-enables the create-mode submit button that uploadAdPic disabled.
        RepoProvider
                .getInstance()
                .getExtraProvider()
                .bulidPtOrder(comboSn, promotionType, activityJson, quantity)
                .subscribe(new RxSubscribe<CouponDetailEntity>() {

                    @Override
                    protected void _onNext(CouponDetailEntity orderPayEntity) {
                        onData(orderPayEntity);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void onData(CouponDetailEntity orderPayEntity) {
                        startWithPop(OrderPayFrag.newInstance(orderPayEntity.getOrderSn()));
                    }

                    @Override
                    protected void _onError(String state, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        tvCommitOrder.setEnabled(true);
                        dismissLoading();
                    }
                });
    }

    /**
     * 先上传广告图, 再提交订单或更新
     */
    private void uploadAdPic(LocalMedia localMedia) {
        // Both submit buttons are disabled before uploading so a second tap cannot start a
        // duplicate request. onFail re-enables them, or the _onComplete of commitOrder and the
        // update requests does.
        tvCommitOrder.setEnabled(false);
        tvCommitOrderAgain.setEnabled(false);
        showLoading();
        AliUploader.getInstance().upload(localMedia, new AliSingleCallback() {
            @Override
            public void onSuccess(String result) {
                // Create mode builds a CouponDetailEntity as the activity payload: the uploaded
                // image URL, the area, the slot ids as JSON, and an expand type that is empty for
                // type 0 and "COMMON" otherwise. Coupon fields are copied only when a coupon has
                // been chosen.
                if (mGoalId == null) { // 新增
                    CouponDetailEntity entity = new CouponDetailEntity(); // 附加的优惠券和其它属性
                    entity.setImage(result);
                    entity.setProvinceCode(mProvinceCode);
                    entity.setProvinceName(mProvinceName);
                    entity.setCityCode(mCityCode);
                    entity.setCityName(mCityName);
                    entity.setActvityTimeIds(JsonHelper.getInstance().toJson(getSelectTimeIds()));
                    entity.setExpandType(mType == 0 ? "" : "COMMON");
                    if (mAddCouponEntity != null) { // 有优惠券
                        entity.setType(mAddCouponEntity.getType());
                        entity.setLimitNum(mAddCouponEntity.getLimitNum());
                        entity.setExpressionType(mAddCouponEntity.getExpressionType());
                        entity.setTitle(mAddCouponEntity.getTitle());
                        entity.setCouponVal(mAddCouponEntity.getCouponVal());
                        entity.setMinimumPrice(mAddCouponEntity.getMinimumPrice());
                        entity.setCouponNumber(mAddCouponEntity.getCouponNumber());
                        entity.setBeginDate(mAddCouponEntity.getBeginDate());
                        entity.setEndDate(mAddCouponEntity.getEndDate());
                        entity.setIntroduction(mAddCouponEntity.getIntroduction());
                        entity.setDescription(mAddCouponEntity.getDescription());
                        entity.setDescriptionText(mAddCouponEntity.getDescriptionText());
                    }
                    String activityJson = JsonHelper.getInstance().toJson(entity);
                    // Quantity is sent as text, so a count of 3 becomes "3".
                    commitOrder(mComboSn, mPsbc, activityJson, String.valueOf(mCount));
                } else {
                    // Edit mode routes on mType to the matching update request and passes the
                    // newly uploaded URL in place of mAdPicture.
                    String timeIds = JsonHelper.getInstance().toJson(getSelectTimeIds());
                    if (mType == 0) { // 无券
                        updateNoCoupon(mGoalId, mProvinceCode, mProvinceName, mCityCode, mCityName, result, timeIds);
                    } else { // 有优惠券
                        updateHaveCoupon(mGoalId, itemCoupon.getRightContent(), mProvinceCode, mProvinceName, mCityCode, mCityName, result
                                , String.valueOf(mAddCouponEntity.getCouponVal()), String.valueOf(mAddCouponEntity.getMinimumPrice())
                                , mAddCouponEntity.getBeginDate(), mAddCouponEntity.getEndDate(), mAddCouponEntity.getIntroduction()
                                , mAddCouponEntity.getDescription(), timeIds, mAddCouponEntity.getTagsMaker(), mAddCouponEntity.getSecondMaker()
                                , mAddCouponEntity.getFirmName(), mAddCouponEntity.getLng(), mAddCouponEntity.getLat());
                    }
                }
            }

            @Override
            public void onFail(String message) {
                // Upload failure ends the flow here: loading is hidden, the message is shown and
                // both buttons become clickable again.
                dismissLoading();
                ToastUtils.show(getContext(), message);
                tvCommitOrder.setEnabled(true);
                tvCommitOrderAgain.setEnabled(true);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 查询订单详情NoCoupon
     */
    private void getDetailNoCoupon(String id) {
        // Loads a no-coupon order through the order repo. The goal id is parsed as a long, so it
        // must be numeric or parseLong throws NumberFormatException. The result is applied by
        // setDetailData.
        showLoading();
        RepoProvider
                .getInstance()
                .getOrderRepo()
                .forInfoById(Long.parseLong(id))
                .subscribe(new RxSubscribe<CouponDetailEntity>() {
                    @Override
                    protected void _onNext(CouponDetailEntity couponDetailEntity) {
                        onData(couponDetailEntity);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void onData(CouponDetailEntity couponDetailEntity) {
                        setDetailData(couponDetailEntity);
                    }

                    @Override
                    protected void _onError(String state, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });

    }

    /**
     * 查询订单详情HaveCoupon
     */
    private void getDetailHaveCoupon(String id) {
        // Loads a coupon order through a different repo that takes the id as a string. The result
        // goes through the same setDetailData.
        showLoading();
        RepoProvider
                .getInstance()
                .getExtraRepoD()
                .getCouponInfoById(id)
                .subscribe(new RxSubscribe<CouponDetailEntity>() {
                    @Override
                    protected void _onNext(CouponDetailEntity couponDetailEntity) {
                        onData(couponDetailEntity);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void onData(CouponDetailEntity couponDetailEntity) {
                        setDetailData(couponDetailEntity);
                    }

                    @Override
                    protected void _onError(String state, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });

    }

    /**
     * 更新 - 无券
     *
     * @param adPicture 广告图
     */
    private void updateNoCoupon(String id, String provinceId, String provinceName, String cityId, String cityName, String adPicture
            , String showTime) {
        // The province and city codes are parsed as long values before the request is sent, so
        // both must be numeric strings. A true result posts CouponSpacer and InvoicePlaceholder on
        // the default EventBus, shows a toast and pops this screen. A false result only shows a
        // toast and stays here.
        showLoading();
        RepoProvider
                .getInstance()
                .getOrderRepo()
                .modifyPSBCActivityAd(Long.parseLong(id), Long.parseLong(provinceId), provinceName
                        , Long.parseLong(cityId), cityName, adPicture, showTime)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        onData(aBoolean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void onData(Boolean aBoolean) {
                        if (aBoolean) {
                            EventBus.getDefault().post(new CouponSpacer());
                            EventBus.getDefault().post(new InvoicePlaceholder());
                            ToastUtils.show(getContext(), "");
                            pop();
                        } else {
                            ToastUtils.show(getContext(), "");
                        }
                    }

                    @Override
                    protected void _onError(String state, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        tvCommitOrderAgain.setEnabled(true);
                        dismissLoading();
                    }
                });
    }


    /**
     * 更新 - 有券
     *
     * @param couponId     优惠券ID
     * @param couponName   优惠券名称
     * @param nationId     省份编码
     * @param nationName   省份名称
     * @param placeId      城市编码
     * @param placeName    城市名称
     * @param imageUrl     广告图片URL
     * @param couponVal    展示价值
     * @param minimumPrice 最低消费
     * @param beginDate    优惠券有效开始时间
     * @param endDate      优惠券有效结束时间
     * @param introduction 优惠券使用须知
     * @param description  优惠券描述
     * @param showTime     所选投放时间
     * @param tagsMaker    优惠券标签
     * @param secondMaker  优惠券适用范围标签
     * @param firmName     商户名称
     * @param lng          经度
     * @param lat          纬度
     */
    private void updateHaveCoupon(String couponId, String couponName, String nationId, String nationName, String placeId, String placeName, String imageUrl
            , String couponVal, String minimumPrice, long beginDate, long endDate, String introduction, String description
            , String showTime, String tagsMaker, String secondMaker, String firmName, String lng, String lat) {
        // Sends every coupon field as given and passes null as the last argument. A true result
        // posts only InvoicePlaceholder before popping. _onComplete re-enables the "submit again"
        // button.
        showLoading();
        RepoProvider
                .getInstance()
                .getExtraRepoD()
                .modifyPSBCCoupon(couponId, couponName, nationId, nationName, placeId, placeName, imageUrl, couponVal, minimumPrice, beginDate, endDate, introduction
                        , description, showTime, tagsMaker, secondMaker, firmName, lng, lat, null)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        onData(aBoolean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void onData(Boolean aBoolean) {
                        if (aBoolean) {
                            EventBus.getDefault().post(new InvoicePlaceholder());
                            ToastUtils.show(getContext(), "");
                            pop();
                        } else {
                            ToastUtils.show(getContext(), "");
                        }
                    }

                    @Override
                    protected void _onError(String state, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        tvCommitOrderAgain.setEnabled(true);
                        dismissLoading();
                    }
                });
    }

    /**
     * 将数据填充到控件中
     */
    private void setDetailData(CouponDetailEntity entity) {
        // Copies the saved order into the fields that "submit again" reuses. The server image is
        // added to mListPath so the first shown image equals mAdPicture, which lets an unchanged
        // image skip the upload. With type 1 the whole entity becomes mAddCouponEntity, and
        // updateHaveCoupon reads its coupon fields. A null entity leaves every field unchanged.
        if (entity == null) {
            return;
        }
        mAdPicture = entity.getImage(); // 广告图保存
        mComboSn = entity.getComboId(); // 保存mComboSn, 外面接口要用
        mProvinceCode = entity.getProvinceCode();
        mProvinceName = entity.getProvinceName();
        mCityCode = entity.getCityCode();
        mCityName = entity.getCityName();

        if (mType == 1) { // 附带优惠券时保存优惠券
            itemCoupon.setRightContentValue(entity.getTitle());
            mAddCouponEntity = entity;
        }
        if (mListPath != null) {
            mListPath.add(mAdPicture);
        }
        adPhotoLayout.setData(mListPath);
        itemArea.setRightContentValue(entity.getProvinceName() + " " + entity.getCityName());

        // The combo list is fetched only if it is not cached. getCompo's edit-mode branch uses the
        // mComboSn set above to show the saved combo's name.
        if (ListUtil.isEmpty(mListCombo)) {
            getCompo();
        }

        // In edit mode the combo and count are locked. The row is disabled, the titles are greyed,
        // and both count buttons are disabled.
        itemCombo.setEnabled(false);
        itemCombo.getTvTitle().setTextColor(ContextCompat.getColor(getContext(), R.color.txt_999999));
        tvBuyCountTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_999999));
        setAddEnable(false);
        setSubtractEnable(false);

        // The saved slots come back as a JSON string. They are parsed into PutTimeEntity objects
        // and then applied to the grid if it has already loaded.
        mListSelectTime = JsonHelper.getInstance().fromJsonList(entity.getShowTimes(), PutTimeEntity.class);
        selectTimes();
    }

    /**
     * 选中修改前已选的时段
     */
    private void selectTimes() {
        // Does nothing unless both the saved slots and the loaded slots are non-empty. That is why
        // it is called from both the slot callback and setDetailData, so whichever finishes second
        // marks the slots. Each loaded slot is compared by id with every saved slot. For example,
        // loaded ids 1 to 6 with saved ids 2 and 5 select the rows at indexes 1 and 4.
        List<PutTimeEntity> listSelect = mListSelectTime;
        final List<PutTimeEntity> listAll = mTimeAdapter.getData();
        if (!ListUtil.isEmpty(listSelect) && !ListUtil.isEmpty(listAll)) {
            for (int i = 0; i < listAll.size(); i++) {
                for (int j = 0; j < listSelect.size(); j++) {
                    if (listAll.get(i).getId() == listSelect.get(j).getId()) {
                        PutTimeEntity entity1 = listAll.get(i);
                        entity1.setSelect(true);
                        mTimeAdapter.setData(i, entity1);
                    }
                }
            }
        }
    }
}
