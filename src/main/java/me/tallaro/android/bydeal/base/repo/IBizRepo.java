package me.tallaro.android.bydeal.base.repo;

import io.reactivex.e_2;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.biz.ImUserEntity;
import me.tallaro.android.bydeal.base.entity.biz.IndustryListEntity;
import me.tallaro.android.bydeal.base.entity.biz.ShareDataEntity;
import me.tallaro.android.bydeal.base.entity.index.IndexDTO;
import me.tallaro.android.bydeal.base.entity.profile.PersonUserEntity;

/**
 * Every method returns e_2 of its result type instead of the value itself. A Boolean result is
 * used for checks and simple actions.
 */
public interface IBizRepo {

    // 获取短信发送频次
    e_2<Boolean> sendLimit(String ip, String uuid, int msgType);

    // 判断关键字是否存在
    e_2<Boolean> isContaintSensitiveWord(String txt, int matchType);

    // 判断手机号是否被注册
    e_2<Boolean> existPhone(String phone);

    // 获取行业分类
    e_2<List<IndustryListEntity>> getIndustryList();

    // 获取行业身份配置
    e_2<List<IndustryListEntity>> getIndustryIdentityList();

    // 校验用户数据
    e_2<Boolean> check(String param, String type);

    //创建新的环信用户
    e_2<ImUserEntity> registerImUser();

    // aliyun oss
    e_2<Object> ossAccessKey();

    //投诉
    e_2<Boolean> doComplain(String orderId, long companyId, String complain);

    //保存邀请码
    e_2<Boolean> saveInvitationCode(String uuid);

    //分享得来url
    e_2<ShareDataEntity> getShareUrl(String shareType, String img, String worlD);

    /**
     * Takes the company id as a long, like doComplain, while the other ids in this interface are
     * Strings.
     */
    e_2<Boolean> doInterest(long companyId);

    //启动页广告
    e_2<IndexDTO.BannerBean> getLoadAd();

    /**
     * Looks a person up by the IM id string, not by user id.
     */
    e_2<PersonUserEntity> getUserInfoByImId(String imId);
}
