/*
 * Shows a coupon that is looked up by its code. init draws a QR code for the code into the centre
 * image, then requests the coupon details and fills in the shop logo, name, address, expiry date
 * and code once they arrive. The fetched entity is kept so that tapping the detail text can open
 * CouponCheckDetailFrag with the entity's description and introduction. The request's Disposable
 * is handed to BaseFragment through addSubscription.
 */
package me.tallaro.android.bydeal.module.coupon.frag;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.entity.coupon.CouponInfoEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.DateUtils;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.view.CircleImageView;
import me.tallaro.android.bydeal.base.widget.ToastUtils;

import net.glxn.qrgen.android.QRCode;

@LayoutRes(resId = R.layout.frag_ticket_info)
public class CouponCheckInfoFrag extends BaseFragment {

    @BindView(R.id.iv_shop)
    CircleImageView ivShop;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_use_time)
    TextView tvUseTime;
    @BindView(R.id.tv_shop_address)
    TextView tvShopAddress;
    @BindView(R.id.iv_center)
    ImageView ivCenter;
    @BindView(R.id.tv_coupon_detail)
    TextView tvCouponDetail;
    @BindView(R.id.tvCode)
    TextView tvCode;

    /**
     * mBitmap holds the generated QR image. mEntity stays null until a non-null response reaches
     * setUI.
     */
    private Bitmap mBitmap = null;
    private String mCode;
    private CouponInfoEntity mEntity;

    /**
     * The code given here is both the QR content and the key passed to getCouponInfo.
     */
    public static CouponCheckInfoFrag newInstance(String code) {
        Bundle bundle = new Bundle();
        CouponCheckInfoFrag frag = new CouponCheckInfoFrag();
        bundle.putString("code", code);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.ticket_info_title);
    }

    @Override
    protected void init(View v, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mCode = getArguments().getString("code");
        }
        // The QR image is built locally from the code, so it appears before the request returns
        // and even if the request fails.
        mBitmap = QRCode.from(mCode).bitmap();
        ivCenter.setImageBitmap(mBitmap);
        requestData();

    }

    private void requestData() {
        RepoProvider.getInstance()
                .getStatsRepo()
                .getCouponInfo(mCode)
                .subscribe(new RxSubscribe<CouponInfoEntity>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Passing the Disposable to addSubscription lets BaseFragment keep track
                        // of this request.
                        addSubscription(d);
                    }

                    @Override
                    protected void _onNext(CouponInfoEntity entity) {
                        setUI(entity);
                    }

                    @Override
                    protected void _onError(final String errorCode, final String message) {
                        // On failure the server message is only shown as a toast, and the views
                        // keep whatever the layout gave them.
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {

                    }
                });
    }

    private void setUI(CouponInfoEntity entity) {
        // A null entity changes nothing, and the detail link stays inert.
        if (entity != null) {
            mEntity = entity;
            ImageLoader.display(ivShop, entity.getLogo(), R.mipmap.ic_my_default_white);
            tvShopName.setText(entity.getBusinessName());
            tvShopAddress.setText(entity.getBusinessAddress());
            // The end date is formatted with the pattern yyyy-MM-dd and passed as the argument of
            // the ticket_info_till_s string.
            String dateExpired = DateUtils.format("yyyy-MM-dd", entity.getEndDate());
            tvUseTime.setText(getString(R.string.ticket_info_till_s, dateExpired));
            tvCode.setText(entity.getCode());
        }
    }

    @OnClick(R.id.tv_coupon_detail)
    public void onClick(View v) {
        if (v.getId() == R.id.tv_coupon_detail) {
            // Taps that arrive before the coupon data has loaded are ignored, because mEntity is
            // still null.
            if (mEntity != null) {
                // The description is passed first and the introduction second, matching
                // newInstance's parameter order. The introduction becomes the use-notice text.
                start(CouponCheckDetailFrag.newInstance(mEntity.getDescription(), mEntity.getIntroduction()));
            }
        }
    }
}
