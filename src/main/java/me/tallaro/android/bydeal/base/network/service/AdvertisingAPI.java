/*
 * Declares Retrofit endpoints for coupons, ad put schedules, PSBC ad images, platform service
 * orders and ad or combo categories. Each method's POST path names a remote service method plus a
 * version and is resolved against the Retrofit base URL. Arguments travel as form-encoded fields,
 * and each call returns an RxJava Observable wrapped in BaseType, so nothing is sent until it is
 * subscribed. Results come either inside a ResultEntity (lists, flags, timestamps) or as a bare
 * entity, as in getDetail and bulidPtOrder. getActivityTime takes no fields and so carries no
 * @FormUrlEncoded, which Retrofit allows only on methods with at least one @Field.
 */
package me.tallaro.android.bydeal.base.network.service;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.android.bydeal.base.entity.ResultEntity;
import me.tallaro.android.bydeal.base.entity.adputting.PutTimeEntity;
import me.tallaro.android.bydeal.base.entity.coupon.CouponDetailEntity;
import me.tallaro.android.bydeal.base.network.BaseType;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 广告相关接口
 */

public interface AdvertisingAPI {

    /**
     * 获取我的优惠券历史
     *
     * @param expandType 1:有效期内 2：谦让 3：未领取 4：已过期
     */
    @POST("me.tallaro.bydeal.activitys.service.BCouponActivitysService.getMyCouponsHistory/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<CouponDetailEntity>>>> getMyCouponsHistory(@Field("expandType") String expandType);

    /**
     * 获取广告详情(优惠券详情)
     * goalId	是		String	广告的Id
     */
    @POST("me.tallaro.bydeal.operation.client.AdvertisingClientService.getDetail/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<CouponDetailEntity>> getDetail(@Field("goalId") String id);

    /**
     * 基于城市和广告分类，查询上刊时间表
     * 广告分类(PUB111=首页分类类优惠券,	PUB112=详情页分类类优惠券,	PUBLB=广告位分类)
     */
    @POST("me.tallaro.bydeal.operation.service.AdvertisingService.getCanPutTime/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<Long>>>> getCanPutTime(@Field("cityCode") String cityCode, @Field("type") String type);

    /**
     * 修改PSBC广告图片
     * id	否		String	广告Id
     * images	否		String	广告图片，多张图片之间用英文
     * 逗号分隔
     * url	否		String	广告图片跳转URL
     */
    @POST("me.tallaro.bydeal.operation.service.AdvertisingService.modifyPSBCAd/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> modifyPSBCAd(@Field("id") String id, @Field("images") String images, @Field("url") String homeUrl);

    /**
     * 获取发布小喇叭广告的时间表
     */
    @POST("me.tallaro.bydeal.activitys.service.ActivityTimeService.getActivityTime/1.0.0/v1")
    Observable<BaseType<ResultEntity<List<PutTimeEntity>>>> getActivityTime();

    /**
     * 批量创建平台服务订单
     * psbc	是		String	广告平台服务对象的外部代码 ，
     * 见常量定义。
     * quantity	是		String	购买数量
     * comboSn	是		String	广告商品套餐
     */
    @POST("me.tallaro.zhime.ptorder.service.PtOrderService.bulidPtOrder/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<CouponDetailEntity>> bulidPtOrder(
            @Field("comboSn") String comboSn,
            @Field("psbc") String psbc,
            @Field("formJson") String formJson,
            @Field("quantity") String quantity
    );

    @FormUrlEncoded
    @POST("me.tallaro.bydeal.operation.client.ClassifyService.getAdClassifys/1.0.0/v1")
    Observable<BaseType<ResultEntity<List<ClassifyEntity>>>> getAdClassifys(
            @Field("appNum") int appNum);

    /**
     * 获取发布小喇叭的广告分类
     * marker	是		String	广告标识
     * type	是		String	广告分类
     */
    @POST("me.tallaro.bydeal.operation.service.ComboService.getActivityCombos/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<ClassifyEntity>>>> getActivityCombos(@Field("marker") String marker, @Field("type") String type);

    /**
     * 获取发布小喇叭的广告分类
     * type	是		String	广告分类
     * cityCode	是		String	城市标识
     */
    @POST("me.tallaro.bydeal.operation.service.ComboService.getActivityComboByCityCode/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ClassifyEntity>> getActivityComboByCityCode(@Field("cityCode") String cityCode, @Field("type") String type);

}
