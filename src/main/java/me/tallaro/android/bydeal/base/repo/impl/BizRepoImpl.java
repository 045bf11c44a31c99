/*
 * Wraps a group of business endpoints from the shared ApiService as RxJava Observables behind
 * IBizRepo. The constructor caches the BizRepoAPI from the ApiService singleton in a final field;
 * most methods call through that field, while getShareUrl, registerImUser, isContaintSensitiveWord
 * and the two industry-list methods look the API up from the singleton again on each call. Every
 * request goes through RxHelper.handleResult, and Boolean or list results are then unwrapped with
 * getResult() in a map step. Nothing is subscribed here; the caller starts each request by
 * subscribing to the returned stream.
 */
package me.tallaro.android.bydeal.base.repo.impl;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.ResultEntity;
import me.tallaro.android.bydeal.base.entity.biz.ImUserEntity;
import me.tallaro.android.bydeal.base.entity.biz.IndustryListEntity;
import me.tallaro.android.bydeal.base.entity.biz.ShareDataEntity;
import me.tallaro.android.bydeal.base.entity.index.IndexDTO;
import me.tallaro.android.bydeal.base.entity.profile.PersonUserEntity;
import me.tallaro.android.bydeal.base.network.ApiService;
import me.tallaro.android.bydeal.base.network.RxHelper;
import me.tallaro.android.bydeal.base.network.service.BizRepoAPI;
import me.tallaro.android.bydeal.base.repo.IBizRepo;

public class BizRepoImpl implements IBizRepo {

    /**
     * Fetched once at construction, so the ApiService singleton must be usable before a
     * BizRepoImpl is created, and the same API object serves every method that uses this field.
     */
    private final BizRepoAPI bizRepoAPI;

    public BizRepoImpl() {
        bizRepoAPI = ApiService.getInstance().getBizRepoAPI();
    }

    @Override
    public Observable<Object> ossAccessKey() {
        // Declared as Observable<Object>, so callers get whatever handleResult emits with no typed
        // unwrapping and must cast it themselves.
        return bizRepoAPI.ossAccessKey().compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Boolean> existPhone(String phone) {
        // Forwards to the API's checkPhone call; the emitted Boolean is the wrapper's getResult(),
        // and under RxJava 2 a null there ends the stream with a NullPointerException error.
        return bizRepoAPI.checkPhone(phone)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanEntityResultEntity) {
                        return booleanEntityResultEntity.getResult();
                    }
                });
    }

    @Override
    public Observable<Boolean> sendLimit(String phone, String action, int role) {
        // phone, action and role are forwarded unchanged and in that order; role stays an int all
        // the way to the API.
        return bizRepoAPI.sendLimit(phone, action, role)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    @Override
    public Observable<Boolean> check(String phone, String code) {
        // Sends the phone and code together in one request; the Boolean result is unwrapped the
        // same way as in existPhone.
        return bizRepoAPI.check(phone, code)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    @Override
    public Observable<ShareDataEntity> getShareUrl(String type, String code, String invite) {
        // Calls the API's sendShare through a fresh singleton lookup rather than the cached field,
        // and returns the composed stream without a map step.
        return ApiService.getInstance().getBizRepoAPI().sendShare(type, code, invite)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<PersonUserEntity> getUserInfoByImId(String userImId) {
        // Returns the composed stream directly, so the PersonUserEntity is not pulled out through
        // getResult() here.
        return bizRepoAPI.getUserInfoByImId(userImId).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<ImUserEntity> registerImUser() {
        // Takes no arguments; the request carries nothing from the caller, and the ImUserEntity
        // comes back through handleResult without unwrapping.
        return ApiService.getInstance().getBizRepoAPI().registerImUser().compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Boolean> isContaintSensitiveWord(String keyword, int type) {
        // keyword and type are forwarded unchanged; the emitted Boolean is the wrapper's
        // getResult().
        return ApiService.getInstance().getBizRepoAPI().isContaintSensitiveWord(keyword, type)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    @Override
    public Observable<List<IndustryListEntity>> getIndustryList() {
        // Same unwrap pattern as the other list methods: the stream emits the bare list, and a
        // null list becomes an error.
        return ApiService.getInstance().getBizRepoAPI().getIndustryList()
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<IndustryListEntity>>, List<IndustryListEntity>>() {
                    @Override
                    public List<IndustryListEntity> apply(ResultEntity<List<IndustryListEntity>> entity) {
                        return entity.getResult();
                    }
                });
    }

    @Override
    public Observable<List<IndustryListEntity>> getIndustryIdentityList() {
        // Same shape as getIndustryList but against the identity-list endpoint, so both emit
        // List<IndustryListEntity> items.
        return ApiService.getInstance().getBizRepoAPI().getIndustryIdentityList()
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<IndustryListEntity>>, List<IndustryListEntity>>() {
                    @Override
                    public List<IndustryListEntity> apply(ResultEntity<List<IndustryListEntity>> entity) {
                        return entity.getResult();
                    }
                });
    }

    @Override
    public Observable<Boolean> doComplain(String couponUuid, long couponId, String desc) {
        // Both couponUuid and couponId are sent; nothing here checks that they refer to the same
        // coupon, so keeping them consistent is the caller's job.
        return bizRepoAPI.doComplain(couponUuid, couponId, desc)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    @Override
    public Observable<Boolean> doInterest(long couponId) {
        // Only the numeric couponId is sent, unlike doComplain, which also takes the uuid.
        return bizRepoAPI.doInterest(couponId)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    @Override
    public Observable<IndexDTO.BannerBean> getLoadAd() {
        // Emits a single BannerBean straight from the composed stream, with no getResult() map.
        return bizRepoAPI.getLoadAd()
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Boolean> saveInvitationCode(String code) {
        // The code string is forwarded as given; the emitted Boolean is the unwrapped result, and
        // a null one ends the stream with an error.
        return bizRepoAPI.saveInvitationCode(code)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }
}
