package me.tallaro.android.bydeal.base.repo;

import android.support.annotation.NonNull;

import io.reactivex.e_2;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.coupon.CouponConfirmInfoEntity;
import me.tallaro.android.bydeal.base.entity.coupon.CouponDetailEntity;
import me.tallaro.android.bydeal.base.entity.coupon.CouponInfoEntity;
import me.tallaro.android.bydeal.base.entity.coupon.CouponListItemDTO;
import me.tallaro.android.bydeal.base.entity.coupon.CouponPosterListDTO;

public interface ICouponRepo {
    e_2<List<CouponDetailEntity>> myCoupons(@NonNull int page, @NonNull int rows, String status, String keyword,int orderType);
    e_2<CouponDetailEntity> getCouponInfoByUuid(@NonNull String promotionuuid);
    e_2<CouponPosterListDTO> myCouponsReportForms(@NonNull String promotionid, @NonNull int type, @NonNull int page, @NonNull int rows);
    e_2<Boolean> updateConfirmInfo(@NonNull String id);
    e_2<CouponConfirmInfoEntity> confirmInfo(@NonNull String id);
    e_2<Boolean> delCoupon(@NonNull String id);
    e_2<Boolean> addCoupon(@NonNull String title, @NonNull String couponType, @NonNull String iage, @NonNull String condition, @NonNull String description, @NonNull String startDate, @NonNull String endDate, @NonNull long usefrequency, @NonNull long sendUsefrequency, @NonNull String discountKind,String discountValue);
    /**
     * startDate and endDate are longs here but Strings in addCoupon. Convert between the two forms
     * when moving dates across.
     */
    e_2<CouponListItemDTO> couponInspectList(@NonNull int page, @NonNull int rows, @NonNull long startDate,@NonNull long endDate);
    e_2<CouponInfoEntity> getCouponInfo(@NonNull String id);
}
