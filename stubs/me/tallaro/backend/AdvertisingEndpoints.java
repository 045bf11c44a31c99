/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. The calls of the promotion screens: the banner ad (PublishAdvertisingFrag,
 * SelectTimeFrag), the "small trumpet" ad with or without a coupon (AdPuttingFrag), the precise
 * coupon's order and resubmission (PublishCouponAccurateFrag) and the hot cities (CityFragment).
 */
package me.tallaro.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Ad positions, combos and time slots come from reference.json ("adClassifys", "combos",
 * "activityTimes", "hotCities"). bulidPtOrder stores the promotion (a Promotion) and its unpaid
 * order (a PtOrder); the detail and resubmit calls read and change the stored promotion.
 */
public class AdvertisingEndpoints implements Endpoints {

    private static final String CLASSIFY = "me.tallaro.bydeal.operation.client.ClassifyService.";
    private static final String COMBO = "me.tallaro.bydeal.operation.service.ComboService.";
    private static final String ADVERTISING = "me.tallaro.bydeal.operation.service.AdvertisingService.";
    private static final String COUPON_ACTIVITYS = "me.tallaro.bydeal.activitys.service.BCouponActivitysService.";
    private static final String ACTIVITY_AD = "me.tallaro.bydeal.activitys.service.BActivityAdService.";

    public static final String AD_CLASSIFYS = CLASSIFY + "getAdClassifys/1.0.0/v1";
    public static final String COMBO_BY_CITY = COMBO + "getActivityComboByCityCode/1.0.0/v1";
    public static final String ACTIVITY_COMBOS = COMBO + "getActivityCombos/1.0.0/v1";
    public static final String CAN_PUT_TIME = ADVERTISING + "getCanPutTime/1.0.0/v1";
    public static final String MODIFY_AD = ADVERTISING + "modifyPSBCAd/1.0.0/v1";
    public static final String AD_DETAIL = "me.tallaro.bydeal.operation.client.AdvertisingClientService.getDetail/1.0.0/v1";
    public static final String ACTIVITY_TIME = "me.tallaro.bydeal.activitys.service.ActivityTimeService.getActivityTime/1.0.0/v1";
    public static final String BUILD_ORDER = "me.tallaro.zhime.ptorder.service.PtOrderService.bulidPtOrder/1.1.0/v1";
    public static final String HOT_CITIES = COUPON_ACTIVITYS + "getHotCityList/1.0.0/v1";
    public static final String COUPON_INFO = COUPON_ACTIVITYS + "getCouponInfoById/1.0.0/v1";
    public static final String MODIFY_COUPON = COUPON_ACTIVITYS + "modifyPSBCCoupon/1.0.0/v1";
    public static final String ACTIVITY_AD_INFO = ACTIVITY_AD + "forInfoById/1.0.0/v1";
    public static final String MODIFY_ACTIVITY_AD = ACTIVITY_AD + "modifyPSBCActivityAd/1.0.0/v1";

    /** psbc of a banner ad. */
    static final String PROMOTION_AD = "promotion_ad";
    /** psbc of a "small trumpet" ad with a coupon. */
    static final String PROMOTION_EXIST = "promotion_exist";
    /** psbc of a precise coupon. */
    static final String PROMOTION_PRECISE = "promotion_precise";
    static final String AUDIT_TO = "auditTo";

    /** The fields modifyPSBCCoupon changes, in the names the form keeps them under. */
    private static final String[] COUPON_FIELDS = {"title", "provinceCode", "provinceName", "cityCode",
            "cityName", "image", "couponVal", "minimumPrice", "beginDate", "endDate", "introduction",
            "description", "actvityTimeIds", "tagsMaker", "secondMaker", "firmName", "lng", "lat", "locationName"};
    /** Those of them the form keeps as numbers. */
    private static final List<String> NUMBER_FIELDS = Arrays.asList("couponVal", "minimumPrice", "beginDate", "endDate");

    private final Reference reference;

    public AdvertisingEndpoints(Reference reference) {
        this.reference = reference;
    }

