package me.tallaro.android.bydeal.base.network.service;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.ContentEntity;
import me.tallaro.android.bydeal.base.entity.ResultEntity;
import me.tallaro.android.bydeal.base.entity.circle.ALLCircleCategoryEntity;
import me.tallaro.android.bydeal.base.entity.circle.CircleCategoryDetailEntity;
import me.tallaro.android.bydeal.base.entity.circle.CircleDetailAllEntity;
import me.tallaro.android.bydeal.base.entity.circle.CircleDetailEntity;
import me.tallaro.android.bydeal.base.entity.circle.CircleFansEntity;
import me.tallaro.android.bydeal.base.entity.circle.CircleFollowCountEntity;
import me.tallaro.android.bydeal.base.entity.circle.CircleFollowerEntity;
import me.tallaro.android.bydeal.base.entity.circle.CircleMainDTO;
import me.tallaro.android.bydeal.base.entity.circle.CircleSignInEntity;
import me.tallaro.android.bydeal.base.entity.circle.CircleTopPeopleDTO;
import me.tallaro.android.bydeal.base.entity.circle.MineReplayEntity;
import me.tallaro.android.bydeal.base.network.BaseType;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 百市圈 api
 */

public interface CircleRepoAPI {

    /* **************************************** 圈子 ****************************************/

    /**
     * 添加话题
     * circleId	否		String	圈子id
     * title	否		String	标题
     * content	否		String	内容
     * address	否		String	地址
     * lng	否		String	经度
     * lat	否		String	纬度
     * isAnonymous	否		Boolean	否匿名
     */
    @POST("me.tallaro.bydeal.circle.service.CircleService.addTopic/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<CircleDetailEntity>> addTopic(@Field("circleId") String circleId,
                                               @Field("title") String title,
                                               @Field("content") String content,
                                               @Field("address") String address,
                                               @Field("lng") String lng,
                                               @Field("lat") String lat,
                                               @Field("isAnonymous") boolean isAnonymous
    );

