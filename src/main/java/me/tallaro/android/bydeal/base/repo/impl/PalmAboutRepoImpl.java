/*
 * Implements IPalmAboutRepo by forwarding each request to
 * ApiService.getInstance().getPlamAboutAPI() and composing RxHelper.handleResult() onto the
 * returned Observable. Two wrapper types are unwrapped. The paged lists from treatyLogs, palmars
 * and bussinessPalmars arrive in a ContentEntity, other payloads in a ResultEntity, and a map step
 * reduces both to their payload with getResult(). Detail lookups pass an explicit type to
 * handleResult() and return its output without a map. No state is kept, so the calls need no
 * particular order.
 */
package me.tallaro.android.bydeal.base.repo.impl;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.ContentEntity;
import me.tallaro.android.bydeal.base.entity.ResultEntity;
import me.tallaro.android.bydeal.base.entity.palm.ClocksEntity;
import me.tallaro.android.bydeal.base.entity.palm.PalmEntity;
import me.tallaro.android.bydeal.base.entity.palm.PalmEvaluateEntity;
import me.tallaro.android.bydeal.base.entity.palm.PalmTempDTO;
import me.tallaro.android.bydeal.base.entity.palm.PalmarDetailEntry;
import me.tallaro.android.bydeal.base.network.ApiService;
import me.tallaro.android.bydeal.base.network.RxHelper;
import me.tallaro.android.bydeal.base.repo.IPalmAboutRepo;

/**
 * 约印相关
 */

public class PalmAboutRepoImpl implements IPalmAboutRepo {

