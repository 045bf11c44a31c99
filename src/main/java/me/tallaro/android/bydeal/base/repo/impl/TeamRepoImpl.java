/*
 * Forwards team category and staff-member calls to TeamAPI from ApiService with the arguments in
 * the same order, and runs each reply through RxHelper.handleResult. Calls whose interface type is
 * a bare Boolean or list add a map step that takes the result out of the wrapper handleResult
 * passes on. That wrapper is a ResultEntity for most calls and a ContentEntity for the member
 * list. The share link does not touch TeamAPI but goes through RepoProvider to the biz repo.
 * Nothing is cached, and the API is looked up on each call.
 */
package me.tallaro.android.bydeal.base.repo.impl;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.ContentEntity;
import me.tallaro.android.bydeal.base.entity.ResultEntity;
import me.tallaro.android.bydeal.base.entity.biz.ShareDataEntity;
import me.tallaro.android.bydeal.base.entity.team.CategoryEntity;
import me.tallaro.android.bydeal.base.entity.team.TeamStaffEntity;
import me.tallaro.android.bydeal.base.network.ApiService;
import me.tallaro.android.bydeal.base.network.RxHelper;
import me.tallaro.android.bydeal.base.repo.ITeamRepo;
import me.tallaro.android.bydeal.base.repo.RepoProvider;

/**
 * 服务团队接口，按参数位置转给 TeamAPI；getShareUrl 交给 IBizRepo 的同名方法。
 */
public class TeamRepoImpl implements ITeamRepo {

    @Override
    public Observable<CategoryEntity> createTeamCategory(String cname) {
        // Emits the CategoryEntity that handleResult yields for the new name, with no unwrapping
        // step.
        return ApiService.getInstance().getTeamAPI().createTeamCategory(cname)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<CategoryEntity>> categorys() {
        return ApiService.getInstance().getTeamAPI().categorys()
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<CategoryEntity>>, List<CategoryEntity>>() {
                    @Override
                    public List<CategoryEntity> apply(ResultEntity<List<CategoryEntity>> entity) {
                        return entity.getResult();
                    }
                });
    }

    @Override
    public Observable<Boolean> modifyCategory(String id, String name) {
        return ApiService.getInstance().getTeamAPI().modifyCategory(id, name)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    @Override
    public Observable<Boolean> delCategory(String id) {
        return ApiService.getInstance().getTeamAPI().delCategory(id)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    @Override
    public Observable<TeamStaffEntity> addMembers(String name, String mobile, String email, String category, String title, String remark) {
        // All six fields go to the API by position, so swapping two String arguments here sends
        // them under the wrong names. The added member comes back whole.
        return ApiService.getInstance().getTeamAPI().addMembers(name, mobile, email, category, title, remark)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<TeamStaffEntity>> members(String params, int page, int pageSize) {
        // params, page and pageSize go through unchanged. The reply here is a ContentEntity rather
        // than a ResultEntity, and the map takes the member list out of it.
        return ApiService.getInstance().getTeamAPI().members(params, page, pageSize)
                .compose(RxHelper.handleResult())
                .map(new Function<ContentEntity<List<TeamStaffEntity>>, List<TeamStaffEntity>>() {
                    @Override
                    public List<TeamStaffEntity> apply(ContentEntity<List<TeamStaffEntity>> entity) {
                        return entity.getResult();
                    }
                });
    }

    @Override
    public Observable<Boolean> isEnableMembers(String id, boolean canOpt) {
        // canOpt is sent as given for the member id, and the Boolean reply is unwrapped below.
        return ApiService.getInstance().getTeamAPI().isEnableMembers(id, canOpt)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    @Override
    public Observable<Boolean> modifyMembers(String id, String name, String mobile, String email, String category, String title, String remark) {
        // Uses the same positional order as addMembers, with the member id first.
        return ApiService.getInstance().getTeamAPI().modifyMembers(id, name, mobile, email, category, title, remark)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    @Override
    public Observable<Boolean> delMembers(String id) {
        return ApiService.getInstance().getTeamAPI().delMembers(id)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * 分享链接（与 IBizRepo.getShareUrl 相同）
     */
    public Observable<ShareDataEntity> getShareUrl(String type, String code, String invite) {
        // Goes through RepoProvider's biz repo rather than TeamAPI, so a change there changes this
        // link too.
        return RepoProvider.getInstance().getBizRepo().getShareUrl(type, code, invite);
    }
}
