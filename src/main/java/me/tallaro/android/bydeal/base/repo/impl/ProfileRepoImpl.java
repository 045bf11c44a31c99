/*
 * Exposes the account, profile, third-party binding, feedback and favorites endpoints as
 * Observables. Each method takes the profile API from the ApiService singleton, calls the method
 * of the same name with its arguments in the same order and applies RxHelper.handleResult().
 * Methods that return a Boolean or a list add a map that takes getResult() out of a ResultEntity.
 * Methods such as login return the compose output directly. The class has no fields, so calls can
 * happen in any order.
 */
package me.tallaro.android.bydeal.base.repo.impl;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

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
import me.tallaro.android.bydeal.base.network.ApiService;
import me.tallaro.android.bydeal.base.network.RxHelper;
import me.tallaro.android.bydeal.base.repo.IProfileRepo;

/**
 * 用户有关的接口，按参数位置转给 ProfileAPI。
 */
public class ProfileRepoImpl implements IProfileRepo {

    /**
     * One String carries the account identifier. A UserEntity comes straight from compose, with no
     * unwrapping.
     */
    @Override
    public Observable<UserEntity> login(String nickNamePhoneEmailAccount, String password) {
        return ApiService.getInstance().getProfileAPI().login(nickNamePhoneEmailAccount, password)
                .compose(RxHelper.handleResult());
    }

    /**
     * phoneNumber, password and captcha are forwarded by position, and a UserEntity is emitted as
     * with login.
     */
    @Override
    public Observable<UserEntity> registered(String phoneNumber, String password, String captcha) {
        return ApiService.getInstance().getProfileAPI().registered(phoneNumber, password, captcha)
                .compose(RxHelper.handleResult());
    }

