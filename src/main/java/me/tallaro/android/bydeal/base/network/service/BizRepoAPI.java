/*
 * Declares Retrofit endpoints for the login-screen ad, the OSS key, IM registration and lookup,
 * news interest and complaints, invitation codes, industry lists, SMS codes, sharing,
 * sensitive-word checks and phone checks. Paths under the uc and zhime services carry version
 * 1.1.0, while the bydeal ones carry 1.0.0. These versions are part of the URL, so changing one
 * sends the call to a different server method. Methods with no arguments (getLoadAd, ossAccessKey,
 * registerImUser and both industry lists) omit @FormUrlEncoded, because Retrofit rejects a
 * form-encoded method that has no @Field. ossAccessKey uses a bare relative path, unlike the
 * dotted service paths. Every call is a cold Observable, and each subscription issues its own
 * POST.
 */
package me.tallaro.android.bydeal.base.network.service;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.ResultEntity;
import me.tallaro.android.bydeal.base.entity.biz.ImUserEntity;
import me.tallaro.android.bydeal.base.entity.biz.IndustryListEntity;
import me.tallaro.android.bydeal.base.entity.biz.ShareDataEntity;
import me.tallaro.android.bydeal.base.entity.index.IndexDTO;
import me.tallaro.android.bydeal.base.entity.profile.PersonUserEntity;
import me.tallaro.android.bydeal.base.network.BaseType;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * zhime服务端的API，服务于基本业务处理，信息中心，用户体系，通讯录...
 */

public interface BizRepoAPI {

    /* **************************** 广告, oss, 用户 ******************************/

    /**
     * 运营服务,获取加载广告位
     *
     * @return BannerBean
     */
    @POST("me.tallaro.zhime.operation.client.AdvertisingService.getLoadAd/1.1.0/v1")
    Observable<BaseType<IndexDTO.BannerBean>> getLoadAd();

    /**
     * ossAccessKey
     * <p>
     * oss Key
     *
     * @return Object
     */
    @POST("ossAccessKey")
    Observable<BaseType<Object>> ossAccessKey();

    /**
     * Maps an IM account id to the app's user profile. The PersonUserEntity comes straight inside
     * BaseType, not wrapped in a ResultEntity like the Boolean calls below. If imId is null,
     * Retrofit leaves the field out of the body instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.addressbook.service.ImService.getUserInfoByImId/1.1.0/v1")
    Observable<BaseType<PersonUserEntity>> getUserInfoByImId(@Field("imId") String imId);

    /* ********************************************** 信息 ************************************/

    /**
     * 免费信息--兴趣度评分
     * newsId	是		Long	信息ID
     */
    @POST("me.tallaro.bydeal.operation.service.NewsCenterService.doInterest/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> doInterest(@Field("newsId") long newsId);

    /**
     * 免费信息--投诉
     * type	是		String	投诉类型
     * commentId	是		Long	被投诉的信息ID
     * remark	是		String	投诉原因
     */
    @POST("me.tallaro.bydeal.operation.service.ComplainService.doComplain/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> doComplain(@Field("type") String type, @Field("commentId") long commentId,
                                                    @Field("remark") String remark
    );

    /* ********************************************** IM ************************************/

    @POST("me.tallaro.zhime.addressbook.service.ImService.registerImUser/1.1.0/v1")
    Observable<BaseType<ImUserEntity>> registerImUser();


    /* ********************************************** 邀请码 (是否保存邀请码，根据后台的返回值来判断) ************************************/

    /**
     * 保存邀请码
     * invitationCode	是		String	邀请码
     */
    @POST("me.tallaro.uc.center.service.UCUserInfoService.saveInvitationCode/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> saveInvitationCode(@Field("invitationCode") String invitationCode);

    /* ********************************************** 行业分类 ************************************/

    /**
     * 获取住宿餐饮(含酒店)
     */
    @POST("me.tallaro.bydeal.operation.service.IndustryTypeService.getIndustryIdentityList/1.0.0/v1")
    Observable<BaseType<ResultEntity<List<IndustryListEntity>>>> getIndustryIdentityList();

    /**
     * 获取全行行业
     */
    @POST("me.tallaro.bydeal.operation.service.IndustryTypeService.getIndustryList/1.0.0/v1")
    Observable<BaseType<ResultEntity<List<IndustryListEntity>>>> getIndustryList();

    /* ********************************************** 验证码 ************************************/

    /**
     * 验证验证码
     * phone	是		String	手机号码
     * smsCode	是		String	短信验证码
     */
    @POST("me.tallaro.uc.center.service.UCSmsCodeService.check/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> check(@Field("phone") String phone, @Field("smsCode") String smsCode);

    /**
     * 发送短信验证码
     * phone	是		String	手机号码
     * sc	是		String	图形验证码
     * timeExpire	是		Integer	失效时长（0=代表没有时间限制）
     * 返回成功失败
     */
    @POST("me.tallaro.uc.center.service.UCSmsCodeService.sendLimitBydeal/1.1.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> sendLimit(@Field("phone") String phone, @Field("sc") String sc, @Field("timeExpire") int timeExpire);

    /* *************************************** share ************************************/

    /**
     * 分享
     * shareType	是		String	分享类型
     * goalId	是		String	goalId
     * goalValue	是		String	GoalValue
     */
    @POST("me.tallaro.bydeal.share.service.ShareService.sendShare/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ShareDataEntity>> sendShare(@Field("shareType") String shareType, @Field("goalId") String goalId, @Field("goalValue") String goalValue);

    /* ***********************************  过滤  ************************************/

    /**
     * 过滤文中是否有敏感字符
     * txt	是		String	待验证的内容
     * matchType	是		Integer	1：最小值匹配，即检测到第一个敏感词汇即返回
     * 2：最大值匹配，即检测所有命中的敏感词汇
     */
    @POST("me.tallaro.bydeal.operation.client.TextFilteringService.isContaintSensitiveWord/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> isContaintSensitiveWord(@Field("txt") String txt, @Field("matchType") int matchType);


    /* **************************************** 手机号校验 ************************************/

    /**
     * @param phone 手机号
     * @return Boolean 结果
     */
    @POST("me.tallaro.bydeal.usercenter.service.UserInfoService.checkPhone/1.0.0/v1")
    @FormUrlEncoded
    Observable<BaseType<ResultEntity<Boolean>>> checkPhone(@Field("phone") String phone);

}
