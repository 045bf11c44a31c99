package me.tallaro.android.bydeal.base.network.service;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.AreaModel;
import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.android.bydeal.base.entity.ResultEntity;
import me.tallaro.android.bydeal.base.entity.coupon.CouponConfirmInfoEntity;
import me.tallaro.android.bydeal.base.entity.coupon.CouponDetailEntity;
import me.tallaro.android.bydeal.base.entity.coupon.CouponInfoEntity;
import me.tallaro.android.bydeal.base.entity.coupon.CouponListItemDTO;
import me.tallaro.android.bydeal.base.entity.coupon.CouponPosterListDTO;
import me.tallaro.android.bydeal.base.network.BaseType;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 卡券相关的交互
 */
public interface CouponAPI {

    /*
     * B端商家相关的优惠券
     */

    /**
     * 核销的
     * 新增优惠券
     * 1.graphic("typeGrapic"),//图文类型
     * 2.coupon("typeCoupon"),//优惠券类型
     * 3.discount("typeDiscount");//折扣券
     * 数量 上限(-1)不限，1-1000
     * limitNum String 数量上限(每人可兑换/领取数量) 上限(-1)不限，1-100
     * beginDate Date 开放日期  时间戳
     * endDate Date 关闭日期   时间戳
     * introduction String 不超过90字符
     * description  String 不超过1000字符
     * expressionType 类型 *
     * -1 不限 0 打折 1立減 2滿減
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.activitys.service.BCouponActivitysService.addCoupon/1.0.0/v1")
    public Observable<BaseType<ResultEntity<Boolean>>> addCoupon(@Field("title") String title,
                                                          @Field("type") String type,
                                                          @Field("expressionType") String expressionType,
                                                          @Field("couponVal") String couponVal,
                                                          @Field("minimumPrice") String minimumPrice,
                                                          @Field("couponNumber") String couponNumber,
                                                          @Field("limitNum") String limitNum,
                                                          @Field("beginDate") long beginDate,
                                                          @Field("endDate") long endDate,
                                                          @Field("introduction") String introduction,
                                                          @Field("description") String description


    );

    /**
     * 是否核销
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.activitys.service.BCouponActivitysService.updateConfirmInfo/1.0.0/v1")
    public Observable<BaseType<ResultEntity<Boolean>>> updateConfirmInfo(@Field("code") String code);


    /**
     * 根据id删除卡卷
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.activitys.service.BCouponActivitysService.delCoupon/1.0.0/v1")
    public Observable<BaseType<ResultEntity<Boolean>>> delCoupon(@Field("uuid") String uuid);

    /***
     * *type  UnitTypeEnum
     * 1.graphic("typeGrapic"),//图文类型
     * 2.coupon("typeCoupon"),//优惠券类型
     * 3.discount("typeDiscount");//折扣券
     * String 列表中显示的标题
     * type      Int 活动类型
     * beginDate Date 开放日期  时间戳
     * endDate Date 关闭日期   时间戳
     * introduction String 不超过90字符
     * description  String 不超过1000字符
     * expressionType 类型 *
     * -1 不限 0 打折 1立減 2滿減
     * status 1发布,2进行中,3暂停,4发布失败,5:已结束,6手动终止7删除，不支持修改
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.activitys.service.BCouponActivitysService.myCoupons/1.0.0/v1")
    public Observable<BaseType<ResultEntity<List<CouponDetailEntity>>>> myCoupons(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize, @Field("type") String type, @Field("expressionType") String expressionType, @Field("status") int status);


    /**
     * 查看活动报表数据
     * 核心的优惠读取条数
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.activitys.service.BCouponActivitysService.myCouponsReportForms/1.0.0/v1")
    public Observable<BaseType<CouponPosterListDTO>> myCouponsReportForms(@Field("uuid") String uuid, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize, @Field("status") int status);


    /**
     * 查看优惠券详情
     * uuid
     * UnitTypeEnum > type
     * 1.graphic("typeGrapic"),//图文类型
     * 2.coupon("typeCoupon"),//优惠券类型
     * 3.discount("typeDiscount");//折扣券
     * String 列表中显示的标题
     * type      Int 活动类型
     * beginDate Date 开放日期  时间戳
     * endDate Date 关闭日期   时间戳
     * introduction String 不超过90字符
     * description  String 不超过1000字符
     * expressionType 类型 *
     * -1 不限 0 打折 1立減 2滿減
     * status 1发布,2进行中,3暂停,4发布失败,5:已结束,6手动终止7删除，不支持修改
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.activitys.service.BCouponActivitysService.getCouponInfoByUuid/1.0.0/v1")
    public Observable<BaseType<CouponDetailEntity>> getCouponInfoByUuid(@Field("uuid") String uuid);


    /*
     * B端商家和C端相关的优惠券
     */

