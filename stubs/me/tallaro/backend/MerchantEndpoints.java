/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. The merchant home page (with its evaluations, message board, collecting and
 * sharing) and the certification of businesses and personal businesses, with the reference
 * lists (industries, professional identities, classifications) these screens pick from.
 */
package me.tallaro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Locale;

/** Merchant home page, search and certification (module/merchant), industry and classify lists. */
public class MerchantEndpoints implements Endpoints {

    private static final String BUSINESS = "me.tallaro.bydeal.business.service.BusinessService.";

    public static final String MERCHANT_DETAIL = BUSINESS + "getMerchantDetail/1.0.0/v2";
    public static final String PERSON_DETAIL = BUSINESS + "getPersonsDetail/1.0.0/v2";
    public static final String BE_ESTIMATE_PAGE =
            "me.tallaro.bydeal.estimate.service.EstimateService.getBeEstimatePage/1.0.0/v1";
    public static final String TO_LEAVE_WORD_PAGE =
            "me.tallaro.bydeal.comment.service.LeaveWordToMerchantService.getToLeaveWordPage/1.0.0/v1";
    public static final String FAVORITE_MERCHANT =
            "me.tallaro.bydeal.usercenter.service.FavoriteService.favoriteMerchant/1.0.0/v1";
    public static final String SEND_SHARE = "me.tallaro.bydeal.share.service.ShareService.sendShare/1.0.0/v1";
    public static final String EDIT_INTRODUCTION = BUSINESS + "editIntroduction/1.0.0/v1";
    public static final String FIND_MERCHANTS_V2 = BUSINESS + "findActMerchants/1.0.0/v2";
    public static final String FIND_PERSONS_V2 = BUSINESS + "findActPersons/1.0.0/v2";
    public static final String FIND_PERSONS = BUSINESS + "findActPersons/1.0.0/v1";
    public static final String AUDITION_BUSINESS = BUSINESS + "auditionBusiness/1.0.0/v1";
    public static final String MERCHANT_AUDIT = BUSINESS + "getMerchantAudit/1.0.0/v1";
    public static final String PERSONS_AUDIT = BUSINESS + "getPersonsAudit/1.0.0/v1";
    public static final String AUDIT_MERCHANT = BUSINESS + "auditMerchant/1.0.0/v2";
    public static final String AUDIT_MERCHANT_BY_ID = BUSINESS + "auditMerchantById/1.0.0/v1";
    public static final String AUDIT_PERSON = BUSINESS + "auditPerson/1.0.0/v2";
    public static final String INDUSTRY_LIST =
            "me.tallaro.bydeal.operation.service.IndustryTypeService.getIndustryList/1.0.0/v1";
    public static final String INDUSTRY_IDENTITY_LIST =
            "me.tallaro.bydeal.operation.service.IndustryTypeService.getIndustryIdentityList/1.0.0/v1";
    public static final String CLASSIFYS = "me.tallaro.bydeal.operation.client.ClassifyService.getClassifys/1.0.0/v1";

    public static final String STATUS_ENABLED = "status_enabled";
    public static final String STATUS_AUDIT_TO = "status_auditTo";
    public static final String STATUS_AUDIT_REJECT = "status_auditReject";

    /** The share page's path on this server: /share/&lt;shareType&gt;?goalId=... */
    public static final String SHARE_PATH = "/share/";

    private final BackendServer server;

    /** The server gives the reference lists and the origin of the share links. */
    public MerchantEndpoints(BackendServer server) {
        this.server = server;
    }

