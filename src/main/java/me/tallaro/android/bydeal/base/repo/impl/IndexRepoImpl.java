/*
 * Implements the index repository by forwarding each call to the IndexAPI from
 * ApiService.getInstance(), which is fetched anew on every call. Every response passes through
 * RxHelper.handleResult(). Methods that promise a plain Boolean, String, Integer or list then map
 * the emitted ResultEntity to its getResult(). Methods that promise IndexDTO, MasterNewsEntity,
 * CommentsAllEntity, UserSignInHomeEntity or UserEntity return the handled stream unchanged. The
 * class holds no fields, so its methods can be called in any order. newsList is the only method
 * that does not pass its arguments in the order it receives them.
 */
package me.tallaro.android.bydeal.base.repo.impl;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.ResultEntity;
import me.tallaro.android.bydeal.base.entity.comments.CommentsAllEntity;
import me.tallaro.android.bydeal.base.entity.comments.MasterNewsEntity;
import me.tallaro.android.bydeal.base.entity.index.IndexDTO;
import me.tallaro.android.bydeal.base.entity.index.NewsBean;
import me.tallaro.android.bydeal.base.entity.index.SignInEntity;
import me.tallaro.android.bydeal.base.entity.index.UserSignInHomeEntity;
import me.tallaro.android.bydeal.base.entity.profile.UserEntity;
import me.tallaro.android.bydeal.base.network.ApiService;
import me.tallaro.android.bydeal.base.network.RxHelper;
import me.tallaro.android.bydeal.base.repo.IIndexRepo;

/**
 * 首页、资讯、评论与签到接口，按参数位置转给 IndexAPI。
 * newsList 的 id 是页码、type 是每页条数。
 */
public class IndexRepoImpl implements IIndexRepo {

    /**
     * type and id go through in that order; this method gives them no range or meaning of its own.
     */
    @Override
    public Observable<IndexDTO> getIndexV1(int type, int id) {
        return ApiService.getInstance().getIndexAPI().getIndexV1(type, id)
                .compose(RxHelper.handleResult());
    }

    /**
     * Sends no arguments and returns the IndexDTO as the handled stream emits it.
     */
    @Override
    public Observable<IndexDTO> getMyBusinessIndex() {
        return ApiService.getInstance().getIndexAPI().getMyBusinessIndex()
                .compose(RxHelper.handleResult());
    }

