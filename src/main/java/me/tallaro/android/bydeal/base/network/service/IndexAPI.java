/*
 * Declares the home-screen, news, comment, favourite and sign-in calls of a Retrofit service as
 * POSTs to versioned backend service paths, each returning an RxJava Observable of BaseType around
 * the payload. Calls with parameters are form-encoded. userSignIn, userSignInHome and
 * getMyBusinessIndex take none, so they drop @FormUrlEncoded, which Retrofit rejects on a method
 * without a @Field. The methods keep no state, and paging keys differ between endpoints, so field
 * names must be kept exactly as written.
 */
package me.tallaro.android.bydeal.base.network.service;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.ResultEntity;
import me.tallaro.android.bydeal.base.entity.comments.CommentsAllEntity;
import me.tallaro.android.bydeal.base.entity.comments.MasterNewsEntity;
import me.tallaro.android.bydeal.base.entity.index.IndexDTO;
import me.tallaro.android.bydeal.base.entity.index.NewsBean;
import me.tallaro.android.bydeal.base.entity.index.SignInEntity;
import me.tallaro.android.bydeal.base.entity.index.UserSignInHomeEntity;
import me.tallaro.android.bydeal.base.entity.profile.UserEntity;
import me.tallaro.android.bydeal.base.network.BaseType;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Page fields are not uniform: getIndexV1 and getList send pageNum, while the comment, reply and
 * integral-log calls send pageNo. getList also takes pageSize before pageNum, so callers must pass
 * arguments in declared order. Several parameters go out under names other than their Java names:
 * commentReplays sends goalId as replayUuid, and addOrcancelFavoriteNews sends id as newsId.
 */