    @Override
    public void register(Routes routes) {
        routes.user(AD_CLASSIFYS, this::adClassifys);
        routes.user(COMBO_BY_CITY, this::comboByCity);
        routes.user(ACTIVITY_COMBOS, this::activityCombos);
        routes.user(CAN_PUT_TIME, this::canPutTime);
        routes.user(ACTIVITY_TIME, this::activityTime);
        routes.user(BUILD_ORDER, this::buildOrder);
        routes.user(AD_DETAIL, this::adDetail);
        routes.user(MODIFY_AD, this::modifyAd);
        routes.user(ACTIVITY_AD_INFO, this::promotionInfo);
        routes.user(COUPON_INFO, this::promotionInfo);
        routes.user(MODIFY_ACTIVITY_AD, this::modifyActivityAd);
        routes.user(MODIFY_COUPON, this::modifyCoupon);
        routes.open(HOT_CITIES, (params, session, store) -> result(reference.list("hotCities")));
    }

    /** ResultEntity of the ad positions (ClassifyEntity) of the app (appNum 1: users', 2: merchants'). */
    private Object adClassifys(Params params, Session session, Store store) throws Failure {
        int appNum = params.getInt("appNum", 0);
        List<JsonObject> classifys = new ArrayList<>();
        for (JsonElement element : reference.list("adClassifys")) {
            JsonObject classify = element.getAsJsonObject();
            if (classify.get("appNum").getAsInt() == appNum) {
                classifys.add(classify);
            }
        }
        classifys.sort(Comparator.comparingInt(classify -> classify.get("sort").getAsInt()));
        JsonArray list = new JsonArray();
        classifys.forEach(list::add);
        return result(list);
    }

    /**
     * The banner combo (ClassifyEntity: sn, comboPrices a day) for the position (type) in the city:
     * the city's own price, else the price for every city.
     */
    private Object comboByCity(Params params, Session session, Store store) throws Failure {
        String cityCode = params.require("cityCode");
        String marker = params.require("type");
        JsonObject everywhere = null;
        for (JsonObject combo : combos()) {
            if (!PROMOTION_AD.equals(text(combo, "psbc")) || !marker.equals(text(combo, "marker"))) {
                continue;
            }
            String comboCity = text(combo, "cityCode");
            if (cityCode.equals(comboCity)) {
                return combo;
            }
            if (comboCity == null && everywhere == null) {
                everywhere = combo;
            }
        }
        if (everywhere == null) {
            throw new Failure(Failure.NOT_FOUND, "该地区暂未开放此广告位");
        }
        return everywhere;
    }

    /** ResultEntity of the combos of a kind of promotion (marker: its psbc) at a level (type, "city"). */
    private Object activityCombos(Params params, Session session, Store store) throws Failure {
        String psbc = params.require("marker");
        String type = params.get("type");
        JsonArray list = new JsonArray();
        for (JsonObject combo : combos()) {
            if (psbc.equals(text(combo, "psbc")) && (type == null || type.equals(text(combo, "type")))) {
                list.add(combo);
            }
        }
        return result(list);
    }

    /**
     * ResultEntity of the days (millis at the day's start) on which the position (type) in the city
     * is taken by a banner ad whose order is not cancelled or closed.
     */
    private Object canPutTime(Params params, Session session, Store store) throws Failure {
        String cityCode = params.require("cityCode");
        String marker = params.require("type");
        Set<LocalDate> days = new LinkedHashSet<>();
        for (Promotion ad : bookedAds(store, cityCode, marker)) {
            days.addAll(days(ad.number("beginTime"), ad.number("endTime")));
        }
        JsonArray list = new JsonArray();
        days.stream().sorted().forEach(day -> list.add(day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()));
        return result(list);
    }

    /** ResultEntity of the time slots (PutTimeEntity: id, showTitle) a "small trumpet" ad is shown in. */
    private Object activityTime(Params params, Session session, Store store) {
        return result(reference.list("activityTimes"));
    }

