/*
 * Screen for placing a paid advertisement. It either builds a new ad order or resubmits an
 * existing ad, depending on which factory filled the arguments. For a new ad, the user picks an
 * area, then a position, then a date range and an image. Each area or position choice refetches
 * the daily package price once both are known, and the total is redrawn from that price times the
 * inclusive day count. Submitting first uploads a newly picked local image, then either creates an
 * order and opens payment, or, on resubmit, sends only the image URL and link for the ad goalId
 * names. The shared couponDetailEntity collects every choice along the way.
 */
package me.tallaro.android.bydeal.module.advertising.frag;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.alibaba.AliSingleCallback;
import me.tallaro.android.bydeal.base.alibaba.AliUploader;
import me.tallaro.android.bydeal.base.dialog.SelectAddressDialog;
import me.tallaro.android.bydeal.base.dialog.SelectSinglePictureDialog;
import me.tallaro.android.bydeal.base.dialog.SelectSingleRowDialog;
import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.android.bydeal.base.entity.coupon.CouponDetailEntity;
import me.tallaro.android.bydeal.base.network.ApiService;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.util.DateUtils;
import me.tallaro.android.bydeal.base.util.JsonHelper;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.util.ImagePicker;
import me.tallaro.android.bydeal.base.view.InputView;
import me.tallaro.android.bydeal.base.view.TextChooseView;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.coupon.event.CouponSpacer;
import me.tallaro.android.bydeal.module.invoice.event.InvoicePlaceholder;
import me.tallaro.android.bydeal.module.order.frag.OrderPayFrag;
import me.tallaro.android.bydeal.webview.H5Fragment;
import me.tallaro.base.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;

@LayoutRes(resId = R.layout.frag_publish_advertsing)
public class PublishAdvertisingFrag extends BaseFragment {


