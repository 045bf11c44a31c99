/*
 * Declares team management: create, list, rename and delete categories, and add, list, enable or
 * disable, edit and delete members. Each method gives back an io.reactivex Observable, and
 * categories and members are named by a String id.
 */
package me.tallaro.android.bydeal.base.repo;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.team.CategoryEntity;
import me.tallaro.android.bydeal.base.entity.team.TeamStaffEntity;

/**
 * createTeamCategory and addMembers yield an entity, while changes and deletions yield only a
 * Boolean. members takes a params string plus page and pageSize.
 */
public interface ITeamRepo {
    /**
     * 创建团队分类
     */
    Observable<CategoryEntity> createTeamCategory(String cname);

    /**
     * 获取团队分类
     */
    Observable<List<CategoryEntity>> categorys();

    /**
     * 修改团队分类
     */
    Observable<Boolean> modifyCategory(String id,String name);

    /**
     * 删除团队分类
     */
    Observable<Boolean> delCategory(String id);

    /**
     * 添加成员
     */
    Observable<TeamStaffEntity> addMembers(String name, String mobile, String email,
                                            String category, String title, String remark);

    /**
     * 查询成员列表
     */
    Observable<List<TeamStaffEntity>> members(String params, int page, int pageSize);

    /**
     * 激活/停用成员
     */
    Observable<Boolean> isEnableMembers(String id,boolean canOpt);

    /**
     * 修改成员
     */
    Observable<Boolean> modifyMembers(String id, String name, String mobile, String email,
                                      String category, String title, String remark);

    /**
     * 删除成员
     */
    Observable<Boolean> delMembers(String id);
}
