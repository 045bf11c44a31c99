/*
 * Builds a shareable poster for one coupon, passed in as a parcelable argument. init reads the
 * coupon and, for the DISCOUNT and REDUCTION expression types, requests a share URL. The response
 * fills the poster views and draws a QR code of that URL. The share button and the save button
 * both capture layoutRoot through its drawing cache into a JPEG named by the current time. The
 * share button then hands that file to the share dialog.
 */
package me.tallaro.android.bydeal.module.coupon.frag;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;

import me.grantland.widget.AutofitHelper;
import me.grantland.widget.AutofitTextView;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.constant.StorageConstants;
import me.tallaro.android.bydeal.base.dialog.SharePlatformDialog;
import me.tallaro.android.bydeal.base.entity.biz.ShareDataEntity;
import me.tallaro.android.bydeal.base.entity.coupon.CouponDetailEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.BitmapUtils;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.util.task.TaskExecutor;
import me.tallaro.android.bydeal.base.view.CircleImageView;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.base.autolayout.AutoConstraintLayout;

import net.glxn.qrgen.android.QRCode;

/**
 * <pre>
 *     desc   : 创建海报
 * </pre>
 */
@LayoutRes(resId = R.layout.frag_coupon_create_poster)
public class CouponCreatePosterFrag extends BaseFragment {
    @BindView(R.id.layoutRoot)
    View layoutRoot;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.tvCouponType)
    TextView tvCouponType;
    @BindView(R.id.layout2)
    AutoConstraintLayout layout2;
    @BindView(R.id.tvMerchantName)
    TextView tvMerchantName;
    @BindView(R.id.imgLogo)
    CircleImageView imgLogo;
    @BindView(R.id.tvReductionLabel)
    TextView tvReductionLabel;
    @BindView(R.id.tvReductionMoney)
    AutofitTextView tvReductionMoney;
    @BindView(R.id.tvReductionCondition)
    AutofitTextView tvReductionCondition;
    @BindView(R.id.layoutReduction)
    AutoConstraintLayout layoutReduction;
    @BindView(R.id.tvDiscountNum)
    AutofitTextView tvDiscountNum;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.layout3)
    AutoConstraintLayout layout3;
    @BindView(R.id.imgBgQrcode)
    ImageView imgBgQrcode;
    @BindView(R.id.imgQrcode)
    ImageView imgQrcode;
    @BindView(R.id.imgQrcodeLabel)
    ImageView imgQrcodeLabel;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.tvSave)
    TextView tvSave;
    /**
     * Read from the "entity" argument in init. If it is null, no share request is made and setData
     * fills nothing from it.
     */
    private CouponDetailEntity mEntity;
    private ShareDataEntity shareDataEntity;

    public static CouponCreatePosterFrag newInstance(CouponDetailEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("entity", entity);
        CouponCreatePosterFrag fragment = new CouponCreatePosterFrag();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.coupon_poster_title);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        setCmTitleRightText(R.string.common_share);
        if (getArguments() != null) {
            mEntity = getArguments().getParcelable("entity");
        }
        // Only DISCOUNT and REDUCTION start the request. With any other type setData never runs,
        // so the poster keeps its layout defaults and has no QR code.
        if (mEntity != null) {
            if ("DISCOUNT".equals(mEntity.getExpressionType())) {
                shareCoupon(SharePlatformDialog.ShareType.COUPON_DISCOUNT.getShareTag(), mEntity.getUuid());
            } else if ("REDUCTION".equals(mEntity.getExpressionType())) {
                shareCoupon(SharePlatformDialog.ShareType.COUPON_REDUCTION.getShareTag(), mEntity.getUuid());
            }
        }
        // Autofit shrinks the amount, condition and discount texts so long values fit their boxes.
        AutofitHelper.create(tvReductionMoney);
        AutofitHelper.create(tvReductionCondition);
        AutofitHelper.create(tvDiscountNum);
    }

    /**
     * Puts a currency sign in front of the amount, drawn at 0.35 of the text size. For example,
     * "20" shows a small ￥ followed by a full-size 20.
     */
    private void formatPrice(TextView textView, String text) {
        String prefix = "￥";
        SpannableStringBuilder spannable = new SpannableStringBuilder(prefix);
        float size = 0.35f;
        // The span ends at the prefix, and it is exclusive at its end, so the amount appended
        // after it keeps the normal size.
        spannable.setSpan(new RelativeSizeSpan(size), 0, prefix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.append(text);
        textView.setText(spannable);
    }

    private void formatDiscount(TextView textView, double discount) {
        // The fraction is shown times ten with at most one decimal, so 0.85 becomes "8.5" and 0.8
        // becomes "8". The number is drawn at twice the size of the text that follows it.
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        String disCountStr = decimalFormat.format(discount * 10);
        String discountTail = getString(R.string.poster_discount);

        SpannableStringBuilder spannable = new SpannableStringBuilder(disCountStr + discountTail);
        spannable.setSpan(new RelativeSizeSpan(2.0f), 0, disCountStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spannable);
    }

    @Override
    public void onRightTextClick() {
        // The loading indicator is shown while a TaskExecutor task snapshots layoutRoot, writes it
        // to a file and opens the share dialog with that path. The share listener's callbacks are
        // empty, so the outcome of sharing is not acted on.
        showLoading();
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                layoutRoot.setDrawingCacheEnabled(true);
                File file = new File(StorageConstants.getSaveDir(getContext()), System.currentTimeMillis() + ".jpg");
                Bitmap bitmap = layoutRoot.getDrawingCache();
                BitmapUtils.saveBitmap(getContext(), file, bitmap);
                // The cache is turned off after the save so the next capture redraws the current
                // content.
                layoutRoot.setDrawingCacheEnabled(false);

                dismissLoading();
                SharePlatformDialog.doShareImage(getContext(), file.getAbsolutePath(), new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });

            }
        });

    }

    private void shareCoupon(String shareTag, String uuid) {
        // The loading indicator is dismissed in _onComplete, and the error path only shows a
        // toast.
        showLoading();
        RepoProvider.getInstance().getShareRepo().getShareUrl(shareTag, uuid, null)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleShareData((ShareDataEntity)o);
                    }

                    @Override
                    protected void _onError(String code, String error) {
                        ToastUtils.show(_mActivity, error);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    // A null response still calls setData(null), so the coupon fields are filled
                    // but no QR code is drawn.
                    protected void handleShareData(ShareDataEntity shareData) {
                        shareDataEntity = shareData;
                        if (shareData != null) {
                            setData(shareData.getShareUrl());
                        } else {
                            setData(null);
                        }
                    }
                });
    }

    private void setData(String url) {
        if (mEntity != null) {
            // "#.#" drops a zero fraction and keeps at most one decimal, so 20.0 becomes "20" and
            // 12.5 stays "12.5".
            DecimalFormat decimalFormat = new DecimalFormat("#.#");
            double couponVal = mEntity.getCouponVal();
            if ("REDUCTION".equals(mEntity.getExpressionType())) {
                img1.setImageResource(R.mipmap.coupon_porster_element5);
                tvCouponType.setText(R.string.coupon_type_reduction);
                layoutReduction.setVisibility(View.VISIBLE);
                tvDiscountNum.setVisibility(View.GONE);
                formatPrice(tvReductionMoney, decimalFormat.format(couponVal));

                float minimumPrice = mEntity.getMinimumPrice();
                // A minimum price of 0 shows the no-threshold text. Any other value is formatted
                // into the threshold template.
                if (minimumPrice == 0) {
                    tvReductionCondition.setText(R.string.ticket_info_condition_no);
                } else {
                    tvReductionCondition.setText(getString(R.string.coupon_reduction_money, decimalFormat.format(minimumPrice)));
                }
            } else if ("DISCOUNT".equals(mEntity.getExpressionType())) {
                img1.setImageResource(R.mipmap.coupon_porster_element1);
                tvCouponType.setText(R.string.coupon_type_discount);
                layoutReduction.setVisibility(View.GONE);
                tvDiscountNum.setVisibility(View.VISIBLE);
                // The discount is written only for values strictly between 0 and 1. Otherwise
                // tvDiscountNum keeps its layout text.
                if (couponVal > 0 && couponVal < 1) {
                    formatDiscount(tvDiscountNum, couponVal);
                }
            }
            // The logo loads with a default placeholder image. The merchant name is set only when
            // it is non-empty.
            ImageLoader.load(imgLogo, mEntity.getLogo(), R.mipmap.ic_my_default_white);
            if (!TextUtils.isEmpty(mEntity.getBusinessName())) {
                tvMerchantName.setText(mEntity.getBusinessName());
            }
        }
        if (!TextUtils.isEmpty(url)) {
            // The QR bitmap encodes the share URL. An empty URL leaves imgQrcode unchanged.
            Bitmap bitmap = QRCode.from(url).bitmap();
            imgQrcode.setImageBitmap(bitmap);
        }
    }

    @OnClick(R.id.tvSave)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSave:
                // Uses the same capture as sharing but only saves. The success toast shows the
                // file's absolute path.
                try {
                    // The button is disabled during the save and re-enabled even after an
                    // exception. Exceptions are printed and a failure toast appears.
                    tvSave.setEnabled(false);
                    layoutRoot.setDrawingCacheEnabled(true);
                    File file = new File(StorageConstants.getSaveDir(getContext()), System.currentTimeMillis() + ".jpg");
                    Bitmap bitmap = layoutRoot.getDrawingCache();
                    BitmapUtils.saveBitmap(getContext(), file, bitmap);
                    layoutRoot.setDrawingCacheEnabled(false);
                    ToastUtils.show(_mActivity, "保存成功！路径：" + file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                    layoutRoot.setDrawingCacheEnabled(false);
                    ToastUtils.show(_mActivity, "保存失败");
                }
                tvSave.setEnabled(true);
                break;
        }
    }
}
