/*
 * Turns the remote merchant and freelancer endpoints into Observables for callers. Each method
 * gets the shared ApiService singleton and takes its merchant API; sendReplaceV2 takes the comment
 * API instead. It calls the API method of the same name with the caller's arguments in the same
 * order and runs the result through RxHelper.handleResult(). Methods that return a bare Long,
 * Boolean, String or list then add a map that pulls getResult() out of a ResultEntity or
 * ContentEntity envelope. Methods that return an entity type stop after compose. The class keeps
 * no state of its own, so its methods can be called in any order.
 */
package me.tallaro.android.bydeal.base.repo.impl;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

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
import me.tallaro.android.bydeal.base.network.ApiService;
import me.tallaro.android.bydeal.base.network.RxHelper;
import me.tallaro.android.bydeal.base.repo.IMerchantRepo;

/**
 * 商家（创业者）接口，按参数位置转给 MerchantAPI；商家回复评论走 CommentAPI。
 */
public class MerchantRepoImpl implements IMerchantRepo {

    /**
     * No map step follows, so the element type that RxHelper.handleResult() yields is inferred
     * here as MerchantAuthTypeEntity and returned as is, unlike the Long and Boolean methods
     * below.
     */
    @Override
    public Observable<MerchantAuthTypeEntity> auditionBusiness() {
        return ApiService.getInstance().getMerchantAPI().auditionBusiness()
                .compose(RxHelper.handleResult());
    }

