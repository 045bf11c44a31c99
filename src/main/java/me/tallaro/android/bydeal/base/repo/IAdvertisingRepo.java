/*
 * Declares the advertising placement calls. Each returns an RxJava Observable, so callers
 * subscribe for the result instead of blocking.
 */
package me.tallaro.android.bydeal.base.repo;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.android.bydeal.base.entity.adputting.PutTimeEntity;
import me.tallaro.android.bydeal.base.entity.coupon.CouponDetailEntity;

/**
 * 广告投放接口
 */
public interface IAdvertisingRepo {

    Observable<List<ClassifyEntity>> getActivityCombos(String cityCode);

    Observable<List<ClassifyEntity>> getAdClassifys(int objType);

    Observable<ClassifyEntity> getActivityComboByCityCode(String cityCode, String adType);

    /**
     * All four arguments, putTime included, are Strings, and this interface puts no constraint on
     * their format.
     */
    Observable<CouponDetailEntity> bulidPtOrder(String classCode, String cityCode, String putTime, String combosUuid);

    Observable<List<PutTimeEntity>> getActivityTime();

    Observable<List<CouponDetailEntity>> getMyCouponsHistory(String couponObjType);

    Observable<List<Long>> getCanPutTime(String cityCode, String combosUuid);

    Observable<CouponDetailEntity> getDetail(String uuid);

    /**
     * Reports the outcome only as a Boolean, not as the updated entity.
     */
    Observable<Boolean> modifyPSBCAd(String uuid, String image, String link);
}