    /**
     * 发送稍后报名
     *
     * @param merchantId 商户id
     * @param orderId    订单id
     * @param channelId  通道id
     * @return 报名状态
     */
    @Override
    public Observable<Boolean> sendLog(String merchantId, String orderId, String channelId) {
        // The three ids are forwarded as Strings in the order merchantId, orderId, channelId, and
        // the Boolean flag is emitted. Under RxJava 2, a null getResult() becomes a
        // NullPointerException error.
        return ApiService.getInstance().getPlamAboutAPI().sendLog(merchantId, orderId, channelId)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    /**
     * 用户约印打卡日志
     *
     * @param monthStr 某月
     * @param pageNum  页数
     * @param pageSize 分页大小
     * @return 打卡日志
     */
    @Override
    public Observable<List<ClocksEntity>> treatyLogs(String monthStr, int pageNum, int pageSize) {
        // monthStr is passed as text, not parsed, so its format is whatever the API accepts.
        // pageNum and pageSize select the page.
        return ApiService.getInstance().getPlamAboutAPI().treatyLogs(monthStr, pageNum, pageSize)
                .compose(RxHelper.handleResult())
                .map(new Function<ContentEntity<List<ClocksEntity>>, List<ClocksEntity>>() {
                    // The wrapper here is ContentEntity, not ResultEntity. If the API's declared
                    // return type changes, this function's input type must change to match.
                    @Override
                    public List<ClocksEntity> apply(ContentEntity<List<ClocksEntity>> listContentEntity) throws Exception {
                        return listContentEntity.getResult();
                    }
                });
    }

    /**
     * 获取约印信息
     *
     * @param palmarId 约印ID
     * @return 约印信息
     */
    @Override
    public Observable<PalmarDetailEntry> palmarDetail(String palmarId) {
        // The typed transformer emits PalmarDetailEntry directly for the given palmarId.
        return ApiService.getInstance().getPlamAboutAPI().palmarDetail(palmarId)
                .compose(RxHelper.<PalmarDetailEntry>handleResult());
    }

    /**
     * 反馈报名
     *
     * @param templateId 通展位id
     * @return 报名结果
     */
    @Override
    public Observable<Boolean> palmarBSign(String templateId, String contact) {
        // contact is not covered by the Javadoc; it is forwarded as the second argument, after
        // templateId.
        return ApiService.getInstance().getPlamAboutAPI().palmarBSign(templateId, contact)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    /**
     * 导致重新约印
     */
    @Override
    public Observable<Boolean> palmarBReface(String templateId) {
        // Takes only the template id and emits the Boolean result flag.
        return ApiService.getInstance().getPlamAboutAPI().palmarBReface(templateId)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    /**
     * 打卡
     *
     * @param palmarId   约印id
     * @param templateId 反馈报名编号
     * @param round      打卡期数
     * @param dayth      第几天打卡
     * @return 打卡结果
     */
    @Override
    public Observable<String> sendClock(String palmarId, int templateId, int round, int dayth) {
        // Unlike palmarBSign and palmarBReface, templateId here is an int, and round and dayth are
        // ints too. With three ints in a row, a swap among them compiles without warning. The
        // result is a String.
        return ApiService.getInstance().getPlamAboutAPI().sendClock(palmarId, templateId, round, dayth)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<String>, String>() {
                    @Override
                    public String apply(ResultEntity<String> stringResultEntity) throws Exception {
                        return stringResultEntity.getResult();
                    }
                });
    }

    /**
     * 获取约印
     *
     * @param pageNum  页面
     * @param key      关键字
     * @param city     所在城市
     * @param pageSize 分页大小
     * @param palmType 约印类型
     * @return 约印列表
     */
    @Override
    public Observable<List<PalmEntity>> palmars(@NonNull int pageNum, String key, String city, @NonNull int pageSize, @NonNull int palmType) {
        // The int parameters can never be null, so their NonNull annotations add nothing. key and
        // city carry no annotation and are forwarded as given, null included.
        return ApiService.getInstance().getPlamAboutAPI().palmars(pageNum, key, city, pageSize, palmType)
                .compose(RxHelper.handleResult())
                .map(new Function<ContentEntity<List<PalmEntity>>, List<PalmEntity>>() {
                    @Override
                    public List<PalmEntity> apply(ContentEntity<List<PalmEntity>> listContentEntity) throws Exception {
                        return listContentEntity.getResult();
                    }
                });
    }

    /**
     * 商家发布的约印
     */
    @Override
    public Observable<List<PalmEntity>> bussinessPalmars(@NonNull int pageNum, String key, String city, @NonNull int pageSize, @NonNull int palmType) {
        // Takes the same arguments and does the same ContentEntity unwrapping as palmars, but is
        // sent to the bussinessPalmars endpoint for merchant-published items.
        return ApiService.getInstance().getPlamAboutAPI().bussinessPalmars(pageNum, key, city, pageSize, palmType)
                .compose(RxHelper.handleResult())
                .map(new Function<ContentEntity<List<PalmEntity>>, List<PalmEntity>>() {
                    @Override
                    public List<PalmEntity> apply(ContentEntity<List<PalmEntity>> listContentEntity) throws Exception {
                        return listContentEntity.getResult();
                    }
                });
    }

    /**
     * 获取模板
     *
     * @return 模板
     */
    @Override
    public Observable<List<PalmTempDTO>> palmarTemps() {
        // Takes no arguments. Unlike the paged lists in this class, the template list arrives in a
        // ResultEntity.
        return ApiService.getInstance().getPlamAboutAPI().palmarTemps()
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<PalmTempDTO>>, List<PalmTempDTO>>() {
                    @Override
                    public List<PalmTempDTO> apply(ResultEntity<List<PalmTempDTO>> listResultEntity) throws Exception {
                        return listResultEntity.getResult();
                    }
                });
    }

    /**
     * 发起约印
     *
     * @return 约印结果
     */
    @Override
    public Observable<String> sendPalmar(@NonNull String approachType, @NonNull String operateType,
                                @NonNull String palmPrice, @NonNull String paymentType, @NonNull String palmarAddress, @NonNull String lineTitle,
                                @NonNull long btimeStart, @NonNull long btimeEnd, String logo, String addPeriod, String palmBugge, boolean elim,
                                @NonNull boolean elimInterval, String evaluationCount, String evaluationReward, String rulerBrief, @NonNull boolean live,
                                String directoryId, String templateId, @NonNull String distance, @NonNull String distanceUnit, @NonNull String territoryFee,
                                @NonNull String startAt, @NonNull String endAt, @NonNull boolean elite, String accessoryUrls, @NonNull boolean concerned,
                                String entryBrief, String serviceInvoice, @NonNull String completeDate, String material) {
        // Thirty-one values are forwarded by position in exactly the declared order. Most are
        // Strings, so a mismatch between the parameter list and this call compiles cleanly yet
        // puts fields in the wrong slots. btimeStart and btimeEnd are longs, and the NonNull hints
        // on primitives have no runtime effect.
        return ApiService.getInstance().getPlamAboutAPI().sendPalmar(approachType, operateType, palmPrice, paymentType, palmarAddress, lineTitle,
                btimeStart, btimeEnd, logo, addPeriod, palmBugge, elim, elimInterval, evaluationCount, evaluationReward, rulerBrief,
                live, directoryId, templateId, distance, distanceUnit, territoryFee, startAt, endAt, elite, accessoryUrls, concerned, entryBrief, serviceInvoice, completeDate, material)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<String>, String>() {
                    // Emits the String result of publishing. Numeric-looking fields such as
                    // palmPrice and distance are sent as text and are not parsed here.
                    @Override
                    public String apply(ResultEntity<String> stringResultEntity) throws Exception {
                        return stringResultEntity.getResult();
                    }
                });
    }

    /**
     * 获取评论
     *
     * @param merchantId 商户id
     * @return 评论详情
     */
    @Override
    public Observable<List<PalmEvaluateEntity>> getPalmarEvaluate(String merchantId) {
        // Fetches evaluations for one merchant and emits the list unwrapped from its ResultEntity.
        return ApiService.getInstance().getPlamAboutAPI().getPalmarEvaluate(merchantId)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<PalmEvaluateEntity>>, List<PalmEvaluateEntity>>() {
                    @Override
                    public List<PalmEvaluateEntity> apply(ResultEntity<List<PalmEvaluateEntity>> listResultEntity) throws Exception {
                        return listResultEntity.getResult();
                    }
                });
    }

    /**
     * 评论
     *
     * @param recommend  推荐
     * @param score      评分
     * @param content    评论内容
     * @param palmarId   约印id
     * @param templateId 模板id
     * @return 记录
     */
    @Override
    public Observable<Boolean> plantAEvaluate(String recommend, boolean fareBack, float score, String content, String palmarId, String templateId) {
        // score is a float and fareBack a primitive boolean; the Javadoc does not describe
        // fareBack. All six values are forwarded in declared order, and the Boolean result is
        // emitted.
        return ApiService.getInstance().getPlamAboutAPI().plantAEvaluate(recommend, fareBack, score, content, palmarId, templateId)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }
}
