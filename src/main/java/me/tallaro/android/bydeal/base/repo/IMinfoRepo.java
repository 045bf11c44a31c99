package me.tallaro.android.bydeal.base.repo;

import android.support.annotation.NonNull;

import io.reactivex.e_2;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.minfo.BrandstoryEntity;
import me.tallaro.android.bydeal.base.entity.minfo.BusinessCaseEntity;
import me.tallaro.android.bydeal.base.entity.minfo.EditMerchantInfoEntity;
import me.tallaro.android.bydeal.base.entity.minfo.MinfoDynamicItemEntity;
import me.tallaro.android.bydeal.base.entity.minfo.MinfoPhotoItemEntity;

/**
 * Merchant info, business cases, photos, publish info, brand story and dynamics.
 */
public interface IMinfoRepo {
    e_2<Boolean> editMerchantInfo(@NonNull String shortName, @NonNull String name, @NonNull String introduction,
                                  @NonNull String logo,
                                  @NonNull String industry, @NonNull String province,
                                  @NonNull String city, @NonNull String area,
                                  @NonNull String address);

    e_2<EditMerchantInfoEntity> getEditMerchantInfo();


    /**
     * Returns a String, while updateBusinessCase returns Boolean and identifies the case by imgId.
     */
    e_2<String> sendBusinessCase(String imgUrl, String content, String operator);

    e_2<Boolean> updateBusinessCase(String imgUrl, String imgId, String content, String operator);

    e_2<Boolean> delBusinessCase(String imgId);

    e_2<List<BusinessCaseEntity>> getBusinessCaseList(String keyword, String type, int pageNum, int pageSize);

    /**
     * Returns a bare String. The modify calls below send their value as reward.
     */
    e_2<String> gettingOperateKeyword();

    e_2<Boolean> modifyMerchantOperateKeyword(@NonNull String reward);

    e_2<Boolean> modifyPersonOperateKeyword(@NonNull String reward);

    //获取各类型照片id
    e_2<List<MinfoPhotoItemEntity>> getPhotosByIdAndType(String type, String businessId);

    /**
     * 删除各类图片
     */
    e_2<Boolean> delPhotos(@NonNull String picIds);

    /**
     * picIds is a single String, as in delPhotos.
     */
    e_2<Boolean> updatePhotos(@NonNull String picIds);

    /**
     * Only nPublishType is annotated. nBusinessId carries no annotation, so lint will not flag a
     * null there.
     */
    e_2<Boolean> savePublishInfo(@NonNull String nPublishType, String nBusinessId);

    e_2<BrandstoryEntity> getBrandstory(String type, String businessId);

    e_2<Boolean> saveBrandstory(String content);

    //获取案例明细
    e_2<BusinessCaseEntity> getBusinessCaseDetails(String caseId);

    /**
     * 获取商家动态
     */
     e_2<List<MinfoDynamicItemEntity>> getDynamicInfos(@NonNull int params, @NonNull int llImgCategory,
                                                @NonNull String nPublishType, @NonNull String nBusinessId);

    /**
     * 删除商家动态
     */
    e_2<Boolean> deleteDynamicInfo(@NonNull String imgId);

    /**
     * 编辑业务内容，有图片的业务
     */
    e_2<Boolean> editBusinessInfo(String nBusinessId, String title, String content, String nIndustryId, String nPublishType,
                              String imgUrl, String address, String nContact, String nPhone, String remark);

    //获取案例明细(编辑模式)
    e_2<BusinessCaseEntity> getEditableCase(String nBusinessId);
}
