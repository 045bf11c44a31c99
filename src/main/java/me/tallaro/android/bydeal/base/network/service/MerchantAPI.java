/*
 * Declares the Retrofit endpoints for merchant and entrepreneur (person) business records:
 * certification submits, creating unactivated records, audit and detail queries, paged lists,
 * deleting comments and replies, toggling favorites, editing introductions and joining an IM
 * tribe. Each method posts to a relative path built as service class, method, "1.0.0" and a v1 or
 * v2 segment, which Retrofit resolves against its configured base URL. The V2 methods hit the v2
 * segment of the same server method, and some of their results differ in shape, so the two
 * versions are not interchangeable. A request is sent only when the returned RxJava Observable is
 * subscribed. Each result arrives wrapped in a BaseType envelope, either directly or inside a
 * ResultEntity or ContentEntity.
 */
package me.tallaro.android.bydeal.base.network.service;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.ContentEntity;
import me.tallaro.android.bydeal.base.entity.ResultEntity;
import me.tallaro.android.bydeal.base.entity.merchant.FreelanceDetailEntity;
import me.tallaro.android.bydeal.base.entity.merchant.FreelanceSimpleEntity;
import me.tallaro.android.bydeal.base.entity.merchant.MerchantAuthTypeEntity;
import me.tallaro.android.bydeal.base.entity.merchant.MerchantDetailEntity;
import me.tallaro.android.bydeal.base.entity.merchant.MerchantDetailV2Entity;
import me.tallaro.android.bydeal.base.entity.merchant.MerchantEntity;
import me.tallaro.android.bydeal.base.entity.merchant.MerchantSimpleEntity;
import me.tallaro.android.bydeal.base.entity.mine.DealEvaluateEntity;
import me.tallaro.android.bydeal.base.entity.rating.BusinessDetailEntity;
import me.tallaro.android.bydeal.base.entity.rating.PersonDetailEntity;
import me.tallaro.android.bydeal.base.network.BaseType;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 商家（创业者）模块接口
 */
public interface MerchantAPI {

    /**
     * 商家认证
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessService.auditMerchant/1.0.0/v2")
    Observable<BaseType<ResultEntity<Boolean>>> auditMerchant(@Field("isNewBusiness")boolean isNewBusiness,
                                                     @Field("businessId")String businessId,
                                                     @Field("businessName") String businessName,
                                                     @Field("brand") String brand,
                                                     @Field("corporateName") String corporateName,
                                                     @Field("creditCode") String creditCode,
                                                     @Field("tel") String tel,
                                                     @Field("province") String province,
                                                     @Field("city") String city,
                                                     @Field("county") String county,
                                                     @Field("provinceKey") String provinceKey,
                                                     @Field("cityKey") String cityKey,
                                                     @Field("countyKey") String countyKey,
                                                     @Field("identity") String identity,
                                                     @Field("address") String address,
                                                     @Field("licence") String licence,
                                                     @Field("introduction") String introduction,
                                                     @Field("logo") String logo,
                                                     @Field("childIdentityKey") String childIdentityKey,
                                                     @Field("corporateIdCard")String corporateIdCard,
                                                     @Field("corporateIdCarFace")String corporateIdCarFace,
                                                     @Field("corporateBack")String corporateBack,
                                                     @Field("intviewCode")String intviewCode);

    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessService.auditMerchantById/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> auditMerchantById(@Field("businessId")String businessId,
                                                         @Field("licence") String licence,
                                                         @Field("corporateIdCarFace") String corporateIdCarFace,
                                                         @Field("corporateBack") String corporateBack);



    /**
     * 创业者认证
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessService.auditPerson/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> auditPerson(@Field("isNewBusiness")boolean isNewBusiness,
                                                    @Field("businessId")String businessId,
                                                   @Field("businessName") String businessName,
                                                   @Field("sex") String sex,
                                                   @Field("phone") String phone,
                                                   @Field("province") String province,
                                                   @Field("city") String city,
                                                   @Field("county") String county,
                                                   @Field("provinceKey") String provinceKey,
                                                   @Field("cityKey") String cityKey,
                                                   @Field("countyKey") String countyKey,
                                                   @Field("identity") String identity,
                                                   @Field("licence") String licence,
                                                   @Field("introduction") String introduction,
                                                   @Field("logo") String logo,
                                                   @Field("childIdentityKey") String childIdentityKey
                                                   );

    /**
     * Posts to the v2 path of auditPerson with every field auditPerson sends, plus intviewCode,
     * corporateIdCarFace and corporateBack. isNewBusiness is a primitive, so it is always present
     * as "true" or "false", while null String arguments are left out of the body. A caller moving
     * from auditPerson must supply the three extra values in their exact positions, because the
     * parameters are positional Strings and a swap would still compile.
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessService.auditPerson/1.0.0/v2")
    Observable<BaseType<ResultEntity<Boolean>>> auditPersonV2(@Field("isNewBusiness")boolean isNewBusiness,
                                                     @Field("businessId")String businessId,
                                                     @Field("businessName") String businessName,
                                                     @Field("sex") String sex,
                                                     @Field("phone") String phone,
                                                     @Field("province") String province,
                                                     @Field("city") String city,
                                                     @Field("county") String county,
                                                     @Field("provinceKey") String provinceKey,
                                                     @Field("cityKey") String cityKey,
                                                     @Field("countyKey") String countyKey,
                                                     @Field("identity") String identity,
                                                     @Field("intviewCode") String intviewCode,
                                                     @Field("licence") String licence,
                                                     @Field("introduction") String introduction,
                                                     @Field("logo") String logo,
                                                     @Field("childIdentityKey") String childIdentityKey,
                                                     @Field("corporateIdCarFace") String corporateIdCarFace,
                                                     @Field("corporateBack") String corporateBack
    );
    /**
     * 恢复浏览权限
     */
    @POST("me.tallaro.bydeal.business.service.BusinessService.auditionBusiness/1.0.0/v1")
    Observable<BaseType<MerchantAuthTypeEntity>> auditionBusiness();

