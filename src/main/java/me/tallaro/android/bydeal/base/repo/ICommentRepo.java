/*
 * Declares comment, reply, leave-message and evaluation operations as RxJava Observables. Each
 * send method emits a String. Reads emit comment or evaluation entities, paged by page and
 * pageSize, or by pageItemCount and page.
 */
package me.tallaro.android.bydeal.base.repo;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.android.bydeal.base.entity.CommentDetailEntity;
import me.tallaro.android.bydeal.base.entity.CommentEntity;
import me.tallaro.android.bydeal.base.entity.ContentEntity;
import me.tallaro.android.bydeal.base.entity.comments.LeaveMessageEntity;
import me.tallaro.android.bydeal.base.entity.index.IndexDTO;
import me.tallaro.android.bydeal.base.entity.rating.MerchantEvaluationEntity;

/**
 * @desc ${评论repo}
 */
public interface ICommentRepo {

    //用户评价
    Observable<String> userRatingEvaluate(String targetId, String description, String content, String tags, boolean sync, float score, String images, String userId, String merchantId,boolean isAnonymous);

    //用户评价
    Observable<String> sendComment(String type, String targetId, String userId, String content, String images,String tag, String created);

    //回复
    Observable<String> sendReplaceV2(String type, String coomentId,String userId, String content, String images,String tag,boolean isAnonymous, String created,String targetUserId,String userName,String commentContent,String targetUserName);

    //留言
    Observable<String> sendLeaveWord(String type, String targetId, String userId, String replyId, String terminal, String source);
    //获取留言
    Observable<ContentEntity<List<LeaveMessageEntity>>> getToLeaveWord(String type, String targetId, int page, int pageSize);
    //获取评论列表
    Observable<CommentEntity> comments(String type, String targetId, String userId, int page, int pageSize);

    //获取评价详情
    Observable<CommentDetailEntity> getEstimate(String commentId);
    /**
     * Takes no arguments and emits a list of ClassifyEntity, the type
     * ICouponRepo.getClassifyByMarker emits singly.
     */
    Observable<List<ClassifyEntity>> getHotIndustrys();

    /**
     * Page size comes before the page number here, the reverse of comments and getToLeaveWord.
     */
    Observable<List<MerchantEvaluationEntity>> findMerchantsBySomething(String keyword, String categoryId, String cityName, int pageItemCount, int page);
    /**
     * Score and anonymous are strings here, while userRatingEvaluate takes a float score and a
     * boolean anonymity flag.
     */
    Observable<String> sendCommentV2(String type, String targetId, String userId, String content, String images,String tags,String score,String terminal,String source,String created,String merchantId,String anonymous);
    /**
     * Emits a list of index banner beans for a marker and city code. IBizRepo.getLoadAd emits a
     * single banner bean.
     */
    Observable<List<IndexDTO.BannerBean>> getAdByMarker(String marker, String cityCode);
}
