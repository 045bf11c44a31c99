/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. The calls of the coupon screens (module/coupon): BCouponActivitysService (the
 * precise coupon's getCouponInfoById, modifyPSBCCoupon and getHotCityList are
 * AdvertisingEndpoints') and ClassifyService.getClassifyByMarker.
 */
package me.tallaro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A business's coupons: its own (Coupon, expandType USER) and those its paid and passed
 * promotions carry (Promotion, expandType PRECISE or COMMON); the coupons customers claimed
 * (CouponClaim) and their check-off.
 */
public class CouponEndpoints implements Endpoints {

    private static final String COUPON = "me.tallaro.bydeal.activitys.service.BCouponActivitysService.";

    public static final String ADD_COUPON = COUPON + "addCoupon/1.0.0/v1";
    public static final String MY_COUPONS = COUPON + "myCoupons/1.0.0/v1";
    public static final String COUPON_BY_UUID = COUPON + "getCouponInfoByUuid/1.0.0/v1";
    public static final String DEL_COUPON = COUPON + "delCoupon/1.0.0/v1";
    public static final String REPORT_FORMS = COUPON + "myCouponsReportForms/1.0.0/v1";
    public static final String CONFIRM_INFO = COUPON + "confirmInfo/1.0.0/v1";
    public static final String UPDATE_CONFIRM_INFO = COUPON + "updateConfirmInfo/1.0.0/v1";
    public static final String INSPECT_LIST = COUPON + "couponInspectList/1.0.0/v1";
    public static final String COUPON_BY_CODE = COUPON + "getCouponInfo/1.0.0/v1";
    public static final String COUPONS_HISTORY = COUPON + "getMyCouponsHistory/1.0.0/v1";
    public static final String CLASSIFY_BY_MARKER =
            "me.tallaro.bydeal.operation.client.ClassifyService.getClassifyByMarker/1.0.0/v1";

    static final String USER = "USER";
    static final String DISCOUNT = "DISCOUNT";
    static final String REDUCTION = "REDUCTION";

    /** The statuses of the coupon list's tabs. */
    static final int STATUS_CLAIMING = 1;
    static final int STATUS_NOT_STARTED = 2;
    static final int STATUS_ALL_CLAIMED = 3;
    static final int STATUS_EXPIRED = 4;

    private final Reference reference;

    public CouponEndpoints(Reference reference) {
        this.reference = reference;
    }

    @Override
    public void register(Routes routes) {
        routes.user(ADD_COUPON, this::addCoupon);
        routes.user(MY_COUPONS, this::myCoupons);
        routes.user(COUPON_BY_UUID, this::couponByUuid);
        routes.user(DEL_COUPON, this::delCoupon);
        routes.user(REPORT_FORMS, this::reportForms);
        routes.user(CONFIRM_INFO, this::confirmInfo);
        routes.user(UPDATE_CONFIRM_INFO, this::updateConfirmInfo);
        routes.user(INSPECT_LIST, this::inspectList);
        routes.user(COUPON_BY_CODE, this::couponByCode);
        routes.user(COUPONS_HISTORY, this::couponsHistory);
        routes.open(CLASSIFY_BY_MARKER, this::classifyByMarker);
    }

    // ---- own coupons

    /**
     * ResultEntity true once the business the user acts for has the new coupon. A discount comes
     * as 折 (1 to 9.9) and is kept as a rate; a coupon without a title is named after its value.
     */
    private Object addCoupon(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        Business business = user.currentBusiness(store);
        if (business == null) {
            throw new Failure(Failure.PARAM_ERROR, "请先认证商号");
        }
        Coupon coupon = new Coupon();
        coupon.businessId = business.businessId;
        coupon.userId = user.id;
        coupon.type = params.require("type");
        if (!"ONLINE".equals(coupon.type) && !"OFFLINE".equals(coupon.type)) {
            throw new Failure(Failure.PARAM_ERROR, "使用方式不正确");
        }
        coupon.expressionType = params.require("expressionType");
        double value = number(params, "couponVal");
        if (DISCOUNT.equals(coupon.expressionType)) {
            if (value >= 1 && value <= 9.9) {
                coupon.couponVal = value / 10;
            } else if (value > 0 && value < 1) {
                coupon.couponVal = value;
            } else {
                throw new Failure(Failure.PARAM_ERROR, "请输入1-9.9之间的折扣");
            }
        } else if (REDUCTION.equals(coupon.expressionType)) {
            if (value < 1 || value > 99999) {
                throw new Failure(Failure.PARAM_ERROR, "请输入1-99999之间的面额");
            }
            coupon.couponVal = value;
            coupon.minimumPrice = params.has("minimumPrice") ? number(params, "minimumPrice") : 0;
            if (coupon.minimumPrice < 0 || coupon.minimumPrice > 99999) {
                throw new Failure(Failure.PARAM_ERROR, "请输入0-99999之间的门槛");
            }
        } else {
            throw new Failure(Failure.PARAM_ERROR, "优惠券类型不正确");
        }
        coupon.couponNumber = (int) number(params, "couponNumber");
        if (coupon.couponNumber < 1 || coupon.couponNumber > 9999) {
            throw new Failure(Failure.PARAM_ERROR, "请输入1-9999之间的券的数量");
        }
        coupon.limitNum = params.has("limitNum") ? (long) number(params, "limitNum") : 1;
        if (coupon.limitNum < 1) {
            throw new Failure(Failure.PARAM_ERROR, "每人限领数量不正确");
        }
        coupon.beginDate = params.getLong("beginDate", 0);
        coupon.endDate = params.getLong("endDate", 0);
        if (coupon.beginDate <= 0 || coupon.endDate <= coupon.beginDate) {
            throw new Failure(Failure.PARAM_ERROR, "开始时间不能大于等于结束时间");
        }
        if (coupon.endDate < System.currentTimeMillis()) {
            throw new Failure(Failure.PARAM_ERROR, "结束时间不能小于当前时间");
        }
        coupon.introduction = params.require("introduction");
        coupon.description = params.get("description");
        coupon.title = params.get("title", "").trim();
        if (coupon.title.isEmpty()) {
            coupon.title = defaultTitle(coupon.expressionType, value);
        }
        store.table(Coupon.class).add(coupon);
        return OrderEndpoints.result(true);
    }

    /**
     * ResultEntity of one page (pageNum from 1) of the coupons of the business, newest first, at
     * the status (1 claimable, 2 not started, 3 all claimed, 4 expired), of the use (type ONLINE or
     * OFFLINE; none: all) and kind (expressionType; none: all), as CouponDetailEntity.
     */
    private Object myCoupons(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        int pageNum = Math.max(1, params.getInt("pageNum", 1));
        int pageSize = Math.max(1, params.getInt("pageSize", 10));
        String type = params.get("type");
        String expressionType = params.get("expressionType");
        int status = params.getInt("status", 0);
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject coupon : ownCoupons(user, store)) {
            if (!available(coupon)) {
                continue;
            }
            if (!OrderEndpoints.empty(type) && !type.equals(OrderEndpoints.text(coupon, "type"))) {
                continue;
            }
            if (!OrderEndpoints.empty(expressionType) && !expressionType.equals(OrderEndpoints.text(coupon, "expressionType"))) {
                continue;
            }
            if (status != 0 && status != coupon.get("couponStatus").getAsInt()) {
                continue;
            }
            matching.add(coupon);
        }
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < matching.size() && i < pageNum * pageSize; i++) {
            page.add(matching.get(i));
        }
        return OrderEndpoints.result(page);
    }

    /** One of the business's coupons (CouponDetailEntity). */
    private Object couponByUuid(Params params, Session session, Store store) throws Failure {
        return ownCoupon(params.require("uuid"), session, store);
    }

    /** ResultEntity true once the business's own coupon is deleted (those of promotions can't be). */
    private Object delCoupon(Params params, Session session, Store store) throws Failure {
        JsonObject coupon = ownCoupon(params.require("uuid"), session, store);
        if (!USER.equals(OrderEndpoints.text(coupon, "expandType"))) {
            return OrderEndpoints.result(false);
        }
        Coupon own = store.table(Coupon.class).find(c -> c.uuid.equals(OrderEndpoints.text(coupon, "uuid")));
        own.deleted = true;
        return OrderEndpoints.result(true);
    }

    /**
     * CouponPosterListDTO of one of the business's coupons: how many there are (total), how many
     * were claimed (status 0) or used (status 1) (useNum), and one page of those claims or uses,
     * newest first: who (nickName) and when (useDate).
     */
    private Object reportForms(Params params, Session session, Store store) throws Failure {
        JsonObject coupon = ownCoupon(params.require("uuid"), session, store);
        final String uuid = OrderEndpoints.text(coupon, "uuid");
        int pageNum = Math.max(1, params.getInt("pageNum", 1));
        int pageSize = Math.max(1, params.getInt("pageSize", 10));
        final boolean used = params.getInt("status", 0) == 1;
        List<CouponClaim> claims = store.table(CouponClaim.class).where(c -> uuid.equals(c.couponUuid)
                && (!used || c.isUsed()));
        claims.sort(Comparator.comparingLong((CouponClaim c) -> used ? c.usedDate : c.claimDate).reversed());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < claims.size() && i < pageNum * pageSize; i++) {
            CouponClaim claim = claims.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("nickName", claim.nickName);
            row.addProperty("useDate", format.format(new Date(used ? claim.usedDate : claim.claimDate)));
            list.add(row);
        }
        JsonObject dto = new JsonObject();
        int couponNumber = coupon.get("couponNumber").getAsInt();
        dto.addProperty("total", couponNumber > 0 ? couponNumber : claims.size());
        dto.addProperty("useNum", claims.size());
        dto.add("list", list);
        return dto;
    }

    /**
     * The coupons the promotions of the user carried, of the expandType (PRECISE or COMMON), newest
     * first, as CouponDetailEntity: to attach one of them to a new promotion.
     */
    private Object couponsHistory(Params params, Session session, Store store) throws Failure {
        final User user = session.requireUser(store);
        final String expandType = params.require("expandType");
        List<Promotion> promotions = store.table(Promotion.class).where(p -> p.userId == user.id
                && expandType.equals(p.text("expandType")) && hasCoupon(p));
        JsonArray list = new JsonArray();
        for (int i = promotions.size() - 1; i >= 0; i--) {
            list.add(promotionCoupon(store, promotions.get(i)));
        }
        return OrderEndpoints.result(list);
    }

    // ---- check-off

    /** CouponConfirmInfoEntity of a claimed, unused, valid coupon of the business, by its code. */
    private Object confirmInfo(Params params, Session session, Store store) throws Failure {
        CouponClaim claim = usableClaim(params.require("code"), session, store);
        JsonObject coupon = coupon(store, claim.couponUuid);
        JsonObject info = new JsonObject();
        info.addProperty("code", claim.code);
        info.add("couponVal", coupon.get("couponVal"));
        info.add("expressionType", coupon.get("expressionType"));
        info.addProperty("minimumPrice", (int) coupon.get("minimumPrice").getAsDouble());
        info.add("endDate", coupon.get("endDate"));
        return info;
    }

    /** ResultEntity true once the coupon of the code is checked off (used now). */
    private Object updateConfirmInfo(Params params, Session session, Store store) throws Failure {
        CouponClaim claim = usableClaim(params.require("code"), session, store);
        claim.usedDate = System.currentTimeMillis();
        return OrderEndpoints.result(true);
    }

    /**
     * CouponListItemDTO: one page (pageNum from 1) of the business's coupons checked off from
     * startTime (included) to endTime (excluded), newest first (result.result, as
     * CouponListItemEntity), how many those are (num) and how many it checked off in all (total).
     */
    private Object inspectList(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        int pageNum = Math.max(1, params.getInt("pageNum", 1));
        int pageSize = Math.max(1, params.getInt("pageSize", 10));
        long start = params.getLong("startTime", 0);
        long end = params.getLong("endTime", Long.MAX_VALUE);
        List<String> uuids = ownCouponUuids(user, store);
        List<CouponClaim> used = store.table(CouponClaim.class).where(c -> c.isUsed() && uuids.contains(c.couponUuid));
        List<CouponClaim> inPeriod = new ArrayList<>();
        for (CouponClaim claim : used) {
            if (claim.usedDate >= start && claim.usedDate < end) {
                inPeriod.add(claim);
            }
        }
        inPeriod.sort(Comparator.comparingLong((CouponClaim c) -> c.usedDate).reversed());
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < inPeriod.size() && i < pageNum * pageSize; i++) {
            CouponClaim claim = inPeriod.get(i);
            JsonObject coupon = coupon(store, claim.couponUuid);
            JsonObject item = new JsonObject();
            item.addProperty("code", claim.code);
            item.addProperty("usedDate", claim.usedDate);
            item.add("expressionType", coupon.get("expressionType"));
            item.add("couponVal", coupon.get("couponVal"));
            item.addProperty("minimumPrice", plain(coupon.get("minimumPrice").getAsDouble()));
            page.add(item);
        }
        JsonObject dto = new JsonObject();
        dto.add("result", OrderEndpoints.result(page));
        dto.addProperty("num", inPeriod.size());
        dto.addProperty("total", used.size());
        return dto;
    }

    /** CouponInfoEntity of a coupon of the business claimed under the code: the shop and the terms. */
    private Object couponByCode(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        CouponClaim claim = ownClaim(params.require("code"), user, store);
        JsonObject coupon = coupon(store, claim.couponUuid);
        Business business = store.business(OrderEndpoints.text(coupon, "businessId"));
        if (business == null) {
            business = user.currentBusiness(store);
        }
        JsonObject info = new JsonObject();
        info.addProperty("code", claim.code);
        info.add("endDate", coupon.get("endDate"));
        info.add("introduction", coupon.get("introduction"));
        info.add("description", coupon.get("description"));
        if (business != null) {
            info.addProperty("businessName", business.businessName);
            info.addProperty("businessAddress", join(business.province, business.city, business.county, business.address));
            info.addProperty("logo", business.logo);
        }
        return info;
    }

    // ---- classify

    /** The setting (ClassifyEntity: marker, title, codeValue) under the marker. */
    private Object classifyByMarker(Params params, Session session, Store store) throws Failure {
        String marker = params.require("marker");
        for (JsonElement element : reference.list("classifys")) {
            JsonObject classify = element.getAsJsonObject();
            if (marker.equals(OrderEndpoints.text(classify, "marker"))) {
                JsonObject answer = new JsonObject();
                answer.add("marker", classify.get("marker"));
                answer.add("title", classify.get("title"));
                answer.addProperty("codeValue", classify.has("codeValue") && classify.get("codeValue").getAsBoolean());
                return answer;
            }
        }
        throw new Failure(Failure.NOT_FOUND, "没有该配置");
    }

    // ---- the coupons as the app reads them

    /** Every coupon of the user's business and promotions (CouponDetailEntity), newest first. */
    static List<JsonObject> ownCoupons(User user, Store store) {
        Business business = user.currentBusiness(store);
        List<JsonObject> coupons = new ArrayList<>();
        for (Coupon coupon : store.table(Coupon.class).where(c -> !c.deleted && owns(user, business, c))) {
            coupons.add(userCoupon(store, coupon));
        }
        for (Promotion promotion : store.table(Promotion.class).where(p -> p.userId == user.id && hasCoupon(p))) {
            coupons.add(promotionCoupon(store, promotion));
        }
        coupons.sort(Comparator.comparingLong((JsonObject c) -> c.get("gmtCreate").getAsLong()).reversed());
        return coupons;
    }

    /**
     * The uuids of every coupon of the user's business and promotions, deleted ones too: a coupon
     * claimed before its coupon was deleted can still be used.
     */
    static List<String> ownCouponUuids(User user, Store store) {
        Business business = user.currentBusiness(store);
        List<String> uuids = new ArrayList<>();
        for (Coupon coupon : store.table(Coupon.class).where(c -> owns(user, business, c))) {
            uuids.add(coupon.uuid);
        }
        for (Promotion promotion : store.table(Promotion.class).where(p -> p.userId == user.id && hasCoupon(p))) {
            uuids.add(String.valueOf(promotion.id));
        }
        return uuids;
    }

    private static boolean owns(User user, Business business, Coupon coupon) {
        return business != null ? business.businessId.equals(coupon.businessId) : coupon.userId == user.id;
    }

    /** The coupon (CouponDetailEntity) with this uuid, own (deleted too) or of a promotion; null when none. */
    static JsonObject coupon(Store store, final String uuid) {
        Coupon coupon = store.table(Coupon.class).find(c -> c.uuid.equals(uuid));
        if (coupon != null) {
            return userCoupon(store, coupon);
        }
        try {
            Promotion promotion = store.table(Promotion.class).get(Long.parseLong(uuid));
            return promotion != null && hasCoupon(promotion) ? promotionCoupon(store, promotion) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * ShareDataEntity of a coupon (shareType "coupon_discount" or "coupon_reduction", goalId its
     * uuid): its title, introduction and the owner's logo, and the link of its share page on the
     * server at origin.
     */
    static JsonObject share(Store store, String shareType, String goalId, String origin) throws Failure {
        JsonObject coupon = coupon(store, goalId);
        if (coupon == null) {
            throw new Failure(Failure.NOT_FOUND, "优惠券不存在");
        }
        Business business = store.business(OrderEndpoints.text(coupon, "businessId"));
        JsonObject share = new JsonObject();
        share.addProperty("shareTitle", OrderEndpoints.text(coupon, "title"));
        share.addProperty("shareExplain", OrderEndpoints.text(coupon, "introduction"));
        share.addProperty("sharePic", business == null ? null : business.logo);
        share.addProperty("shareUrl", origin + "/share/" + shareType + "?goalId=" + goalId);
        return share;
    }

    /** The user's coupon with this uuid; another's or none is not found. */
    private static JsonObject ownCoupon(String uuid, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        for (JsonObject coupon : ownCoupons(user, store)) {
            if (uuid.equals(OrderEndpoints.text(coupon, "uuid"))) {
                return coupon;
            }
        }
        throw new Failure(Failure.NOT_FOUND, "优惠券不存在");
    }

    /** The claim under the code of one of the user's coupons; none is not found. */
    private static CouponClaim ownClaim(final String code, User user, Store store) throws Failure {
        List<String> uuids = ownCouponUuids(user, store);
        CouponClaim claim = store.table(CouponClaim.class).find(c -> code.trim().equals(c.code) && uuids.contains(c.couponUuid));
        if (claim == null) {
            throw new Failure(Failure.NOT_FOUND, "优惠券码不存在");
        }
        return claim;
    }

    /** The claim under the code of one of the user's coupons that may be checked off now. */
    private static CouponClaim usableClaim(String code, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        CouponClaim claim = ownClaim(code, user, store);
        if (claim.isUsed()) {
            throw new Failure(Failure.PARAM_ERROR, "该优惠券已使用");
        }
        JsonObject coupon = coupon(store, claim.couponUuid);
        long now = System.currentTimeMillis();
        if (now < coupon.get("beginDate").getAsLong()) {
            throw new Failure(Failure.PARAM_ERROR, "该优惠券未到使用时间");
        }
        if (now > coupon.get("endDate").getAsLong()) {
            throw new Failure(Failure.PARAM_ERROR, "该优惠券已过期");
        }
        return claim;
    }

    private static JsonObject userCoupon(Store store, Coupon coupon) {
        JsonObject detail = new JsonObject();
        detail.addProperty("uuid", coupon.uuid);
        detail.addProperty("expandType", USER);
        detail.addProperty("title", coupon.title);
        detail.addProperty("type", coupon.type);
        detail.addProperty("expressionType", coupon.expressionType);
        detail.addProperty("couponVal", coupon.couponVal);
        detail.addProperty("minimumPrice", coupon.minimumPrice);
        detail.addProperty("couponNumber", coupon.couponNumber);
        detail.addProperty("limitNum", coupon.limitNum);
        detail.addProperty("beginDate", coupon.beginDate);
        detail.addProperty("endDate", coupon.endDate);
        detail.addProperty("introduction", coupon.introduction);
        detail.addProperty("description", coupon.description);
        withBusiness(store, detail, coupon.businessId);
        detail.addProperty("available", true);
        detail.addProperty("gmtCreate", coupon.gmtCreate);
        withState(store, detail);
        return detail;
    }

    /** The coupon a promotion carries; available once its order is paid and its audit passed. */
    private static JsonObject promotionCoupon(Store store, Promotion promotion) {
        JsonObject detail = new JsonObject();
        detail.addProperty("uuid", String.valueOf(promotion.id));
        for (String name : new String[]{"expandType", "title", "type", "expressionType", "introduction",
                "description", "descriptionText"}) {
            detail.addProperty(name, promotion.text(name));
        }
        double value = decimal(promotion, "couponVal");
        if (DISCOUNT.equals(promotion.text("expressionType")) && value >= 1) {
            value = value / 10;
        }
        detail.addProperty("couponVal", value);
        detail.addProperty("minimumPrice", decimal(promotion, "minimumPrice"));
        detail.addProperty("couponNumber", promotion.number("couponNumber"));
        detail.addProperty("limitNum", promotion.number("limitNum"));
        detail.addProperty("beginDate", promotion.number("beginDate"));
        detail.addProperty("endDate", promotion.number("endDate"));
        detail.addProperty("orderSn", promotion.orderSn);
        PtOrder order = promotion.orderSn == null ? null
                : store.table(PtOrder.class).find(o -> promotion.orderSn.equals(o.orderSn));
        if (order != null) {
            withBusiness(store, detail, order.businessId);
        }
        detail.addProperty("available", order != null && OrderEndpoints.PAID.equals(order.paymentStatus)
                && "auditPass".equals(order.psbcAuditAble));
        detail.addProperty("gmtCreate", order == null ? 0 : order.gmtCreate);
        withState(store, detail);
        return detail;
    }

    /** Adds the business the coupon is of: its id, name and logo (the poster shows them). */
    private static void withBusiness(Store store, JsonObject detail, String businessId) {
        detail.addProperty("businessId", businessId);
        Business business = store.business(businessId);
        if (business != null) {
            detail.addProperty("businessName", business.businessName);
            detail.addProperty("logo", business.logo);
        }
    }

    /** Adds how many are left (remainingNum), couponStatus and isOverdue. */
    private static void withState(Store store, JsonObject detail) {
        final String uuid = OrderEndpoints.text(detail, "uuid");
        int claimed = store.table(CouponClaim.class).where(c -> uuid.equals(c.couponUuid)).size();
        int number = detail.get("couponNumber").getAsInt();
        // A promotion's coupon has no count: it can be claimed until it ends.
        boolean limited = number > 0;
        int remaining = limited ? Math.max(0, number - claimed) : 0;
        long now = System.currentTimeMillis();
        int status;
        if (now > detail.get("endDate").getAsLong()) {
            status = STATUS_EXPIRED;
        } else if (now < detail.get("beginDate").getAsLong()) {
            status = STATUS_NOT_STARTED;
        } else if (limited && remaining == 0) {
            status = STATUS_ALL_CLAIMED;
        } else {
            status = STATUS_CLAIMING;
        }
        detail.addProperty("remainingNum", remaining);
        detail.addProperty("couponStatus", status);
        detail.addProperty("isOverdue", status == STATUS_EXPIRED);
    }

    private static boolean available(JsonObject coupon) {
        return coupon.get("available").getAsBoolean();
    }

    /** The promotion's form holds a coupon (a precise coupon, or an ad with one). */
    static boolean hasCoupon(Promotion promotion) {
        return !OrderEndpoints.empty(promotion.text("title")) && !OrderEndpoints.empty(promotion.text("expressionType"));
    }

    /** "8.5折优惠券" or "20元优惠券", the way the app names a coupon left without a title. */
    static String defaultTitle(String expressionType, double value) {
        String amount = plain(value);
        return DISCOUNT.equals(expressionType) ? amount + "折优惠券" : amount + "元优惠券";
    }

    /** 8.0 as "8", 8.5 as "8.5". */
    private static String plain(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static double decimal(Promotion promotion, String name) {
        try {
            String text = promotion.text(name);
            return text == null ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double number(Params params, String name) throws Failure {
        try {
            return Double.parseDouble(params.require(name).trim());
        } catch (NumberFormatException e) {
            throw new Failure(Failure.PARAM_ERROR, "参数 " + name + " 不是数字");
        }
    }

    private static String join(String... parts) {
        StringBuilder joined = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                joined.append(part);
            }
        }
        return joined.toString();
    }
}
