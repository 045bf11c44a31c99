/*
 * Declares account and profile operations: login and registration, third-party binding, personal
 * info and attestation, feedback, favourites, classifications, ratings, app version and logout.
 * Each method gives back an io.reactivex Observable. login, registered, registeredThird and isBind
 * yield a UserEntity, and most updates yield a Boolean. modifyUserInfo is overloaded, and Java
 * picks the nine-argument or the two-argument form by argument count.
 */
package me.tallaro.android.bydeal.base.repo;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.android.bydeal.base.entity.GetVersionDTO;
import me.tallaro.android.bydeal.base.entity.mine.BindThirdEntity;
import me.tallaro.android.bydeal.base.entity.mine.CollectionEntity;
import me.tallaro.android.bydeal.base.entity.mine.DealEvaluateEntity;
import me.tallaro.android.bydeal.base.entity.mine.MineInfoEntity;
import me.tallaro.android.bydeal.base.entity.mine.UserHomePageEntity;
import me.tallaro.android.bydeal.base.entity.profile.UserEntity;

//用户有关
public interface IProfileRepo {
    /**
     * 登录
     */
    Observable<UserEntity> login(String nickNamePhoneEmailAccount, String password);

    /**
     * 注册用户
     */
    Observable<UserEntity> registered(String phoneNumber, String password, String captcha);

    /**
     * 忘记密码
     */
    Observable<Boolean> forget(String phone, String password, String code);


    /**
     * 意见反馈
     */
    Observable<Boolean> saveSuggestion(String content, String contact, String type, String files);


    /**
     * 我的信息管理。
     */
    Observable<MineInfoEntity> getMineInfo();

    /**
     * 保存信息。
     */
    Observable<Boolean> modifyUserInfo(String sex, String avatar, String nickName, String birthday,
                                String workTitle, String unitName, String province,
                                String city, String address);

    /**
     * The two-argument overload of modifyUserInfo. A call with exactly hobby and name binds here,
     * so it carries none of the nine fields of the form above.
     */
    Observable<Boolean> modifyUserInfo(String hobby, String name);

    Observable<Boolean> modifyUserPasswd(String objects, String role);

    /**
     * 修改昵称
     */
    Observable<Boolean> modifyNickName(String nickname);

    /**
     * budget, startTime and endTime are longs, while contactIds and the region fields are strings.
     */
    Observable<Boolean> saveCooperation(String contactIds,
                                 String title,
                                 String content,
                                 long budget,
                                 String keywords,
                                 long endTime,
                                 String type,
                                 long startTime, String province, String city, String area);

    /**
     * 获取版本号
     */
    Observable<GetVersionDTO> androidAppVersion();

    /**
     * 修改或新增个人认证信息
     */
    Observable<Boolean> saveOrUpadteUserAttestation(String name, String idCard, String businessLicense, String corporatePhone);
     

    /**
     * 个人认证信息
     */
    Observable<MineInfoEntity.UserAttestation> getUserAttestation();

    /**
     * 解绑第三方
     */
    Observable<Boolean> unbindThirdParty(String type, String id);

    /**
     * 绑定第三方
     */
    Observable<Boolean> bindingThirdParty(String type, String openId,
                                   String nickName, String headImage, String avatar);


    /**
     * 第三方绑定时，注册用户
     */
    Observable<UserEntity> registeredThird(String mobile, String mobileCode, String openId,
                                    String nickName, String avatar, String type,
                                    String area,
                                    String password);

    /**
     * 获取第三方绑定信息
     */
    Observable<List<BindThirdEntity>> includeUnbingThirdPartys();

    /**
     * 判断是否绑定
     */
    Observable<UserEntity> isBind(String openId, String type);

    /**
     * 收藏
     */
    Observable<List<CollectionEntity>> getFavoritePage(String type,
                                            String typeRole, int page, int skip);

    /**
     * level is a string, so a numeric level such as 1 must be passed as "1".
     */
    Observable<List<ClassifyEntity>> getClassifys(String level);

    /**
     * Takes a uuid and a uuidRole string and yields one UserHomePageEntity.
     */
    Observable<UserHomePageEntity> getPersonalInfo(String uuid,String uuidRole);

    /**
     * The argument order is pageSize then page. Both are ints, so swapping them still compiles;
     * check the order at every call site.
     */
    Observable<List<DealEvaluateEntity>> getUserEstimate(String params, int pageSize, int page); //我的评价

    /**
     * Unlike getUserEstimate, the person is a long, the page size is a String, and an extra int
     * skip follows page. Passing pagesize as a number does not compile.
     */
    Observable<List<DealEvaluateEntity>> getOtherUserEstimate(long params, String pagesize,
                                           int page, int skip); //其他人的评价列表

    /**
     * 退出登录
     */
    Observable<Boolean> logout();
}