    /**
     * Forwards key, then type (rows per page), then id (page number). For example, newsList(key,
     * 2, 10, uid) calls getList(key, 10, 2), which asks for page 2 at ten rows per page.
     */
    @Override
    public Observable<List<NewsBean>> newsList(String key, int id, int type, String userId) {
        return ApiService.getInstance().getIndexAPI().getList(key, type, id)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<NewsBean>>, List<NewsBean>>() {
                    @Override
                    public List<NewsBean> apply(ResultEntity<List<NewsBean>> entity) {
                        // RxJava 2 forbids null from a mapper, so a ResultEntity with no result
                        // ends the stream through onError with a NullPointerException; this holds
                        // for every map step in this class.
                        return entity.getResult();
                    }
                });
    }

    /**
     * Sends only the news id and emits the Boolean result.
     */
    @Override
    public Observable<Boolean> addOrcancelFavoriteNews(String newSid) {
        return ApiService.getInstance().getIndexAPI().addOrcancelFavoriteNews(newSid)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * networkId is passed straight through. There is no map step, since the handled stream already
     * yields a MasterNewsEntity.
     */
    @Override
    public Observable<MasterNewsEntity> newsDetail(String networkId) {
        return ApiService.getInstance().getIndexAPI().newsDetail(networkId)
                .compose(RxHelper.handleResult());
    }

    /**
     * Seven arguments are forwarded in order. merchantId is an int, so it cannot be null and the
     * caller must always supply a number.
     */
    @Override
    public Observable<CommentsAllEntity> getFromXComments(int page, int rows, String needCoution, String targetId, String fromUserId, String targetType, int merchantId) {
        return ApiService.getInstance().getIndexAPI().getFromXComments(page, rows, needCoution, targetId, fromUserId, targetType, merchantId)
                .compose(RxHelper.handleResult());
    }

    /**
     * Takes the same arguments as getFromXComments except targetType, which is absent.
     */
    @Override
    public Observable<CommentsAllEntity> comments(int page, int rows, String needCoution, String targetId, String fromUserId, int merchantId) {
        return ApiService.getInstance().getIndexAPI().comments(page, rows, needCoution, targetId, fromUserId, merchantId)
                .compose(RxHelper.handleResult());
    }

    /**
     * Asks for replies under targetId, with page and rows passed as given.
     */
    @Override
    public Observable<CommentsAllEntity> commentReplays(int page, int rows, String needCoution, String targetId) {
        return ApiService.getInstance().getIndexAPI().commentReplays(page, rows, needCoution, targetId)
                .compose(RxHelper.handleResult());
    }

    /**
     * Ten arguments, nine of them Strings, are forwarded by position. Swapping two of them
     * compiles yet sends each value in the other's field.
     */
    @Override
    public Observable<String> sendReplaceV2(String type, String coomentId, String userId, String content, String images, String tag, boolean isAnonymous, String targetUserId, String userName, String commentContent) {
        return ApiService.getInstance().getIndexAPI().sendReplaceV2(type, coomentId, userId, content, images, tag, isAnonymous, targetUserId, userName, commentContent)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<String>, String>() {
                    @Override
                    public String apply(ResultEntity<String> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Eleven arguments keep their order, and score and created travel as unparsed Strings.
     */
    @Override
    public Observable<String> sendCommentV2(String type, String targetId, String userId, String content, String images, String tags, String score, String terminal, String source, String created, boolean isAnonymous) {
        return ApiService.getInstance().getIndexAPI().sendCommentV2(type, targetId, userId, content, images, tags, score, terminal, source, created, isAnonymous)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<String>, String>() {
                    @Override
                    public String apply(ResultEntity<String> entity) {
                        return entity.getResult();
                    }
                });
    }

    @Override
    public Observable<UserSignInHomeEntity> userSignInHome() {
        return ApiService.getInstance().getIndexAPI().userSignInHome()
                .compose(RxHelper.handleResult());
    }

    /**
     * Emits the Integer from the result; a missing number arrives as onError under the null rule
     * above.
     */
    @Override
    public Observable<Integer> userSignIn() {
        return ApiService.getInstance().getIndexAPI().userSignIn()
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Integer>, Integer>() {
                    @Override
                    public Integer apply(ResultEntity<Integer> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Pages the list with page and rows as given and emits the bare list.
     */
    @Override
    public Observable<List<SignInEntity>> userSignLog(int page, int rows) {
        return ApiService.getInstance().getIndexAPI().userSignLog(page, rows)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<SignInEntity>>, List<SignInEntity>>() {
                    @Override
                    public List<SignInEntity> apply(ResultEntity<List<SignInEntity>> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Emits the same SignInEntity list type as userSignLog, but adds userId after the paging pair.
     */
    @Override
    public Observable<List<SignInEntity>> pageIntegralLogBySourceType(int page, int rows, String userId) {
        return ApiService.getInstance().getIndexAPI().pageIntegralLogBySourceType(page, rows, userId)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<SignInEntity>>, List<SignInEntity>>() {
                    @Override
                    public List<SignInEntity> apply(ResultEntity<List<SignInEntity>> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Passes userId and then roleUserId, and the UserEntity arrives without a map step.
     */
    @Override
    public Observable<UserEntity> changeCompanyLogin(String userId, String roleUserId) {
        return ApiService.getInstance().getIndexAPI().changeCompanyLogin(userId, roleUserId)
                .compose(RxHelper.handleResult());
    }

    /**
     * Deletes by comment id and emits the Boolean result.
     */
    @Override
    public Observable<Boolean> delComment(String commentId) {
        return ApiService.getInstance().getIndexAPI().delComment(commentId)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Deletes by reply id and emits the Boolean result.
     */
    @Override
    public Observable<Boolean> delReplace(String replyId) {
        return ApiService.getInstance().getIndexAPI().delReplace(replyId)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * companyid comes before userId; both are Strings, so their order must match IndexAPI.favor.
     */
    @Override
    public Observable<Boolean> favor(String companyid, String userId) {
        return ApiService.getInstance().getIndexAPI().favor(companyid, userId)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }
}