    /**
     * All twelve parameters are Strings forwarded by position. Swapping two of them at a call
     * site, say city and area, still compiles and sends each value to the other field, so keep
     * this list and the merchant API call in the same order.
     */
    @Override
    public Observable<Long> createUnActMerchantBusiness(String merchantId, String shortName, String licenceNo, String legalName, String province, String city, String area, String address, String contactName, String contactPhone, String email, String remark) {
        return ApiService.getInstance().getMerchantAPI().createUnActMerchantBusiness(merchantId, shortName, licenceNo, legalName, province, city, area, address, contactName, contactPhone, email, remark)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Long>, Long>() {
                    // Pulls the Long out of the ResultEntity. RxJava 2 rejects null items, so a
                    // null getResult() ends the stream with a NullPointerException through onError
                    // instead of emitting a value.
                    @Override
                    public Long apply(ResultEntity<Long> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Same flow as createUnActMerchantBusiness but for a person, with ten Strings. idCardNo comes
     * last, after remark, not next to the contact fields, and is passed on in exactly this order.
     */
    @Override
    public Observable<Long> createUnActPersonBusiness(String merchantId, String contactName, String contactPhone, String province, String city, String area, String address, String email, String remark, String idCardNo) {
        return ApiService.getInstance().getMerchantAPI().createUnActPersonBusiness(merchantId, contactName, contactPhone, province, city, area, address, email, remark, idCardNo)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Long>, Long>() {
                    @Override
                    public Long apply(ResultEntity<Long> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * isPass is the only non-String argument. The fifteen Strings after it go through in
     * declaration order, so any reordering here or at a call site must also be made in the
     * merchant API call.
     */
    @Override
    public Observable<Boolean> auditPerson(boolean isPass, String merchantId, String legalName, String cardNo, String phone, String email, String province, String city, String area, String address, String bankName, String bankNo, String accountHolder, String idCardImg, String bankCardImg, String remark) {
        return ApiService.getInstance().getMerchantAPI().auditPerson(isPass, merchantId, legalName, cardNo, phone, email, province, city, area, address, bankName, bankNo, accountHolder, idCardImg, bankCardImg, remark)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    // A null result becomes an onError here rather than reaching subscribers as a
                    // null Boolean.
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Single-entity lookup by merchantId. The compose output is inferred as MerchantSimpleEntity
     * and returned without any envelope handling in this class.
     */
    @Override
    public Observable<MerchantSimpleEntity> getMerchantAudit(String merchantId) {
        return ApiService.getInstance().getMerchantAPI().getMerchantAudit(merchantId)
                .compose(RxHelper.handleResult());
    }

    /**
     * uuid goes first and merchantId second. Both are Strings, so a swapped pair compiles and is
     * sent as given.
     */
    @Override
    public Observable<Boolean> addTribe(String uuid, String merchantId) {
        return ApiService.getInstance().getMerchantAPI().addTribe(uuid, merchantId)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Person-side counterpart of getMerchantAudit, emitting a FreelanceSimpleEntity for the given
     * merchantId.
     */
    @Override
    public Observable<FreelanceSimpleEntity> getPersonsAudit(String merchantId) {
        return ApiService.getInstance().getMerchantAPI().getPersonsAudit(merchantId)
                .compose(RxHelper.handleResult());
    }

    /**
     * Paged search over a ContentEntity envelope, where the map keeps only its getResult() list.
     * pageNum and pageSize are not checked here, so zero or negative values reach the API as
     * given.
     */
    @Override
    public Observable<List<MerchantSimpleEntity>> findActMerchants(String keyword, int pageNum, int pageSize) {
        return ApiService.getInstance().getMerchantAPI().findActMerchants(keyword, pageNum, pageSize)
                .compose(RxHelper.handleResult())
                .map(new Function<ContentEntity<List<MerchantSimpleEntity>>, List<MerchantSimpleEntity>>() {
                    @Override
                    public List<MerchantSimpleEntity> apply(ContentEntity<List<MerchantSimpleEntity>> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Takes a plain id rather than a merchantId and returns the MerchantDetailEntity straight from
     * compose.
     */
    @Override
    public Observable<MerchantDetailEntity> myMerchantDetail(String id) {
        return ApiService.getInstance().getMerchantAPI().myMerchantDetail(id)
                .compose(RxHelper.handleResult());
    }

    /**
     * Works like findActMerchants, with a category String placed between keyword and the two
     * paging ints. The list is likewise taken from a ContentEntity.
     */
    @Override
    public Observable<List<FreelanceSimpleEntity>> findActPersons(String keyword, String category, int pageNum, int pageSize) {
        return ApiService.getInstance().getMerchantAPI().findActPersons(keyword, category, pageNum, pageSize)
                .compose(RxHelper.handleResult())
                .map(new Function<ContentEntity<List<FreelanceSimpleEntity>>, List<FreelanceSimpleEntity>>() {
                    @Override
                    public List<FreelanceSimpleEntity> apply(ContentEntity<List<FreelanceSimpleEntity>> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * The tag String is the only key. The result is BusinessDetailEntity from the rating package,
     * not a merchant entity.
     */
    @Override
    public Observable<BusinessDetailEntity> getMerchantDetail(String tag) {
        return ApiService.getInstance().getMerchantAPI().getMerchantDetail(tag)
                .compose(RxHelper.handleResult());
    }

    /**
     * Person counterpart of getMerchantDetail, returning PersonDetailEntity for a tag in the same
     * way.
     */
    @Override
    public Observable<PersonDetailEntity> getPersonsDetail(String tag) {
        return ApiService.getInstance().getMerchantAPI().getPersonsDetail(tag)
                .compose(RxHelper.handleResult());
    }

    /**
     * Unlike findActMerchants and myMerchants, this paged lookup unwraps a ResultEntity rather
     * than a ContentEntity. The merchant API's findMyMerchants must therefore emit that envelope
     * for the map's Function type to fit.
     */
    @Override
    public Observable<List<MerchantSimpleEntity>> findMyMerchants(int pageNum, int pageSize) {
        return ApiService.getInstance().getMerchantAPI().findMyMerchants(pageNum, pageSize)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<MerchantSimpleEntity>>, List<MerchantSimpleEntity>>() {
                    @Override
                    public List<MerchantSimpleEntity> apply(ResultEntity<List<MerchantSimpleEntity>> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Returns the whole ContentEntity instead of unwrapping its list, so callers keep the
     * envelope. params, id and target are all Strings and, with the two paging ints, go through in
     * order.
     */
    @Override
    public Observable<ContentEntity<List<DealEvaluateEntity>>> getBeEstimate(String params, String id, String target, int pageNum, int pageSize) {
        return ApiService.getInstance().getMerchantAPI().getBeEstimate(params, id, target, pageNum, pageSize)
                .compose(RxHelper.handleResult());
    }

    /**
     * status, reason and operatorId are forwarded untouched. Nothing here checks that status holds
     * an expected value.
     */
    @Override
    public Observable<Boolean> auditMerchantById(String merchantId, String status, String reason, String operatorId) {
        return ApiService.getInstance().getMerchantAPI().auditMerchantById(merchantId, status, reason, operatorId)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * status is a String, not a boolean, and is passed on as given. The emitted Boolean is the
     * envelope's result.
     */
    @Override
    public Observable<Boolean> favoriteMerchant(String merchantUuid, String status) {
        return ApiService.getInstance().getMerchantAPI().favoriteMerchant(merchantUuid, status)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Identifies the reply by merchantUuid plus replaceUuid. Both are Strings in a fixed order.
     */
    @Override
    public Observable<Boolean> delReplaceV2(String merchantUuid, String replaceUuid) {
        return ApiService.getInstance().getMerchantAPI().delReplaceV2(merchantUuid, replaceUuid)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Same shape as delReplaceV2, with commentId in the second position instead of a reply id.
     */
    @Override
    public Observable<Boolean> delCommentV2(String merchantUuid, String commentId) {
        return ApiService.getInstance().getMerchantAPI().delCommentV2(merchantUuid, commentId)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Pages the MerchantEntity list out of a ContentEntity. Compare findMyMerchants, which yields
     * MerchantSimpleEntity from a ResultEntity.
     */
    @Override
    public Observable<List<MerchantEntity>> myMerchants(int pageNum, int pageSize) {
        return ApiService.getInstance().getMerchantAPI().myMerchants(pageNum, pageSize)
                .compose(RxHelper.handleResult())
                .map(new Function<ContentEntity<List<MerchantEntity>>, List<MerchantEntity>>() {
                    @Override
                    public List<MerchantEntity> apply(ContentEntity<List<MerchantEntity>> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * getMerchantDetailV2 and getPersonsDetailV2 both emit MerchantDetailV2Entity, so the result
     * type alone does not show which endpoint produced it.
     */
    @Override
    public Observable<MerchantDetailV2Entity> getMerchantDetailV2(String merchantUuid) {
        return ApiService.getInstance().getMerchantAPI().getMerchantDetailV2(merchantUuid)
                .compose(RxHelper.handleResult());
    }

    /**
     * Calls the persons endpoint but emits the same MerchantDetailV2Entity type as
     * getMerchantDetailV2.
     */
    @Override
    public Observable<MerchantDetailV2Entity> getPersonsDetailV2(String merchantUuid) {
        return ApiService.getInstance().getMerchantAPI().getPersonsDetailV2(merchantUuid)
                .compose(RxHelper.handleResult());
    }

    /**
     * Nineteen parameters: isPass followed by eighteen Strings in declaration order. Compared with
     * auditPerson, the list has industry, businessLicense, legalPerson and legalMobile, and uses
     * bankHolder where auditPerson has accountHolder.
     */
    @Override
    public Observable<Boolean> auditPersonV2(boolean isPass, String merchantUuid, String name, String idCardNo, String phone, String email, String province, String city, String area, String address, String industry, String bankName, String bankNo, String bankHolder, String idCardImg, String bankCardImg, String businessLicense, String legalPerson, String legalMobile) {
        return ApiService.getInstance().getMerchantAPI().auditPersonV2(isPass, merchantUuid, name, idCardNo, phone, email, province, city, area, address, industry, bankName, bankNo, bankHolder, idCardImg, bankCardImg, businessLicense, legalPerson, legalMobile)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * The longest signature in the class: isPass plus twenty-two Strings. idCardFront and
     * idCardReverse come after remark, so adding a field means changing this call and the merchant
     * API in step.
     */
    @Override
    public Observable<Boolean> auditMerchant(boolean isPass, String merchantUuid, String name, String shortName, String address, String legalPerson, String idCardNo, String licenseNo, String licenseImg, String legalMobile, String email, String province, String city, String area, String street, String industry, String scale, String bankName, String bankNo, String bankHolder, String remark, String idCardFront, String idCardReverse) {
        return ApiService.getInstance().getMerchantAPI().auditMerchant(isPass, merchantUuid, name, shortName, address, legalPerson, idCardNo, licenseNo, licenseImg, legalMobile, email, province, city, area, street, industry, scale, bankName, bankNo, bankHolder, remark, idCardFront, idCardReverse)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Forwards merchantUuid, content and commentUuid in that order and emits the envelope's
     * Boolean.
     */
    @Override
    public Observable<Boolean> editIntroduction(String merchantUuid, String content, String commentUuid) {
        return ApiService.getInstance().getMerchantAPI().editIntroduction(merchantUuid, content, commentUuid)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Region-filtered search: content, then province, city and area, then page and pageSize. The
     * list is taken from a ContentEntity.
     */
    @Override
    public Observable<List<MerchantEntity>> findActMerchantsV2(String content, String province, String city, String area, int page, int pageSize) {
        return ApiService.getInstance().getMerchantAPI().findActMerchantsV2(content, province, city, area, page, pageSize)
                .compose(RxHelper.handleResult())
                .map(new Function<ContentEntity<List<MerchantEntity>>, List<MerchantEntity>>() {
                    @Override
                    public List<MerchantEntity> apply(ContentEntity<List<MerchantEntity>> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Adds businessType after area compared with findActMerchantsV2. Like that method, it yields
     * MerchantEntity items rather than FreelanceSimpleEntity.
     */
    @Override
    public Observable<List<MerchantEntity>> findActPersonsV2(String name, String province, String city, String area, String businessType, int page, int pageSize) {
        return ApiService.getInstance().getMerchantAPI().findActPersonsV2(name, province, city, area, businessType, page, pageSize)
                .compose(RxHelper.handleResult())
                .map(new Function<ContentEntity<List<MerchantEntity>>, List<MerchantEntity>>() {
                    @Override
                    public List<MerchantEntity> apply(ContentEntity<List<MerchantEntity>> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Person counterpart of myMerchantDetail, emitting FreelanceDetailEntity straight from
     * compose.
     */
    @Override
    public Observable<FreelanceDetailEntity> myPersonDetail(String id) {
        return ApiService.getInstance().getMerchantAPI().myPersonDetail(id)
                .compose(RxHelper.handleResult());
    }

    /**
     * Same envelope and item type as myMerchants, but called against the persons endpoint.
     */
    @Override
    public Observable<List<MerchantEntity>> myPersons(int pageNum, int pageSize) {
        return ApiService.getInstance().getMerchantAPI().myPersons(pageNum, pageSize)
                .compose(RxHelper.handleResult())
                .map(new Function<ContentEntity<List<MerchantEntity>>, List<MerchantEntity>>() {
                    @Override
                    public List<MerchantEntity> apply(ContentEntity<List<MerchantEntity>> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * The only method in this class that calls the comment API. Of its twelve parameters,
     * isComment is the single boolean and sits between the to-side Strings and the from-side
     * Strings.
     */
    @Override
    public Observable<String> sendReplaceV2(String commentUuid, String toGoalId, String toGoalType, String toUserName,
                                            String toRealNameType, String content, boolean isComment, String fromGoalId,
                                            String fromGoalType, String fromUserName, String fromRealNameType, String fromGoalImage) {
        return ApiService.getInstance().getCommentAPI()
                .sendReplaceV2(commentUuid, toGoalId, toGoalType, toUserName, toRealNameType, content, isComment,
                        fromGoalId, fromGoalType, fromUserName, fromRealNameType, fromGoalImage)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<String>, String>() {
                    // Emits the envelope's String result. As with the other maps, a null result
                    // ends the stream with an error.
                    @Override
                    public String apply(ResultEntity<String> entity) {
                        return entity.getResult();
                    }
                });
    }
}
