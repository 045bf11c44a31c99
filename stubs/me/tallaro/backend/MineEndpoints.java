/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. The Mine tab and what it opens: the profile, the password, the third-party
 * accounts and the logout, feedback and cooperation requests, my businesses, my collection, the
 * real-name attestation, the evaluations given to a user and the answer to an evaluation or a
 * message.
 */
package me.tallaro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/** Mine tab (module/mine) and the rating detail's answer (module/rating). */
public class MineEndpoints implements Endpoints {

    private static final String USER_INFO = "me.tallaro.bydeal.usercenter.service.UserInfoService.";
    private static final String THIRD_PARTY = "me.tallaro.bydeal.usercenter.service.ThirdPartyInfoService.";
    private static final String ATTESTATION = "me.tallaro.bydeal.usercenter.service.UserAttestationService.";
    private static final String ESTIMATE = "me.tallaro.bydeal.estimate.service.EstimateService.";
    private static final String BUSINESS = "me.tallaro.bydeal.business.service.BusinessService.";

    public static final String MODIFY_USER_INFO_V1 = USER_INFO + "modifyUserInfoV1/1.0.0/v1";
    public static final String PERSONAL_INFO = USER_INFO + "getPersonalInfo/1.0.0/v1";
    public static final String MODIFY_PASSWORD = "me.tallaro.uc.center.service.UCUserInfoService.modifyUserPasswd/1.1.0/v1";
    public static final String LOGOUT = "me.tallaro.bydeal.usercenter.service.BUserLoginOutService.logout/1.0.0/v1";
    public static final String THIRD_PARTIES = THIRD_PARTY + "includeUnbingThirdPartys/1.0.0/v1";
    public static final String BIND_THIRD_PARTY = THIRD_PARTY + "bindingThirdParty/1.0.0/v1";
    public static final String UNBIND_THIRD_PARTY = THIRD_PARTY + "unbindThirdParty/1.0.0/v1";
    public static final String SAVE_SUGGESTION = "me.tallaro.bydeal.operation.service.SuggestionBoxService.saveSuggestion/1.0.0/v1";
    public static final String SAVE_COOPERATION = "me.tallaro.bydeal.operation.service.CooperationService.saveCooperation/1.0.0/v1";
    public static final String MY_MERCHANTS = BUSINESS + "myMerchants/1.0.0/v1";
    public static final String MY_PERSONS = BUSINESS + "myPersons/1.0.0/v1";
    public static final String FAVORITE_PAGE = "me.tallaro.bydeal.usercenter.service.FavoriteService.getFavoritePage/1.0.0/v1";
    public static final String GET_ATTESTATION = ATTESTATION + "getUserAttestation/1.0.0/v1";
    public static final String SAVE_ATTESTATION = ATTESTATION + "saveOrUpadteUserAttestation/1.0.0/v1";
    public static final String USER_ESTIMATE = ESTIMATE + "getUserEstimate/1.0.0/v1";
    public static final String OTHER_USER_ESTIMATE = ESTIMATE + "getOtherUserEstimate/1.0.0/v1";
    public static final String GET_ESTIMATE = ESTIMATE + "getEstimate/1.0.0/v1";
    public static final String REPLY_AS_MERCHANT = "me.tallaro.bydeal.comment.service.ReplayToMerchantService.sendReplaceV2/1.0.0/v1";

    /** An evaluation given to a user (not a business): toProjectType USER, toProjectKey the user's id. */
    public static final String TO_USER = "USER";

    private final BackendServer server;

    /** The server gives the sessions (logout) and the reference lists (classify markers). */
    public MineEndpoints(BackendServer server) {
        this.server = server;
    }

    @Override
    public void register(Routes routes) {
        routes.user(MODIFY_USER_INFO_V1, this::modifyUserInfo);
        routes.open(PERSONAL_INFO, this::personalInfo);
        routes.user(MODIFY_PASSWORD, this::modifyPassword);
        routes.open(LOGOUT, this::logout);
        routes.user(THIRD_PARTIES, this::thirdParties);
        routes.user(BIND_THIRD_PARTY, this::bindThirdParty);
        routes.user(UNBIND_THIRD_PARTY, this::unbindThirdParty);
        routes.open(SAVE_SUGGESTION, this::saveSuggestion);
        routes.open(SAVE_COOPERATION, this::saveCooperation);
        routes.user(MY_MERCHANTS, (params, session, store) -> myBusinesses(params, session, store, "BUSINESS"));
        routes.user(MY_PERSONS, (params, session, store) -> myBusinesses(params, session, store, "PERSON"));
        routes.user(FAVORITE_PAGE, this::favoritePage);
        routes.user(GET_ATTESTATION, this::attestation);
        routes.user(SAVE_ATTESTATION, this::saveAttestation);
        routes.user(USER_ESTIMATE, (params, session, store) ->
                userEstimates(store, session.requireUser(store).id, params));
        routes.open(OTHER_USER_ESTIMATE, (params, session, store) ->
                userEstimates(store, params.getLong("userId", 0), params));
        routes.open(GET_ESTIMATE, this::estimate);
        routes.user(REPLY_AS_MERCHANT, this::replyAsMerchant);
    }