    /**
     * Stores the promotion the form describes and its unpaid order: comboSn's price times quantity.
     * A banner ad needs its days free. Answers CouponDetailEntity with the orderSn.
     */
    private Object buildOrder(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        String psbc = params.require("psbc");
        String comboSn = params.require("comboSn");
        int quantity = params.getInt("quantity", 0);
        if (quantity < 1) {
            throw new Failure(Failure.PARAM_ERROR, "购买数量不正确");
        }
        JsonObject combo = null;
        for (JsonObject candidate : combos()) {
            if (comboSn.equals(text(candidate, "sn")) && psbc.equals(text(candidate, "psbc"))) {
                combo = candidate;
                break;
            }
        }
        if (combo == null) {
            throw new Failure(Failure.NOT_FOUND, "套餐不存在");
        }
        JsonObject form;
        try {
            JsonElement parsed = new JsonParser().parse(params.require("formJson"));
            if (!parsed.isJsonObject()) {
                throw new Failure(Failure.PARAM_ERROR, "参数 formJson 不正确");
            }
            form = parsed.getAsJsonObject();
        } catch (JsonSyntaxException e) {
            throw new Failure(Failure.PARAM_ERROR, "参数 formJson 不正确");
        }
        Promotion promotion = new Promotion();
        promotion.userId = user.id;
        promotion.psbc = psbc;
        promotion.form = form;
        BigDecimal price = combo.get("comboPrices").getAsBigDecimal();
        if (PROMOTION_AD.equals(psbc)) {
            checkBannerAd(store, promotion);
            JsonObject classify = adClassify(promotion.text("marker"));
            if (classify != null) {
                form.addProperty("markerTitle", text(classify, "name"));
                form.addProperty("descTile", text(classify, "descTile"));
            }
            form.addProperty("price", price);
        }
        form.addProperty("comboSn", comboSn);
        form.addProperty("comboId", comboSn);
        form.addProperty("comboPrices", price);
        form.addProperty("combosNum", quantity);
        form.addProperty("combos", new Gson().toJson(combo));

        PtOrder order = new PtOrder();
        order.userId = user.id;
        Business business = user.currentBusiness(store);
        order.businessId = business == null ? null : business.businessId;
        order.psbc = psbc;
        order.comboSn = comboSn;
        order.itemsName = text(combo, "name");
        order.price = price;
        order.quantity = quantity;
        order.amount = price.multiply(new BigDecimal(quantity));
        store.table(Promotion.class).add(promotion);
        order.psbcGoalId = String.valueOf(promotion.id);
        promotion.orderSn = order.orderSn;
        store.table(PtOrder.class).add(order);

        JsonObject answer = new JsonObject();
        answer.addProperty("orderSn", order.orderSn);
        return answer;
    }

    /** A banner ad names its city, position and days, and none of its days is taken. */
    private void checkBannerAd(Store store, Promotion ad) throws Failure {
        String cityCode = ad.text("cityCode");
        String marker = ad.text("marker");
        long begin = ad.number("beginTime");
        long end = ad.number("endTime");
        if (cityCode == null || marker == null || begin <= 0 || end < begin) {
            throw new Failure(Failure.PARAM_ERROR, "请选择投放地区、位置和时间");
        }
        List<LocalDate> wanted = days(begin, end);
        for (Promotion booked : bookedAds(store, cityCode, marker)) {
            for (LocalDate day : days(booked.number("beginTime"), booked.number("endTime"))) {
                if (wanted.contains(day)) {
                    throw new Failure(Failure.PARAM_ERROR, "所选投放时间已售出，请重新选择");
                }
            }
        }
    }

    /** The banner ad (CouponDetailEntity) of one of the user's orders. */
    private Object adDetail(Params params, Session session, Store store) throws Failure {
        return own(params.require("goalId"), session, store).toDetail();
    }

    /**
     * The "small trumpet" ad or coupon (CouponDetailEntity) of one of the user's orders, with its
     * time slots as showTimes (a JSON list of PutTimeEntity).
     */
    private Object promotionInfo(Params params, Session session, Store store) throws Failure {
        String id = params.has("goalId") ? params.get("goalId") : params.require("id");
        Promotion promotion = own(id, session, store);
        JsonObject detail = promotion.toDetail();
        detail.addProperty("showTimes", showTimes(promotion.text("actvityTimeIds")).toString());
        return detail;
    }

    /** A new picture and link for a banner ad, which then waits for its audit again. */
    private Object modifyAd(Params params, Session session, Store store) throws Failure {
        Promotion ad = own(params.require("id"), session, store);
        ad.form.addProperty("images2X", params.require("images"));
        ad.form.addProperty("url", params.get("url", ""));
        resubmitted(store, ad);
        return result(true);
    }

    /** New area, picture and time slots for a "small trumpet" ad, which then waits for its audit again. */
    private Object modifyActivityAd(Params params, Session session, Store store) throws Failure {
        Promotion ad = own(params.require("activityAdId"), session, store);
        for (String name : new String[]{"provinceCode", "provinceName", "cityCode", "cityName", "image", "actvityTimeIds"}) {
            ad.form.addProperty(name, params.require(name));
        }
        resubmitted(store, ad);
        return result(true);
    }

