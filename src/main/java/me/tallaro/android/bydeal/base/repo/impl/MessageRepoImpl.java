/*
 * Turns the remote friend, blacklist and notification endpoints into Observables. Each method
 * takes the message API from the ApiService singleton, calls it and applies
 * RxHelper.handleResult(). Where the return type is a Boolean or a list, a map pulls getResult()
 * from a ResultEntity or ContentEntity; the other methods return the compose output as is. Some
 * methods call an API method under another name or supply fixed arguments, as noted at each
 * method. No state is kept, so the calls need no order.
 */
package me.tallaro.android.bydeal.base.repo.impl;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.ContentEntity;
import me.tallaro.android.bydeal.base.entity.ResultEntity;
import me.tallaro.android.bydeal.base.entity.UnreadEntity;
import me.tallaro.android.bydeal.base.entity.circle.CircleReplyEntity;
import me.tallaro.android.bydeal.base.entity.contact.BlockContactEntity;
import me.tallaro.android.bydeal.base.entity.contact.LinkContactsEntity;
import me.tallaro.android.bydeal.base.entity.contact.LinkManEntity;
import me.tallaro.android.bydeal.base.entity.contact.NewFriendEntity;
import me.tallaro.android.bydeal.base.entity.contact.ResultImEntity;
import me.tallaro.android.bydeal.base.entity.message.MessageEntity;
import me.tallaro.android.bydeal.base.network.ApiService;
import me.tallaro.android.bydeal.base.network.RxHelper;
import me.tallaro.android.bydeal.base.repo.IMessageRepo;

/**
 * 好友、黑名单与热点消息接口，按参数位置转给 MessageAPI。
 */
public class MessageRepoImpl implements IMessageRepo {

    /**
     * Forwards friendUuid as the first argument of the message API's addFriendByPhone. The repo
     * and API method names differ, so trace this call through addFriendByPhone.
     */
    @Override
    public Observable<ResultImEntity> addFriend(String friendUuid, String message) {
        return ApiService.getInstance().getMessageAPI().addFriendByPhone(friendUuid, message)
                .compose(RxHelper.handleResult());
    }

    /**
     * Keyed by the numeric bydealId rather than a String, and sent to addFriendByUserId.
     */
    @Override
    public Observable<ResultImEntity> addFriendByUserId(long bydealId, String message) {
        return ApiService.getInstance().getMessageAPI().addFriendByUserId(bydealId, message)
                .compose(RxHelper.handleResult());
    }