    // ---- profile, password, logout

    /** The avatar (when given) and the nickname (required). */
    private Object modifyUserInfo(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        String nickName = params.require("nickName").trim();
        if (nickName.isEmpty()) {
            throw new Failure(Failure.PARAM_ERROR, "请输入昵称");
        }
        user.nickName = nickName;
        if (params.has("userHeadImage")) {
            user.userImageSource = params.get("userHeadImage");
        }
        return MinfoEndpoints.result(true);
    }

    /**
     * UserHomePageEntity of the user by userId (or userUuid): name, avatar, chat id, and whether the
     * caller has them as a friend or on the blacklist.
     */
    private Object personalInfo(Params params, Session session, Store store) throws Failure {
        final long userId = params.getLong("userId", 0);
        final String uuid = params.get("userUuid");
        User person = userId > 0 ? store.users().get(userId)
                : uuid == null ? null : store.users().find(u -> uuid.equals(u.userUuid));
        if (person == null) {
            throw new Failure(Failure.NOT_FOUND, "用户不存在");
        }
        User me = session.user(store);
        JsonObject info = new JsonObject();
        info.addProperty("userId", person.id);
        info.addProperty("imId", person.imUserId);
        info.addProperty("nickName", person.nickName);
        info.addProperty("headUrl", person.userImageSource);
        info.addProperty("friend", me != null && MessageEndpoints.isFriend(store, me.id, person.id));
        info.addProperty("black", me != null && MessageEndpoints.blacklist(store, me.id, person.id) != null);
        return info;
    }

