/*
 * Adapts the advertising endpoints of the shared ApiService into RxJava Observables for callers of
 * IAdvertisingRepo. Every method looks up the advertising API from the ApiService singleton on
 * each call and composes RxHelper.handleResult onto the request. Where the interface promises a
 * bare value, a map step then pulls getResult() out of the ResultEntity wrapper. No state is kept
 * between calls, and nothing here subscribes, so a request only runs once the caller subscribes to
 * the returned stream.
 */
package me.tallaro.android.bydeal.base.repo.impl;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.android.bydeal.base.entity.ResultEntity;
import me.tallaro.android.bydeal.base.entity.adputting.PutTimeEntity;
import me.tallaro.android.bydeal.base.entity.coupon.CouponDetailEntity;
import me.tallaro.android.bydeal.base.network.ApiService;
import me.tallaro.android.bydeal.base.network.RxHelper;
import me.tallaro.android.bydeal.base.repo.IAdvertisingRepo;

public class AdvertisingRepoImpl implements IAdvertisingRepo {

    @Override
    public Observable<List<ClassifyEntity>> getActivityCombos(String cityCode) {
        // The second API argument is the fixed literal "city", so only the city code varies
        // between calls of this method.
        return ApiService.getInstance()
                .getAdvertisingAPI()
                .getActivityCombos(cityCode, "city")
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<ClassifyEntity>>, List<ClassifyEntity>>() {
                    @Override
                    public List<ClassifyEntity> apply(ResultEntity<List<ClassifyEntity>> listResultEntity) throws Exception {
                        return listResultEntity.getResult();
                    }
                });
    }

    @Override
    public Observable<List<ClassifyEntity>> getAdClassifys(int objType) {
        return ApiService.getInstance()
                .getAdvertisingAPI().getAdClassifys(objType)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<ClassifyEntity>>, List<ClassifyEntity>>() {
                    @Override
                    public List<ClassifyEntity> apply(ResultEntity<List<ClassifyEntity>> listResultEntity) throws Exception {
                        return listResultEntity.getResult();
                    }
                });
    }

    @Override
    public Observable<ClassifyEntity> getActivityComboByCityCode(String cityCode, String adType) {
        // Unlike the list methods, the composed stream is returned without a getResult() map, so
        // the caller receives exactly what handleResult emits.
        return ApiService.getInstance().getAdvertisingAPI()
                .getActivityComboByCityCode(cityCode, adType)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<CouponDetailEntity> bulidPtOrder(String classCode,
                                                String cityCode,
                                                String putTime,
                                                String combosUuid) {
        // The four arguments reach the API in the order they arrive; putTime stays a string and is
        // not parsed or converted here.
        return ApiService.getInstance().getAdvertisingAPI()
                .bulidPtOrder(classCode, cityCode, putTime, combosUuid)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<PutTimeEntity>> getActivityTime() {
        // Takes no arguments, so every call asks the server for the same time list; nothing is
        // cached between calls.
        return ApiService.getInstance().getAdvertisingAPI().getActivityTime()
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<PutTimeEntity>>, List<PutTimeEntity>>() {
                    @Override
                    public List<PutTimeEntity> apply(ResultEntity<List<PutTimeEntity>> resultEntity) throws Exception {
                        return resultEntity.getResult();
                    }
                });
    }

    @Override
    public Observable<List<CouponDetailEntity>> getMyCouponsHistory(String couponObjType) {
        // couponObjType is forwarded as a string unchanged, and the history list is unwrapped the
        // same way as the other list methods.
        return ApiService.getInstance().getAdvertisingAPI().getMyCouponsHistory(couponObjType)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<CouponDetailEntity>>, List<CouponDetailEntity>>() {
                    @Override
                    public List<CouponDetailEntity> apply(ResultEntity<List<CouponDetailEntity>> entity) throws Exception {
                        return entity.getResult();
                    }
                });
    }

    @Override
    public Observable<List<Long>> getCanPutTime(String cityCode, String combosUuid) {
        // The emitted list holds the Long values exactly as the server returns them; no conversion
        // or sorting happens here.
        return ApiService.getInstance().getAdvertisingAPI().getCanPutTime(cityCode,combosUuid)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<Long>>, List<Long>>() {
                    @Override
                    public List<Long> apply(ResultEntity<List<Long>> resultEntity) throws Exception {
                        return resultEntity.getResult();
                    }
                });
    }

    @Override
    public Observable<CouponDetailEntity> getDetail(String uuid) {
        // Returns the composed stream directly, so the CouponDetailEntity is not unwrapped through
        // getResult() in this method.
        return ApiService.getInstance().getAdvertisingAPI().getDetail(uuid)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Boolean> modifyPSBCAd(String uuid, String image, String link) {
        // The Boolean comes from getResult(); a null value ends the stream with an error rather
        // than being emitted as false.
        return ApiService.getInstance().getAdvertisingAPI()
                .modifyPSBCAd(uuid, image, link)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) throws Exception {
                        return entity.getResult();
                    }
                });
    }
}
