/*
 * Declares the Retrofit calls the app makes to the user-center, operation and estimate services.
 * They cover a salesperson's account, profile, third-party bindings, favourites, real-name
 * attestation, app version, suggestions, cooperation requests, password change and evaluations.
 * Each method maps to one POST whose relative path names a remote service method and its version.
 * Each returns an RxJava Observable of a BaseType envelope, so the HTTP call is made only when a
 * caller subscribes. Write-style calls answer with ResultEntity<Boolean>, list queries with a
 * ResultEntity of a list, and login, registration and the binding check with a UserEntity.
 */
package me.tallaro.android.bydeal.base.network.service;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.android.bydeal.base.entity.GetVersionDTO;
import me.tallaro.android.bydeal.base.entity.ResultEntity;
import me.tallaro.android.bydeal.base.entity.mine.BindThirdEntity;
import me.tallaro.android.bydeal.base.entity.mine.CollectionEntity;
import me.tallaro.android.bydeal.base.entity.mine.DealEvaluateEntity;
import me.tallaro.android.bydeal.base.entity.mine.MineInfoEntity;
import me.tallaro.android.bydeal.base.entity.mine.UserHomePageEntity;
import me.tallaro.android.bydeal.base.entity.profile.UserEntity;
import me.tallaro.android.bydeal.base.network.BaseType;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ProfileAPI {

    /* =========================================================
    业务员个人信息相关接口
     * =========================================================*/
    //1、登录
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.usercenter.service.BUserLoginOutService.login/1.0.0/v1")
    Observable<BaseType<UserEntity>> login(@Field("accountOrPhone") String accountOrPhone, @Field("password") String password);
    //2、注册
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.usercenter.service.BUserInfoService.registered/1.0.0/v1")
    Observable<BaseType<UserEntity>> registered(@Field("phone") String phone, @Field("password") String password, @Field("smCode") String smCode);

    /**
     * Sends phone, smCode and newPassword to the forget method. Unlike the registration calls
     * around it, its path targets a different user-center service at version 1.1.0. It answers
     * with a ResultEntity<Boolean> rather than a UserEntity, so callers read success from that
     * flag and get no user data back.
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.uc.center.client.SysUserService.forget/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> forget(@Field("phone") String phone, @Field("smCode") String smCode, @Field("newPassword") String newPassword);

    //3、注册（第三方）
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.usercenter.service.BUserInfoService.registeredThird/1.0.0/v1")
    Observable<BaseType<UserEntity>> registeredThird(@Field("uid") String uid,

                                                     @Field("nickName") String nickName,
                                                     @Field("icon") String icon,
                                                     @Field("gender") String gender,
                                                     @Field("platformType") String platformType,

                                                     @Field("phone") String phone,
                                                     @Field("password") String password,
                                                     @Field("smCode") String smCode);
    //4、绑定第三方
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.usercenter.service.ThirdPartyInfoService.bindingThirdParty/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> bindingThirdParty(@Field("uid") String uid, @Field("nickName") String nickName, @Field("icon") String icon, @Field("gender") String gender, @Field("platformType") String platformType);
    //5、判断是否绑定第三方
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.usercenter.service.BUserLoginOutService.isBinding/1.0.0/v1")
    Observable<BaseType<UserEntity>> isBind(@Field("uid") String uid, @Field("platformType") String platformType);
    /*6、获取我的信息*/
    @POST("me.tallaro.bydeal.usercenter.service.UserInfoService.getMineInfo/1.0.0/v1")
    Observable<BaseType<MineInfoEntity>> getMineInfo();

    /*7、根据userUuId获取业务员信息*/
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.usercenter.service.UserInfoService.getPersonalInfo/1.0.0/v1")
    Observable<BaseType<UserHomePageEntity>> getPersonalInfo(@Field("userId") String userId, @Field("userUuid") String userUuid);
    /*8、取消绑定第三方*/
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.usercenter.service.ThirdPartyInfoService.unbindThirdParty/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> unbindThirdParty(@Field("uid") String uid, @Field("platformType") String platformType);
    /*9、获取可解绑的平台*/
    @POST("me.tallaro.bydeal.usercenter.service.ThirdPartyInfoService.includeUnbingThirdPartys/1.0.0/v1")
    Observable<BaseType<ResultEntity<List<BindThirdEntity>>>> includeUnbingThirdPartys();
    /*10、业务员修改用户信息*/
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.usercenter.service.UserInfoService.modifyUserInfo/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> modifyUserInfo(@Field("userHeadImage") String userHeadImage, @Field("nickName") String nickName, @Field("sex") String sex, @Field("provinceCode") String provinceCode, @Field("province") String province, @Field("cityCode") String cityCode, @Field("city") String city, @Field("areaCode") String areaCode, @Field("area") String area);
    /*11、业务员快速修改用户信息*/
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.usercenter.service.UserInfoService.modifyUserInfoV1/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> modifyUserInfo(@Field("userHeadImage") String userHeadImage, @Field("nickName") String nickName);
    /*12、业务员修改昵称*/
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.usercenter.service.UserInfoService.modifyNickName/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> modifyNickName(@Field("nickName") String nickName);
    /*13、查询我的收藏*/
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.usercenter.service.FavoriteService.getFavoritePage/1.0.0/v1")
    Observable<BaseType<ResultEntity<List<CollectionEntity>>>> getFavoritePage(@Field("subjectType") String subjectType, @Field("key") String key, @Field("pageNum") int pageNo, @Field("pageSize") int pageSize);
    /*14、业务员退出登录*/
    @POST("me.tallaro.bydeal.usercenter.service.BUserLoginOutService.logout/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> logout();

    //业务人员个人实名认证
    /*1、提交认证*/
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.usercenter.service.UserAttestationService.saveOrUpadteUserAttestation/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> saveOrUpadteUserAttestation(@Field("realName") String realName, @Field("idCardNumber") String idCardNumber, @Field("idCardPicFront") String idCardPicFront, @Field("idCardPicBack") String idCardPicBack);
    /*2、我的认证信息*/
    @POST("me.tallaro.bydeal.usercenter.service.UserAttestationService.getUserAttestation/1.0.0/v1")
    Observable<BaseType<MineInfoEntity.UserAttestation>> getUserAttestation();

    //APP终端(手机、PAD)的系统版本
    /*1、获取安卓版本信息*/
    @POST("me.tallaro.bydeal.operation.service.MobileApplyService.androidAppBVersion/1.0.0/v1")
    Observable<BaseType<GetVersionDTO>> androidAppVersion();
    /*获取分类列表*/
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.operation.client.ClassifyService.getClassifys/1.0.0/v1")
    Observable<BaseType<ResultEntity<List<ClassifyEntity>>>> getClassifys(@Field("marker") String marker);
    /*2、设置中用户提交建议*/
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.operation.service.SuggestionBoxService.saveSuggestion/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> saveSuggestion(@Field("type") String type, @Field("content") String content, @Field("images") String images, @Field("phone") String phone);
    /*3、申请合作*/
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.operation.service.CooperationService.saveCooperation/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> saveCooperation(@Field("type") String type, @Field("name") String name, @Field("phone") String phone, @Field("provinceCode") long provinceCode, @Field("provinceName") String provinceName, @Field("cityCode") long cityCode, @Field("cityName") String cityName, @Field("countyCode") long countyCode, @Field("countyName") String countyName, @Field("marker") String marker, @Field("content") String content);
    /*4、改变密码*/
    @FormUrlEncoded
    @POST("me.tallaro.uc.center.service.UCUserInfoService.modifyUserPasswd/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> modifyUserPasswd(@Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);
    /*5、获取用户评价*/
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.estimate.service.EstimateService.getUserEstimate/1.0.0/v1")
    Observable<BaseType<ResultEntity<List<DealEvaluateEntity>>>> getUserEstimate(@Field("evaluateType") String evaluateType, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);
    /*6、获取其他用户的评价*/
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.estimate.service.EstimateService.getOtherUserEstimate/1.0.0/v1")
    Observable<BaseType<ResultEntity<List<DealEvaluateEntity>>>> getOtherUserEstimate(@Field("userId") long userId, @Field("evaluateType") String evaluateType, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);


}
