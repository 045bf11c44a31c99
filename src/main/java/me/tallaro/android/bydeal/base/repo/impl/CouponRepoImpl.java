/*
 * Turns coupon endpoints of the coupon API into RxJava Observables behind ICouponRepo. Each method
 * gets the coupon API from the ApiService singleton on every call, forwards its arguments
 * positionally, and composes RxHelper.handleResult onto the response. Boolean and list results are
 * then unwrapped from their ResultEntity with getResult(), while single-entity and paged-DTO
 * results are returned straight from the composed stream. The class keeps no state, and requests
 * run only when a caller subscribes to the returned stream.
 */
package me.tallaro.android.bydeal.base.repo.impl;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.AreaModel;
import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.android.bydeal.base.entity.ResultEntity;
import me.tallaro.android.bydeal.base.entity.coupon.CouponConfirmInfoEntity;
import me.tallaro.android.bydeal.base.entity.coupon.CouponDetailEntity;
import me.tallaro.android.bydeal.base.entity.coupon.CouponInfoEntity;
import me.tallaro.android.bydeal.base.entity.coupon.CouponListItemDTO;
import me.tallaro.android.bydeal.base.entity.coupon.CouponPosterListDTO;
import me.tallaro.android.bydeal.base.network.ApiService;
import me.tallaro.android.bydeal.base.network.RxHelper;
import me.tallaro.android.bydeal.base.repo.ICouponRepo;

public class CouponRepoImpl implements ICouponRepo {

    @Override
    public Observable<CouponInfoEntity> getCouponInfo(@NonNull String couponCode) {
        // Looks a coupon up by its code and emits the CouponInfoEntity without a getResult() map.
        return ApiService.getInstance().getCouponAPI()
                .getCouponInfo(couponCode)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<CouponListItemDTO> couponInspectList(@NonNull int page,
                                                    @NonNull int pageSize,
                                                    @NonNull long beginTimeMills,
                                                    @NonNull long endTimeMills) {
        // The page values and the two time bounds are passed as raw numbers; nothing here checks
        // that the begin time precedes the end time, so an empty or reversed range is left to the
        // server.
        return ApiService.getInstance().getCouponAPI()
                .couponInspectList(page, pageSize, beginTimeMills, endTimeMills)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<CouponConfirmInfoEntity> confirmInfo(@NonNull String code) {
        // confirmInfo and updateConfirmInfo take the same code; this one emits the
        // CouponConfirmInfoEntity itself, while updateConfirmInfo emits only a Boolean.
        return ApiService.getInstance().getCouponAPI().confirmInfo(code).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Boolean> updateConfirmInfo(@NonNull String code) {
        return ApiService.getInstance().getCouponAPI()
                .updateConfirmInfo(code).compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    @Override
    public Observable<Boolean> addCoupon(@NonNull String couponName, @NonNull String province,
                                  @NonNull String couponType, @NonNull String couponObjType,
                                  @NonNull String businessName, @NonNull String businessAddress,
                                  @NonNull String businessMobile,
                                  @NonNull long beginTime, @NonNull long endTime,
                                  @NonNull String imgUrl, String couponRemark) {

        // couponRemark is the only parameter not annotated @NonNull, so it is the one argument
        // meant to be optional; all eleven are forwarded unchanged and in declaration order.
        return ApiService.getInstance().getCouponAPI()
                .addCoupon(couponName, province, couponType, couponObjType, businessName,
                        businessAddress, businessMobile, beginTime, endTime, imgUrl, couponRemark)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    @Override
    public Observable<List<CouponDetailEntity>> myCoupons(@NonNull int page, @NonNull int pageSize,
                                                   @NonNull String couponObj, @NonNull String couponStatus,
                                                   @NonNull int couponStyle) {
        // couponObj and couponStatus are strings while couponStyle is an int; all five values go
        // to the API as given, and the stream emits the bare list.
        return ApiService.getInstance().getCouponAPI()
                .myCoupons(page, pageSize, couponObj, couponStatus, couponStyle)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<CouponDetailEntity>>, List<CouponDetailEntity>>() {
                    @Override
                    public List<CouponDetailEntity> apply(ResultEntity<List<CouponDetailEntity>> listResultEntity) throws Exception {
                        return listResultEntity.getResult();
                    }
                });
    }

    @Override
    public Observable<CouponDetailEntity> getCouponInfoByUuid(@NonNull String uuid) {
        // Lookups of a CouponDetailEntity exist by uuid here, by id in getCouponInfoById and
        // through getDetail in AdvertisingRepoImpl; each returns the composed stream without
        // unwrapping.
        return ApiService.getInstance().getCouponAPI().getCouponInfoByUuid(uuid)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Boolean> delCoupon(@NonNull String couponUuid) {
        // Deletion is keyed by couponUuid alone, and the emitted value is the unwrapped Boolean
        // from the server.
        return ApiService.getInstance().getCouponAPI().delCoupon(couponUuid)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });


    }

    @Override
    public Observable<CouponPosterListDTO> myCouponsReportForms(@NonNull String status,
                                                         @NonNull int page,
                                                         @NonNull int pageSize,
                                                         @NonNull int organizerType) {
        // status comes first here while the paging values follow, unlike myCoupons; the paged DTO
        // is returned without a map step.
        return ApiService.getInstance().getCouponAPI()
                .myCouponsReportForms(status, page, pageSize, organizerType)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<AreaModel>> getHotCityList() {
        // Takes no arguments and emits the city list unwrapped from its ResultEntity.
        return ApiService.getInstance().getCouponAPI().getHotCityList()
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<AreaModel>>, List<AreaModel>>() {
                    @Override
                    public List<AreaModel> apply(ResultEntity<List<AreaModel>> entity) {
                        return entity.getResult();
                    }
                });
    }

    @Override
    public Observable<CouponDetailEntity> getCouponInfoById(@NonNull String id) {
        // The id is a string even though the name suggests a number; it is forwarded unchanged.
        return ApiService.getInstance().getCouponAPI().getCouponInfoById(id).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Boolean> modifyPSBCCoupon(String uuid, String couponName, String provinceCode,
                                         String couponClassify, String businessCode, String address,
                                         String mobile, String userName, String content,
                                         long couponStartTimeMill, long couponEndTimeMill,
                                         String pic1, String pic2, String pic3,
                                         String pic4, String pic5, String pic6,
                                         String pic7, String pic8, String pic9) {
        // Twenty arguments go to the API in declaration order; pic1 to pic9 are separate
        // positional slots, so swapping two of them changes which image lands where with no error
        // raised here.
        return ApiService.getInstance().getCouponAPI()
                .modifyPSBCCoupon(uuid, couponName, provinceCode, couponClassify, businessCode,
                        address, mobile, userName, content,
                        couponStartTimeMill, couponEndTimeMill,
                        pic1, pic2, pic3, pic4, pic5, pic6, pic7, pic8, pic9)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    @Override
    public Observable<ClassifyEntity> getClassifyByMarker(String markerUuid) {
        // Emits a single ClassifyEntity for the marker straight from the composed stream, with no
        // getResult() map.
        return ApiService.getInstance().getCouponAPI().getClassifyByMarker(markerUuid).compose(RxHelper.handleResult());
    }
}