    @Override
    public void register(Routes routes) {
        routes.open(MERCHANT_DETAIL, this::detail);
        routes.open(PERSON_DETAIL, this::detail);
        routes.open(BE_ESTIMATE_PAGE, this::beEstimatePage);
        routes.open(TO_LEAVE_WORD_PAGE, this::toLeaveWordPage);
        routes.user(FAVORITE_MERCHANT, this::favoriteMerchant);
        routes.open(SEND_SHARE, this::sendShare);
        routes.user(EDIT_INTRODUCTION, this::editIntroduction);
        routes.open(FIND_MERCHANTS_V2, (params, session, store) -> find(params, store, "BUSINESS", true));
        routes.open(FIND_PERSONS_V2, (params, session, store) -> find(params, store, "PERSON", true));
        routes.open(FIND_PERSONS, (params, session, store) -> find(params, store, "PERSON", false));
        routes.user(AUDITION_BUSINESS, this::auditionBusiness);
        routes.user(MERCHANT_AUDIT, this::audit);
        routes.user(PERSONS_AUDIT, this::audit);
        routes.user(AUDIT_MERCHANT, this::auditMerchant);
        routes.user(AUDIT_MERCHANT_BY_ID, this::auditMerchantById);
        routes.user(AUDIT_PERSON, this::auditPerson);
        routes.open(INDUSTRY_LIST, (params, session, store) ->
                MinfoEndpoints.result(server.reference().list("industries")));
        routes.open(INDUSTRY_IDENTITY_LIST, (params, session, store) ->
                MinfoEndpoints.result(server.reference().list("industryIdentities")));
        routes.open(CLASSIFYS, this::classifys);
    }

    // ---- home page

    /**
     * MerchantDetailV2Entity of the business: its data, album, latest dynamic, cases, brand story,
     * the number of messages on its board and of palm evaluations, and whether the caller collected
     * it. A visit by anyone but its owner counts as a look of today.
     */
    private Object detail(Params params, Session session, Store store) throws Failure {
        final Business business = business(store, params.require("businessId"));
        User user = session.user(store);
        if (user == null || user.id != business.claimUserId) {
            business.day(LocalDate.now()).lookNum++;
        }
        final String id = business.businessId;

        JsonObject merchant = new JsonObject();
        merchant.addProperty("businessId", id);
        merchant.addProperty("businessName", business.businessName);
        merchant.addProperty("businessStatus", business.businessStatus);
        merchant.addProperty("logo", business.logo);
        merchant.addProperty("sex", business.sex);
        merchant.addProperty("tel", "PERSON".equals(business.businessType) && empty(business.tel)
                ? business.phone : business.tel);
        merchant.addProperty("identity", business.identity);
        merchant.addProperty("introduction", business.introduction);
        merchant.addProperty("province", business.province);
        merchant.addProperty("city", business.city);
        merchant.addProperty("county", business.county);
        merchant.addProperty("address", business.address);
        merchant.addProperty("recommendNum", business.recommendNum);
        merchant.addProperty("palmarEstNum", store.table(Estimate.class)
                .where(e -> id.equals(e.toProjectKey) && Estimate.PALMAR.equals(e.evaluateType)).size());

        List<BusinessPhoto> photos = store.table(BusinessPhoto.class).where(p -> id.equals(p.businessId));
        JsonArray urls = new JsonArray();
        for (BusinessPhoto photo : photos) {
            urls.add(photo.url);
        }
        JsonObject album = new JsonObject();
        album.addProperty("photosCount", photos.size());
        album.add("photos", urls);

        List<BusinessDynamic> dynamics = store.table(BusinessDynamic.class).where(d -> id.equals(d.businessId));
        JsonArray cases = new JsonArray();
        for (BusinessCase item : MinfoEndpoints.newestFirst(
                store.table(BusinessCase.class).where(c -> id.equals(c.businessId)))) {
            JsonObject bean = new JsonObject();
            bean.addProperty("caseId", item.caseId());
            bean.addProperty("title", item.title);
            bean.addProperty("pic", item.pic);
            cases.add(bean);
        }

        JsonObject detail = new JsonObject();
        detail.add("merchant", merchant);
        detail.add("photos", album);
        detail.addProperty("dynamic", dynamics.isEmpty() ? null : dynamics.get(dynamics.size() - 1).publishText);
        detail.add("caseList", cases);
        detail.addProperty("commentNum", store.table(LeaveWord.class).where(w -> id.equals(w.toProjectKey)).size());
        detail.addProperty("brandStory", !empty(business.brandStory));
        detail.addProperty("collection", user != null && favorite(store, user, id) != null);
        return detail;
    }

