package me.tallaro.android.bydeal.base.network.service;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.ResultEntity;
import me.tallaro.android.bydeal.base.entity.manage.BeEstimateAllEntity;
import me.tallaro.android.bydeal.base.entity.manage.BeEstimateEntity;
import me.tallaro.android.bydeal.base.entity.manage.ReputationManageEntity;
import me.tallaro.android.bydeal.base.network.BaseType;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 信誉管理
 */
public interface ReputationManageAPI {

    /*1、信誉管理*/
    @POST("me.tallaro.bydeal.business.service.BusinessVersionsService.reputationManage/1.0.0/v1")
    Observable<BaseType<ReputationManageEntity>> reputationManage();
    /*2、我的评价*/
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.estimate.service.EstimateService.getBeEstimateV2/1.0.0/v1")
    Observable<BaseType<BeEstimateAllEntity>> getBeEstimateV2(@Field("evaluateType") String evaluateType, @Field("gradeType") String gradeType, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);
    /*3、我的投诉*/
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.estimate.service.EstimateService.complainEstimateList/1.0.0/v1")
    Observable<BaseType<ResultEntity<List<BeEstimateEntity>>>> complainEstimateList(@Field("isDispose") boolean isDispose, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);
    /*4、商家留言*/
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.comment.service.LeaveWordToMerchantService.getFromLeaveWordV2/1.0.0/v1")
    Observable<BaseType<BeEstimateAllEntity>> getFromLeaveWordV2(@Field("searchKey") String searchKey, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("isReply") boolean isReply);
    /*5、评价投诉*/
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.estimate.service.EstimateService.complainEstimate/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> complainEstimate(@Field("uuid") String uuid, @Field("complainContent") String complainContent, @Field("complainType") String complainType);
}
