/*
 * Exposes the comment, rating, reply and message endpoints of the comment API as RxJava
 * Observables behind ICommentRepo. Each method fetches the comment API from the ApiService
 * singleton, forwards its arguments in the same order, and composes RxHelper.handleResult onto the
 * response. Methods whose interface returns a bare value add a map that pulls getResult() out of
 * the wrapper, while comments, getEstimate and getToLeaveWord return the composed stream directly.
 * The class holds no state, and no request runs until the caller subscribes.
 */
package me.tallaro.android.bydeal.base.repo.impl;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.android.bydeal.base.entity.CommentDetailEntity;
import me.tallaro.android.bydeal.base.entity.CommentEntity;
import me.tallaro.android.bydeal.base.entity.ContentEntity;
import me.tallaro.android.bydeal.base.entity.ResultEntity;
import me.tallaro.android.bydeal.base.entity.comments.LeaveMessageEntity;
import me.tallaro.android.bydeal.base.entity.index.IndexDTO;
import me.tallaro.android.bydeal.base.entity.rating.MerchantEvaluationEntity;
import me.tallaro.android.bydeal.base.network.ApiService;
import me.tallaro.android.bydeal.base.network.RxHelper;
import me.tallaro.android.bydeal.base.repo.ICommentRepo;

public class CommentRepoImpl implements ICommentRepo {