    /**
     * @param page          第几页
     * @param size          每页条数
     * @param startTime     开始时间
     * @param endTime       结束时间
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.activitys.service.BCouponActivitysService.couponInspectList/1.0.0/v1")
    public Observable<BaseType<CouponListItemDTO>> couponInspectList(@Field("pageNum") int page,
                                                              @Field("pageSize") int size,
                                                              @Field("startTime") long startTime,
                                                              @Field("endTime") long endTime
    );


    /**
     * B端优惠核销
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.activitys.service.BCouponActivitysService.getCouponInfo/1.0.0/v1")
    public Observable<BaseType<CouponInfoEntity>> getCouponInfo(@Field("code") String code);


    /**
     * 用户使用优惠券
     * 优惠券核销信息查询
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.activitys.service.BCouponActivitysService.confirmInfo/1.0.0/v1")
    public Observable<BaseType<CouponConfirmInfoEntity>> confirmInfo(@Field("code") String code);

    /**
     * 热门城市
     */
    @POST("me.tallaro.bydeal.activitys.service.BCouponActivitysService.getHotCityList/1.0.0/v1")
    public Observable<BaseType<ResultEntity<List<AreaModel>>>> getHotCityList();

    /**
     * 根据id获取优惠券详情
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.activitys.service.BCouponActivitysService.getCouponInfoById/1.0.0/v1")
    public Observable<BaseType<CouponDetailEntity>> getCouponInfoById(@Field("id") String id);

    /**
     * 重新提交精准优惠券
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.activitys.service.BCouponActivitysService.modifyPSBCCoupon/1.0.0/v1")
    public Observable<BaseType<ResultEntity<Boolean>>> modifyPSBCCoupon(@Field("id") String id,
                                                                 @Field("title") String title,
                                                                 @Field("provinceCode") String provinceCode,
                                                                 @Field("provinceName") String provinceName,
                                                                 @Field("cityCode") String cityCode,
                                                                 @Field("cityName") String cityName,
                                                                 @Field("image") String image,
                                                                 @Field("couponVal") String couponVal,
                                                                 @Field("minimumPrice") String minimumPrice,
                                                                 @Field("beginDate") long beginDate,
                                                                 @Field("endDate") long endDate,
                                                                 @Field("introduction") String introduction,
                                                                 @Field("description") String description,
                                                                 @Field("actvityTimeIds") String actvityTimeIds,
                                                                 @Field("tagsMaker") String tagsMaker,
                                                                 @Field("secondMaker") String secondMaker,
                                                                 @Field("firmName") String firmName,
                                                                 @Field("lng") String lng,
                                                                 @Field("lat") String lat,
                                                                 @Field("locationName") String locationName);

    /**
     * 根据标识获取分类配置
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.operation.client.ClassifyService.getClassifyByMarker/1.0.0/v1")
    public Observable<BaseType<ClassifyEntity>> getClassifyByMarker(@Field("marker") String marker);
}