    /**
     * 添加未激活的商家
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessService.createUnActMerchantBusiness/1.0.0/v1")
    Observable<BaseType<ResultEntity<Long>>> createUnActMerchantBusiness(@Field("businessName") String businessName,
                                                     @Field("brand") String brand,
                                                     @Field("identity") String identity,
                                                     @Field("tel") String tel,
                                                     @Field("province") String province,
                                                     @Field("city") String city,
                                                     @Field("county") String county,
                                                     @Field("provinceKey") String provinceKey,
                                                     @Field("cityKey") String cityKey,
                                                     @Field("countyKey") String countyKey,
                                                     @Field("address") String address,
                                                     @Field("phone") String phone);

    /**
     * 添加未激活的创业者
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessService.createUnActPersonBusiness/1.0.0/v1")
    Observable<BaseType<ResultEntity<Long>>> createUnActPersonBusiness(@Field("businessName") String businessName,
                                                   @Field("sex") String sex,
                                                   @Field("identity") String identity,
                                                   @Field("phone") String phone,
                                                   @Field("province") String province,
                                                   @Field("city") String city,
                                                   @Field("county") String county,
                                                   @Field("provinceKey") String provinceKey,
                                                   @Field("cityKey") String cityKey,
                                                   @Field("countyKey") String countyKey);

    /**
     * 删除评论
     * @param commentUuid 评论的UUID
     * @param businessId 商家的ID
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.comment.service.CommentToMerchantService.delCommentV2/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> delCommentV2(@Field("commentUuid")String commentUuid,@Field("businessId")String businessId);

    /**
     * 删除回复
     * @param replaceUuid 回复的id
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.comment.service.ReplayToMerchantService.delReplaceV2/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> delReplaceV2(@Field("replaceUuid") String replaceUuid,@Field("businessId")String businessId);

    /**
     * 编辑描述
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessService.editIntroduction/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> editIntroduction(@Field("businessId") String businessId,
                                                        @Field("businessType") String businessType,
                                                        @Field("introduction") String introduction);

    /**
     * 添加或取消喜欢
     *
     * @param type       0添加 1取消
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.usercenter.service.FavoriteService.favoriteMerchant/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> favoriteMerchant(@Field("merchantId") String merchantId, @Field("type") String type);

    /**
     * 点赞的商家
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessService.findActMerchants/1.0.0/v1")
    Observable<BaseType<ContentEntity<List<MerchantSimpleEntity>>>> findActMerchants(@Field("searchKey") String searchKey,
                                                                            @Field("pageNo") int pageNo,
                                                                            @Field("pageSize") int pageSize);

    /**
     * 点赞的商家
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessService.findActMerchants/1.0.0/v2")
    Observable<BaseType<ContentEntity<List<MerchantEntity>>>> findActMerchantsV2(@Field("provinceKey")String provinceKey,
                                                                 @Field("cityKey")String cityKey,
                                                                 @Field("countyKey")String countyKey,
                                                                 @Field("searchKey") String searchKey,
                                                                 @Field("pageNo") int pageNo,
                                                                 @Field("pageSize") int pageSize);

    /**
     * 点赞的创业者
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessService.findActPersons/1.0.0/v1")
    Observable<BaseType<ContentEntity<List<FreelanceSimpleEntity>>>> findActPersons(@Field("searchKey") String searchKey,
                                                                            @Field("searchType") String searchType,
                                                                            @Field("pageNo") int pageNo,
                                                                            @Field("pageSize") int pageSize);


    /**
     * 点赞的创业者
     * @param provinceKey  省份的Key为必传，如果没有，需要后台返回同样的默认值
     * @param cityKey 城市的Key为必传，如果没有，需要后台返回同样的默认值
     * @param countyKey 地区的Key为必传，如果没有，需要后台返回同样的默认值
     * @param searchKey 搜索条件
     * @param searchType 搜索类型类型查询
     * @param pageNo  页数
     * @param pageSize 每页的大小
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessService.findActPersons/1.0.0/v2")
    Observable<BaseType<ContentEntity<List<MerchantEntity>>>> findActPersonsV2(@Field("provinceKey")String provinceKey,
                                                                final @Field("cityKey")String cityKey,
                                                                final @Field("countyKey")String countyKey,
                                                                final @Field("searchKey") String searchKey,
                                                                final @Field("searchType") String searchType,
                                                                final @Field("pageNo") int pageNo,
                                                                final @Field("pageSize") int pageSize);

     /**
     * 商家列表
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessService.findMyMerchants/1.0.0/v1")
    Observable<BaseType<ResultEntity<List<MerchantSimpleEntity>>>> findMyMerchants(@Field("pageNo") int pageNo,
                                                                @Field("pageSize") int pageSize);

    /**
     * 我被评论过的记录
     * @param toProjectKey 我的key
     * @param toProjectType 项目类型1:uc,2:im,3:open,4:uuid
     * @param evaluateType 评价类型：1:买家,2:卖家,3:商家,4:创业者,5:交易,6:活动
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.estimate.service.EstimateService.getBeEstimatePage/1.0.0/v1")
    Observable<BaseType<ContentEntity<List<DealEvaluateEntity>>>> getBeEstimate(@Field("toProjectKey") String toProjectKey,
                                                                       @Field("toProjectType") String toProjectType,
                                                                       @Field("evaluateType") String evaluateType,
                                                                       @Field("pageNo") int pageNo,
                                                                       @Field("pageSize") int pageSize);

    /**
     * 查询商户审核结果接口
     * @param businessId 商家ID
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessService.getMerchantAudit/1.0.0/v1")
    Observable<BaseType<MerchantSimpleEntity>> getMerchantAudit(@Field("businessId") String businessId);

    /**
     * 个人查看商家详情（我）
     * @param businessId 商家ID
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessService.getMerchantDetail/1.0.0/v1")
    Observable<BaseType<BusinessDetailEntity>> getMerchantDetail(@Field("businessId")String businessId);

    /**
     * 个人查看商家详情（我）
     * @param businessId 商家ID
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessService.getMerchantDetail/1.0.0/v2")
    Observable<BaseType<MerchantDetailV2Entity>> getMerchantDetailV2(@Field("businessId")String businessId);

    /**
     * 查询创业者审核结果接口
     * @param businessId 商家ID
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessService.getPersonsAudit/1.0.0/v1")
    Observable<BaseType<FreelanceSimpleEntity>> getPersonsAudit(@Field("businessId") String businessId);

    /**
     * 个人查看创业者详情（我）
     * @param businessId 商家ID
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessService.getPersonsDetail/1.0.0/v1")
    Observable<BaseType<PersonDetailEntity>> getPersonsDetail(@Field("businessId")String businessId);


    /**
     * 个人查看创业者详情（我）
     * @param businessId 商家ID
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessService.getPersonsDetail/1.0.0/v2")
    Observable<BaseType<MerchantDetailV2Entity>> getPersonsDetailV2(@Field("businessId")String businessId);


    /**
     * 商家查看商家详情（我）
     * @param businessId 商家Id
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessService.myMerchantDetail/1.0.0/v1")
    Observable<BaseType<MerchantDetailEntity>> myMerchantDetail(@Field("businessId")String businessId);

    /**
     * 商家列表
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessService.myMerchants/1.0.0/v1")
    Observable<BaseType<ContentEntity<List<MerchantEntity>>>> myMerchants(@Field("pageNo") int pageNo,
                                                                @Field("pageSize") int pageSize);

    /**
     * 查看创业者详情（商家）
     * @param businessId 创业者Id
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessService.myPersonDetail/1.0.0/v1")
    Observable<BaseType<FreelanceDetailEntity>>  myPersonDetail(@Field("businessId")String businessId);

    /**
     * 创业者列表
     * @param pageNo 页数
     * @param pageSize 大小
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessService.myPersons/1.0.0/v1")
    Observable<BaseType<ContentEntity<List<MerchantEntity>>>> myPersons(@Field("pageNo") int pageNo,
                                                              @Field("pageSize") int pageSize);

    /**
     * Im模块：商家加入组织架构
     *
     * @param imId     创业者IM账号
     * @param tribeId  支持多个参加者一起加入 逗号分割
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.im.service.ImService.addTribe/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> addTribe(@Field("imId") String imId,@Field("tribeId") String tribeId);
}
