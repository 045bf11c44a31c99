/*
 * Declares coupon operations as RxJava Observables: listing and reading coupons, report pages,
 * confirmation, create, modify and delete, plus hot-city and classification lookups. Listing
 * methods page by page and rows. Most write actions emit only a Boolean.
 */
package me.tallaro.android.bydeal.base.repo;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.AreaModel;
import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.android.bydeal.base.entity.coupon.CouponConfirmInfoEntity;
import me.tallaro.android.bydeal.base.entity.coupon.CouponDetailEntity;
import me.tallaro.android.bydeal.base.entity.coupon.CouponInfoEntity;
import me.tallaro.android.bydeal.base.entity.coupon.CouponListItemDTO;
import me.tallaro.android.bydeal.base.entity.coupon.CouponPosterListDTO;

/**
 * Coupon ids are strings throughout. Dates are strings in addCoupon but longs in couponInspectList
 * and modifyPSBCCoupon, so callers must convert per method.
 */
public interface ICouponRepo {
    Observable<List<CouponDetailEntity>> myCoupons(@NonNull int page, @NonNull int rows, String status, String keyword,int orderType);
    /**
     * Three single-coupon reads exist. Lookups by promotion uuid and by id emit
     * CouponDetailEntity, while getCouponInfo emits CouponInfoEntity.
     */
    Observable<CouponDetailEntity> getCouponInfoByUuid(@NonNull String promotionuuid);
    /**
     * Combines an int type with page and rows and emits a poster list DTO for one promotion id.
     */
    Observable<CouponPosterListDTO> myCouponsReportForms(@NonNull String promotionid, @NonNull int type, @NonNull int page, @NonNull int rows);
    Observable<Boolean> updateConfirmInfo(@NonNull String id);
    /**
     * Reads a CouponConfirmInfoEntity by id. updateConfirmInfo above acts on an id and emits only
     * a Boolean.
     */
    Observable<CouponConfirmInfoEntity> confirmInfo(@NonNull String id);
    Observable<Boolean> delCoupon(@NonNull String id);
    Observable<Boolean> addCoupon(@NonNull String title, @NonNull String couponType, @NonNull String iage, @NonNull String condition, @NonNull String description, @NonNull String startDate, @NonNull String endDate, @NonNull long usefrequency, @NonNull long sendUsefrequency, @NonNull String discountKind,String discountValue);
    Observable<CouponListItemDTO> couponInspectList(@NonNull int page, @NonNull int rows, @NonNull long startDate,@NonNull long endDate);
    Observable<CouponInfoEntity> getCouponInfo(@NonNull String id);
    Observable<List<AreaModel>> getHotCityList();
    Observable<CouponDetailEntity> getCouponInfoById(@NonNull String id);
    /**
     * Takes twenty unannotated fields, with coordinates as strings and begin and end dates as
     * longs.
     */
    Observable<Boolean> modifyPSBCCoupon(String id, String title, String provinceCode, String provinceName, String cityCode, String cityName, String image, String couponVal, String minimumPrice, long beginDate, long endDate, String introduction, String description, String actvityTimeIds, String tagsMaker, String secondMaker, String firmName, String lng, String lat, String locationName);
    Observable<ClassifyEntity> getClassifyByMarker(String marker);
}
