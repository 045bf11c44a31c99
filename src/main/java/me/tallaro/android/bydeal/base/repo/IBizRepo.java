package me.tallaro.android.bydeal.base.repo;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.biz.ImUserEntity;
import me.tallaro.android.bydeal.base.entity.biz.IndustryListEntity;
import me.tallaro.android.bydeal.base.entity.biz.ShareDataEntity;
import me.tallaro.android.bydeal.base.entity.index.IndexDTO;
import me.tallaro.android.bydeal.base.entity.profile.PersonUserEntity;

/**
 * Every method returns Observable of its result type instead of the value itself. A Boolean result is
 * used for checks and simple actions.
 */
public interface IBizRepo {

    // 获取短信发送频次
    Observable<Boolean> sendLimit(String ip, String uuid, int msgType);

    // 判断关键字是否存在
    Observable<Boolean> isContaintSensitiveWord(String txt, int matchType);

    // 判断手机号是否被注册
    Observable<Boolean> existPhone(String phone);

    // 获取行业分类
    Observable<List<IndustryListEntity>> getIndustryList();

    // 获取行业身份配置
    Observable<List<IndustryListEntity>> getIndustryIdentityList();

    // 校验用户数据
    Observable<Boolean> check(String param, String type);

    //创建新的环信用户
    Observable<ImUserEntity> registerImUser();

    // aliyun oss
    Observable<Object> ossAccessKey();

    //投诉
    Observable<Boolean> doComplain(String orderId, long companyId, String complain);

    //保存邀请码
    Observable<Boolean> saveInvitationCode(String uuid);

    //分享得来url
    Observable<ShareDataEntity> getShareUrl(String shareType, String img, String worlD);

    /**
     * Takes the company id as a long, like doComplain, while the other ids in this interface are
     * Strings.
     */
    Observable<Boolean> doInterest(long companyId);

    //启动页广告
    Observable<IndexDTO.BannerBean> getLoadAd();

    /**
     * Looks a person up by the IM id string, not by user id.
     */
    Observable<PersonUserEntity> getUserInfoByImId(String imId);
}