    /** ContentEntity of the business's evaluations (of the evaluateType, when given), newest first. */
    private Object beEstimatePage(Params params, Session session, Store store) throws Failure {
        final String key = params.require("toProjectKey");
        final String evaluateType = params.get("evaluateType");
        List<Estimate> estimates = MinfoEndpoints.newestFirst(store.table(Estimate.class).where(e ->
                key.equals(e.toProjectKey) && (empty(evaluateType) || evaluateType.equals(e.evaluateType))));
        JsonArray rows = new JsonArray();
        for (Estimate estimate : MinfoEndpoints.page(estimates, params.getInt("pageNo", 1), params.getInt("pageSize", 10))) {
            rows.add(estimate.toEntity());
        }
        return content(rows, estimates.size());
    }

    /** ContentEntity of the messages on the business's board, newest first. */
    private Object toLeaveWordPage(Params params, Session session, Store store) throws Failure {
        final String key = params.require("toProjectKey");
        List<LeaveWord> words = MinfoEndpoints.newestFirst(store.table(LeaveWord.class).where(w -> key.equals(w.toProjectKey)));
        JsonArray rows = new JsonArray();
        for (LeaveWord word : MinfoEndpoints.page(words, params.getInt("pageNo", 1), params.getInt("pageSize", 10))) {
            rows.add(word.toEntity());
        }
        return content(rows, words.size());
    }

    /**
     * ResultEntity true once the user's collection of the business changed: type "0" collects, "1"
     * takes it back, any other value (the home page sends the business's type) turns it over. A new
     * collection counts in the business's collections of today.
     */
    private Object favoriteMerchant(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        Business business = business(store, params.require("merchantId"));
        String type = params.get("type");
        Favorite favorite = favorite(store, user, business.businessId);
        boolean collect = "0".equals(type) || (!"1".equals(type) && favorite == null);
        if (collect && favorite == null) {
            Favorite added = new Favorite();
            added.userId = user.id;
            added.businessId = business.businessId;
            store.table(Favorite.class).add(added);
            business.day(LocalDate.now()).collectionNum++;
        } else if (!collect && favorite != null) {
            store.table(Favorite.class).remove(favorite);
        }
        return MinfoEndpoints.result(true);
    }

    /**
     * ShareDataEntity of a business or personal business (shareType "merchant" or "person"): its
     * name, introduction and logo, and the link of its share page on this server; goods items are
     * GoodsEndpoints', coupons CouponEndpoints', the app's appShare.
     */
    private Object sendShare(Params params, Session session, Store store) throws Failure {
        String shareType = params.require("shareType");
        if (GoodsEndpoints.SHARE_TYPE.equals(shareType)) {
            return GoodsEndpoints.share(store, params.require("goalId"), params.get("goalValue"), server.origin());
        }
        if ("coupon_discount".equals(shareType) || "coupon_reduction".equals(shareType)) {
            return CouponEndpoints.share(store, shareType, params.require("goalId"), server.origin());
        }
        if ("app".equals(shareType)) {
            return appShare(store);
        }
        if (!"merchant".equals(shareType) && !"person".equals(shareType)) {
            throw new Failure(Failure.NOT_FOUND, "暂不支持该分享");
        }
        Business business = business(store, params.require("goalId"));
        JsonObject share = new JsonObject();
        share.addProperty("shareTitle", business.businessName);
        share.addProperty("shareExplain", empty(business.introduction) ? business.businessName : business.introduction);
        share.addProperty("sharePic", business.logo);
        String url = server.origin() + SHARE_PATH + shareType + "?goalId=" + business.businessId;
        if (params.has("goalValue")) {
            url += "&goalValue=" + params.get("goalValue");
        }
        share.addProperty("shareUrl", url);
        return share;
    }

