/*
 * Declares home-page, news, comment, sign-in, identity-switch and follow operations as RxJava
 * Observables. Comment reads emit CommentsAllEntity and page by page and rows. Send methods emit a
 * String, deletes and toggles emit a Boolean, and userSignIn emits an Integer.
 */
package me.tallaro.android.bydeal.base.repo;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.comments.CommentsAllEntity;
import me.tallaro.android.bydeal.base.entity.comments.MasterNewsEntity;
import me.tallaro.android.bydeal.base.entity.index.IndexDTO;
import me.tallaro.android.bydeal.base.entity.index.NewsBean;
import me.tallaro.android.bydeal.base.entity.index.SignInEntity;
import me.tallaro.android.bydeal.base.entity.index.UserSignInHomeEntity;
import me.tallaro.android.bydeal.base.entity.profile.UserEntity;

/**
 * @desc ${索引各种接口}
 */
public interface IIndexRepo {
    //获取首页数据
    Observable<IndexDTO> getIndexV1(int type, int id);

    //获取我的业务首页
    Observable<IndexDTO> getMyBusinessIndex();

    /**
     * Emits a plain list of NewsBean and takes no paging parameters.
     */
    Observable<List<NewsBean>> newsList(String key, int id, int type, String userId);
    //新增 or取消收藏
    Observable<Boolean> addOrcancelFavoriteNews(String newSid);

    /**
     * Takes a networkId string and emits a MasterNewsEntity.
     */
    Observable<MasterNewsEntity> newsDetail(String networkId);

    /**
     * needCoution is a String. This variant adds targetType over comments below.
     */
    Observable<CommentsAllEntity> getFromXComments(int page, int rows, String needCoution, String targetId,
                                                    String fromUserId, String targetType,int merchantId);

    Observable<CommentsAllEntity> comments(int page, int rows, String needCoution, String targetId,
                                           String fromUserId, int merchantId);

    /**
     * Drops the user and merchant ids that the two methods above take.
     */
    Observable<CommentsAllEntity> commentReplays(int page, int rows, String needCoution, String targetId);

    /**
     * Shares its name with ICommentRepo.sendReplaceV2 but lacks the created and targetUserName
     * parameters, so the two signatures are not interchangeable.
     */
    Observable<String> sendReplaceV2(String type, String coomentId, String userId, String content,
                                     String images, String tag, boolean isAnonymous, String targetUserId,String userName,String commentContent);

    /**
     * Takes a boolean isAnonymous and no merchantId, while ICommentRepo.sendCommentV2 takes
     * merchantId and an anonymous string.
     */
    Observable<String> sendCommentV2(String type, String targetId, String userId, String content,
                              String images,String tags,String score,String terminal,String source,String created,boolean isAnonymous);

    //获取当前用户的签到信息
    Observable<UserSignInHomeEntity> userSignInHome();
    //签到
    Observable<Integer> userSignIn();
    //签到记录
    Observable<List<SignInEntity>> userSignLog(int page,int rows);
    //获取签到记录
    Observable<List<SignInEntity>> pageIntegralLogBySourceType(int page, int rows,String userId);
    //切换身份
    Observable<UserEntity> changeCompanyLogin(String userId, String roleUserId);
    //删除评论
    Observable<Boolean> delComment(String commentId);
    //删除回复
    Observable<Boolean> delReplace(String replyId);
    //关注
    Observable<Boolean> favor(String companyid, String userId);
}