    /** New coupon, area, picture and time slots for a promotion with a coupon, then audited again. */
    private Object modifyCoupon(Params params, Session session, Store store) throws Failure {
        Promotion promotion = own(params.require("id"), session, store);
        // a precise coupon is no ad: it has no picture
        if (!"promotion_precise".equals(promotion.psbc)) {
            params.require("image");
        }
        for (String name : COUPON_FIELDS) {
            if (!params.has(name)) {
                continue;
            }
            if (NUMBER_FIELDS.contains(name)) {
                try {
                    promotion.form.addProperty(name, new BigDecimal(params.get(name).trim()));
                } catch (NumberFormatException e) {
                    throw new Failure(Failure.PARAM_ERROR, "参数 " + name + " 不是数字");
                }
            } else {
                promotion.form.addProperty(name, params.get(name));
            }
        }
        resubmitted(store, promotion);
        return result(true);
    }

    /** The promotion sent for its audit again, and its order with it. */
    private static void resubmitted(Store store, Promotion promotion) {
        promotion.auditAble = AUDIT_TO;
        PtOrder order = store.table(PtOrder.class).find(o -> o.orderSn.equals(promotion.orderSn));
        if (order != null) {
            order.psbcAuditAble = AUDIT_TO;
            order.psbcAuditRemark = null;
        }
    }

    /** The user's promotion with this id; another's or none is not found. */
    private static Promotion own(String id, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        long goalId;
        try {
            goalId = Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            throw new Failure(Failure.NOT_FOUND, "推广信息不存在");
        }
        Promotion promotion = store.table(Promotion.class).get(goalId);
        if (promotion == null || promotion.userId != user.id) {
            throw new Failure(Failure.NOT_FOUND, "推广信息不存在");
        }
        return promotion;
    }

    /** The banner ads at the position in the city whose order is not cancelled or closed. */
    private static List<Promotion> bookedAds(Store store, String cityCode, String marker) {
        return store.table(Promotion.class).where(ad -> PROMOTION_AD.equals(ad.psbc)
                && cityCode.equals(ad.text("cityCode")) && marker.equals(ad.text("marker"))
                && !orderEnded(store, ad.orderSn));
    }

    /** The order is cancelled, or closed (an unpaid one whose time to pay has run out is closed now). */
    private static boolean orderEnded(Store store, String orderSn) {
        PtOrder order = store.table(PtOrder.class).find(o -> o.orderSn.equals(orderSn));
        if (order == null) {
            return false;
        }
        OrderEndpoints.refresh(order);
        return order.isEnded();
    }

    /** The days from the day of begin to the day of end (both included). */
    private static List<LocalDate> days(long begin, long end) {
        List<LocalDate> days = new ArrayList<>();
        LocalDate last = day(end);
        for (LocalDate day = day(begin); !day.isAfter(last); day = day.plusDays(1)) {
            days.add(day);
        }
        return days;
    }

    private static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** The time slots (PutTimeEntity) whose ids the JSON list names. */
    private JsonArray showTimes(String timeIds) {
        JsonArray slots = new JsonArray();
        if (timeIds == null) {
            return slots;
        }
        Set<Integer> ids = new LinkedHashSet<>();
        try {
            for (JsonElement id : new JsonParser().parse(timeIds).getAsJsonArray()) {
                ids.add(id.getAsInt());
            }
        } catch (RuntimeException e) {
            return slots;
        }
        for (JsonElement slot : reference.list("activityTimes")) {
            if (ids.contains(slot.getAsJsonObject().get("id").getAsInt())) {
                slots.add(slot);
            }
        }
        return slots;
    }

    private JsonObject adClassify(String marker) {
        for (JsonElement element : reference.list("adClassifys")) {
            if (element.getAsJsonObject().get("marker").getAsString().equals(marker)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> combos() {
        List<JsonObject> combos = new ArrayList<>();
        for (JsonElement element : reference.list("combos")) {
            combos.add(element.getAsJsonObject());
        }
        return combos;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    /** ResultEntity: {"result": value}. */
    private static JsonObject result(Object value) {
        JsonObject result = new JsonObject();
        result.add("result", new Gson().toJsonTree(value));
        return result;
    }
}