    /** The old password must be right; the new one has 6 to 18 letters and digits, both. */
    private Object modifyPassword(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        if (!params.require("oldPassword").equals(user.password)) {
            throw new Failure("FAIL_BIZ_PASSWORD_ERROR", "原密码错误");
        }
        String password = params.require("newPassword");
        if (!password.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,18}$")) {
            throw new Failure(Failure.PARAM_ERROR, "请输入6至18位数字+字母组合密码");
        }
        user.password = password;
        return MinfoEndpoints.result(true);
    }

    private Object logout(Params params, Session session, Store store) {
        server.sessions().logout(session);
        return MinfoEndpoints.result(true);
    }

    // ---- third-party accounts

    /** Every platform, with the user's account there when one is bound (BindThirdEntity). */
    private Object thirdParties(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        JsonArray list = new JsonArray();
        for (final String platform : ThirdPartyBinding.PLATFORMS) {
            ThirdPartyBinding binding = store.table(ThirdPartyBinding.class)
                    .find(b -> b.userId == user.id && platform.equals(b.platformType));
            JsonObject item = new JsonObject();
            item.addProperty("platformType", platform);
            item.addProperty("binding", binding != null);
            if (binding != null) {
                item.addProperty("uid", binding.uid);
                item.addProperty("nickName", binding.nickName);
            }
            list.add(item);
        }
        return MinfoEndpoints.result(list);
    }

    /** An account may be bound to one user, and a user has one account a platform. */
    private Object bindThirdParty(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        final String uid = params.require("uid");
        final String platform = platform(params);
        Table<ThirdPartyBinding> bindings = store.table(ThirdPartyBinding.class);
        if (bindings.find(b -> platform.equals(b.platformType) && uid.equals(b.uid)) != null) {
            throw new Failure("FAIL_BIZ_ACCOUNT_BOUND", "该账号已绑定其他用户");
        }
        if (bindings.find(b -> b.userId == user.id && platform.equals(b.platformType)) != null) {
            throw new Failure("FAIL_BIZ_ACCOUNT_BOUND", "已绑定该平台的账号，请先解绑");
        }
        ThirdPartyBinding binding = new ThirdPartyBinding();
        binding.userId = user.id;
        binding.platformType = platform;
        binding.uid = uid;
        binding.nickName = params.get("nickName");
        binding.icon = params.get("icon");
        binding.gender = params.get("gender");
        bindings.add(binding);
        return MinfoEndpoints.result(true);
    }

    private Object unbindThirdParty(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        final String uid = params.get("uid");
        final String platform = platform(params);
        int removed = store.table(ThirdPartyBinding.class).removeWhere(b -> b.userId == user.id
                && platform.equals(b.platformType) && (uid == null || uid.equals(b.uid)));
        if (removed == 0) {
            throw new Failure(Failure.NOT_FOUND, "未绑定该账号");
        }
        return MinfoEndpoints.result(true);
    }

    private static String platform(Params params) throws Failure {
        String platform = params.require("platformType");
        for (String known : ThirdPartyBinding.PLATFORMS) {
            if (known.equals(platform)) {
                return platform;
            }
        }
        throw new Failure(Failure.PARAM_ERROR, "不支持的平台 " + platform);
    }

    // ---- feedback and cooperation

    /** Feedback of a "feedback" type, with its text (a guest may send it too). */
    private Object saveSuggestion(Params params, Session session, Store store) throws Failure {
        String type = params.require("type");
        requireClassify("feedback", type, "反馈类型不存在");
        String content = params.require("content").trim();
        if (content.isEmpty()) {
            throw new Failure(Failure.PARAM_ERROR, "请输入反馈内容");
        }
        Suggestion suggestion = new Suggestion();
        suggestion.userId = session.isLoggedIn() ? session.getUserId() : 0;
        suggestion.type = type;
        suggestion.content = content;
        suggestion.images = params.get("images");
        suggestion.phone = params.get("phone");
        store.table(Suggestion.class).add(suggestion);
        return MinfoEndpoints.result(true);
    }

    /** A cooperation request: name, a phone, the province and a "cooperation" type are required. */
    private Object saveCooperation(Params params, Session session, Store store) throws Failure {
        Cooperation cooperation = new Cooperation();
        cooperation.userId = session.isLoggedIn() ? session.getUserId() : 0;
        cooperation.type = params.get("type");
        cooperation.name = params.require("name");
        cooperation.phone = params.require("phone").replace(" ", "");
        if (!MessageEndpoints.isPhone(cooperation.phone)) {
            throw new Failure(Failure.PARAM_ERROR, "请输入正确的手机号");
        }
        cooperation.provinceCode = params.getLong("provinceCode", 0);
        if (cooperation.provinceCode == 0) {
            throw new Failure(Failure.PARAM_ERROR, "请选择地区");
        }
        cooperation.provinceName = params.get("provinceName");
        cooperation.cityCode = params.getLong("cityCode", 0);
        cooperation.cityName = params.get("cityName");
        cooperation.countyCode = params.getLong("countyCode", 0);
        cooperation.countyName = params.get("countyName");
        cooperation.marker = params.require("marker");
        requireClassify("cooperation", cooperation.marker, "合作类型不存在");
        cooperation.content = params.get("content");
        store.table(Cooperation.class).add(cooperation);
        return MinfoEndpoints.result(true);
    }

    private void requireClassify(String parent, String marker, String message) throws Failure {
        for (JsonElement element : server.reference().list("classifys")) {
            JsonObject item = element.getAsJsonObject();
            if (item.has("parent") && parent.equals(item.get("parent").getAsString())
                    && marker.equals(item.get("marker").getAsString())) {
                return;
            }
        }
        throw new Failure(Failure.PARAM_ERROR, message);
    }

    // ---- my businesses, my collection

    /** The user's businesses of the type (MerchantEntity), in the order they became theirs. */
    private Object myBusinesses(Params params, Session session, Store store, String type) throws Failure {
        User user = session.requireUser(store);
        List<Business> mine = new ArrayList<>();
        for (String businessId : user.businessIds) {
            Business business = store.business(businessId);
            if (business != null && type.equals(business.businessType)) {
                mine.add(business);
            }
        }
        JsonArray rows = new JsonArray();
        for (Business business : MinfoEndpoints.page(mine, params.getInt("pageNo", 1), params.getInt("pageSize", 10))) {
            rows.add(MerchantEndpoints.entity(business));
        }
        return MerchantEndpoints.content(rows, mine.size());
    }

    /**
     * The businesses the user collected, newest first (CollectionEntity: subjectType is the
     * business's type, the extendJson its name, identity and area as RatingMerchantEntity).
     */
    private Object favoritePage(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        List<Favorite> favorites = MinfoEndpoints.newestFirst(
                store.table(Favorite.class).where(f -> f.userId == user.id && store.business(f.businessId) != null));
        JsonArray rows = new JsonArray();
        for (Favorite favorite : MinfoEndpoints.page(favorites, params.getInt("pageNum", 1), params.getInt("pageSize", 10))) {
            Business business = store.business(favorite.businessId);
            JsonObject row = new JsonObject();
            row.addProperty("subjectType", business.businessType);
            row.addProperty("subjectKey", business.businessId);
            row.addProperty("subjectName", business.businessName);
            row.addProperty("extendJson", MerchantEndpoints.entity(business).toString());
            rows.add(row);
        }
        return MinfoEndpoints.result(rows);
    }

    // ---- real-name attestation

    /** MineInfoEntity.UserAttestation. */
    private Object attestation(Params params, Session session, Store store) throws Failure {
        return attestationOf(session.requireUser(store));
    }

    static JsonObject attestationOf(User user) {
        JsonObject attestation = new JsonObject();
        attestation.addProperty("realName", user.realName);
        attestation.addProperty("phone", user.phone);
        attestation.addProperty("approveAble", user.approveAble);
        return attestation;
    }

    /**
     * The name, an ID card number (15 or 18 characters) and both sides' pictures; the attestation
     * then waits for review (auditTo). A passed one is not replaced.
     */
    private Object saveAttestation(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        if ("auditPass".equals(user.approveAble)) {
            throw new Failure("FAIL_BIZ_ATTESTED", "已通过实名认证");
        }
        String realName = params.require("realName").trim();
        String idCard = params.require("idCardNumber").trim();
        if (!idCard.matches("^(\\d{15}|\\d{17}[0-9Xx])$")) {
            throw new Failure(Failure.PARAM_ERROR, "请输入正确的身份证号");
        }
        user.realName = realName;
        user.idCardNumber = idCard;
        user.idCardPicFront = params.require("idCardPicFront");
        user.idCardPicBack = params.require("idCardPicBack");
        user.approveAble = "auditTo";
        return MinfoEndpoints.result(true);
    }

    // ---- evaluations

    /** The evaluations given to the user (of the type, when given), newest first (DealEvaluateEntity). */
    private Object userEstimates(Store store, final long userId, Params params) throws Failure {
        final String type = params.get("evaluateType");
        final String key = String.valueOf(userId);
        List<Estimate> estimates = MinfoEndpoints.newestFirst(store.table(Estimate.class).where(e ->
                TO_USER.equals(e.toProjectType) && key.equals(e.toProjectKey)
                        && (MerchantEndpoints.empty(type) || type.equals(e.evaluateType))));
        JsonArray rows = new JsonArray();
        for (Estimate estimate : MinfoEndpoints.page(estimates, params.getInt("pageNo", 1), params.getInt("pageSize", 10))) {
            rows.add(estimate.toEntity());
        }
        return MinfoEndpoints.result(rows);
    }

    /** One evaluation by its uuid (CommentDetailEntity). */
    private Object estimate(Params params, Session session, Store store) throws Failure {
        final String uuid = params.require("uuid");
        Estimate estimate = store.table(Estimate.class).find(e -> uuid.equals(e.uuid));
        if (estimate == null) {
            throw new Failure(Failure.NOT_FOUND, "评价不存在");
        }
        return estimate.toEntity();
    }

    /**
     * The answer of a business (fromGoalId, one the user acts for) to an evaluation of it
     * (isComment) or to a message on its board; each is answered once.
     */
    private Object replyAsMerchant(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        final String uuid = params.require("commentUuid");
        final String from = params.require("fromGoalId");
        String content = params.require("content").trim();
        if (!user.businessIds.contains(from)) {
            throw new Failure("FAIL_BIZ_NO_RIGHT", "无权以该商号回复");
        }
        if (params.getBoolean("isComment", true)) {
            Estimate estimate = store.table(Estimate.class).find(e -> uuid.equals(e.uuid));
            if (estimate == null || !from.equals(estimate.toProjectKey)) {
                throw new Failure(Failure.NOT_FOUND, "评价不存在");
            }
            if (estimate.isReplied()) {
                throw new Failure("FAIL_BIZ_REPLIED", "已回复过该评价");
            }
            estimate.replyContent = content;
            estimate.gmtModified = System.currentTimeMillis();
        } else {
            LeaveWord word = store.table(LeaveWord.class).find(w -> uuid.equals(w.uuid));
            if (word == null || !from.equals(word.toProjectKey)) {
                throw new Failure(Failure.NOT_FOUND, "留言不存在");
            }
            if (word.isReplied()) {
                throw new Failure("FAIL_BIZ_REPLIED", "已回复过该留言");
            }
            word.replyContent = content;
            word.gmtModified = System.currentTimeMillis();
        }
        return MinfoEndpoints.result(new JsonPrimitive(uuid));
    }
}