    /**
     * ShareDataEntity of the app itself (shareType "app"): the newest published version, with its
     * notes and download link.
     */
    private static Object appShare(Store store) throws Failure {
        AppVersion latest = null;
        for (AppVersion version : store.table(AppVersion.class).all()) {
            if (latest == null || version.versionCode > latest.versionCode) {
                latest = version;
            }
        }
        if (latest == null) {
            throw new Failure(Failure.NOT_FOUND, "暂无可分享的版本");
        }
        JsonObject share = new JsonObject();
        share.addProperty("shareTitle", "商家版 " + latest.versionName);
        share.addProperty("shareExplain", latest.content);
        share.addProperty("shareUrl", latest.downloadUrl);
        return share;
    }

    /** ResultEntity true once the introduction of the user's business is changed. */
    private Object editIntroduction(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        Business business = business(store, params.require("businessId"));
        if (!owns(user, business)) {
            throw new Failure(Failure.NOT_FOUND, "您没有该商号的权限");
        }
        business.introduction = params.get("introduction", "");
        return MinfoEndpoints.result(true);
    }

    // ---- search

    /**
     * ContentEntity of the businesses of the type (BUSINESS or PERSON) whose name (a business: or
     * brand; a person with searchType "post": only the post, "name": only the name, else either)
     * holds searchKey, in the area the keys given name (inArea), as MerchantEntity /
     * FreelanceSimpleEntity read them.
     */
    private Object find(Params params, Store store, final String type, boolean inArea) throws Failure {
        final String key = params.get("searchKey", "").trim();
        final String searchType = params.get("searchType", "both");
        final String provinceKey = inArea ? params.get("provinceKey") : null;
        final String cityKey = inArea ? params.get("cityKey") : null;
        final String countyKey = inArea ? params.get("countyKey") : null;
        List<Business> found = store.businesses().where(b -> type.equals(b.businessType)
                && matches(b, key, searchType)
                && (empty(provinceKey) || provinceKey.equals(b.provinceKey))
                && (empty(cityKey) || cityKey.equals(b.cityKey))
                && (empty(countyKey) || countyKey.equals(b.countyKey)));
        JsonArray rows = new JsonArray();
        for (Business business : MinfoEndpoints.page(found, params.getInt("pageNo", 1), params.getInt("pageSize", 10))) {
            rows.add(entity(business));
        }
        return content(rows, found.size());
    }

    private static boolean matches(Business business, String key, String searchType) {
        if (key.isEmpty()) {
            return true;
        }
        boolean name = contains(business.businessName, key) || contains(business.brand, key);
        boolean post = contains(business.identity, key);
        if ("name".equals(searchType)) {
            return name;
        }
        if ("post".equals(searchType)) {
            return post;
        }
        return name || post;
    }

    // ---- certification

    /**
     * MerchantAuthTypeEntity: whether a business (merchant) or a personal business (person) of the
     * user is being audited; either keeps the user from applying again.
     */
    private Object auditionBusiness(Params params, Session session, Store store) throws Failure {
        final User user = session.requireUser(store);
        List<Business> auditing = store.businesses().where(b -> owns(user, b) && STATUS_AUDIT_TO.equals(b.businessStatus));
        boolean merchant = false;
        boolean person = false;
        for (Business business : auditing) {
            if ("PERSON".equals(business.businessType)) {
                person = true;
            } else {
                merchant = true;
            }
        }
        JsonObject type = new JsonObject();
        type.addProperty("merchant", merchant);
        type.addProperty("person", person);
        return type;
    }

    /**
     * The application of the business (MerchantSimpleEntity / FreelanceSimpleEntity): its data,
     * status and the reason of a rejection. Only its applicant, or anyone while nobody claimed it,
     * may read it.
     */
    private Object audit(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        Business business = business(store, params.require("businessId"));
        if (business.claimUserId != 0 && !owns(user, business)) {
            throw new Failure(Failure.NOT_FOUND, "您没有该商号的权限");
        }
        return entity(business);
    }

