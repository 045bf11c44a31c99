/*
 * Declares the Retrofit endpoints for contracts: listing them, reading templates and details,
 * signing or refusing, evaluating, tracking execution with logs and clock dates, and creating a
 * new contract. palmarDetail, palmarBSign, palmarBReface, plantAEvaluate, treatyLogs and sendClock
 * each name a contract by the palmarId form key, while sendLog names a clock entry by clockId. The
 * paged lists (palmars, bussinessPalmars, treatyLogs) wrap their list in ContentEntity, whereas
 * palmarTemps and getPalmarEvaluate use ResultEntity, so callers must unwrap the matching type.
 * Each Observable sends its POST only when subscribed.
 */
package me.tallaro.android.bydeal.base.network.service;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.ContentEntity;
import me.tallaro.android.bydeal.base.entity.ResultEntity;
import me.tallaro.android.bydeal.base.entity.palm.ClocksEntity;
import me.tallaro.android.bydeal.base.entity.palm.PalmEntity;
import me.tallaro.android.bydeal.base.entity.palm.PalmEvaluateEntity;
import me.tallaro.android.bydeal.base.entity.palm.PalmTempDTO;
import me.tallaro.android.bydeal.base.entity.palm.PalmarDetailEntry;
import me.tallaro.android.bydeal.base.network.BaseType;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * palmars and bussinessPalmars take identical fields (tab, tempKey, searchKey, pageNo, pageSize)
 * and differ only in path. sendPalmar takes 31 positional arguments, with runs of adjacent Strings
 * and booleans, so a swapped pair still compiles. Several of its values go out under other keys:
 * industry as dictionaryKey, isHasClock as hasClock, isNeedLog as isNeedClock and logRate as
 * clockRate. Primitives become plain text: a totalScore of 4.5f in plantAEvaluate is sent as 4.5,
 * and sendClock's day 7 as 7, not 07. Booleans go as true or false, and null String fields are
 * left out of the body.
 */
public interface PalmAboutAPI {
    /**
     * 合同管理-- 我参与的合同
     * @return
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.palmar.service.PalmarBussinessService.myPalmars/1.0.0/v1")
    Observable<BaseType<ContentEntity<List<PalmEntity>>>> palmars(@Field("tab") int tab, @Field("tempKey") String tempKey
            , @Field("searchKey") String searchKey, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * 合同管理-- 商家合同 立项报备 更多
     * @return
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.palmar.service.PalmarBussinessService.bussinessPalmars/1.0.0/v1")
    Observable<BaseType<ContentEntity<List<PalmEntity>>>> bussinessPalmars(@Field("tab") int tab, @Field("tempKey") String tempKey
            , @Field("searchKey") String searchKey, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * 合同模板
     * @return
     */
    @POST("me.tallaro.bydeal.palmar.service.PalmarService.palmarTemps/1.0.0/v1")
    Observable<BaseType<ResultEntity<List<PalmTempDTO>>>> palmarTemps();

    /**
     * 合同详情--（公共接口，个人和组织都使用这个）
     * @return
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.palmar.service.PalmarService.palmarDetail/1.0.0/v1")
    Observable<BaseType<PalmarDetailEntry>> palmarDetail(@Field("palmarId") String palmarId);

    /**
     * 同意合同
     * @return
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.palmar.service.PalmarService.palmarBSign/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> palmarBSign(@Field("palmarId") String palmarId, @Field("signUrl") String signUrl);

    /**
     * 拒绝合同
     * @return
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.palmar.service.PalmarService.palmarBReface/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> palmarBReface(@Field("palmarId") String palmarId);
    /**
     * 获取合同评价字段
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.operation.service.EvaluateService.getPalmarEvaluate/1.0.0/v1")
    Observable<BaseType<ResultEntity<List<PalmEvaluateEntity>>>> getPalmarEvaluate(@Field("industry") String industry);

    /**
     * 评价合同
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.palmar.service.PalmarService.plantAEvaluate/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> plantAEvaluate(@Field("palmarId") String palmarId,
                                                               @Field("isPlantARecommend") boolean isRecommend,
                                                               @Field("evaluateTotalScore") float totalScore,
                                                               @Field("evaluateDetail") String options,
                                                               @Field("evaluateValue") String catalogueScore,
                                                               @Field("evaluateFile") String images);

    /**
     * 查询条约执行情况
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.palmar.service.PalmarService.treatyLogs/1.0.0/v1")
    Observable<BaseType<ContentEntity<List<ClocksEntity>>>> treatyLogs(@Field("palmarId") String palmarId,
                                                                       @Field("pageNo") int pageNo,
                                                                       @Field("pageSize") int pageSize);

    /**
     * 提交日志
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.palmar.service.PalmarService.sendLog/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> sendLog(@Field("clockId") String clockId, @Field("logContent") String logContent, @Field("logFiles") String logFiles);
    /**
     * 确定时间
     * 接口号：SendClock
     * <p>
     * 请求字段：
     * <p>
     * PalmarId 合同id
     * <p>
     * year、month、day 日期
     */

