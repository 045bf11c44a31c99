package me.tallaro.android.bydeal.base.repo;

import android.support.annotation.NonNull;

import io.reactivex.e_2;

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
     * The argument order differs across these list methods. The user id comes first here and in
     * userReplaceNewpoints, but last in getAttention and getFans. An int page would still compile
     * in the long fromUserId slot.
     */
    e_2<List<CircleCategoryDetailEntity.TopicsBean.ContentBean>> getUserTopics(long fromUserId,int page,int pageSize);
    e_2<List<MineReplayEntity>> userReplaceNewpoints(long toUserId, int page, int pageSize);
    e_2<List<CircleFollowerEntity>> getAttention(int page,int pageSize,String userId);
    e_2<List<CircleFansEntity>> getFans(int page,int pageSize,String userId);
    /**
     * 获取圈子和动态数据
     */
    e_2<ALLCircleCategoryEntity> getCircles();

    /**
     * 获取圈子详情和动态数据
     * @param circleId 圈子Id
     */
    e_2<CircleCategoryDetailEntity> getCircleDetail(String circleId, int page, int pageSize);

    /**
     * 获取主题列表
     * @param circleId  圈子Id
     */
    e_2<CircleMainDTO> getTopics(String circleId, int page, int pageSize,boolean isFamous,String topicId,boolean isMain);

    /**
     * 获取主题各级评论
     * @param topicId 主题Id
     */
    e_2<CircleDetailAllEntity> getTopicDetail(String topicId);

    /**
     * 加入圈子
     * @param circleId 圈子Id
     */
    e_2<Boolean> joinCircle(String circleId);

    /**
     * 退出圈子
     */
    e_2<Boolean> outCircle(String circleId);
    /**
     * Six of the seven arguments are consecutive Strings, so the compiler cannot catch a swapped
     * title, content, circle id or path.
     */
    e_2<CircleDetailEntity> addTopic(String title,String content,String circleId,String imgsRoot,String images,String videoRoot,boolean checked);
    e_2<CircleDetailEntity> delTopic(String topicId);

    /**
     * 圈子签到
     */
    e_2<CircleSignInEntity> signCircle(String circleId);

    /**
     * User ids are Strings from here down but a long in getUserTopics, so convert when passing one
     * between them.
     */
    e_2<CircleFollowCountEntity> getTotal(String userId);
    e_2<Boolean> takeAttention(String userId,String targetId);
    e_2<Boolean> userFavorite(String userId,String circleId);
    e_2<Boolean> delAttentionFans(String userId);
    e_2<Boolean> doComplainV2(String userId,String topicId,String type,String content);
    e_2<Boolean> noInterestTopic(String topicId);
    /**
     * onlyAdmin is a primitive int and always carries a value; only circleId can actually be null.
     */
    e_2<CircleTopPeopleDTO> getFamous(@NonNull String circleId,@NonNull int onlyAdmin);
}
