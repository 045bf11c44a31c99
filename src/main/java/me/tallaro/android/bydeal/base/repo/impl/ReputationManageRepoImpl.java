/*
 * Passes each reputation-management call to ReputationManageAPI from ApiService, keeping the
 * argument order, and runs the reply through RxHelper.handleResult. Where the interface wants a
 * bare Boolean or list, a map step then takes the result out of the ResultEntity that handleResult
 * passes on. The other methods return what handleResult emits as is. No state is kept, and the API
 * is looked up anew on every call.
 */
package me.tallaro.android.bydeal.base.repo.impl;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.ResultEntity;
import me.tallaro.android.bydeal.base.entity.manage.BeEstimateAllEntity;
import me.tallaro.android.bydeal.base.entity.manage.BeEstimateEntity;
import me.tallaro.android.bydeal.base.entity.manage.ReputationManageEntity;
import me.tallaro.android.bydeal.base.network.ApiService;
import me.tallaro.android.bydeal.base.network.RxHelper;
import me.tallaro.android.bydeal.base.repo.IReputationManageRepo;

/**
 * 信誉管理接口，按参数位置转给 ReputationManageAPI。
 */
public class ReputationManageRepoImpl implements IReputationManageRepo {

    @Override
    public Observable<ReputationManageEntity> reputationManage() {
        // Emits the entity that handleResult yields, with no unwrapping step.
        return ApiService.getInstance().getReputationManageAPI().reputationManage()
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Boolean> complainEstimate(String tag, String reason, String content) {
        return ApiService.getInstance().getReputationManageAPI().complainEstimate(tag, reason, content)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    @Override
    public Observable<List<BeEstimateEntity>> complainEstimateList(boolean isHandled, int pageNum, int pageSize) {
        // isHandled, pageNum and pageSize go to the API in this order, and the page of complaints
        // is unwrapped from its ResultEntity below.
        return ApiService.getInstance().getReputationManageAPI().complainEstimateList(isHandled, pageNum, pageSize)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<BeEstimateEntity>>, List<BeEstimateEntity>>() {
                    @Override
                    public List<BeEstimateEntity> apply(ResultEntity<List<BeEstimateEntity>> entity) {
                        return entity.getResult();
                    }
                });
    }

    @Override
    public Observable<BeEstimateAllEntity> getBeEstimateV2(String id, String status, int pageNum, int pageSize) {
        return ApiService.getInstance().getReputationManageAPI().getBeEstimateV2(id, status, pageNum, pageSize)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<BeEstimateAllEntity> getFromLeaveWordV2(String id, int pageNum, int pageSize, boolean order) {
        // order is passed on as given, and the paged result comes back whole as a
        // BeEstimateAllEntity.
        return ApiService.getInstance().getReputationManageAPI().getFromLeaveWordV2(id, pageNum, pageSize, order)
                .compose(RxHelper.handleResult());
    }
}
