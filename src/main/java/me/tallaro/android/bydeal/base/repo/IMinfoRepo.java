/*
 * Declares operations on a merchant's profile content: basic info, business cases, operating
 * keywords, photos, brand story, dynamic items and business info. Each method gives back an
 * io.reactivex Observable. Most edits yield a Boolean; sendBusinessCase and gettingOperateKeyword
 * yield a String, and reads yield entities or lists. editBusinessInfo is overloaded, and Java
 * picks the ten-argument or the three-argument form by argument count.
 */
package me.tallaro.android.bydeal.base.repo;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.minfo.BrandstoryEntity;
import me.tallaro.android.bydeal.base.entity.minfo.BusinessCaseEntity;
import me.tallaro.android.bydeal.base.entity.minfo.EditMerchantInfoEntity;
import me.tallaro.android.bydeal.base.entity.minfo.MinfoDynamicItemEntity;
import me.tallaro.android.bydeal.base.entity.minfo.MinfoPhotoItemEntity;

/**
 * Only getBusinessCaseList pages with pageNum and pageSize. getPhotosByIdAndType, getBrandstory
 * and getDynamicInfos select by type and business id strings instead. The int parameters of
 * getDynamicInfos are primitives and cannot be null whatever their annotation.
 */
public interface IMinfoRepo {
    /**
     * No merchant id is passed, so no argument names the merchant being edited. All nine fields
     * are strings.
     */
    Observable<Boolean> editMerchantInfo(@NonNull String shortName, @NonNull String name, @NonNull String introduction,
                                  @NonNull String logo,
                                  @NonNull String industry, @NonNull String province,
                                  @NonNull String city, @NonNull String area,
                                  @NonNull String address);

    /**
     * Takes no arguments, like editMerchantInfo, which also names no merchant.
     */
    Observable<EditMerchantInfoEntity> getEditMerchantInfo();


    /**
     * Yields a String rather than a Boolean. updateBusinessCase and delBusinessCase identify the
     * case by imgId instead.
     */
    Observable<String> sendBusinessCase(String imgUrl, String content, String operator);

    Observable<Boolean> updateBusinessCase(String imgUrl, String imgId, String content, String operator);

    Observable<Boolean> delBusinessCase(String imgId);

    Observable<List<BusinessCaseEntity>> getBusinessCaseList(String keyword, String type, int pageNum, int pageSize);

    /**
     * Yields the keywords as one String, and no argument names whose keywords are read.
     */
    Observable<String> gettingOperateKeyword();

    /**
     * This and modifyPersonOperateKeyword share one signature, so only the method chosen decides
     * which profile is written.
     */
    Observable<Boolean> modifyMerchantOperateKeyword(@NonNull String reward);

    Observable<Boolean> modifyPersonOperateKeyword(@NonNull String reward);

    //获取各类型照片id
    Observable<List<MinfoPhotoItemEntity>> getPhotosByIdAndType(String type, String businessId);

    /**
     * 删除各类图片
     */
    Observable<Boolean> delPhotos(@NonNull String picIds);

    /**
     * Takes the same single picIds string that delPhotos takes.
     */
    Observable<Boolean> updatePhotos(@NonNull String picIds);

    Observable<Boolean> savePublishInfo(@NonNull String nPublishType, String nBusinessId);

    Observable<BrandstoryEntity> getBrandstory(String type, String businessId);

    /**
     * Takes only content, while getBrandstory needs a type and a businessId to read.
     */
    Observable<Boolean> saveBrandstory(String content);

    //获取案例明细
    Observable<BusinessCaseEntity> getBusinessCaseDetails(String caseId);

    /**
     * 获取商家动态
     */
     Observable<List<MinfoDynamicItemEntity>> getDynamicInfos(@NonNull int params, @NonNull int llImgCategory,
                                                @NonNull String nPublishType, @NonNull String nBusinessId);

    /**
     * 删除商家动态
     */
    Observable<Boolean> deleteDynamicInfo(@NonNull String imgId);

    /**
     * 编辑业务内容，有图片的业务
     */
    Observable<Boolean> editBusinessInfo(String nBusinessId, String title, String content, String nIndustryId, String nPublishType,
                              String imgUrl, String address, String nContact, String nPhone, String remark);

    /**
     * 只改 logo、电话、简介，其余字段不提交
     */
    Observable<Boolean> editBusinessInfo(String logo, String tel, String introduction);

    //获取案例明细(编辑模式)
    Observable<BusinessCaseEntity> getEditableCase(String nBusinessId);
}
