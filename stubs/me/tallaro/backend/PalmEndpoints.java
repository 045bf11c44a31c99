/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. Palm contracts (掌约): the templates, publishing one, the lists of a user's and
 * of a business's contracts by state, a contract's detail, and party B's signature or refusal.
 */
package me.tallaro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Locale;

/** Palm contracts (module/palm). */
public class PalmEndpoints implements Endpoints {

    private static final String PALMAR = "me.tallaro.bydeal.palmar.service.PalmarService.";
    private static final String PALMAR_BUSINESS = "me.tallaro.bydeal.palmar.service.PalmarBussinessService.";

    public static final String TEMPS = PALMAR + "palmarTemps/1.0.0/v1";
    public static final String SEND = PALMAR + "sendPalmar/1.0.0/v1";
    public static final String DETAIL = PALMAR + "palmarDetail/1.0.0/v1";
    public static final String SIGN = PALMAR + "palmarBSign/1.0.0/v1";
    public static final String REFACE = PALMAR + "palmarBReface/1.0.0/v1";
    public static final String MY_PALMARS = PALMAR_BUSINESS + "myPalmars/1.0.0/v1";
    public static final String BUSINESS_PALMARS = PALMAR_BUSINESS + "bussinessPalmars/1.0.0/v1";

    /** The user's tabs (PalmConstant.TabType). */
    static final int NO_SIGN_ME = 1, NO_SIGN_EXECUTE = 2, MINE = 3, ING = 4, FINISHED = 5, DISCARD = 6, WITNESS = 7;
    /** A business's tabs (PalmConstant.BusinessTabType). */
    static final int BUSINESS_ING = 1, BUSINESS_FINISHED = 2, BUSINESS_DISCARD = 3;

    private final Reference reference;

    public PalmEndpoints(Reference reference) {
        this.reference = reference;
    }

    @Override
    public void register(Routes routes) {
        routes.open(TEMPS, (params, session, store) -> MinfoEndpoints.result(reference.list("palmarTemps")));
        routes.user(SEND, this::send);
        routes.user(DETAIL, this::detail);
        routes.user(SIGN, this::sign);
        routes.user(REFACE, this::reface);
        routes.user(MY_PALMARS, this::myPalmars);
        routes.user(BUSINESS_PALMARS, this::businessPalmars);
    }