    /**
     * Opens the area dialog; its text shows province and city names joined with no separator.
     */
    @BindView(R.id.tv_address)
    TextChooseView tvAddress;
    /**
     * Opens the position dialog; the list behind it is loaded on first use.
     */
    @BindView(R.id.tv_location)
    TextChooseView tvLocation;
    @BindView(R.id.iv_adv)
    ImageView ivAdv;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.tv_net)
    InputView tvNet;
    @BindView(R.id.tv_time)
    TextChooseView tvTime;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.tv_number_day)
    TextView tvNumberDay;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_bottom)
    AutoLinearLayout llBottom;
    @BindView(R.id.tv_img_hint)
    TextView tvImgHint;


    /**
     * Sent when loading positions; the help page uses it to pick between two paths. It stays 0 on
     * the resubmit path because only goalId is read then.
     */
    private int appNum;
    /**
     * Single accumulator for area codes, position marker, dates, image URL, link and package
     * price. It is serialized whole when a new order is built.
     */
    private CouponDetailEntity couponDetailEntity;
    /**
     * Position list cached after the first successful load, so later taps reopen the dialog
     * without a request.
     */
    private List<ClassifyEntity> mListLocation;
    /**
     * Built once and reused, so its callback always writes into the current couponDetailEntity
     * field.
     */
    private SelectSingleRowDialog mLocationDialog;

    /**
     * Request code for the image picker, routed through onActivityResult rather than
     * onFragmentResult.
     */
    private static final int REQUEST_CAMERA_COVER = 1;
    private static final int REQUEST_TIME = 2;

    private static final int WRITE_PERMISSION_CODE = 1;
    private static final String WRITE_PERMISSION_TIP = "为了正常使用，请允许读写权限!";
    private static final String[] WRITE_PERMISSION_PARAMS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};//读写权限
    /**
     * Picked image not yet uploaded; when non-null, submit uploads it before sending the form.
     */
    private LocalMedia localMedia;
    /**
     * Set only by the String factory; its presence in the arguments switches the screen into
     * resubmit mode.
     */
    private String goalId;/*再次申请*/
    private boolean isResubmit;
    /**
     * Inclusive day count of the chosen range, kept by setTime and reused when a price arrives
     * later. It stays 0 until a range is set, which keeps the total from being redrawn too early.
     */
    private int allNumberDay;

    /**
     * Factory for a new ad order; no goalId key is stored, so init takes the new-order branch.
     */
    public static PublishAdvertisingFrag newInstance(int appNum) {
        Bundle bundle = new Bundle();
        PublishAdvertisingFrag frag = new PublishAdvertisingFrag();
        bundle.putInt("app_num", appNum);
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Factory for resubmitting; the stored goalId key is what init tests for.
     */
    public static PublishAdvertisingFrag newInstance(String goalId) {
        Bundle bundle = new Bundle();
        PublishAdvertisingFrag frag = new PublishAdvertisingFrag();
        bundle.putString("goalId", goalId);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected String getTitle() {
        return "广告投放";
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        if (getArguments().containsKey("goalId")) {
            isResubmit = true;
            goalId = getArguments().getString("goalId");
        } else {
            appNum = getArguments().getInt("app_num");
            setCmTitleRightText("帮助");
        }
        checkWritePermission();
        couponDetailEntity = new CouponDetailEntity();
        formatAmount(tvAllPrice, "0.00");
        if (isResubmit) {
            requsetData();
        }
    }

    @Override
    public void onRightTextClick() {
        // appNum 2 selects one help page; every other value, including 0, selects the other.
        String path = 2 == appNum ? "adhelpb" : "adhelpc";
        start(H5Fragment.newInstance(ApiService.getInstance().getBaseH5Url() + path, true));
    }

    private void requsetData() {
        showLoading();
        // Loads the existing ad; the loading indicator is cleared in _onComplete, and errors only
        // raise a toast.
        RepoProvider.getInstance().getExtraProvider().getDetail(goalId).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handleDetail((CouponDetailEntity) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            // A null detail leaves the empty entity and editable fields in place.
            protected void handleDetail(CouponDetailEntity entity) {
                if (entity == null) return;
                couponDetailEntity = entity;
                setView();
            }

            @Override
            protected void _onError(String code, String msg) {
                ToastUtils.show(getContext(), msg);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });

    }

    /**
     * Fills the form from a loaded ad and locks the area, position, time and day fields. In this
     * mode only the image and link can change.
     */
    private void setView() {
        tvAddress.setEnabled(false);
        tvLocation.setEnabled(false);
        tvTime.setEnabled(false);
        tvNumberDay.setEnabled(false);
        tvImgHint.setText(couponDetailEntity.getDescTile());
        tvAddress.setText(couponDetailEntity.getProvinceName() + couponDetailEntity.getCityName());
        tvLocation.setText(couponDetailEntity.getMarkerTitle());
        ImageLoader.load(ivAdv, couponDetailEntity.getImages2X());
        ivDel.setVisibility(View.VISIBLE);
        tvNet.setEditext(couponDetailEntity.getUrl());
        tvPrice.setText(getString(R.string.ad_price, String.valueOf(couponDetailEntity.getPrice())));
        // The total here uses the ad's own price, not comboPrices. For a price of 30.00 over a
        // range from the 1st to the 3rd, the total is 30.00 × 3 = 90.00. A null price leaves the
        // initial 0.00.
        if (couponDetailEntity.getPrice() != null) {
            formatAmount(tvAllPrice, String.valueOf(
                    couponDetailEntity.getPrice().multiply(new BigDecimal(getAllNumberDay(couponDetailEntity.getBeginTime(), couponDetailEntity.getEndTime())))));

        }
        // Also sets allNumberDay, though nothing prices it again in this mode.
        setTime(couponDetailEntity.getBeginTime(), couponDetailEntity.getEndTime());
        // Swaps the price bar for the standalone button; both buttons route to the same submit
        // path.
        llBottom.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.VISIBLE);
    }

    /**
     * Null resets to the upload placeholder and blanks images2X, so isUpload then reports no
     * image. A non-null value stores the local path in images2X until uploadCover replaces it with
     * the uploaded URL.
     */
    private void setImage(LocalMedia localMedia) {
        this.localMedia = localMedia;
        if (localMedia == null) {
            ivAdv.setImageResource(R.mipmap.ic_upload_picture);
            ivDel.setVisibility(View.INVISIBLE);
            couponDetailEntity.setImages2X("");
        } else {
            ImageLoader.load(ivAdv, SelectSinglePictureDialog.getImageURL(localMedia));
            ivDel.setVisibility(View.VISIBLE);
            couponDetailEntity.setImages2X(SelectSinglePictureDialog.getImageURL(localMedia));
        }

    }

    @OnClick({R.id.tv_address, R.id.tv_location, R.id.tv_time, R.id.iv_adv, R.id.iv_del, R.id.tv_submit, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_address:
                dialogArea();
                break;
            case R.id.tv_location:
                dialogLocation();
                break;
            case R.id.tv_time:
                // The time picker needs both city code and marker because it receives them to look
                // up dates for that area and position; each missing one stops here with its own
                // toast.
                if (TextUtils.isEmpty(couponDetailEntity.getCityCode())) {
                    ToastUtils.show(getContext(), "请选择投放地区");
                    return;
                }
                if (TextUtils.isEmpty(couponDetailEntity.getMarker())) {
                    ToastUtils.show(getContext(), "请选择投放位置");
                    return;
                }
                startForResult(SelectTimeFrag.newInstance(couponDetailEntity.getBeginTime(), couponDetailEntity.getEndTime(), couponDetailEntity.getCityCode(), couponDetailEntity.getMarker()), REQUEST_TIME);
                break;
            case R.id.iv_adv:
                // Picks one image; the result comes back in onActivityResult under
                // REQUEST_CAMERA_COVER.
                ImagePicker.open(this, null, 1, PictureConfig.TYPE_IMAGE, REQUEST_CAMERA_COVER, true);
                break;
            case R.id.iv_del:
                setImage(null);
                break;
            case R.id.tv_submit:
            // Both submit controls share this path: validate, then upload the image if needed,
            // then send.
            case R.id.btn_submit:
                if (isUpload()) {
                    uploadCover();
                }
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast. The image check passes with
     * either a pending local file or an existing URL, which covers resubmits that keep the old
     * picture. Dates must both be positive, so the 0 defaults count as unset.
     */
    private boolean isUpload() {
        CouponDetailEntity couponDetailEntity = getCouponDetailEntity();
        if (TextUtils.isEmpty(couponDetailEntity.getCityCode())) {
            ToastUtils.show(getContext(), "请选择投放地区");
            return false;
        }
        if (TextUtils.isEmpty(couponDetailEntity.getCityName())) {
            ToastUtils.show(getContext(), "请选择投放位置");
            return false;
        }
        if (localMedia == null && TextUtils.isEmpty(couponDetailEntity.getImages2X())) {
            ToastUtils.show(getContext(), "请上传广告图");
            return false;
        }
        if (couponDetailEntity.getBeginTime() <= 0 || couponDetailEntity.getEndTime() <= 0) {
            ToastUtils.show(getContext(), "请选择投放时间");
            return false;
        }
        return true;
    }

    /**
     * Copies the current link text into the entity on every call, so whatever is serialized
     * carries the latest input.
     */
    private CouponDetailEntity getCouponDetailEntity() {
        if (couponDetailEntity == null) {
            couponDetailEntity = new CouponDetailEntity();
        }
        couponDetailEntity.setUrl(tvNet.getString());
        return couponDetailEntity;
    }

    private void dialogLocation() {
        if (ListUtil.isEmpty(mListLocation)) {
            getLocation();
        } else {
            showLocationDialog();
        }
    }

    private void getLocation() {
        showLoading();
        RepoProvider.getInstance().getExtraProvider().getAdClassifys(appNum).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handleClassifys((List<ClassifyEntity>) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            // An empty or null list shows nothing and leaves the cache empty, so the next tap
            // requests again.
            protected void handleClassifys(List<ClassifyEntity> list) {
                if (ListUtil.isEmpty(list)) return;
                mListLocation = list;
                showLocationDialog();
            }

            @Override
            protected void _onError(String code, String msg) {
                ToastUtils.show(getContext(), msg);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });
    }

    /**
     * Fetches the package for an area and position pair. It stores the price and sn that
     * uploadOrder later sends.
     */
    private void getPrice(String cityCode, String marker) {
        showLoading();
        RepoProvider.getInstance().getExtraProvider().
                getActivityComboByCityCode(cityCode, marker).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handlePrice((ClassifyEntity) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            protected void handlePrice(ClassifyEntity entity) {
                if (entity == null)
                    return;
                BigDecimal comboPrices;
                // A missing price becomes 0 so the label and total can still be drawn. With 0, the
                // total text may have no dot, and formatAmount then leaves the previous text in
                // place.
                if (entity.getComboPrices() == null) {
                    comboPrices = new BigDecimal(0);
                } else {
                    comboPrices = entity.getComboPrices();
                }
                couponDetailEntity.setComboPrices(comboPrices);
                couponDetailEntity.setComboSn(entity.getSn());
                tvPrice.setText(getString(R.string.ad_price, String.valueOf(comboPrices)));
                // The total is skipped until a date range exists; onFragmentResult draws it once
                // dates arrive.
                if (allNumberDay > 0) {
                    formatAmount(tvAllPrice, String.valueOf(comboPrices.multiply(new BigDecimal(allNumberDay))));
                }
            }

            @Override
            protected void _onError(String code, String msg) {
                ToastUtils.show(getContext(), msg);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });
    }

    private void showLocationDialog() {
        if (mLocationDialog == null) {
            // After a position is picked, the price is fetched only if an area is already chosen.
            // Otherwise dialogArea fetches it once the area is set.
            mLocationDialog = SelectSingleRowDialog.create().setCallbackClass((SelectSingleRowDialog.SelectSingleClassCallback<ClassifyEntity>) entity -> {
                if (entity == null) return;
                tvLocation.setText(entity.getName());
                tvImgHint.setText(entity.getDescTile());
                couponDetailEntity.setMarker(entity.getMarker());
                if (!TextUtils.isEmpty(couponDetailEntity.getCityCode())) {
                    getPrice(couponDetailEntity.getCityCode(), entity.getMarker());
                }
            });
        }
        mLocationDialog.show(getChildFragmentManager(), mListLocation);
    }

    /**
     * Province and city are stored separately from the shown text; builder collects a spaced label
     * but tvAddress is set from the entity fields. A price refresh follows when a position already
     * exists.
     */
    private void dialogArea() {
        SelectAddressDialog.create().setShowDistrict(false)
                .setChooseCallback((province, city, district) -> {
                    StringBuilder builder = new StringBuilder();
                    if (province != null) {
                        couponDetailEntity.setProvinceName(province.getName());
                        couponDetailEntity.setProvinceCode(province.getCode());
                        builder.append(province.getName());
                    }
                    if (city != null) {
                        couponDetailEntity.setCityCode(city.getCode());
                        couponDetailEntity.setCityName(city.getName());
                        builder.append(" ").append(city.getName());
                    }
                    tvAddress.setText(couponDetailEntity.getProvinceName() + couponDetailEntity.getCityName());
                    if (!TextUtils.isEmpty(couponDetailEntity.getMarker())) {
                        getPrice(couponDetailEntity.getCityCode(), couponDetailEntity.getMarker());
                    }
                })
                .show(getChildFragmentManager());
    }


    /**
     * Asks for storage write access at start-up if it is not yet granted; the image picker runs
     * whether or not the request succeeds.
     */
    private void checkWritePermission() {
        if (!checkPermission(getContext(), WRITE_PERMISSION_PARAMS)) {
            requestPermission(WRITE_PERMISSION_TIP, WRITE_PERMISSION_CODE, WRITE_PERMISSION_PARAMS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks change nothing; only the first selected media is used.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CAMERA_COVER:
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                if (!ListUtil.isEmpty(localMedias)) {
                    LocalMedia localMedia = localMedias.get(0);
                    setImage(localMedia);
                }
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Receives the range from SelectTimeFrag. Missing keys fall back to 0, which isUpload
        // later rejects as unset. setTime runs first so that allNumberDay is current before the
        // total is recomputed.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_TIME && data != null) {
            long startTime = data.getLong("start_time", 0);
            long endTime = data.getLong("end_time", 0);
            setTime(startTime, endTime);
            couponDetailEntity.setBeginTime(startTime);
            couponDetailEntity.setEndTime(endTime);
            // Needs a known package price; without one the total waits for getPrice, which checks
            // allNumberDay itself.
            if (allNumberDay > 0 && couponDetailEntity.getComboPrices() != null) {
                formatAmount(tvAllPrice, String.valueOf(couponDetailEntity.getComboPrices().multiply(new BigDecimal(allNumberDay))));
            }
        }
    }

    /**
     * Keeps allNumberDay in step with the shown range and shows the inclusive count, so a range
     * from the 1st to the 5th reads 5 days.
     */
    private void setTime(long startTime, long endTime) {
        allNumberDay = getAllNumberDay(startTime, endTime);
        tvTime.setText(getString(R.string.adversiting_time, DateUtils.format("yyyy-MM-dd", startTime), DateUtils.format("yyyy-MM-dd", endTime)));
        tvNumberDay.setText(getString(R.string.adversiting_all_number, allNumberDay));
    }

    private int getAllNumberDay(long startTime, long endTime) {
        // Counts days inclusively: a range that starts and ends on the same day gives 1, and an
        // end two days after the start gives 2 + 1 = 3. A day made shorter or longer by a clock
        // change still counts as one.
        return (int) (Math.round((endTime - startTime) / (double) DateUtils.getOneDayMillis()) + 1);
    }

    /**
     * The loading indicator shown here is cleared either by onFail or by the network call's
     * completion. onSuccess swaps images2X from the local path to the uploaded URL before sending.
     */
    private void uploadCover() {
        showLoading();
        if (localMedia == null) {
            upload();
            return;
        }
        AliUploader.getInstance().upload(localMedia, new AliSingleCallback() {
            @Override
            public void onSuccess(String url) {
                couponDetailEntity.setImages2X(url);
                upload();
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(_mActivity, message);
                dismissLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Resubmit sends only image and link for goalId; a new ad builds an order from the whole
     * entity.
     */
    private void upload() {
        if (isResubmit) {
            modifyPSBCAd();
        } else {
            uploadOrder();
        }
    }

    private void uploadOrder() {
        // Sends the package sn, a fixed order type, the entity as JSON and the day count as text.
        // startWithPop then replaces this screen with payment for the returned order number.
        RepoProvider.getInstance().getExtraProvider().bulidPtOrder(couponDetailEntity.getComboSn(), "promotion_ad", JsonHelper.getInstance().toJson(getCouponDetailEntity()), String.valueOf(allNumberDay)).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handleOrder((CouponDetailEntity) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            protected void handleOrder(CouponDetailEntity entity) {
                if (entity == null) return;
                startWithPop(OrderPayFrag.newInstance(entity.getOrderSn()));
            }

            @Override
            protected void _onError(String code, String msg) {
                ToastUtils.show(getContext(), msg);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });
    }

    private void modifyPSBCAd() {
        RepoProvider.getInstance().getExtraProvider().modifyPSBCAd(goalId, couponDetailEntity.getImages2X(), tvNet.getString()).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handleResult((Boolean) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            // Any non-null result counts as success. Two events are posted so other screens can
            // refresh, then this screen closes.
            protected void handleResult(Boolean bool) {
                if (bool == null) return;
                ToastUtils.show(getContext(), "提交成功，请等待审核");
                EventBus.getDefault().post(new CouponSpacer());
                EventBus.getDefault().post(new InvoicePlaceholder());
                pop();
            }

            @Override
            protected void _onError(String code, String msg) {
                ToastUtils.show(getContext(), msg);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });
    }

    /**
     * Formats the total with the ad_all_money resource and shrinks everything from the last dot to
     * 75% size. With "90.00", ".00" is drawn smaller. If the text has no dot, the method returns
     * before setting anything.
     */
    public static void formatAmount(TextView view, String s) {
        String all = String.format(view.getResources().getString(R.string.ad_all_money),s);
        int index = all.lastIndexOf(".");
        if (index == -1) {
            return;
        }
        //为了让分字变小
        SpannableStringBuilder ssb = new SpannableStringBuilder(all);
        if (index != all.length()) {
            RelativeSizeSpan fcs = new RelativeSizeSpan(0.75f);
            ssb.setSpan(fcs, index, all.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(ssb);
    }
}
