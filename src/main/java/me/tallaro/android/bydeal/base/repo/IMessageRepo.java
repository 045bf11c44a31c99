/*
 * Declares friend, blacklist and personal-hotspot operations, each giving back an io.reactivex
 * Observable. Friends are named in two ways. Some calls take a uuid or IM uid string, while
 * addFriendByUserId, addBlack, delFriend and removeBlack take a numeric long id, so callers must
 * hold the identifier each method expects. Every paged list takes pageNum and pageSize.
 */
package me.tallaro.android.bydeal.base.repo;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.UnreadEntity;
import me.tallaro.android.bydeal.base.entity.circle.CircleReplyEntity;
import me.tallaro.android.bydeal.base.entity.contact.BlockContactEntity;
import me.tallaro.android.bydeal.base.entity.contact.LinkContactsEntity;
import me.tallaro.android.bydeal.base.entity.contact.LinkManEntity;
import me.tallaro.android.bydeal.base.entity.contact.NewFriendEntity;
import me.tallaro.android.bydeal.base.entity.contact.ResultImEntity;
import me.tallaro.android.bydeal.base.entity.message.MessageEntity;

/**
 * addFriend and addFriendByUserId both yield a ResultImEntity. They differ only in naming the
 * friend by uuid string or by long id.
 */
public interface IMessageRepo {
    /**
     * 添加好友
     */
    Observable<ResultImEntity> addFriend(String friendUuid, String message);

    /**
     * 添加好友
     */
    Observable<ResultImEntity> addFriendByUserId(long bydealId, String message);

    /**
     * 将好友加入黑名单
     */
    Observable<Boolean> addBlack(long bydealId);

    /**
     * 新的朋友
     */
    Observable<List<NewFriendEntity>> getNewFriend(int pageNum, int pageSize);

    /**
     * 搜索联系人
     */
    Observable<LinkContactsEntity> searchNewFriend(String keyword);

    /**
     * 处理好友请求
     */
    Observable<ResultImEntity> handleFriendRequest(String aImUid, boolean isRefuse);

    /**
     * 删除朋友
     */
    Observable<Boolean> delFriend(long bydealId);

    /**
     * 删除对方的消息
     */
    Observable<Boolean> delFriendMessage(String fromUuid);

    /**
     * 联系人
     */
    Observable<LinkManEntity> getFriends(String onlyUuid);

    /**
     * 黑名单列表
     */
    Observable<List<BlockContactEntity>> getBlacks(int pageNum, int pageSize);


    /**
     * 移除黑名单
     */
    Observable<Boolean> removeBlack(long bydealId);

    /**
     * 个人热点列表
     */
    Observable<List<MessageEntity>> personNewpoints(String params, int pageNum, int pageSize);

    /**
     * Takes no arguments and yields a single UnreadEntity, not a paged list like personNewpoints.
     */
    Observable<UnreadEntity> personNewpointUnReadNum();

    /**
     * 个人热点评论
     */
    Observable<List<CircleReplyEntity>> userCommentNewpoints(String tag, String params, String id, int pageNum, int pageSize);

    /**
     * 个人热点评论
     */
    Observable<List<CircleReplyEntity>> myCommentNewpoints(String tag, String params, int pageNum, int pageSize);

    /**
     * 个人热点-删除
     */
    Observable<Boolean> delCommentNewpoint(String tag);
}