    /**
     * Sends phone, password and code and emits the envelope's Boolean. A null result ends the
     * stream through onError.
     */
    @Override
    public Observable<Boolean> forget(String phone, String password, String code) {
        return ApiService.getInstance().getProfileAPI().forget(phone, password, code)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * files is one String passed through unchanged. Nothing here encodes or splits attachments.
     */
    @Override
    public Observable<Boolean> saveSuggestion(String content, String contact, String type, String files) {
        return ApiService.getInstance().getProfileAPI().saveSuggestion(content, contact, type, files)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Takes no arguments and returns MineInfoEntity straight from compose.
     */
    @Override
    public Observable<MineInfoEntity> getMineInfo() {
        return ApiService.getInstance().getProfileAPI().getMineInfo()
                .compose(RxHelper.handleResult());
    }

    /**
     * Nine-String overload. Java picks between the two modifyUserInfo overloads by argument count
     * alone, since both take only Strings.
     */
    @Override
    public Observable<Boolean> modifyUserInfo(String sex, String avatar, String nickName, String birthday, String workTitle, String unitName, String province, String city, String address) {
        return ApiService.getInstance().getProfileAPI().modifyUserInfo(sex, avatar, nickName, birthday, workTitle, unitName, province, city, address)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Two-String overload: hobby then name, forwarded to the profile API's two-argument
     * modifyUserInfo.
     */
    @Override
    public Observable<Boolean> modifyUserInfo(String hobby, String name) {
        return ApiService.getInstance().getProfileAPI().modifyUserInfo(hobby, name)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * objects and role are forwarded as given. No encoding happens in this class.
     */
    @Override
    public Observable<Boolean> modifyUserPasswd(String objects, String role) {
        return ApiService.getInstance().getProfileAPI().modifyUserPasswd(objects, role)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Sends the single nickname String and emits the Boolean result.
     */
    @Override
    public Observable<Boolean> modifyNickName(String nickname) {
        return ApiService.getInstance().getProfileAPI().modifyNickName(nickname)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Mixed types: budget, endTime and startTime are longs. endTime comes before type and
     * startTime after it, so swapping two of the longs at a call site compiles without error.
     */
    @Override
    public Observable<Boolean> saveCooperation(String contactIds, String title, String content, long budget, String keywords, long endTime, String type, long startTime, String province, String city, String area) {
        return ApiService.getInstance().getProfileAPI().saveCooperation(contactIds, title, content, budget, keywords, endTime, type, startTime, province, city, area)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Takes no arguments and emits the GetVersionDTO directly.
     */
    @Override
    public Observable<GetVersionDTO> androidAppVersion() {
        return ApiService.getInstance().getProfileAPI().androidAppVersion()
                .compose(RxHelper.handleResult());
    }

    /**
     * Forwards name, idCard, businessLicense and corporatePhone in that order and emits the
     * Boolean result.
     */
    @Override
    public Observable<Boolean> saveOrUpadteUserAttestation(String name, String idCard, String businessLicense, String corporatePhone) {
        return ApiService.getInstance().getProfileAPI().saveOrUpadteUserAttestation(name, idCard, businessLicense, corporatePhone)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Emits the nested MineInfoEntity.UserAttestation type directly, not a whole MineInfoEntity.
     */
    @Override
    public Observable<MineInfoEntity.UserAttestation> getUserAttestation() {
        return ApiService.getInstance().getProfileAPI().getUserAttestation()
                .compose(RxHelper.handleResult());
    }

    /**
     * Sends type then id and emits the Boolean result.
     */
    @Override
    public Observable<Boolean> unbindThirdParty(String type, String id) {
        return ApiService.getInstance().getProfileAPI().unbindThirdParty(type, id)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * nickName, headImage and avatar are all passed on. This method does not choose between the
     * image fields.
     */
    @Override
    public Observable<Boolean> bindingThirdParty(String type, String openId, String nickName, String headImage, String avatar) {
        return ApiService.getInstance().getProfileAPI().bindingThirdParty(type, openId, nickName, headImage, avatar)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Eight Strings, ending with password. Returns UserEntity like login and registered.
     */
    @Override
    public Observable<UserEntity> registeredThird(String mobile, String mobileCode, String openId, String nickName, String avatar, String type, String area, String password) {
        return ApiService.getInstance().getProfileAPI().registeredThird(mobile, mobileCode, openId, nickName, avatar, type, area, password)
                .compose(RxHelper.handleResult());
    }

    /**
     * Takes no arguments and unwraps the BindThirdEntity list from a ResultEntity.
     */
    @Override
    public Observable<List<BindThirdEntity>> includeUnbingThirdPartys() {
        return ApiService.getInstance().getProfileAPI().includeUnbingThirdPartys()
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<BindThirdEntity>>, List<BindThirdEntity>>() {
                    @Override
                    public List<BindThirdEntity> apply(ResultEntity<List<BindThirdEntity>> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Sends openId then type and emits a UserEntity directly, not a Boolean.
     */
    @Override
    public Observable<UserEntity> isBind(String openId, String type) {
        return ApiService.getInstance().getProfileAPI().isBind(openId, type)
                .compose(RxHelper.handleResult());
    }

    /**
     * The two ints are page and skip, forwarded as given, and the list comes from a ResultEntity.
     */
    @Override
    public Observable<List<CollectionEntity>> getFavoritePage(String type, String typeRole, int page, int skip) {
        return ApiService.getInstance().getProfileAPI().getFavoritePage(type, typeRole, page, skip)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<CollectionEntity>>, List<CollectionEntity>>() {
                    @Override
                    public List<CollectionEntity> apply(ResultEntity<List<CollectionEntity>> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * A single level String selects which ClassifyEntity list is returned, unwrapped from a
     * ResultEntity.
     */
    @Override
    public Observable<List<ClassifyEntity>> getClassifys(String level) {
        return ApiService.getInstance().getProfileAPI().getClassifys(level)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<ClassifyEntity>>, List<ClassifyEntity>>() {
                    @Override
                    public List<ClassifyEntity> apply(ResultEntity<List<ClassifyEntity>> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Sends uuid and uuidRole and emits the UserHomePageEntity directly.
     */
    @Override
    public Observable<UserHomePageEntity> getPersonalInfo(String uuid, String uuidRole) {
        return ApiService.getInstance().getProfileAPI().getPersonalInfo(uuid, uuidRole)
                .compose(RxHelper.handleResult());
    }

    /**
     * Here pageSize comes before page, the reverse of most paged calls in these repos, so pass
     * them in this order.
     */
    @Override
    public Observable<List<DealEvaluateEntity>> getUserEstimate(String params, int pageSize, int page) {
        return ApiService.getInstance().getProfileAPI().getUserEstimate(params, pageSize, page)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<DealEvaluateEntity>>, List<DealEvaluateEntity>>() {
                    @Override
                    public List<DealEvaluateEntity> apply(ResultEntity<List<DealEvaluateEntity>> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * params is a long and pagesize is a String, followed by the page and skip ints. All four go
     * through by position.
     */
    @Override
    public Observable<List<DealEvaluateEntity>> getOtherUserEstimate(long params, String pagesize, int page, int skip) {
        return ApiService.getInstance().getProfileAPI().getOtherUserEstimate(params, pagesize, page, skip)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<DealEvaluateEntity>>, List<DealEvaluateEntity>>() {
                    @Override
                    public List<DealEvaluateEntity> apply(ResultEntity<List<DealEvaluateEntity>> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Takes no arguments and emits the envelope's Boolean.
     */
    @Override
    public Observable<Boolean> logout() {
        return ApiService.getInstance().getProfileAPI().logout()
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }
}
