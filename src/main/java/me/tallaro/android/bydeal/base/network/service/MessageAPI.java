/*
 * Declares the Retrofit endpoints for the address book and for circle ("newpoint") posts and
 * comments. It covers adding and deleting friends, handling friend requests, the blacklist, and
 * listing or deleting circle comments and posts. The address-book calls use the zhime addressbook
 * services at version 1.1.0, and the circle calls use the bydeal newpoint services at 1.0.0. A few
 * paths keep a trailing slash, such as ".../v2/", and Retrofit sends paths as written, so removing
 * it changes the request URL. Paging keys are not uniform: getBlacks sends "pageNum", while
 * getFriendRequests sends its pageNum argument under "pageNo". The personNewpoint methods post to
 * the businessNewpoint paths.
 */
package me.tallaro.android.bydeal.base.network.service;

import io.reactivex.Observable;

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
import me.tallaro.android.bydeal.base.network.BaseType;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 新的朋友接口
 */

public interface MessageAPI {

    /**
     * 拉黑对象
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.addressbook.service.BlacklistService.blackUserSave/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> addBlack(@Field("blackUserId") long userId);

    /**
     * 根据手机号添加好友
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.addressbook.service.NewPalMessageService.saveNewPalMessage/1.1.0/v2/")
    Observable<BaseType<ResultImEntity>> addFriendByPhone(@Field("phone") String phone, @Field("remark") String ramark);

    /**
     * 根据userId添加好友
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.addressbook.service.NewPalMessageService.saveNewPalMessageByUserId/1.1.0/v1")
    Observable<BaseType<ResultImEntity>> addFriendByUserId(@Field("friendUserId") long userId, @Field("remark") String ramark);

    /**
     * 删除朋友圈评价接口。
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.newpoint.service.NewpointCommentService.delCommentNewpoint/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> delCommentNewpoint(@Field("id") String id);

    /**
     * 删除人脉通讯录朋友接口
     *
     * @param userId 对应业余的userId
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.addressbook.service.AddressBookService.deleteFriend/1.1.0/v1/")
    Observable<BaseType<ResultEntity<Boolean>>> delFriend(@Field("friendUserId") long userId);

    /**
     * 删除好友请求
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.addressbook.service.NewFriendService.delFriendMessage/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> delFriendMessage(@Field("id") String id);

    /**
     * Looks up a person by phone through NewFriendService.searchNewFriend v1. The
     * LinkContactsEntity comes back directly inside BaseType rather than inside a ResultEntity. A
     * null phone is left out of the form body by Retrofit, so the request goes out with no phone
     * field at all.
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.addressbook.service.NewFriendService.searchNewFriend/1.1.0/v1")
    Observable<BaseType<LinkContactsEntity>> findNewPeopleByPhone(@Field("phone") String phone);

    /**
     * 拉黑列表获取
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.addressbook.service.BlacklistService.getBlackList/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<BlockContactEntity>>>> getBlacks(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 获取新的朋友请求列表
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.addressbook.service.NewFriendService.getNewFriend/1.1.0/v2")
    Observable<BaseType<ResultEntity<List<NewFriendEntity>>>> getFriendRequests(@Field("pageNo") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 人脉通讯录数据查询接口
     *
     * @param keyword 查询关键字
     * @param sign    sign 新的朋友请求
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.addressbook.service.AddressBookService.getAddressBook/1.1.0/v1")
    Observable<BaseType<LinkManEntity>> getFriends(@Field("keyword") String keyword, @Field("hasNewFriendPoint") boolean sign);

    /**
     * 好友请求的处理
     *
     * @param perId    人脉申请ID
     * @param dealInfo 处理信息（同意） Y 拒绝: N
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.addressbook.service.NewPalMessageService.disposePersonPal/1.1.0/v1/")
    Observable<BaseType<ResultImEntity>> handleFriendRequest(@Field("perId") String perId, @Field("dealInfo") String dealInfo, @Field("type") boolean type);

    /**
     * 我评论过的圈子（不限制时间）
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.newpoint.service.NewpointCommentService.myCommentNewpoints/1.0.0/v1")
    Observable<BaseType<ContentEntity<List<CircleReplyEntity>>>> myCommentNewpoints(@Field("newpointGrolId") String newpointGrolId,
                                                                           @Field("newpointGrolType") String newpointGrolType,
                                                                           @Field("pageNo") int pageNo, @Field("pageSize") int size);


    /**
     * 商家圈子未读消息数量
     */
    @POST("me.tallaro.bydeal.newpoint.service.NewpointService.businessNewpointUnReadNum/1.0.0/v1")
    Observable<BaseType<UnreadEntity>> personNewpointUnReadNum();

    /**
     * 商家个人朋友圈
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.newpoint.service.NewpointService.businessNewpoints/1.0.0/v1")
    Observable<BaseType<ContentEntity<List<MessageEntity>>>> personNewpoints(@Field("newpointType") String newpointType,
                                                                    @Field("pageNo") int pageNo, @Field("pageSize") int size);

    /**
     * 删除拉黑对象
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.addressbook.service.BlacklistService.blackUserDeleteByUser/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> removeBlack(@Field("blackUserId") long userId);

    /**
     * 用户评论过的圈子（不限制时间）
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.newpoint.service.NewpointCommentService.userCommentNewpoints/1.0.0/v1")
    Observable<BaseType<ContentEntity<List<CircleReplyEntity>>>> userCommentNewpoints(@Field("userId") String userId,
                                                                             @Field("newpointGrolId") String newpointGrolId,
                                                                             @Field("newpointGrolType") String newpointGrolType,
                                                                             @Field("pageNo") int pageNo, @Field("pageSize") int size);
}
