/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. The service team of the business the logged-in user acts for (TeamAPI:
 * BTeamMembersService): its staff categories and members.
 */
package me.tallaro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/** Staff categories and members of the user's current business. */
public class TeamEndpoints implements Endpoints {

    private static final String SERVICE = "me.tallaro.bydeal.business.team.service.BTeamMembersService.";
    public static final String CREATE_CATEGORY = SERVICE + "createTeamCategory/1.0.0/v1";
    public static final String MODIFY_CATEGORY = SERVICE + "modifyCategory/1.0.0/v1";
    public static final String DEL_CATEGORY = SERVICE + "delCategory/1.0.0/v1";
    public static final String CATEGORYS = SERVICE + "categorys/1.0.0/v1";
    public static final String ADD_MEMBERS = SERVICE + "addMembers/1.0.0/v1";
    public static final String MODIFY_MEMBERS = SERVICE + "modifyMembers/1.0.0/v1";
    public static final String IS_ENABLE_MEMBERS = SERVICE + "isEnableMembers/1.0.0/v1";
    public static final String DEL_MEMBERS = SERVICE + "delMembers/1.0.0/v1";
    public static final String MEMBERS = SERVICE + "members/1.0.0/v1";

    @Override
    public void register(Routes routes) {
        routes.user(CREATE_CATEGORY, this::createCategory);
        routes.user(MODIFY_CATEGORY, this::modifyCategory);
        routes.user(DEL_CATEGORY, this::delCategory);
        routes.user(CATEGORYS, this::categorys);
        routes.user(ADD_MEMBERS, this::addMembers);
        routes.user(MODIFY_MEMBERS, this::modifyMembers);
        routes.user(IS_ENABLE_MEMBERS, this::isEnableMembers);
        routes.user(DEL_MEMBERS, this::delMembers);
        routes.user(MEMBERS, this::members);
    }

    /** CategoryEntity of the new category. */
    private Object createCategory(Params params, Session session, Store store) throws Failure {
        Business business = MinfoEndpoints.currentBusiness(session, store);
        String name = params.require("categoryName").trim();
        if (name.isEmpty()) {
            throw new Failure(Failure.PARAM_ERROR, "请输入名称");
        }
        TeamCategory category = new TeamCategory();
        category.businessId = business.businessId;
        category.categoryName = name;
        return store.table(TeamCategory.class).add(category).toEntity();
    }

    /** ResultEntity: true once renamed. */
    private Object modifyCategory(Params params, Session session, Store store) throws Failure {
        Business business = MinfoEndpoints.currentBusiness(session, store);
        TeamCategory category = requireCategory(store, business, params.require("categoryId"));
        String name = params.require("categoryName").trim();
        if (name.isEmpty()) {
            throw new Failure(Failure.PARAM_ERROR, "请输入名称");
        }
        category.categoryName = name;
        return MinfoEndpoints.result(true);
    }

    /** ResultEntity: false while members are still in the category, else true once deleted. */
    private Object delCategory(Params params, Session session, Store store) throws Failure {
        Business business = MinfoEndpoints.currentBusiness(session, store);
        final TeamCategory category = requireCategory(store, business, params.require("categoryId"));
        final String categoryId = category.categoryId();
        if (store.table(TeamMember.class).find(m -> categoryId.equals(m.categoryId)) != null) {
            return MinfoEndpoints.result(false);
        }
        store.table(TeamCategory.class).remove(category);
        return MinfoEndpoints.result(true);
    }

    /** ResultEntity of the business's categories, in the order they were made. */
    private Object categorys(Params params, Session session, Store store) throws Failure {
        final Business business = MinfoEndpoints.currentBusiness(session, store);
        JsonArray list = new JsonArray();
        for (TeamCategory category : store.table(TeamCategory.class)
                .where(c -> business.businessId.equals(c.businessId))) {
            list.add(category.toEntity());
        }
        return MinfoEndpoints.result(list);
    }