    /**
     * ResultEntity true once the business application is stored for audit: a new business
     * (isNewBusiness, or no businessId), or the user's own rejected one again. The name, licence and
     * both sides of the legal person's ID card are required.
     */
    private Object auditMerchant(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        Business business = applied(params, store, user, "BUSINESS");
        String name = params.require("businessName");
        String licence = params.require("licence");
        String face = params.require("corporateIdCarFace");
        String back = params.require("corporateBack");
        business.businessName = name;
        business.licence = licence;
        business.corporateIdCarFace = face;
        business.corporateBack = back;
        business.brand = params.get("brand");
        business.corporateName = params.get("corporateName");
        business.creditCode = params.get("creditCode");
        business.tel = params.get("tel");
        area(params, business);
        business.identity = params.get("identity");
        business.address = params.get("address");
        business.introduction = params.get("introduction", business.introduction);
        business.logo = params.get("logo", business.logo);
        business.childIdentityKey = params.get("childIdentityKey");
        business.corporateIdCard = params.get("corporateIdCard");
        if (params.has("intviewCode")) {
            business.intviewCode = params.get("intviewCode");
        }
        submit(store, user, business);
        return MinfoEndpoints.result(true);
    }

    /**
     * ResultEntity true once the user's claim of an existing business is stored for audit, with its
     * licence and both sides of the legal person's ID card.
     */
    private Object auditMerchantById(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        Business business = claimable(store, user, params.require("businessId"));
        String licence = params.require("licence");
        String face = params.require("corporateIdCarFace");
        String back = params.require("corporateBack");
        business.licence = licence;
        business.corporateIdCarFace = face;
        business.corporateBack = back;
        submit(store, user, business);
        return MinfoEndpoints.result(true);
    }

    /**
     * ResultEntity true once the personal business application (new, a claim of an existing one, or
     * the user's own rejected one again) is stored for audit. The name and both sides of the ID card
     * are required; the professional certificate (licence) is not.
     */
    private Object auditPerson(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        Business business = applied(params, store, user, "PERSON");
        String name = params.require("businessName");
        String face = params.require("corporateIdCarFace");
        String back = params.require("corporateBack");
        business.businessName = name;
        business.corporateIdCarFace = face;
        business.corporateBack = back;
        business.sex = params.get("sex", business.sex);
        business.phone = params.get("phone", business.phone);
        area(params, business);
        business.identity = params.get("identity", business.identity);
        business.childIdentityKey = params.get("childIdentityKey", business.childIdentityKey);
        business.licence = params.get("licence", business.licence);
        business.introduction = params.get("introduction", business.introduction);
        business.logo = params.get("logo", business.logo);
        if (params.has("intviewCode")) {
            business.intviewCode = params.get("intviewCode");
        }
        submit(store, user, business);
        return MinfoEndpoints.result(true);
    }

    /** A new business of the type (not yet stored), or the one named that the user may apply for. */
    private static Business applied(Params params, Store store, User user, String type) throws Failure {
        boolean isNew = params.getBoolean("isNewBusiness", !params.has("businessId"));
        if (isNew || !params.has("businessId")) {
            Business business = new Business();
            business.businessType = type;
            return business;
        }
        return claimable(store, user, params.get("businessId"));
    }

    /** The business, when nobody else claimed it and it is not being audited. */
    private static Business claimable(Store store, User user, String businessId) throws Failure {
        Business business = business(store, businessId);
        if (business.claimUserId != 0 && business.claimUserId != user.id) {
            throw new Failure(Failure.PARAM_ERROR, "该商号已被他人认领");
        }
        if (STATUS_AUDIT_TO.equals(business.businessStatus)) {
            throw new Failure(Failure.PARAM_ERROR, "该商号认证审核中");
        }
        return business;
    }

    /** Stores the application as waiting for audit, claimed by the user and among the user's businesses. */
    private static void submit(Store store, User user, Business business) {
        business.businessStatus = STATUS_AUDIT_TO;
        business.changeInfo = null;
        business.claimUserId = user.id;
        if (store.business(business.businessId) == null) {
            store.businesses().add(business);
        }
        if (!user.businessIds.contains(business.businessId)) {
            user.businessIds.add(business.businessId);
        }
        if (user.currentBusiness(store) == null) {
            user.currentBusinessId = business.businessId;
        }
    }

