/*
 * Declares order operations: listing orders, reading one order, rating, fulfilment logs, refusing
 * or marking an order signed, log and schedule entries, starting an order and listing templates.
 * Each method gives back an io.reactivex Observable. Paging arguments are mixed. palmars and
 * bussinessPalmars take the page value as a String but pageSize as an int, while treatyLogs takes
 * both as ints. Many parameters marked @NonNull are int, long or boolean primitives, which cannot
 * be null anyway. sendPalmar sends a whole order in one call, with beginDay and endDay as long
 * values, and yields a String.
 */
package me.tallaro.android.bydeal.base.repo;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.palm.ClocksEntity;
import me.tallaro.android.bydeal.base.entity.palm.PalmEntity;
import me.tallaro.android.bydeal.base.entity.palm.PalmEvaluateEntity;
import me.tallaro.android.bydeal.base.entity.palm.PalmTempDTO;
import me.tallaro.android.bydeal.base.entity.palm.PalmarDetailEntry;

//手掌有关
public interface IPalmAboutRepo {

    /**
     * B端订单列表，包含收单
     */
    Observable<List<PalmEntity>> palmars(@NonNull int isPublic,String page,
                              String status, @NonNull int pageSize, @NonNull int llOrderType);

    /**
     * B端收单列表
     */
    Observable<List<PalmEntity>> bussinessPalmars(@NonNull int isPublic, String paramsCount,
                                       String status, @NonNull int pageSize, @NonNull int llOrderType);

    /**
     * 订单详情
     */
    Observable<PalmarDetailEntry> palmarDetail(String id);

    /**
     * 手掌评价列表，即评价记录
     */
    Observable<List<PalmEvaluateEntity>> getPalmarEvaluate(String tag);

    /**
     * 评价解约
     */
    Observable<Boolean> plantAEvaluate(String palmarId, boolean type, float level, String content,
                            String labels, String file);

    /**
     * 履约日志列表
     */
    Observable<List<ClocksEntity>> treatyLogs(String palmarId, int pageCount, int pageSize);

    /**
     * 订单拒绝
     */
    Observable<Boolean> palmarBReface(String id);


    /**
     * 收单成功标记为履约中
     */
    Observable<Boolean> palmarBSign(String palmarId, String data);

    /**
     * Takes a tag with title and content strings and yields only a Boolean. It takes no palmarId,
     * so tag is the only argument that can name a target.
     */
    Observable<Boolean> sendLog(String tag, String title, String content);

    /**
     * 日程标记
     */
    Observable<String> sendClock(String year, int month, int theDays, int type);
    //发起订单
    Observable<String> sendPalmar(@NonNull String llOrderType, @NonNull String nIssueerId,
                       @NonNull String receiverName, @NonNull String receiverMobile,
                       @NonNull String receiverIdNo, @NonNull String merchantName,
                       @NonNull long beginDay, @NonNull long endDay, String province,
                       String city, String domain, boolean isSign, @NonNull boolean needSign,
                       String signerName, String signerMobile, String adviser, @NonNull boolean isNoticeUpperShare,
                       String upperShareIds, String upperShareNames, @NonNull String contactName, @NonNull String contactMobile,
                       @NonNull String address, @NonNull String describe, @NonNull String attchments,
                       @NonNull boolean isWarn, String warnRemarks, @NonNull boolean isPlan,
                       String planRemarks, String planDate, @NonNull String bydealId, String remarks);

    /*
    * 交易模板列表
    * */
    Observable<List<PalmTempDTO>> palmarTemps();

}