    @Override
    public Observable<String> userRatingEvaluate(String merchantUuid, String couponUuid,
                                          String couponCode, String evaluate,
                                          boolean anonymous, float rate, String pic1,
                                          String pic2, String pic3, boolean isRelay) {
        // All ten arguments are positional, so the three picture strings must be given in slot
        // order; anonymous, rate and isRelay are forwarded as primitives without any range check
        // on rate.
        return ApiService.getInstance().getCommentAPI()
                .userRatingEvaluate(merchantUuid, couponUuid, couponCode, evaluate, anonymous, rate, pic1, pic2, pic3, isRelay)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<String>, String>() {
                    @Override
                    public String apply(ResultEntity<String> stringResultEntity) {
                        return stringResultEntity.getResult();
                    }
                });
    }

    @Override
    public Observable<CommentEntity> comments(String merchantUuid,
                                       String couponType,
                                       String couponUuid,
                                       int page, int pageSize) {

        // page and pageSize go to the server unvalidated, so whether pages start at zero or one,
        // and what a zero or negative size does, is decided by the server.
        return ApiService.getInstance()
                .getCommentAPI()
                .comments(merchantUuid, couponType, couponUuid, page, pageSize)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<ClassifyEntity>> getHotIndustrys() {
        // No arguments are sent; the list is unwrapped from the ResultEntity like the other list
        // methods.
        return ApiService.getInstance().getCommentAPI().getHotIndustrys()
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<ClassifyEntity>>, List<ClassifyEntity>>() {
                    @Override
                    public List<ClassifyEntity> apply(ResultEntity<List<ClassifyEntity>> entity) {
                        return entity.getResult();
                    }
                });
    }

    @Override
    public Observable<List<MerchantEvaluationEntity>> findMerchantsBySomething(String city, String industry, String region, int page, int pageSize) {
        // city, industry and region are passed as strings together with paging values, all
        // forwarded without checks.
        return ApiService.getInstance()
                .getCommentAPI()
                .findMerchantsBySomething(city, industry, region, page, pageSize)
                .compose(RxHelper.handleResult())
                .map(new Function<ContentEntity<List<MerchantEvaluationEntity>>, List<MerchantEvaluationEntity>>() {
                    @Override
                    public List<MerchantEvaluationEntity> apply(ContentEntity<List<MerchantEvaluationEntity>> listContentEntity) {
                        return listContentEntity.getResult();
                    }
                });
    }

    @Override
    public Observable<String> sendComment(String couponCode,
                                   String merchantUserCode,
                                   String merchantUuid,
                                   String content,
                                   String pic1, String pic2, String pic3) {
        // This first version takes three picture slots; sendCommentV2 below takes seven plus a
        // tags string.
        return ApiService.getInstance().getCommentAPI()
                .sendComment(couponCode, merchantUserCode, merchantUuid, content, pic1, pic2, pic3)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<String>, String>() {
                    @Override
                    public String apply(ResultEntity<String> entity) {
                        return entity.getResult();
                    }
                });
    }

    @Override
    public Observable<CommentDetailEntity> getEstimate(String userEstimateUuid) {
        // Returns the CommentDetailEntity straight from the composed stream, with no getResult()
        // map.
        return ApiService.getInstance().getCommentAPI().getEstimate(userEstimateUuid).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<IndexDTO.BannerBean>> getAdByMarker(String markerUuid, String cityCode) {
        // Takes a marker uuid and a city code and emits the banner list unwrapped from its
        // ResultEntity.
        return ApiService.getInstance().getCommentAPI().getAdByMarker(markerUuid, cityCode).compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<IndexDTO.BannerBean>>, List<IndexDTO.BannerBean>>() {
                    @Override
                    public List<IndexDTO.BannerBean> apply(ResultEntity<List<IndexDTO.BannerBean>> entity) {
                        return entity.getResult();
                    }
                });
    }

    @Override
    public Observable<String> sendCommentV2(String couponCode, String merchantUserCode,
                                     String merchantUuid, String content,
                                     String pic1, String pic2, String pic3, String pic4, String pic5, String pic6, String pic7, String tags) {
        // Seven picture slots and the tags string are forwarded positionally; tags is a single
        // string, so any joining of several tags is done by the caller.
        return ApiService.getInstance().getCommentAPI()
                .sendCommentV2(couponCode, merchantUserCode, merchantUuid,
                        content, pic1, pic2, pic3, pic4, pic5, pic6, pic7, tags)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<String>, String>() {
                    @Override
                    public String apply(ResultEntity<String> entity) {
                        return entity.getResult();
                    }
                });
    }

    @Override
    public Observable<String> sendReplaceV2(String couponCode, String adminUserCode,
                                     String merchantUuid, String replyContent,
                                     String businessPic1, String businessPic2,
                                     boolean isAnonymous,
                                     String pic1, String pic2, String pic3, String pic4, String pic5) {
        // businessPic1 and businessPic2 travel separately from pic1 to pic5, with isAnonymous
        // between them, so the argument order must match the API declaration exactly or images
        // land in the wrong slots.
        return ApiService.getInstance().getCommentAPI()
                .sendReplaceV2(couponCode, adminUserCode, merchantUuid, replyContent, businessPic1, businessPic2,
                        isAnonymous, pic1, pic2, pic3, pic4, pic5)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<String>, String>() {
                    @Override
                    public String apply(ResultEntity<String> entity) {
                        return entity.getResult();
                    }
                });
    }

    @Override
    public Observable<String> sendLeaveWord(String couponUuid,
                                     String userCode,
                                     String merchantCode,
                                     String content, String pic1, String pic2) {
        // Forwards the coupon uuid, both user codes, the text and two picture slots, and emits the
        // unwrapped string result.
        return ApiService.getInstance().getCommentAPI()
                .sendLeaveWord(couponUuid, userCode, merchantCode, content, pic1, pic2)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<String>, String>() {
                    @Override
                    public String apply(ResultEntity<String> entity) {
                        return entity.getResult();
                    }
                });
    }

    @Override
    public Observable<ContentEntity<List<LeaveMessageEntity>>> getToLeaveWord(String userCode, String merchantCode,
                                                                       int page, int pageSize) {
        // Unlike findMerchantsBySomething, the ContentEntity is kept whole, so callers receive the
        // wrapper itself rather than only the list from getResult().
        return ApiService.getInstance().getCommentAPI()
                .getToLeaveWord(userCode, merchantCode, page, pageSize)
                .compose(RxHelper.handleResult());
    }
}