public interface IndexAPI {
    /**
     * 首页首屏数据
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.operation.service.IndexService.getIndexV1/1.0.0/v1")
    Observable<BaseType<IndexDTO>> getIndexV1(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 收藏或取消收藏此消息
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.usercenter.service.FavoriteService.addOrcancelFavoriteNews/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> addOrcancelFavoriteNews(@Field("newsId") String id);

    /**
     * 首页切换最近公司功能
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.usercenter.service.BUserLoginOutService.changingOverB/1.0.0/v1")
    Observable<BaseType<UserEntity>> changeCompanyLogin(@Field("businessUuid") String businessUuid, @Field("businessType") String businessType);

    /**
     * 获取评论的所有评论内容
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.comment.service.ReplayToUserService.commentReplays/1.0.0/v1")
    Observable<BaseType<CommentsAllEntity>> commentReplays(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize
                                                    , @Field("commentUuid") String commentUuid, @Field("replayUuid") String goalId);

    /**
     * Fetches a page of comments for the item named by projectKey and projectType, with replaySize
     * sent as a field separate from pageSize. It returns the same CommentsAllEntity shape as
     * commentReplays and getFromXComments, so all three can feed the same result handling.
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.comment.service.CommentToUserService.comments/1.0.0/v1")
    Observable<BaseType<CommentsAllEntity>> comments(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize
            , @Field("projectKey") String projectKey, @Field("projectType") String projectType, @Field("desType") String desType, @Field("replaySize") int replaySize );

    /**
     * Same request as comments with an extra goalId field placed between pageSize and projectKey.
     * Every later positional argument shifts by one compared with comments, so reusing an argument
     * list from one call for the other puts values under the wrong keys.
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.comment.service.CommentToUserService.getFromXComments/1.0.0/v1")
    Observable<BaseType<CommentsAllEntity>> getFromXComments(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize
            , @Field("goalId") String goalId ,@Field("projectKey") String projectKey, @Field("projectType") String projectType, @Field("desType") String desType, @Field("replaySize") int replaySize );

    /**
     * Deletes a comment by its commentUuid; the outcome is read from the Boolean inside
     * ResultEntity.
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.comment.service.CommentToUserService.delComment/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> delComment(@Field("commentUuid") String commentUuid);

    /**
     * Deletes a reply. The key is replaceUuid, not the replayUuid that commentReplays uses when
     * reading replies.
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.comment.service.ReplayToUserService.delReplace/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> delReplace(@Field("replaceUuid") String replaceUuid);

    /**
     * Takes its target as a key and type pair, like the projectKey and projectType of comments,
     * and reports the outcome as a Boolean.
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.comment.service.FavorAndDownToUserService.favor/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> favor(@Field("goalFavorKey") String goalFavorKey, @Field("goalFavorType") String goalFavorType);

    /**
     * Posts a comment and returns a String inside ResultEntity rather than a Boolean. The
     * toUserName parameter goes out as userName. Location is sent as three separate strings,
     * latitude, longitude and locationName, and each is omitted when null. isBulidFloor is sent as
     * true or false.
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.comment.service.CommentToUserService.sendCommentV2/1.0.0/v1")
    Observable<BaseType<ResultEntity<String>>> sendCommentV2(@Field("projectKey") String projectKey
            , @Field("projectType") String projectType
            , @Field("content") String content
            , @Field("pics") String pics
            , @Field("latitude") String latitude
            , @Field("longitude") String longitude
            , @Field("locationName") String locationName
            , @Field("userName") String toUserName
            , @Field("logo") String logo
            , @Field("realNameType") String realNameType
            , @Field("isBulidFloor") boolean isBulidFloor
    );

    /**
     * Posts a reply under commentUuid and returns a String, like sendCommentV2. The parameter
     * isBulidFloor is sent under the key isComment, so the Java name does not match what the
     * server sees. The other fields describe the target (toGoalId, toGoalType, toUserName,
     * toRealNameType) and the sender (fromUserName, fromRealNameType, fromGoalImage).
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.comment.service.ReplayToUserService.sendReplaceV2/1.0.0/v1")
    Observable<BaseType<ResultEntity<String>>> sendReplaceV2(@Field("commentUuid") String commentUuid
            , @Field("toGoalId") String toGoalId
            , @Field("toGoalType") String toGoalType
            , @Field("toUserName") String toUserName
            , @Field("toRealNameType") String toRealNameType
            , @Field("content") String content
            , @Field("isComment") boolean isBulidFloor
            , @Field("fromUserName") String fromUserName
            , @Field("fromRealNameType") String fromRealNameType
            , @Field("fromGoalImage") String fromGoalImage
    );

    /**
     * 用户签到
     */
    @POST("me.tallaro.bydeal.api.service.SignInService.userSignIn/1.0.0/v1")
    Observable<BaseType<ResultEntity<Integer>>> userSignIn();

    /**
     * 首页签到
     */
    @POST("me.tallaro.bydeal.api.service.SignInService.userSignInHome/1.0.0/v1")
    Observable<BaseType<UserSignInHomeEntity>> userSignInHome();

    /**
     * 查询用户签到记录
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.api.service.SignInService.userSignLog/1.0.0/v1")
    Observable<BaseType<ResultEntity<List<SignInEntity>>>> userSignLog(@Field("year") int year, @Field("month") int month);

    /**
     * 规定来源获取记录列表
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.api.integral.service.IntegralLogToUserService.pageIntegralLogBySourceType/1.0.0/v1")
    Observable<BaseType<ResultEntity<List<SignInEntity>>>> pageIntegralLogBySourceType(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize
            , @Field("sourceType") String sourceType);

    /**
     * 首页获取最新发的新闻信息
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.operation.service.NewsFlashService.getList/1.0.0/v1")
    Observable<BaseType<ResultEntity<List<NewsBean>>>> getList(@Field("id") String id, @Field("pageSize") int pageSize, @Field("pageNum") int pageNum);

    /**
     * 新闻详情
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.operation.service.NewsFlashService.getDetail/1.0.0/v1")
    Observable<BaseType<MasterNewsEntity>> newsDetail(@Field("id") String id);

    /**
     * 获取我的某个企业的首页
     */
    @POST("me.tallaro.bydeal.business.service.BusinessVersionsService.getMyBusinessIndex/1.0.0/v1")
    Observable<BaseType<IndexDTO>> getMyBusinessIndex();
}
