/*
 * Implements IMinfoRepo by passing each method's arguments unchanged to the matching call on
 * ApiService.getInstance().getMinfoAPI(), then composing RxHelper.handleResult() onto the
 * Observable that call returns. Where the transformer's output still carries the ResultEntity
 * wrapper, a map step unwraps it with getResult(). Where handleResult() is given an explicit type
 * argument, its output is already the payload type and is returned as is. The class has no fields,
 * so each method fetches the API object afresh and the calls can be made in any order. None of the
 * methods subscribe; the caller does that on the returned Observable.
 */
package me.tallaro.android.bydeal.base.repo.impl;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.ResultEntity;
import me.tallaro.android.bydeal.base.entity.minfo.BrandstoryEntity;
import me.tallaro.android.bydeal.base.entity.minfo.BusinessCaseEntity;
import me.tallaro.android.bydeal.base.entity.minfo.EditMerchantInfoEntity;
import me.tallaro.android.bydeal.base.entity.minfo.MinfoDynamicItemEntity;
import me.tallaro.android.bydeal.base.entity.minfo.MinfoPhotoItemEntity;
import me.tallaro.android.bydeal.base.network.ApiService;
import me.tallaro.android.bydeal.base.network.RxHelper;
import me.tallaro.android.bydeal.base.repo.IMinfoRepo;

/**
 * 商户个人主页
 */

public class MinfoRepoImpl implements IMinfoRepo {

    /**
     * 发布资讯
     *
     * @param merchantId 商户id
     * @param content    发布的内容
     * @return 发布结果
     */
    @Override
    public Observable<Boolean> savePublishInfo(@NonNull String merchantId, String content) {
        // The merchant id and content go to the API unchanged. The NonNull annotation on
        // merchantId is a lint hint only and adds no runtime check, so a null still reaches the
        // API call.
        return ApiService.getInstance().getMinfoAPI().savePublishInfo(merchantId, content)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    // Unwraps the Boolean payload from the ResultEntity that handleResult() passes
                    // through. Under RxJava 2, a null from getResult() makes map signal a
                    // NullPointerException instead of a value, so a response with no result ends
                    // the stream in onError rather than emitting false.
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    /**
     * 资讯列表
     *
     * @param page       页数
     * @param pageSize   分页大小
     * @param merchantId 商户id
     * @param type       类型
     * @return 资讯列表
     */
    @Override
    public Observable<List<MinfoDynamicItemEntity>> getDynamicInfos(@NonNull int page, @NonNull int pageSize, @NonNull String merchantId, @NonNull String type) {
        // page and pageSize are primitives, so their NonNull annotations do nothing. merchantId
        // and type are both Strings passed by position, so swapping them here would still compile.
        return ApiService.getInstance().getMinfoAPI().getDynamicInfos(page, pageSize, merchantId, type)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<MinfoDynamicItemEntity>>, List<MinfoDynamicItemEntity>>() {
                    // Emits the page's list exactly as getResult() returns it. Page number and
                    // size are not range-checked here, so any handling of out-of-range pages is
                    // left to the server.
                    @Override
                    public List<MinfoDynamicItemEntity> apply(ResultEntity<List<MinfoDynamicItemEntity>> listResultEntity) throws Exception {
                        return listResultEntity.getResult();
                    }
                });
    }