    /** TeamStaffEntity of the new member (enabled). */
    private Object addMembers(Params params, Session session, Store store) throws Failure {
        Business business = MinfoEndpoints.currentBusiness(session, store);
        TeamMember member = new TeamMember();
        member.businessId = business.businessId;
        fill(member, params, store, business);
        return store.table(TeamMember.class).add(member).toEntity(store);
    }

    /** ResultEntity: true once changed. */
    private Object modifyMembers(Params params, Session session, Store store) throws Failure {
        Business business = MinfoEndpoints.currentBusiness(session, store);
        TeamMember member = requireMember(store, business, params.require("membersId"));
        fill(member, params, store, business);
        return MinfoEndpoints.result(true);
    }

    /** ResultEntity: true once the member is enabled or disabled as asked. */
    private Object isEnableMembers(Params params, Session session, Store store) throws Failure {
        Business business = MinfoEndpoints.currentBusiness(session, store);
        TeamMember member = requireMember(store, business, params.require("membersId"));
        member.enable = Boolean.parseBoolean(params.require("isEnable").trim());
        return MinfoEndpoints.result(true);
    }

    /** ResultEntity: true once deleted. */
    private Object delMembers(Params params, Session session, Store store) throws Failure {
        Business business = MinfoEndpoints.currentBusiness(session, store);
        TeamMember member = requireMember(store, business, params.require("membersId"));
        store.table(TeamMember.class).remove(member);
        return MinfoEndpoints.result(true);
    }

    /**
     * ContentEntity: one page (pageNo from 1, pageSize) of the business's members, newest first,
     * of one category when categoryId is given; totalElements counts them all.
     */
    private Object members(Params params, Session session, Store store) throws Failure {
        final Business business = MinfoEndpoints.currentBusiness(session, store);
        final String categoryId = params.get("categoryId");
        List<TeamMember> members = store.table(TeamMember.class).where(m -> business.businessId.equals(m.businessId)
                && (categoryId == null || categoryId.isEmpty() || categoryId.equals(m.categoryId)));
        JsonArray page = new JsonArray();
        for (TeamMember member : MinfoEndpoints.page(MinfoEndpoints.newestFirst(members),
                params.getInt("pageNo", 1), params.getInt("pageSize", 10))) {
            page.add(member.toEntity(store));
        }
        JsonObject content = new JsonObject();
        content.add("result", page);
        content.addProperty("totalElements", members.size());
        return content;
    }

    /** Sets the member's fields from the form; each one is required, the category the business's. */
    private static void fill(TeamMember member, Params params, Store store, Business business) throws Failure {
        TeamCategory category = requireCategory(store, business, params.require("categoryId"));
        String sex = params.require("sex");
        if (!"male".equals(sex) && !"female".equals(sex)) {
            throw new Failure(Failure.PARAM_ERROR, "请选择性别");
        }
        member.categoryId = category.categoryId();
        member.headshot = params.require("headshot");
        member.membersName = params.require("membersName");
        member.sex = sex;
        member.phone = params.require("phone");
        member.introduction = params.require("introduction");
    }

    /** The business's category with this id, or null. */
    static TeamCategory category(Store store, final String businessId, final String categoryId) {
        if (businessId == null || categoryId == null) {
            return null;
        }
        return store.table(TeamCategory.class).find(c -> businessId.equals(c.businessId)
                && categoryId.equals(c.categoryId()));
    }

    private static TeamCategory requireCategory(Store store, Business business, String categoryId) throws Failure {
        TeamCategory category = category(store, business.businessId, categoryId);
        if (category == null) {
            throw new Failure(Failure.NOT_FOUND, "类别不存在");
        }
        return category;
    }

    private static TeamMember requireMember(Store store, final Business business, final String membersId) throws Failure {
        TeamMember member = store.table(TeamMember.class).find(m -> business.businessId.equals(m.businessId)
                && membersId.equals(m.membersId()));
        if (member == null) {
            throw new Failure(Failure.NOT_FOUND, "成员不存在");
        }
        return member;
    }
}
