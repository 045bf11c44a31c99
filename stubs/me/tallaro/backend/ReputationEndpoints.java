/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. Reputation management (口碑管理) of the business the user acts for: its figures,
 * the evaluations and messages it received, and its appeals against evaluations.
 */
package me.tallaro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.Predicate;

/** Reputation management (module/manage), always of the logged-in user's current business. */
public class ReputationEndpoints implements Endpoints {

    public static final String REPUTATION_MANAGE =
            "me.tallaro.bydeal.business.service.BusinessVersionsService.reputationManage/1.0.0/v1";
    public static final String BE_ESTIMATE_V2 = "me.tallaro.bydeal.estimate.service.EstimateService.getBeEstimateV2/1.0.0/v1";
    public static final String COMPLAIN_LIST = "me.tallaro.bydeal.estimate.service.EstimateService.complainEstimateList/1.0.0/v1";
    public static final String COMPLAIN = "me.tallaro.bydeal.estimate.service.EstimateService.complainEstimate/1.0.0/v1";
    public static final String FROM_LEAVE_WORD_V2 =
            "me.tallaro.bydeal.comment.service.LeaveWordToMerchantService.getFromLeaveWordV2/1.0.0/v1";

    /** complainStatus of an appeal the platform has not handled yet (Estimate.disposeComplain: handled). */
    public static final String COMPLAIN_PENDING = "处理中";

    @Override
    public void register(Routes routes) {
        routes.user(REPUTATION_MANAGE, this::reputationManage);
        routes.user(BE_ESTIMATE_V2, this::beEstimates);
        routes.user(COMPLAIN_LIST, this::complainList);
        routes.user(COMPLAIN, this::complain);
        routes.user(FROM_LEAVE_WORD_V2, this::leaveWords);
    }

    /**
     * ReputationManageEntity: how many evaluations the business received, how many are 好评 (4-5
     * stars) and 中差评 (1-3 stars), and the share of 好评 ("0%" with none).
     */
    private Object reputationManage(Params params, Session session, Store store) throws Failure {
        List<Estimate> all = estimates(store, MinfoEndpoints.currentBusiness(session, store), e -> true);
        int praise = 0;
        int poor = 0;
        for (Estimate estimate : all) {
            if (estimate.isPraise()) {
                praise++;
            } else if (estimate.isPoor()) {
                poor++;
            }
        }
        JsonObject entity = new JsonObject();
        entity.addProperty("evaluationNum", String.valueOf(all.size()));
        entity.addProperty("praiseNum", String.valueOf(praise));
        entity.addProperty("poorNum", String.valueOf(poor));
        entity.addProperty("praiseRate", all.isEmpty() ? "0%" : Math.round(praise * 100.0 / all.size()) + "%");
        return entity;
    }

    /**
     * BeEstimateAllEntity: a page of the business's evaluations of the evaluateType in the grade
     * (ALL; REPLY: those it replied to; PRAISE: 好评; POOR: 中差评), newest first, and how many of
     * the grade each evaluateType holds (ratingCountTotal, palmarCountTotal).
     */
    private Object beEstimates(Params params, Session session, Store store) throws Failure {
        Business business = MinfoEndpoints.currentBusiness(session, store);
        final String evaluateType = params.require("evaluateType");
        final Predicate<Estimate> grade = grade(params.get("gradeType", "ALL"));
        List<Estimate> rating = estimates(store, business, e -> Estimate.RATING.equals(e.evaluateType) && grade.test(e));
        List<Estimate> palmar = estimates(store, business, e -> Estimate.PALMAR.equals(e.evaluateType) && grade.test(e));
        List<Estimate> rows = Estimate.PALMAR.equals(evaluateType) ? palmar
                : Estimate.RATING.equals(evaluateType) ? rating
                : estimates(store, business, e -> evaluateType.equals(e.evaluateType) && grade.test(e));
        JsonArray list = new JsonArray();
        for (Estimate estimate : MinfoEndpoints.page(rows, params.getInt("pageNo", 1), params.getInt("pageSize", 10))) {
            list.add(estimate.toEntity());
        }
        JsonObject entity = new JsonObject();
        entity.addProperty("ratingCountTotal", String.valueOf(rating.size()));
        entity.addProperty("palmarCountTotal", String.valueOf(palmar.size()));
        entity.add("estimates", list);
        entity.add("leaveWords", new JsonArray());
        return entity;
    }