    /**
     * 删除资讯
     *
     * @param infoId 要删除的资讯id
     * @return 删除结果
     */
    @Override
    public Observable<Boolean> deleteDynamicInfo(@NonNull String infoId) {
        // Deletes one dynamic item by id. The emitted Boolean is the server's result flag, so a
        // caller must check both onError and a false value to know whether the deletion took
        // effect.
        return ApiService.getInstance().getMinfoAPI().deleteDynamicInfo(infoId)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    /**
     * 更新照片
     *
     * @param fileKey 照片
     * @return 更新状态
     */
    @Override
    public Observable<Boolean> updatePhotos(@NonNull String fileKey) {
        // fileKey is sent as one string; this method neither splits nor validates it.
        return ApiService.getInstance().getMinfoAPI().updatePhotos(fileKey)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    /**
     * 获取照片列表
     *
     * @param id   商户id
     * @param type 图片类型
     * @return 图片列表
     */
    @Override
    public Observable<List<MinfoPhotoItemEntity>> getPhotosByIdAndType(String id, String type) {
        // Unlike the other methods here that take ids, neither id nor type is annotated, so
        // callers may pass null and the value is forwarded unchanged.
        return ApiService.getInstance().getMinfoAPI().getPhotosByIdAndType(id, type)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<MinfoPhotoItemEntity>>, List<MinfoPhotoItemEntity>>() {
                    @Override
                    public List<MinfoPhotoItemEntity> apply(ResultEntity<List<MinfoPhotoItemEntity>> listResultEntity) throws Exception {
                        return listResultEntity.getResult();
                    }
                });
    }

    /**
     * 删除照片
     *
     * @param ids 照片id
     * @return 删除状态
     */
    @Override
    public Observable<Boolean> delPhotos(@NonNull String ids) {
        // ids is a single String, not a list. How several photo ids are packed into it is up to
        // the caller and the API, not this method.
        return ApiService.getInstance().getMinfoAPI().delPhotos(ids).compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    /**
     * Three-field shortcut. It delegates to the ten-argument overload below, placing logo, tel and
     * introduction in that overload's first three parameter positions and null in the remaining
     * seven.
     */
    @Override
    public Observable<Boolean> editBusinessInfo(String logo, String tel, String introduction) {
        return editBusinessInfo(logo, tel, introduction, null, null, null, null, null, null, null);
    }

    /**
     * 编辑商户信息
     *
     * @return 修改状态
     */
    @Override
    public Observable<Boolean> editBusinessInfo(String id, String name, String logo, String mainProducts, String customers, String businessTime, String address, String telephone, String minfo, String banner) {
        // All ten values are forwarded by position. Any null, including the seven supplied by the
        // short overload, goes straight to the API call.
        return ApiService.getInstance().getMinfoAPI().editBusinessInfo(id, name, logo, mainProducts, customers, businessTime, address, telephone, minfo, banner)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    /**
     * 获取编辑信息页面需要的数据集合
     *
     * @return 数据集合
     */
    @Override
    public Observable<EditMerchantInfoEntity> getEditMerchantInfo() {
        // The explicit type argument makes handleResult() yield EditMerchantInfoEntity directly,
        // so no map step is needed. Compare the Boolean methods, whose map input type shows the
        // ResultEntity wrapper still present.
        return ApiService.getInstance().getMinfoAPI().getEditMerchantInfo().compose(RxHelper.<EditMerchantInfoEntity>handleResult());
    }

    /**
     * 商家编辑信息
     *
     * @return 编辑结果
     */
    @Override
    public Observable<Boolean> editMerchantInfo(@NonNull String shopType, @NonNull String mainBranch, @NonNull String guaranteed, @NonNull String products, @NonNull String category, @NonNull String area, @NonNull String phone, @NonNull String introduction, @NonNull String endDate) {
        // Nine Strings are forwarded in declaration order. Because every parameter is a String, a
        // reordering mistake compiles cleanly. endDate is passed as text, with no date parsing
        // here.
        return ApiService.getInstance().getMinfoAPI().editMerchantInfo(shopType, mainBranch, guaranteed, products, category, area, phone, introduction, endDate)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    /**
     * Pages business cases filtered by merchant and title. pageName is the page-number argument
     * and goes to the API in third position, before pageSize.
     */
    @Override
    public Observable<List<BusinessCaseEntity>> getBusinessCaseList(String merchantId, String title, int pageName, int pageSize) {
        return ApiService.getInstance().getMinfoAPI().getBusinessCaseList(merchantId, title, pageName, pageSize)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<BusinessCaseEntity>>, List<BusinessCaseEntity>>() {
                    @Override
                    public List<BusinessCaseEntity> apply(ResultEntity<List<BusinessCaseEntity>> listResultEntity) throws Exception {
                        return listResultEntity.getResult();
                    }
                });
    }

    /**
     * Unlike most write calls in this class, the payload is a String rather than a Boolean. It is
     * emitted exactly as getResult() returns it.
     */
    @Override
    public Observable<String> sendBusinessCase(String merchantId, String title, String content) {
        return ApiService.getInstance().getMinfoAPI().sendBusinessCase(merchantId, title, content)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<String>, String>() {
                    @Override
                    public String apply(ResultEntity<String> stringResultEntity) throws Exception {
                        return stringResultEntity.getResult();
                    }
                });
    }

    /**
     * 获取案例详情
     *
     * @return 案例
     */
    @Override
    public Observable<BusinessCaseEntity> getBusinessCaseDetails(String merchantId) {
        // The parameter named merchantId is the only argument to getBusinessCaseDetails. The typed
        // transformer emits the BusinessCaseEntity without a map.
        return ApiService.getInstance().getMinfoAPI().getBusinessCaseDetails(merchantId)
                .compose(RxHelper.<BusinessCaseEntity>handleResult());
    }

    /**
     * Deletes a business case by its id and emits the unwrapped Boolean flag.
     */
    @Override
    public Observable<Boolean> delBusinessCase(String id) {
        return ApiService.getInstance().getMinfoAPI().delBusinessCase(id)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    /**
     * Sends the case id with its new title, description and photo. photo is a single String,
     * passed through untouched.
     */
    @Override
    public Observable<Boolean> updateBusinessCase(String id, String title, String description, String photo) {
        return ApiService.getInstance().getMinfoAPI().updateBusinessCase(id, title, description, photo)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    /**
     * 跳到编辑页面的封装类
     */
    @Override
    public Observable<BusinessCaseEntity> getEditableCase(String caseId) {
        // Returns the same entity type as getBusinessCaseDetails, but fetches it from the
        // getEditableCase endpoint by case id.
        return ApiService.getInstance().getMinfoAPI().getEditableCase(caseId)
                .compose(RxHelper.<BusinessCaseEntity>handleResult());
    }

    /**
     * Saves the whole story text in one call and emits the unwrapped result flag.
     */
    @Override
    public Observable<Boolean> saveBrandstory(String story) {
        return ApiService.getInstance().getMinfoAPI().saveBrandstory(story)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    /**
     * 获取商户品牌故事
     *
     * @param id   商户id
     * @param type 类型
     * @return 数据模型
     */
    @Override
    public Observable<BrandstoryEntity> getBrandstory(String id, String type) {
        // id and type are forwarded unchanged, and the typed transformer emits BrandstoryEntity
        // directly.
        return ApiService.getInstance().getMinfoAPI().getBrandstory(id, type)
                .compose(RxHelper.<BrandstoryEntity>handleResult());
    }

    /**
     * 修改商家用户分类标签
     *
     * @param tags 逗号分隔
     * @return 修改结果
     */
    @Override
    public Observable<Boolean> modifyMerchantOperateKeyword(@NonNull String tags) {
        // tags is one comma-separated String, as the Javadoc states. This method does not split,
        // trim or de-duplicate it, so the caller must join the tags beforehand.
        return ApiService.getInstance().getMinfoAPI().modifyMerchantOperateKeyword(tags)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    /**
     * 修改个人经营标签
     */
    @Override
    public Observable<Boolean> modifyPersonOperateKeyword(@NonNull String tags) {
        // Same shape as modifyMerchantOperateKeyword, but sent to the person-level endpoint.
        return ApiService.getInstance().getMinfoAPI().modifyPersonOperateKeyword(tags)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    /**
     * 查询经营范围记录
     */
    @Override
    public Observable<String> gettingOperateKeyword() {
        // Takes no arguments and emits the keyword record as one String unwrapped from
        // ResultEntity<String>.
        return ApiService.getInstance().getMinfoAPI().gettingOperateKeyword()
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<String>, String>() {
                    @Override
                    public String apply(ResultEntity<String> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

}