    /**
     * Takes a long id and emits the envelope's Boolean. A null result becomes an onError, since
     * RxJava 2 forbids null items.
     */
    @Override
    public Observable<Boolean> addBlack(long bydealId) {
        return ApiService.getInstance().getMessageAPI().addBlack(bydealId)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Calls getFriendRequests, not a method named getNewFriend, and unwraps the list from a
     * ResultEntity.
     */
    @Override
    public Observable<List<NewFriendEntity>> getNewFriend(int pageNum, int pageSize) {
        return ApiService.getInstance().getMessageAPI().getFriendRequests(pageNum, pageSize)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<NewFriendEntity>>, List<NewFriendEntity>>() {
                    @Override
                    public List<NewFriendEntity> apply(ResultEntity<List<NewFriendEntity>> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Passes keyword to findNewPeopleByPhone and returns the LinkContactsEntity directly.
     */
    @Override
    public Observable<LinkContactsEntity> searchNewFriend(String keyword) {
        return ApiService.getInstance().getMessageAPI().findNewPeopleByPhone(keyword)
                .compose(RxHelper.handleResult());
    }

    /**
     * Always sends null as the middle argument, so callers cannot set that value through this
     * repo. aImUid and isRefuse fill the first and third positions.
     */
    @Override
    public Observable<ResultImEntity> handleFriendRequest(String aImUid, boolean isRefuse) {
        return ApiService.getInstance().getMessageAPI().handleFriendRequest(aImUid, null, isRefuse)
                .compose(RxHelper.handleResult());
    }

    /**
     * Removes a friend by long id and emits the Boolean result.
     */
    @Override
    public Observable<Boolean> delFriend(long bydealId) {
        return ApiService.getInstance().getMessageAPI().delFriend(bydealId)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Keyed by a String fromUuid, unlike delFriend, which takes a long id.
     */
    @Override
    public Observable<Boolean> delFriendMessage(String fromUuid) {
        return ApiService.getInstance().getMessageAPI().delFriendMessage(fromUuid)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Always passes true as the second argument, so only onlyUuid varies from call to call.
     */
    @Override
    public Observable<LinkManEntity> getFriends(String onlyUuid) {
        return ApiService.getInstance().getMessageAPI().getFriends(onlyUuid, true)
                .compose(RxHelper.handleResult());
    }

    /**
     * Paged blacklist read, unwrapped from a ResultEntity envelope.
     */
    @Override
    public Observable<List<BlockContactEntity>> getBlacks(int pageNum, int pageSize) {
        return ApiService.getInstance().getMessageAPI().getBlacks(pageNum, pageSize)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<BlockContactEntity>>, List<BlockContactEntity>>() {
                    @Override
                    public List<BlockContactEntity> apply(ResultEntity<List<BlockContactEntity>> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Opposite of addBlack, with the same long id and the same Boolean result.
     */
    @Override
    public Observable<Boolean> removeBlack(long bydealId) {
        return ApiService.getInstance().getMessageAPI().removeBlack(bydealId)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Unwraps from a ContentEntity, unlike getNewFriend and getBlacks, which use ResultEntity.
     */
    @Override
    public Observable<List<MessageEntity>> personNewpoints(String params, int pageNum, int pageSize) {
        return ApiService.getInstance().getMessageAPI().personNewpoints(params, pageNum, pageSize)
                .compose(RxHelper.handleResult())
                .map(new Function<ContentEntity<List<MessageEntity>>, List<MessageEntity>>() {
                    @Override
                    public List<MessageEntity> apply(ContentEntity<List<MessageEntity>> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Takes no arguments and returns the UnreadEntity straight from compose.
     */
    @Override
    public Observable<UnreadEntity> personNewpointUnReadNum() {
        return ApiService.getInstance().getMessageAPI().personNewpointUnReadNum()
                .compose(RxHelper.handleResult());
    }

    /**
     * tag, params and id are Strings in that order, followed by the paging ints. The list comes
     * from a ContentEntity.
     */
    @Override
    public Observable<List<CircleReplyEntity>> userCommentNewpoints(String tag, String params, String id, int pageNum, int pageSize) {
        return ApiService.getInstance().getMessageAPI().userCommentNewpoints(tag, params, id, pageNum, pageSize)
                .compose(RxHelper.handleResult())
                .map(new Function<ContentEntity<List<CircleReplyEntity>>, List<CircleReplyEntity>>() {
                    @Override
                    public List<CircleReplyEntity> apply(ContentEntity<List<CircleReplyEntity>> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Same as userCommentNewpoints without the id argument.
     */
    @Override
    public Observable<List<CircleReplyEntity>> myCommentNewpoints(String tag, String params, int pageNum, int pageSize) {
        return ApiService.getInstance().getMessageAPI().myCommentNewpoints(tag, params, pageNum, pageSize)
                .compose(RxHelper.handleResult())
                .map(new Function<ContentEntity<List<CircleReplyEntity>>, List<CircleReplyEntity>>() {
                    @Override
                    public List<CircleReplyEntity> apply(ContentEntity<List<CircleReplyEntity>> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Deletes by tag and emits the envelope's Boolean.
     */
    @Override
    public Observable<Boolean> delCommentNewpoint(String tag) {
        return ApiService.getInstance().getMessageAPI().delCommentNewpoint(tag)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }
}