    private static Predicate<Estimate> grade(String gradeType) throws Failure {
        switch (gradeType) {
            case "ALL":
                return e -> true;
            case "REPLY":
                return Estimate::isReplied;
            case "PRAISE":
                return Estimate::isPraise;
            case "POOR":
                return Estimate::isPoor;
            default:
                throw new Failure(Failure.PARAM_ERROR, "参数 gradeType 不正确");
        }
    }

    /**
     * BeEstimateAllEntity with a page of the messages left for the business (isReply: only those it
     * replied to), newest first; searchKey, when given, must be in the message or its writer's name.
     */
    private Object leaveWords(Params params, Session session, Store store) throws Failure {
        final String id = MinfoEndpoints.currentBusiness(session, store).businessId;
        final boolean replied = params.getBoolean("isReply", false);
        final String key = params.get("searchKey", "");
        List<LeaveWord> words = MinfoEndpoints.newestFirst(store.table(LeaveWord.class).where(w ->
                id.equals(w.toProjectKey) && (!replied || w.isReplied())
                        && (key.isEmpty() || contains(w.content, key) || contains(w.goalName, key))));
        JsonArray list = new JsonArray();
        for (LeaveWord word : MinfoEndpoints.page(words, params.getInt("pageNo", 1), params.getInt("pageSize", 10))) {
            list.add(word.toEntity());
        }
        JsonObject entity = new JsonObject();
        entity.add("leaveWords", list);
        entity.add("estimates", new JsonArray());
        return entity;
    }

    /**
     * ResultEntity true once the business's appeal against its evaluation (uuid) is stored: its type
     * (complainType, a marker of the "reportEstimate" classifications) and reason. An evaluation
     * under appeal can't be appealed again until the appeal is handled.
     */
    private Object complain(Params params, Session session, Store store) throws Failure {
        Business business = MinfoEndpoints.currentBusiness(session, store);
        final String uuid = params.require("uuid");
        final String id = business.businessId;
        Estimate estimate = store.table(Estimate.class).find(e -> uuid.equals(e.uuid) && id.equals(e.toProjectKey));
        if (estimate == null) {
            throw new Failure(Failure.NOT_FOUND, "评价不存在");
        }
        String type = params.require("complainType");
        if (estimate.isComplain && !estimate.complainDisposed) {
            throw new Failure(Failure.PARAM_ERROR, "该评价的投诉正在处理中");
        }
        estimate.isComplain = true;
        estimate.complainType = type;
        estimate.complainContent = params.get("complainContent", "");
        estimate.complainDisposed = false;
        estimate.complainStatus = COMPLAIN_PENDING;
        return MinfoEndpoints.result(true);
    }

    /** ResultEntity of a page of the business's appealed evaluations, handled (isDispose) or not. */
    private Object complainList(Params params, Session session, Store store) throws Failure {
        final boolean disposed = params.getBoolean("isDispose", false);
        List<Estimate> rows = estimates(store, MinfoEndpoints.currentBusiness(session, store),
                e -> e.isComplain && e.complainDisposed == disposed);
        JsonArray list = new JsonArray();
        for (Estimate estimate : MinfoEndpoints.page(rows, params.getInt("pageNo", 1), params.getInt("pageSize", 10))) {
            list.add(estimate.toEntity());
        }
        return MinfoEndpoints.result(list);
    }

    /** The business's evaluations that pass the test, newest first. */
    private static List<Estimate> estimates(Store store, Business business, final Predicate<Estimate> test) {
        final String id = business.businessId;
        return MinfoEndpoints.newestFirst(store.table(Estimate.class).where(e -> id.equals(e.toProjectKey) && test.test(e)));
    }

    private static boolean contains(String text, String key) {
        return text != null && text.contains(key);
    }
}