    /**
     * Publishes a contract from a template for party B (by phone): the user must be attested (or
     * under review), the title, party B and a term that ends later are required, and party B is
     * not the user. Party B, when a user, gets a message. Answers the palmarId.
     */
    private Object send(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        if (!"auditPass".equals(user.approveAble) && !"auditTo".equals(user.approveAble)) {
            throw new Failure("FAIL_BIZ_NOT_ATTESTED", "请先完成实名认证");
        }
        JsonObject temp = template(params.require("tempKey"));
        if (temp == null) {
            throw new Failure(Failure.NOT_FOUND, "掌约模板不存在");
        }
        Palmar palmar = new Palmar();
        palmar.tempKey = params.get("tempKey");
        palmar.tempName = params.get("tempName", temp.get("tempName").getAsString());
        palmar.tempTags = params.get("tempTags");
        palmar.dictionaryKey = params.get("dictionaryKey");
        palmar.titleName = params.get("titleName");
        palmar.title = params.require("title").trim();
        palmar.startTime = params.getLong("startTime", System.currentTimeMillis());
        palmar.endTime = params.getLong("endTime", 0);
        if (palmar.endTime <= palmar.startTime || palmar.endTime <= System.currentTimeMillis()) {
            throw new Failure(Failure.PARAM_ERROR, "请选择掌约的结束日期");
        }
        palmar.voices = params.get("voices");
        palmar.videos = params.get("videos");
        palmar.files = params.get("files");
        palmar.hasClock = params.getBoolean("hasClock", false);
        palmar.isNeedClock = params.getBoolean("isNeedClock", false);
        palmar.clockRate = params.get("clockRate");
        palmar.tempDemo = params.get("tempDemo");
        palmar.tempValue = params.get("tempValue");
        palmar.hasCustom = params.getBoolean("hasCustom", false);
        palmar.customTempDemo = params.get("customTempDemo");
        palmar.customTempValue = params.get("customTempValue");
        palmar.plantAUserId = user.id;
        palmar.plantAType = params.get("plantAType");
        palmar.plantAName = user.realName != null ? user.realName : user.nickName;
        palmar.plantAPhone = user.phone;
        palmar.plantASignUrl = params.require("plantASignUrl");
        palmar.agentName = params.get("agentName");
        palmar.plantBType = params.get("plantBType", "USER");
        palmar.plantBName = params.require("plantBName").trim();
        palmar.plantBPhone = params.require("plantBPhone").replace(" ", "");
        if (!MessageEndpoints.isPhone(palmar.plantBPhone)) {
            throw new Failure(Failure.PARAM_ERROR, "请输入乙方正确的手机号");
        }
        if (palmar.plantBPhone.equals(user.phone)) {
            throw new Failure(Failure.PARAM_ERROR, "不能与自己签订掌约");
        }
        palmar.plantBInfo = params.get("plantBInfo");
        palmar.plantBBussinessId = params.get("plantBBussinessId");
        palmar.hasPlantAWitness = params.getBoolean("hasPlantAWitness", false);
        palmar.plantAWitnesses = params.get("plantAWitnesses");
        palmar.hasPlantBWitness = params.getBoolean("hasPlantBWitness", false);
        palmar.plantBWitnesses = params.get("plantBWitnesses");
        User partyB = store.userByPhone(palmar.plantBPhone);
        palmar.plantBUserId = partyB == null ? 0 : partyB.id;
        store.table(Palmar.class).add(palmar);
        if (partyB != null) {
            store.table(Newpoint.class).add(new Newpoint(partyB.id, user.id, "palmar", palmar.palmarId,
                    palmar.plantAName + "向您发起了掌约《" + palmar.title + "》，请尽快签约", "掌约"));
        }
        return MinfoEndpoints.result(new JsonPrimitive(palmar.palmarId));
    }

    /** The contract in full, for its parties (and the business it is addressed to). */
    private Object detail(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        Palmar palmar = palmar(params, store);
        if (palmar.plantAUserId != user.id && palmar.plantBUserId != user.id
                && (palmar.plantBBussinessId == null || !user.businessIds.contains(palmar.plantBBussinessId))) {
            throw new Failure("FAIL_BIZ_NO_RIGHT", "无权查看该掌约");
        }
        return palmar.toDetail();
    }

    /** Party B signs a contract that waits and has not ended. */
    private Object sign(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        Palmar palmar = waitingForPartyB(params, store, user);
        palmar.plantBSignUrl = params.require("signUrl");
        palmar.plantBSignType = Palmar.ACCEPT;
        store.table(Newpoint.class).add(new Newpoint(palmar.plantAUserId, user.id, "palmar", palmar.palmarId,
                palmar.plantBName + "已签订掌约《" + palmar.title + "》", "掌约"));
        return MinfoEndpoints.result(true);
    }

    /** Party B refuses a contract that waits and has not ended. */
    private Object reface(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        Palmar palmar = waitingForPartyB(params, store, user);
        palmar.plantBSignType = Palmar.REFACE;
        store.table(Newpoint.class).add(new Newpoint(palmar.plantAUserId, user.id, "palmar", palmar.palmarId,
                palmar.plantBName + "拒绝了掌约《" + palmar.title + "》", "掌约"));
        return MinfoEndpoints.result(true);
    }

    private static Palmar waitingForPartyB(Params params, Store store, User user) throws Failure {
        Palmar palmar = palmar(params, store);
        if (palmar.plantBUserId != user.id) {
            throw new Failure("FAIL_BIZ_NO_RIGHT", "只有乙方可以签约");
        }
        if (!Palmar.WAIT.equals(palmar.plantBSignType) || palmar.isOverTime()) {
            throw new Failure("FAIL_BIZ_STATE", "该掌约已不能签约");
        }
        return palmar;
    }