    private static void area(Params params, Business business) {
        business.province = params.get("province", business.province);
        business.city = params.get("city", business.city);
        business.county = params.get("county", business.county);
        business.provinceKey = params.get("provinceKey", business.provinceKey);
        business.cityKey = params.get("cityKey", business.cityKey);
        business.countyKey = params.get("countyKey", business.countyKey);
    }

    // ---- reference lists

    /** ResultEntity of the classifications under the marker (ClassifyEntity: title, marker, sort). */
    private Object classifys(Params params, Session session, Store store) throws Failure {
        String marker = params.require("marker");
        JsonArray list = new JsonArray();
        int sort = 0;
        for (JsonElement element : server.reference().list("classifys")) {
            JsonObject item = element.getAsJsonObject();
            if (item.has("parent") && marker.equals(item.get("parent").getAsString())) {
                JsonObject classify = new JsonObject();
                classify.add("title", item.get("title"));
                classify.add("marker", item.get("marker"));
                classify.addProperty("sort", sort++);
                list.add(classify);
            }
        }
        return MinfoEndpoints.result(list);
    }

    // ---- helpers

    static Business business(Store store, String businessId) throws Failure {
        Business business = store.business(businessId);
        if (business == null) {
            throw new Failure(Failure.NOT_FOUND, "商号不存在");
        }
        return business;
    }

    /** The user applied for (claimed) the business or acts for it. */
    static boolean owns(User user, Business business) {
        return business.claimUserId == user.id || user.businessIds.contains(business.businessId);
    }

    private static Favorite favorite(Store store, final User user, final String businessId) {
        return store.table(Favorite.class).find(f -> f.userId == user.id && businessId.equals(f.businessId));
    }

    /**
     * The business as the search rows and the audit screens read it (MerchantEntity,
     * MerchantSimpleEntity, FreelanceSimpleEntity).
     */
    static JsonObject entity(Business business) {
        JsonObject entity = new JsonObject();
        entity.addProperty("businessId", business.businessId);
        entity.addProperty("businessName", business.businessName);
        entity.addProperty("businessStatus", business.businessStatus);
        entity.addProperty("brand", business.brand);
        entity.addProperty("logo", business.logo);
        entity.addProperty("sex", "PERSON".equals(business.businessType) ? business.sex : null);
        entity.addProperty("phone", business.phone);
        entity.addProperty("tel", business.tel);
        entity.addProperty("identity", business.identity);
        entity.addProperty("childIdentityKey", business.childIdentityKey);
        entity.addProperty("province", business.province);
        entity.addProperty("provinceKey", business.provinceKey);
        entity.addProperty("city", business.city);
        entity.addProperty("cityKey", business.cityKey);
        entity.addProperty("county", business.county);
        entity.addProperty("countyKey", business.countyKey);
        entity.addProperty("address", business.address);
        entity.addProperty("introduction", business.introduction);
        entity.addProperty("claimUserId", business.claimUserId);
        entity.addProperty("licence", business.licence);
        entity.addProperty("corporateName", business.corporateName);
        entity.addProperty("corporateIdCard", business.corporateIdCard);
        entity.addProperty("corporateIdCarFace", business.corporateIdCarFace);
        entity.addProperty("corporateBack", business.corporateBack);
        entity.addProperty("creditCode", business.creditCode);
        entity.addProperty("intviewCode", business.intviewCode);
        entity.addProperty("changeInfo", business.changeInfo);
        return entity;
    }

    /** A ContentEntity: {"result": rows, "totalElements": total}. */
    static JsonObject content(JsonArray rows, int total) {
        JsonObject content = new JsonObject();
        content.add("result", rows);
        content.addProperty("totalElements", total);
        return content;
    }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT));
    }

    static boolean empty(String text) {
        return text == null || text.isEmpty();
    }
}
