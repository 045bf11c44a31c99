/*
 * Declares reputation operations: a summary read, filing and listing complaints, and paged reads
 * of ratings and messages. Each method gives back an io.reactivex Observable. getBeEstimateV2 and
 * getFromLeaveWordV2 both yield a BeEstimateAllEntity.
 */
package me.tallaro.android.bydeal.base.repo;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.manage.BeEstimateAllEntity;
import me.tallaro.android.bydeal.base.entity.manage.BeEstimateEntity;
import me.tallaro.android.bydeal.base.entity.manage.ReputationManageEntity;

public interface IReputationManageRepo {

    Observable<ReputationManageEntity> reputationManage();

    Observable<Boolean> complainEstimate(String tag, String reason, String content);

    /**
     * The isHandled flag splits the complaint list into two sets, each paged by pageNum and
     * pageSize.
     */
    Observable<List<BeEstimateEntity>> complainEstimateList(boolean isHandled, int pageNum, int pageSize);

    //获得对我的评价
    Observable<BeEstimateAllEntity> getBeEstimateV2(String id, String status, int pageNum, int pageSize);

    //留言
    Observable<BeEstimateAllEntity> getFromLeaveWordV2(
            String id, int pageNum, int pageSize, boolean order);
}