    /** The user's contracts in the tab (PalmConstant.TabType), newest first. */
    private Object myPalmars(Params params, Session session, Store store) throws Failure {
        final User user = session.requireUser(store);
        final int tab = params.getInt("tab", MINE);
        return page(params, store.table(Palmar.class).where(p -> inUserTab(p, user.id, tab) && matches(p, params)));
    }

    /** The contracts addressed to the user's current business in the tab (BusinessTabType). */
    private Object businessPalmars(Params params, Session session, Store store) throws Failure {
        final User user = session.requireUser(store);
        final String businessId = user.currentBusinessId;
        final int tab = params.getInt("tab", BUSINESS_ING);
        return page(params, store.table(Palmar.class).where(p -> businessId != null
                && businessId.equals(p.plantBBussinessId) && inBusinessTab(p, tab) && matches(p, params)));
    }

    static boolean inUserTab(Palmar p, long userId, int tab) {
        boolean a = p.plantAUserId == userId;
        boolean b = p.plantBUserId == userId;
        boolean waiting = Palmar.WAIT.equals(p.plantBSignType) && !p.isOverTime();
        switch (tab) {
            case NO_SIGN_ME:
                return b && waiting;
            case NO_SIGN_EXECUTE:
                return a && waiting;
            case MINE:
                return a || b;
            case ING:
            case FINISHED:
            case DISCARD:
                return (a || b) && inBusinessTab(p, tab - ING + BUSINESS_ING);
            case WITNESS:
                // Witnesses are named by the contract's text only; none waits for this user.
                return false;
            default:
                return false;
        }
    }

    static boolean inBusinessTab(Palmar p, int tab) {
        boolean accepted = Palmar.ACCEPT.equals(p.plantBSignType);
        switch (tab) {
            case BUSINESS_ING:
                return accepted && !p.isOverTime();
            case BUSINESS_FINISHED:
                return accepted && p.isOverTime();
            case BUSINESS_DISCARD:
                return Palmar.REFACE.equals(p.plantBSignType) || (Palmar.WAIT.equals(p.plantBSignType) && p.isOverTime());
            default:
                return false;
        }
    }

    /** Of the template (tempKey, when given) and with the search key in its title or parties. */
    private static boolean matches(Palmar p, Params params) {
        String tempKey = params.get("tempKey");
        String key = params.get("searchKey", "").trim().toLowerCase(Locale.ROOT);
        return (MerchantEndpoints.empty(tempKey) || tempKey.equals(p.tempKey))
                && (key.isEmpty() || contains(p.title, key) || contains(p.plantAName, key) || contains(p.plantBName, key));
    }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(key);
    }

    private static Object page(Params params, List<Palmar> found) throws Failure {
        List<Palmar> list = MinfoEndpoints.newestFirst(found);
        JsonArray rows = new JsonArray();
        for (Palmar palmar : MinfoEndpoints.page(list, params.getInt("pageNo", 1), params.getInt("pageSize", 10))) {
            rows.add(palmar.toRow());
        }
        return MerchantEndpoints.content(rows, list.size());
    }

    private static Palmar palmar(Params params, Store store) throws Failure {
        final String palmarId = params.require("palmarId");
        Palmar palmar = store.table(Palmar.class).find(p -> palmarId.equals(p.palmarId));
        if (palmar == null) {
            throw new Failure(Failure.NOT_FOUND, "掌约不存在");
        }
        return palmar;
    }

    /** The template with this key in the reference data, or null. */
    private JsonObject template(String tempKey) {
        for (JsonElement category : reference.list("palmarTemps")) {
            for (JsonElement temp : category.getAsJsonObject().getAsJsonArray("temps")) {
                if (tempKey.equals(temp.getAsJsonObject().get("tempKey").getAsString())) {
                    return temp.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