    @FormUrlEncoded
    @POST("me.tallaro.bydeal.palmar.service.PalmarService.sendClock/1.0.0/v1")
    Observable<BaseType<ResultEntity<String>>> sendClock(@Field("palmarId") String palmarId,
                                                         @Field("year") int year,
                                                         @Field("month") int month,
                                                         @Field("day") int day);
    /**
     * 录入合同
     * 请求字段：
     * tempKey	合同使用的模版Key或自定义模版key
     * tempName	合同使用的模版name或自定义模版name
     * tempTags	合同使用模版的标签，用于查询
     * dictionaryKey	合同所属行业
     * titleName	标题内容
     * title	标题全称
     * startTime	起始时间
     * endTime	结束时间
     * voices	合同语音附件
     * videos	合同视频附件
     * files	合同文本附件
     * hasClock	是否需要时间管理
     * isNeedClock	是否需要日志提交
     * clockRate	日志提交频率
     * tempDemo	条约标题模版
     * tempValue	条约标题详情模版
     * hasCustom	是否存在自定义条约
     * CustomTempDemo	自定义条约标题
     * CustomTempValue	自定义条约详情
     * plantASignUrl	立约人签名
     * plantBType	合作方类型
     * plantBName	合作方唯一标识
     * plantBPhone	合作方手机号
     * plantBInfo	合作方其他信息
     * hasPlantAWitness	是否需要立约人见证人
     * plantAWitnesses	立约人见证人（手机号）
     * hasPlantBWitness	是否需要见证人
     * plantBWitnesses	见证人
     * plantBBussinessId	立约方id 当合作方类型是商家或名片时使用
     *
     * response
     * String
     */

    @FormUrlEncoded
    @POST("me.tallaro.bydeal.palmar.service.PalmarService.sendPalmar/1.0.0/v1")
    Observable<BaseType<ResultEntity<String>>> sendPalmar(@Field("tempKey") String tempKey,
                                                          @Field("tempName") String tempName,
                                                          @Field("tempTags") String tempTags,
                                                          @Field("dictionaryKey") String industry,
                                                          @Field("titleName") String titleName,
                                                          @Field("title") String title,
                                                          @Field("startTime") long startTime,
                                                          @Field("endTime") long endTime,
                                                          @Field("voices") String voices,
                                                          @Field("videos") String videos,
                                                          @Field("files") String files,
                                                          @Field("hasClock") boolean isHasClock,
                                                          @Field("isNeedClock") boolean isNeedLog,
                                                          @Field("clockRate") String logRate,
                                                          @Field("tempDemo") String tempDemo,
                                                          @Field("tempValue") String tempValue,
                                                          @Field("hasCustom") boolean hasCustom,
                                                          @Field("customTempDemo") String customTempDemo,
                                                          @Field("customTempValue") String customTempValue,
                                                          @Field("plantASignUrl") String plantASignUrl,
                                                          @Field("plantBType") String plantBType,
                                                          @Field("plantBName") String plantBName,
                                                          @Field("plantBPhone") String plantBPhone,
                                                          @Field("plantBInfo") String plantBInfo,
                                                          @Field("hasPlantAWitness") boolean hasPlantAWitness,
                                                          @Field("plantAWitnesses") String plantAWitnesses,
                                                          @Field("hasPlantBWitness") boolean hasPlantBWitness,
                                                          @Field("plantBWitnesses") String plantBWitnesses,
                                                          @Field("plantBBussinessId") String plantBBussinessId,
                                                          @Field("plantAType") String plantAType,
                                                          @Field("agentName") String agentName
    );

}
