/*
 * Declares the Retrofit endpoints for a merchant's own profile area: brand story, photos, showcase
 * cases, business and merchant details, dynamic posts and the displayed operate keyword. Retrofit
 * generates the implementation from these annotations. Each method posts to a path made of a
 * service class name, a method name and version segments, resolved against the base URL set where
 * the Retrofit instance is built. Arguments travel as form fields named by each @Field, so only
 * that string matters on the wire, not the Java parameter name. Each returned Observable is cold:
 * nothing is sent until something subscribes, and every new subscription sends the request again.
 */
package me.tallaro.android.bydeal.base.network.service;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.ResultEntity;
import me.tallaro.android.bydeal.base.entity.minfo.BrandstoryEntity;
import me.tallaro.android.bydeal.base.entity.minfo.BusinessCaseEntity;
import me.tallaro.android.bydeal.base.entity.minfo.EditMerchantInfoEntity;
import me.tallaro.android.bydeal.base.entity.minfo.MinfoDynamicItemEntity;
import me.tallaro.android.bydeal.base.entity.minfo.MinfoPhotoItemEntity;
import me.tallaro.android.bydeal.base.network.BaseType;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every method wraps its reply in BaseType. Writes, lists and the keyword read nest the payload in
 * ResultEntity. The four single-object reads (getEditableCase, getBrandstory,
 * getBusinessCaseDetails, getEditMerchantInfo) put the entity directly in BaseType, so callers
 * unwrap one level fewer there. Several parameters go out under other keys: getBusinessCaseList
 * sends userId as businessId and userType as businessType, and sendBusinessCase sends photos as
 * pic. Both edit methods send provinceCode, cityCode and countyCode as provinceKey, cityKey and
 * countyKey. Paging here uses pageNum, unlike the pageNo key used by the order and contract
 * endpoints.
 */
public interface MinfoAPI {
//    我的信息中的相关网络请求
    /**
     * 保存品牌故事
     *
     * @param brandStory
     *
     * @return
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessVersionsService.saveBrandstory/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> saveBrandstory(@Field("brandStory") String brandStory);

    /**
     * 上传图片
     *
     * @param photos
     *
     * @return
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessVersionsService.updatePhotos/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> updatePhotos(@Field("photos") String photos);

    /**
     * 删除图片
     *
     * @param photoIds 逗号分隔的图片id
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessVersionsService.delPhotos/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> delPhotos(@Field("photoIds") String photoIds);

    /**
     * 根据当前用户类型返回相应的照片信息
     *
     * @param businessId
     * @param businessType
     *
     * @return
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessVersionsService.getPhotosByIdAndType/1.0.0/v1")
    Observable<BaseType<ResultEntity<List<MinfoPhotoItemEntity>>>> getPhotosByIdAndType(@Field("businessId") String businessId, @Field("businessType") String businessType);

    /**
     * 获取案例列表
     *
     * @param userId
     * @param userType
     * @param pageNum
     * @param pageSize
     *
     * @return
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessVersionsService.getBusinessCaseList/1.0.0/v1")
    Observable<BaseType<ResultEntity<List<BusinessCaseEntity>>>> getBusinessCaseList(@Field("businessId") String userId, @Field("businessType") String userType, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 我的信息-编辑案例展示信息
     *
     * @param caseId
     *
     * @return
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessVersionsService.getEditableCase/1.0.0/v1")
    Observable<BaseType<BusinessCaseEntity>> getEditableCase(@Field("caseId") String caseId);

    /**
     * 发布我的案例
     *
     * @param photos
     * @param title
     * @param content
     *
     * @return
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessVersionsService.sendBusinessCase/1.0.0/v1")
    Observable<BaseType<ResultEntity<String>>> sendBusinessCase(@Field("pic") String photos, @Field("title") String title, @Field("content") String content);

    /**
     * 更新我的案例
     *
     * @param caseId
     * @param pic
     * @param title
     * @param content
     *
     * @return
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessVersionsService.updateBusinessCase/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> updateBusinessCase(@Field("caseId") String caseId, @Field("pic") String pic, @Field("title") String title, @Field("content") String content);

    /**
     * 删除案例
     *
     * @param caseId
     *
     * @return
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessVersionsService.delBusinessCase/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> delBusinessCase(@Field("caseId") String caseId);

    /**
     * 编辑商家信息
     * response Boolean
     * 编辑商家头像，简介，电话，地址
     *
     * @param logo
     * @param tel
     * @param introduction
     * @param provinceName
     * @param cityName
     * @param countyName
     * @param provinceCode
     * @param cityCode
     * @param countyCode
     * @param address
     *
     * @return
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessVersionsService.editBusinessInfo/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> editBusinessInfo(@Field("logo") String logo, @Field("tel") String tel, @Field("introduction") String introduction
            , @Field("province") String provinceName, @Field("city") String cityName, @Field("county") String countyName
            , @Field("provinceKey") String provinceCode, @Field("cityKey") String cityCode, @Field("countyKey") String countyCode
            , @Field("address") String address);

    /**
     * 获取品牌故事-商家
     *
     * @param id
     * @param type
     *
     * @return
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessVersionsService.getBrandstory/1.0.0/v1")
    Observable<BaseType<BrandstoryEntity>> getBrandstory(@Field("businessId") String id, @Field("businessType") String type);

    /**
     * 查看案例详情-商家
     *
     * @param caseId
     *
     * @return
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessVersionsService.getBusinessCaseDetails/1.0.0/v1")
    Observable<BaseType<BusinessCaseEntity>> getBusinessCaseDetails(@Field("caseId") String caseId);

    /**获取动态信息
     */
     @FormUrlEncoded

