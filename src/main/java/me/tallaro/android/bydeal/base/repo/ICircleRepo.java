/*
 * Declares circle and topic operations as RxJava Observables that callers subscribe to. They cover
 * circle lists and details, paged topic and reply lists, follower and fan lists, and joining,
 * leaving, signing in, posting, deleting and reporting. Paged queries take a page number together
 * with a page size. Most simple actions emit a Boolean instead of the changed object.
 */
package me.tallaro.android.bydeal.base.repo;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.List;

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

/**
 * @desc ${圈子,文章接口}
 */
public interface ICircleRepo {
    /**
     * Paged topics by author id. The element type is the nested content bean of
     * CircleCategoryDetailEntity, the same type getCircleDetail emits, so one model serves both
     * views.
     */
    Observable<List<CircleCategoryDetailEntity.TopicsBean.ContentBean>> getUserTopics(long fromUserId,int page,int pageSize);
    /**
     * Keyed by the receiving user id, whereas getUserTopics is keyed by the author id.
     */
    Observable<List<MineReplayEntity>> userReplaceNewpoints(long toUserId, int page, int pageSize);
    /**
     * Page and page size come before the user id here, the reverse of the two methods above, so
     * argument order must be checked at each call site.
     */
    Observable<List<CircleFollowerEntity>> getAttention(int page,int pageSize,String userId);
    Observable<List<CircleFansEntity>> getFans(int page,int pageSize,String userId);
    /**
     * 获取圈子和动态数据
     */
    Observable<ALLCircleCategoryEntity> getCircles();

    /**
     * 获取圈子详情和动态数据
     * @param circleId 圈子Id
     */
    Observable<CircleCategoryDetailEntity> getCircleDetail(String circleId, int page, int pageSize);

    /**
     * 获取主题列表
     * @param circleId  圈子Id
     */
    Observable<CircleMainDTO> getTopics(String circleId, int page, int pageSize,boolean isFamous,String topicId,boolean isMain);

    /**
     * 获取主题各级评论
     * @param topicId 主题Id
     */
    Observable<CircleDetailAllEntity> getTopicDetail(String topicId);

    /**
     * 加入圈子
     * @param circleId 圈子Id
     */
    Observable<Boolean> joinCircle(String circleId);

    /**
     * 退出圈子
     */
    Observable<Boolean> outCircle(String circleId);
    /**
     * Image and video locations are passed as separate root and content strings. Emits a
     * CircleDetailEntity.
     */
    Observable<CircleDetailEntity> addTopic(String title,String content,String circleId,String imgsRoot,String images,String videoRoot,boolean checked);
    /**
     * Deletion emits a CircleDetailEntity rather than the Boolean used by the other remove actions
     * here.
     */
    Observable<CircleDetailEntity> delTopic(String topicId);

    /**
     * 圈子签到
     */
    Observable<CircleSignInEntity> signCircle(String circleId);

    Observable<CircleFollowCountEntity> getTotal(String userId);
    /**
     * Takes both the acting user id and the target id, while delAttentionFans below takes only one
     * id.
     */
    Observable<Boolean> takeAttention(String userId,String targetId);
    Observable<Boolean> userFavorite(String userId,String circleId);
    Observable<Boolean> delAttentionFans(String userId);
    /**
     * Complaint keyed by topic, with a type and free text. IBizRepo.doComplain takes an order id
     * and a company id instead.
     */
    Observable<Boolean> doComplainV2(String userId,String topicId,String type,String content);
    Observable<Boolean> noInterestTopic(String topicId);
    /**
     * onlyAdmin is an int, not a boolean; its accepted values are set by the implementation.
     */
    Observable<CircleTopPeopleDTO> getFamous(@NonNull String circleId,@NonNull int onlyAdmin);
}
