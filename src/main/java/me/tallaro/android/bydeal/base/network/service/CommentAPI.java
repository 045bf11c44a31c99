/*
 * Declares Retrofit endpoints for merchant search, comments to merchants and to users, evaluation
 * details, merchant ratings, replies, leave-word messages, hot industries and ads by marker. The
 * return shape follows the kind of call: paged lists arrive as a ContentEntity list driven by
 * pageNo and pageSize, create calls (comment, rating, reply, leave-word) return a ResultEntity of
 * String, and detail lookups return the entity itself. Every method posts form-encoded fields,
 * except getHotIndustrys, which has no arguments and so no @FormUrlEncoded. Each call is an RxJava
 * Observable that sends its request only when subscribed.
 */
package me.tallaro.android.bydeal.base.network.service;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.android.bydeal.base.entity.CommentDetailEntity;
import me.tallaro.android.bydeal.base.entity.CommentEntity;
import me.tallaro.android.bydeal.base.entity.ContentEntity;
import me.tallaro.android.bydeal.base.entity.ResultEntity;
import me.tallaro.android.bydeal.base.entity.comments.LeaveMessageEntity;
import me.tallaro.android.bydeal.base.entity.index.IndexDTO;
import me.tallaro.android.bydeal.base.entity.rating.MerchantEvaluationEntity;
import me.tallaro.android.bydeal.base.network.BaseType;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 评论 - 信息相关接口
 */

public interface CommentAPI {
    /* **************************** 发布推荐评价（之前是点评） ********************************** */

    @POST("me.tallaro.bydeal.business.service.BusinessService.findMerchantsBySomething/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ContentEntity<List<MerchantEvaluationEntity>>>> findMerchantsBySomething(@Field("searchKey") String searchKey,
                                                                                          @Field("identityKey") String identityKey,
                                                                                          @Field("orderBy") String orderBy,
                                                                                          @Field("pageNo") int pageNo,
                                                                                          @Field("pageSize") int pageSize);

    /**
     * Posts a comment to CommentToMerchantService. Its first seven fields match sendComment in
     * name and order, followed by five more that describe the target (goalId, goalType,
     * businessName, logo, realNameType). Retrofit names each form field from its annotation, but
     * Java callers fill the parameters by position. All twelve parameters are Strings, so passing
     * latitude and longitude in swapped order compiles and is sent without error. pics is a single
     * string, so several pictures must already be joined by the caller.
     */
    @POST("me.tallaro.bydeal.comment.service.CommentToMerchantService.sendCommentV2/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<String>>> sendCommentV2(@Field("projectKey") String projectKey,
                                                      @Field("projectType") String projectType,
                                                      @Field("content") String content,
                                                      @Field("pics") String pics,
                                                      @Field("latitude") String latitude,
                                                      @Field("longitude") String longitude,
                                                      @Field("locationName") String locationName,
                                                      @Field("goalId") String goalId,
                                                      @Field("goalType") String goalType,
                                                      @Field("businessName") String businessName,
                                                      @Field("logo") String logo,
                                                      @Field("realNameType") String realNameType);

    /**
     * Posts a comment to CommentToUserService with seven String fields. Latitude comes before
     * longitude here, which is the reverse of the lng, lat order in CircleRepoAPI.addTopic. A
     * caller that switches to sendCommentV2 keeps these seven arguments as they are and appends
     * the five target fields.
     */
    @POST("me.tallaro.bydeal.comment.service.CommentToUserService.sendComment/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<String>>> sendComment(@Field("projectKey") String projectKey,
                                                    @Field("projectType") String projectType,
                                                    @Field("content") String content,
                                                    @Field("pics") String pics,
                                                    @Field("latitude") String latitude,
                                                    @Field("longitude") String longitude,
                                                    @Field("locationName") String locationName
    );

    /**
     * 获取所有评论
     * projectKey	是		String
     * projectType	是		String	projectType：ORDER,账号
     * desType	是		String	desType：MERCHANT,直客
     * pageNo	是		Integer	页码
     * pageSize	是		Integer	页大小
     */
    @POST("me.tallaro.bydeal.comment.service.CommentToUserService.comments/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<CommentEntity>> comments(@Field("projectKey") String projectKey,
                                          @Field("projectType") String projectType,
                                          @Field("desType") String desType,
                                          @Field("pageNo") int pageNo,
                                          @Field("pageSize") int pageSize
    );

    /* ********************************************** 评价详情 ***************************************** */