    /**
     * 删除自己话题
     * topicId	是		String	话题id，圈子条件下不传
     */
    @POST("me.tallaro.bydeal.circle.service.CircleService.delTopic/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<CircleDetailEntity>> delTopic(@Field("topicId") String topicId);

    /**
     * 获取话题集合列表
     * searchKey	是		String	话题Id
     * pageNo	是		Integer	页码
     * pageSize	是		Integer	页大小
     * hasCircle	是		Boolean	是否要小组
     * rankType	否		String	排行类型，首页NEW：
     * 最新，NORMAL：默认，HOT：最热，如果无内容
     * 返回NULL*/
    @POST("me.tallaro.bydeal.circle.service.CircleService.getTopics/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<CircleMainDTO>> getTopics(@Field("searchKey") String searchKey,
                                           @Field("pageNo") int pageNo,
                                           @Field("pageSize") int pageSize,
                                           @Field("hasCircle") boolean hasCircle,
                                           @Field("rankType") String rankType,
                                           @Field("hasAdv") boolean hasAdv
    );

    /**
     * 获取话题详情
     * topicId	是		String	话题Id
     */
    @POST("me.tallaro.bydeal.circle.service.CircleService.getTopicDetail/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<CircleDetailAllEntity>> getTopicDetail(@Field("topicId") String topicId);

    /**
     * 获取圈子详情
     * circleId	是		String	圈子Id
     * pageNo	是		Integer	页码
     * pageSize	是		Integer	页大小
     */
    @POST("me.tallaro.bydeal.circle.service.CircleService.getCircleDetail/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<CircleCategoryDetailEntity>> getCircleDetail(@Field("circleId") String circleId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * 获取发布回复名单
     * userId	是		Long	用户Id
     * pageNo	是		Integer	页码
     * pageSize	是		Integer	页大小
     */
    @POST("me.tallaro.bydeal.newpoint.service.NewpointCommentService.userReplaceNewpoints/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ContentEntity<List<MineReplayEntity>>>> userReplaceNewpoints(@Field("userId") long userId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * 获取用户话题
     * userId	是		Long	用户Id
     * pageNo	是		Integer	页码
     * pageSize	是		Integer	页大小
     */
    @POST("me.tallaro.bydeal.circle.service.CircleService.getUserTopics/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ContentEntity<List<CircleCategoryDetailEntity.TopicsBean.ContentBean>>>> getUserTopics(@Field("userId") long userId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * 获取用户圈子
     */
    @POST("me.tallaro.bydeal.circle.service.CircleService.getCircles/1.0.0/v1")
    Observable<BaseType<ALLCircleCategoryEntity>> getCircles();

    /**
     * 加入圈子
     * circleId	是		String	圈子id
     */
    @POST("me.tallaro.bydeal.circle.service.CircleService.joinCircle/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> joinCircle(@Field("circleId") String circleId);

    /**
     * 退出圈子
     * circleId	是		String	圈子id
     */
    @POST("me.tallaro.bydeal.circle.service.CircleService.outCircle/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> outCircle(@Field("circleId") String circleId);

    /**
     * 请求用户圈子签到
     * circleId	否		String	圈子id
     */
    @POST("me.tallaro.bydeal.circle.service.CircleService.signCircle/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<CircleSignInEntity>> signCircle(@Field("circleId") String circleId);

    /**
     * 请求用户话题不感兴趣
     * topicId	是		String	话题id
     */
    @POST("me.tallaro.bydeal.circle.service.CircleService.noInterestTopic/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> noInterestTopic(@Field("topicId") String topicId);

    /* ****************************************  关注  ****************************************/

    /**
     * 取消关注
     * userId	是		String	用户id
     */
    @POST("me.tallaro.bydeal.api.attention.service.FansAttentionService.delAttentionFans/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> delAttentionFans(@Field("userId") String userId);

    /**
     * 泛型判断关注|收藏
     * goalId	是		Long	目标id
     * goalType	是		String	目标类型
     */
    @POST("me.tallaro.bydeal.api.attention.service.FansAttentionService.takeAttention/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> takeAttention(@Field("goalId") String goalId, @Field("goalType") String goalType);

    /** 获取是否有成为发现达人资格 */
    @POST("me.tallaro.bydeal.circle.service.CircleService.famous/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<CircleTopPeopleDTO>> getFamous(@Field("circleId") String circleId, @Field("num") int num);

    /**
     * 获取我的关注
     * pageNum	是		Integer	页码
     * pageSize	是		Integer	页大小
     * userId	是		Long	用户id
     */
    @POST("me.tallaro.bydeal.api.attention.service.FansAttentionService.getAttention/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<CircleFollowerEntity>>>> getAttention(@Field("pageNum") int pageNum,
                                                                          @Field("pageSize") int pageSize,
                                                                          @Field("userId") String userId
    );

    /**
     * 或者我的粉丝
     * pageNum	是		Integer	页码
     * pageSize	是		Integer	页大小
     * userId	是		Long	用户id
     */
    @POST("me.tallaro.bydeal.api.attention.service.FansAttentionService.getFans/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<List<CircleFansEntity>>>> getFans(@Field("pageNum") int pageNum,
                                                                @Field("pageSize") int pageSize,
                                                                @Field("userId") String userId
    );

    /**
     * 或许粉丝关注数量
     * userId	是		Long	用户id
     */
    @POST("me.tallaro.bydeal.api.attention.service.FansAttentionService.getTotal/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<CircleFollowCountEntity>> getTotal(@Field("userId") String userId);

    /**
     * 个人收藏列表--发现、圈子
     * subjectType	是		String	主体类型
     * subjectKey	是		Long	主体Key
     */
    @POST("me.tallaro.bydeal.usercenter.service.FavoriteService.userFavorite/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> userFavorite(@Field("subjectType") String subjectType, @Field("subjectKey") String subjectKey);

    /**
     * 免费信息--投诉
     * @param type   投诉类型
     * @param commentId  被投诉的信息ID
     * @param remark    投诉原因
     * @param reportType 举报类型
     */
    @POST("me.tallaro.bydeal.operation.service.ComplainService.doComplainV2/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> doComplainV2(@Field("type") String type, @Field("commentId") String commentId,
                                                    @Field("remark") String remark, @Field("reportType") String reportType);
}
