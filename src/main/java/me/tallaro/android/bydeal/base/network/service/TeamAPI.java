/*
 * Declares the Retrofit calls for managing a business's team. Categories are created, renamed,
 * deleted and listed, and members are added, edited, enabled or disabled, deleted and listed page
 * by page within a category. The categoryId field ties member calls to a category, and membersId
 * names the member to edit, toggle or delete. Each call is a POST to a BTeamMembersService method
 * at version 1.0.0 and yields an RxJava Observable of a BaseType envelope, issued when subscribed.
 */
package me.tallaro.android.bydeal.base.network.service;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.ContentEntity;
import me.tallaro.android.bydeal.base.entity.ResultEntity;
import me.tallaro.android.bydeal.base.entity.team.CategoryEntity;
import me.tallaro.android.bydeal.base.entity.team.TeamStaffEntity;
import me.tallaro.android.bydeal.base.network.BaseType;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TeamAPI {
    //1.创建团队分类
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.team.service.BTeamMembersService.createTeamCategory/1.0.0/v1")
    Observable<BaseType<CategoryEntity>> createTeamCategory(@Field("categoryName") String categoryName);

    //2.修改团队分类
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.team.service.BTeamMembersService.modifyCategory/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> modifyCategory(@Field("categoryId") String categoryId, @Field("categoryName") String categoryName);

    //3.删除团队分类
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.team.service.BTeamMembersService.delCategory/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> delCategory(@Field("categoryId") String categoryId);

    //4.团队分类列表
    @POST("me.tallaro.bydeal.business.team.service.BTeamMembersService.categorys/1.0.0/v1")
    Observable<BaseType<ResultEntity<List<CategoryEntity>>>> categorys();

    //5.增加团队成员
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.team.service.BTeamMembersService.addMembers/1.0.0/v1")
    Observable<BaseType<TeamStaffEntity>> addMembers(@Field("categoryId") String categoryId, @Field("headshot") String headshot, @Field("membersName") String membersName, @Field("sex") String sex, @Field("phone") String phone, @Field("introduction") String introduction);

    //6.修改团队成员
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.team.service.BTeamMembersService.modifyMembers/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> modifyMembers(@Field("membersId") String membersId, @Field("categoryId") String categoryId, @Field("headshot") String headshot, @Field("membersName") String membersName, @Field("sex") String sex, @Field("phone") String phone, @Field("introduction") String introduction);

    //7.禁止/开启团队成员
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.team.service.BTeamMembersService.isEnableMembers/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> isEnableMembers(@Field("membersId") String membersId, @Field("isEnable") boolean isEnable);

    //8.删除团队成员
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.team.service.BTeamMembersService.delMembers/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> delMembers(@Field("membersId") String membersId);

    //9.团队成员列表
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.team.service.BTeamMembersService.members/1.0.0/v1")
    Observable<BaseType<ContentEntity<List<TeamStaffEntity>>>> members(@Field("categoryId") String categoryId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);
}