    /**
     * 获取评价详情
     * uuid	是		String	评价uuid
     */
    @POST("me.tallaro.bydeal.estimate.service.EstimateService.getEstimate/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<CommentDetailEntity>> getEstimate(@Field("uuid") String businessKey);

    /**
     * 获取热门行业
     */
    @POST("me.tallaro.bydeal.operation.service.IndustryTypeService.getHotIndustrys/1.0.0/v1")
    Observable<BaseType<ResultEntity<List<ClassifyEntity>>>> getHotIndustrys();

    /**
     * rating 发评论
     * 商家评价 （之前为评论，现为评价）
     *
     * @param toProjectKey     	是		String	评论目标的对象的key
     * @param toProjectType    	是		String	评论目标对象的类别，（商家）
     * @param toProjectName	    是		String	评论目标名称
     * @param toProjectInfo	    是		String	对其他对象关联的就是json
     * @param isRecommend      	是		Boolean	是否推荐
     * @param evaluateTotalScore	是		Float	总评分（百分制）
     * @param evaluateDetail    	否		String	评分明细（json的list）
     * @param evaluateValue    	是		String	评价内容
     * @param evaluateFile	    是		String	file
     * @param isNewToProjectId	是		Boolean	true 传入的临时id，服务端生成新的
     */
    @POST("me.tallaro.bydeal.rating.service.RatingService.userRatingEvaluate/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<String>>> userRatingEvaluate(
            @Field("toProjectKey") String toProjectKey,
            @Field("toProjectType") String toProjectType,
            @Field("toProjectName") String toProjectName,
            @Field("toProjectInfo") String toProjectInfo,
            @Field("isRecommend") boolean isRecommend,
            @Field("evaluateTotalScore") float evaluateTotalScore,
            @Field("evaluateDetail") String evaluateDetail,
            @Field("evaluateValue") String evaluateValue,
            @Field("evaluateFile") String evaluateFile,
            @Field("isNewToProjectId") boolean isNewToProjectId);

    /* ************************************ 轨迹点评 ******************************************* */

    /**
     * 回复点评
     * commentUuid	是		String	点评Uuid
     * content	是		String	回复内容
     * isComment	是		Boolean	是否回复评论
     */
    @POST("me.tallaro.bydeal.comment.service.ReplayToMerchantService.sendReplaceV2/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<String>>> sendReplaceV2(@Field("commentUuid") String commentUuid,
                                                      @Field("toGoalId") String toGoalId,
                                                      @Field("toGoalType") String toGoalType,
                                                      @Field("toUserName") String toUserName,
                                                      @Field("toRealNameType") String toRealNameType,
                                                      @Field("content") String content,
                                                      @Field("isComment") boolean isComment,
                                                      @Field("fromGoalId") String fromGoalId,
                                                      @Field("fromGoalType") String fromGoalType,
                                                      @Field("fromUserName") String fromUserName,
                                                      @Field("fromRealNameType") String fromRealNameType,
                                                      @Field("fromGoalImage") String fromGoalImage);

    /* ************************************** 轻聊评论 ******************************************* */

    /**
     * 给别人留言
     * toProjectKey	是		String	留言对象的key
     * toProjectType	是		String	留言目标对象的类别（商家、用户）
     * content	是		String	留言内容
     * latitude	是		String	纬度
     * longitude	是		String	经度
     * locationName	是		String	地点名
     */
    @POST("me.tallaro.bydeal.comment.service.LeaveWordToUserService.sendLeaveWord/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<String>>> sendLeaveWord(@Field("toProjectKey") String toProjectKey,
                                                      @Field("toProjectType") String toProjectType,
                                                      @Field("content") String content,
                                                      @Field("latitude") String latitude,
                                                      @Field("longitude") String longitude,
                                                      @Field("locationName") String locationName);

    /**
     * 获取给商家/用户的留言
     * toProjectKey	是	String 留言对象的key	返回
     * toProjectType	是	String 留言目标对象的类别MERCHANT,
     * USER	返回
     * pageNo	是	Integer	返回
     * pageSize	是	Integer 页码	返回
     */
    @POST("me.tallaro.bydeal.comment.service.LeaveWordToMerchantService.getToLeaveWordPage/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ContentEntity<List<LeaveMessageEntity>>>> getToLeaveWord(
            @Field("toProjectKey") String toProjectKey,
            @Field("toProjectType") String toProjectType,
            @Field("pageNo") int pageNo,
            @Field("pageSize") int pageSize);

    /**
     * @param marker	是		String	广告标识
     * @param cityCode	是		String	城市编码
     */
    @POST("me.tallaro.bydeal.operation.service.AdvertisingService.getAdByMarker/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<IndexDTO.BannerBean>>>> getAdByMarker(
            @Field("marker") String marker,
            @Field("cityCode") String cityCode);
}