	@POST("me.tallaro.bydeal.business.service.BusinessDynamicService.getDynamicInfos/1.0.0/v1")
    Observable<BaseType<ResultEntity<List<MinfoDynamicItemEntity>>>> getDynamicInfos(@Field("pageNum")int pageNum, @Field("pageSize")int pageSize, @Field("businessId")String businessId, @Field("businessType")String businessType);


    /**
     * 商家个人信息列表
     * response 对象
     *
     * @return
     */
    @POST("me.tallaro.bydeal.business.service.BusinessService.geteditMerchantInfo/1.0.0/v1")
    Observable<BaseType<EditMerchantInfoEntity>> getEditMerchantInfo();

    /**
     * 修改商家个人信息
     * response Boolean
     *
     * @param name
     * @param brand
     * @param provinceName
     * @param cityName
     * @param countyName
     * @param provinceCode
     * @param cityCode
     * @param countyCode
     * @param address
     *
     * @return
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.service.BusinessService.editMerchantInfo/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> editMerchantInfo(@Field("businessName") String name, @Field("brand") String brand, @Field("province") String provinceName,
                                                                 @Field("city") String cityName, @Field("county") String countyName, @Field("provinceKey") String provinceCode,
                                                                 @Field("cityKey") String cityCode, @Field("countyKey") String countyCode, @Field("address") String address);

    @FormUrlEncoded

	@POST("me.tallaro.bydeal.business.service.BusinessDynamicService.savePublishInfo/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>>savePublishInfo(@Field("publishText") String text, @Field("publishPhotos") String photosString);

    @FormUrlEncoded

	@POST("me.tallaro.bydeal.business.service.BusinessDynamicService.deleteDynamicInfo/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>>deleteDynamicInfo(@Field("dynamicId") String dynamicInfoId);

    /**
     * 个人对外展示主题编辑
     * response ResultEntity<Boolean>
     * 编辑个人对外展示主题
     *
     * @param simpleDesc
     */
    @FormUrlEncoded

	@POST("me.tallaro.bydeal.business.service.BusinessService.modifyPersonOperateKeyword/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> modifyPersonOperateKeyword(@Field("operateKeyword") String simpleDesc);

    /**
     * 商家对外展示主题编辑
     * response ResultEntity<Boolean>
     * 编辑商家对外展示主题
     *
     * @param simpleDesc
     */
    @FormUrlEncoded

	@POST("me.tallaro.bydeal.business.service.BusinessService.modifyMerchantOperateKeyword/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> modifyMerchantOperateKeyword(@Field("operateKeyword") String simpleDesc);

    /**
     * 运营关键字查询
     * response ResultEntity<String>
     * 运营关键字查询（返回当前运营关键字）
     */
    @POST("me.tallaro.bydeal.business.service.BusinessService.gettingOperateKeyword/1.0.0/v1")
    Observable<BaseType<ResultEntity<String >>> gettingOperateKeyword();
}
