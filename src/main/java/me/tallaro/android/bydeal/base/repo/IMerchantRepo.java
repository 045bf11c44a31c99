/*
 * Declares operations on merchants and individual sellers: applying, auditing, searching, reading
 * details, favourites, and comment and reply handling. Every method gives back an io.reactivex
 * Observable. The two createUnAct calls yield a Long, most actions yield a Boolean, sendReplaceV2
 * yields a String, and paged searches yield a List driven by a page number and page size. Several
 * operations come as a plain form and a V2 form side by side, with different parameters and result
 * entities, so a caller must pick the form whose entity it reads. The @NonNull marks are Android
 * support annotations that lint checks; they do not reject null at run time.
 */
package me.tallaro.android.bydeal.base.repo;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.ContentEntity;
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

/**
 * RepoProvider hands out one MerchantRepoImpl under this type, from getMerchantRepo and from
 * getCacheRepo.
 */
public interface IMerchantRepo {
    /**
     * 获取用户资质审核记录
     */
    Observable<MerchantAuthTypeEntity> auditionBusiness();

    /**
     * 申请企业，创建未激活的商家信息
     */
    Observable<Long> createUnActMerchantBusiness(@NonNull String merchantId, String shortName,@NonNull String licenceNo,
                                          String legalName, @NonNull String province,@NonNull String city,
                                          @NonNull String area,@NonNull String address,@NonNull String contactName,
                                          @NonNull String contactPhone,@NonNull String email, String remark);

    /**
     * 申请个人，创建未激活的商家信息
     */
    Observable<Long> createUnActPersonBusiness(@NonNull String merchantId,
                                        @NonNull String contactName,@NonNull String contactPhone,
                                        @NonNull String province,@NonNull String city,
                                        @NonNull String area,@NonNull String address,
                                        @NonNull String email,@NonNull String remark,
                                        @NonNull String idCardNo);

    /**
     * 审核未激活的个人商家
     */
    Observable<Boolean> auditPerson(boolean isPass,String merchantId,
                             String legalName, String cardNo, String phone, String email,
                             String province, String city, String area, String address,
                             String bankName, String bankNo,
                             String accountHolder, String idCardImg, String bankCardImg,
                             String remark);

    /**
     * 查询审核状态
     */
    Observable<MerchantSimpleEntity> getMerchantAudit(String merchantId);

    /**
     * 提交一个新tribe
     */
    Observable<Boolean> addTribe(String uuid, String merchantId);

    /**
     * 查询审核状态
     */
    Observable<FreelanceSimpleEntity> getPersonsAudit(String merchantId);

    /**
     * 根据条件搜索企业或店铺(审核过的)
     */
    Observable<List<MerchantSimpleEntity>> findActMerchants(
            @NonNull String keyword, int pageNum, int pageSize);

    /**
     * Takes a single id string and yields a MerchantDetailEntity. That type differs from
     * getMerchantDetail (BusinessDetailEntity) and getMerchantDetailV2 (MerchantDetailV2Entity),
     * so use the lookup whose entity the caller consumes.
     */
    Observable<MerchantDetailEntity> myMerchantDetail(String id);

    /**
     * 根据条件搜索个人(审核过的)
     */
    Observable<List<FreelanceSimpleEntity>> findActPersons(
            @NonNull String keyword,@NonNull String category, int pageNum, int pageSize);

    /**
     * get merchant details
     */
    Observable<BusinessDetailEntity> getMerchantDetail(String tag);

    /**
     * get persons contact details
     */
    Observable<PersonDetailEntity> getPersonsDetail(String tag);

    /**
     * 查询所有提交记录
     */
    Observable<List<MerchantSimpleEntity>> findMyMerchants(int pageNum, int pageSize);

    /**
     * 评价列表
     */
    Observable<ContentEntity<List<DealEvaluateEntity>>> getBeEstimate(
            String params, String id, String target, int pageNum, int pageSize);

    /**
     * Status, reason and operator id are all strings, so the accepted status values are set by the
     * implementation, not by this signature. Unlike auditPerson and auditMerchant, it takes no
     * isPass flag and none of the profile or bank fields.
     */
    Observable<Boolean> auditMerchantById( String merchantId,
                                 String status, String reason,
                                 String operatorId);

    /**
     * The favourite state is a string rather than a boolean, so its allowed values come from the
     * implementation. The Boolean result carries no merchant data.
     */
    Observable<Boolean> favoriteMerchant(String merchantUuid, String status);

    /**
     * 删除评论回复内容
     */
    Observable<Boolean> delReplaceV2(String merchantUuid,String replaceUuid);

    /**
     * 删除评论内容
     */
    Observable<Boolean> delCommentV2(String merchantUuid,String commentId);

    /**
     * 查询我的商家
     */
    Observable<List<MerchantEntity>> myMerchants(int pageNum, int pageSize);

    /**
     * 商家详情(商家id即商家uuid)
     */
    Observable<MerchantDetailV2Entity> getMerchantDetailV2(String merchantUuid);

    /**
     * 个人详情(个人id即联系人uuid)
     */
    Observable<MerchantDetailV2Entity> getPersonsDetailV2(String merchantUuid);

    /**
     * 审核个人商家
     */
    Observable<Boolean> auditPersonV2(boolean isPass,String merchantUuid,
                                String name, String idCardNo, String phone,
                                String email, String province, String city,
                                String area,String address, String industry,
                                String bankName, String bankNo, String bankHolder,
                                String idCardImg, String bankCardImg, String businessLicense, //执业证
                                String legalPerson, String legalMobile
    );

    /**
     * 审核企业
     */
    Observable<Boolean> auditMerchant(boolean isPass,String merchantUuid,
                               String name,String shortName,String address,
                               String legalPerson, String idCardNo,String licenseNo,
                               String licenseImg,String legalMobile,String email,
                               String province, String city, String area, String street,
                               String industry, String scale, String bankName, String bankNo,
                               String bankHolder, String remark,String idCardFront, String idCardReverse);

    /**
     * 编辑评论内容
     */
    Observable<Boolean> editIntroduction(String merchantUuid, String content, String commentUuid);

    /**
     * 搜索公共账号
     */
    Observable<List<MerchantEntity>> findActMerchantsV2( String content,
                                   String province,
                                   String city,
                                   String area, int page, int pageSize);

    /**
     * 搜索经纪人接口
     */
    Observable<List<MerchantEntity>> findActPersonsV2(String name, String province, String city,
                                         String area, String businessType, int page, int pageSize);

    /**
     * The individual-seller counterpart of myMerchantDetail: it takes the same single id string
     * but yields a FreelanceDetailEntity.
     */
    Observable<FreelanceDetailEntity> myPersonDetail(String id);

    /**
     * Pages with pageNum and pageSize like myMerchants and yields the same MerchantEntity list
     * type, so both lists can share handling code.
     */
    Observable<List<MerchantEntity>> myPersons(int pageNum, int pageSize);

    /**
     * 商家回复评论
     */
    Observable<String> sendReplaceV2(String commentUuid, String toGoalId, String toGoalType, String toUserName,
                                     String toRealNameType, String content, boolean isComment, String fromGoalId,
                                     String fromGoalType, String fromUserName, String fromRealNameType, String fromGoalImage);
}
