/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. Ratings (评鉴): the industries with the most evaluations, the businesses of an
 * industry ranked by their evaluations, the merchant search, and adding a merchant or a person
 * the search did not find.
 */
package me.tallaro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/** Ratings (module/rating). */
public class RatingEndpoints implements Endpoints {

    private static final String BUSINESS = "me.tallaro.bydeal.business.service.BusinessService.";

    public static final String HOT_INDUSTRYS = "me.tallaro.bydeal.operation.service.IndustryTypeService.getHotIndustrys/1.0.0/v1";
    public static final String FIND_BY_SOMETHING = BUSINESS + "findMerchantsBySomething/1.0.0/v1";
    public static final String FIND_MERCHANTS = BUSINESS + "findActMerchants/1.0.0/v1";
    public static final String CREATE_MERCHANT = BUSINESS + "createUnActMerchantBusiness/1.0.0/v1";
    public static final String CREATE_PERSON = BUSINESS + "createUnActPersonBusiness/1.0.0/v1";

    /** A business added by a user and not yet claimed by its owner. */
    public static final String STATUS_TO_CLAIM = "status_toClaim";

    private final Reference reference;

    public RatingEndpoints(Reference reference) {
        this.reference = reference;
    }

    @Override
    public void register(Routes routes) {
        routes.open(HOT_INDUSTRYS, this::hotIndustrys);
        routes.open(FIND_BY_SOMETHING, this::findBySomething);
        routes.open(FIND_MERCHANTS, this::findMerchants);
        routes.user(CREATE_MERCHANT, (params, session, store) -> create(params, session, store, "BUSINESS"));
        routes.user(CREATE_PERSON, (params, session, store) -> create(params, session, store, "PERSON"));
    }

    /** The industries (ClassifyEntity: title, marker), the most evaluated first. */
    private Object hotIndustrys(Params params, Session session, final Store store) {
        List<JsonObject> industries = new ArrayList<>();
        for (JsonElement element : reference.list("industries")) {
            JsonObject industry = new JsonObject();
            industry.add("title", element.getAsJsonObject().get("title"));
            industry.add("marker", element.getAsJsonObject().get("marker"));
            industries.add(industry);
        }
        industries.sort(Comparator.comparingInt((JsonObject i) -> -estimatesInIndustry(store, i.get("marker").getAsString())));
        JsonArray list = new JsonArray();
        for (int i = 0; i < industries.size(); i++) {
            industries.get(i).addProperty("sort", i);
            list.add(industries.get(i));
        }
        return MinfoEndpoints.result(list);
    }

    private static int estimatesInIndustry(Store store, String marker) {
        int count = 0;
        for (Business business : store.businesses().all()) {
            if (inIndustry(business, marker)) {
                count += estimatesOf(store, business).size();
            }
        }
        return count;
    }

    /**
     * The businesses of the industry (identityKey, when given) whose name or brand has the search
     * key, with the number of evaluations and their average stars (MerchantEvaluationEntity), the
     * most evaluated first, then the best.
     */
    private Object findBySomething(Params params, Session session, final Store store) throws Failure {
        final String industry = params.get("identityKey");
        final String key = params.get("searchKey", "").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (Business business : store.businesses().all()) {
            if (inIndustry(business, industry) && matches(business, key)) {
                List<Estimate> estimates = estimatesOf(store, business);
                float stars = 0;
                for (Estimate estimate : estimates) {
                    stars += estimate.starNum;
                }
                JsonObject row = new JsonObject();
                row.addProperty("businessId", business.businessId);
                row.addProperty("businessType", business.businessType);
                row.addProperty("businessName", business.businessName);
                row.addProperty("logo", business.logo);
                row.addProperty("province", business.province);
                row.addProperty("city", business.city);
                row.addProperty("estimateCount", estimates.size());
                row.addProperty("starAvg", estimates.isEmpty() ? 0 : Math.round(stars * 10 / estimates.size()) / 10f);
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingInt((JsonObject r) -> -r.get("estimateCount").getAsInt())
                .thenComparingDouble(r -> -r.get("starAvg").getAsDouble()));
        JsonArray page = new JsonArray();
        for (JsonObject row : MinfoEndpoints.page(rows, params.getInt("pageNo", 1), params.getInt("pageSize", 10))) {
            page.add(row);
        }
        return MerchantEndpoints.content(page, rows.size());
    }

    /** The merchants (BUSINESS) whose name or brand has the search key (MerchantSimpleEntity). */
    private Object findMerchants(Params params, Session session, Store store) throws Failure {
        final String key = params.get("searchKey", "").trim();
        List<Business> found = store.businesses().where(b -> "BUSINESS".equals(b.businessType) && matches(b, key));
        JsonArray rows = new JsonArray();
        for (Business business : MinfoEndpoints.page(found, params.getInt("pageNo", 1), params.getInt("pageSize", 10))) {
            rows.add(MerchantEndpoints.entity(business));
        }
        return MerchantEndpoints.content(rows, found.size());
    }

    /**
     * Adds an unclaimed merchant (name and province required, not the name of one in the same
     * city) or person (name, sex, a phone and the province required, not a phone already added).
     * Answers its id.
     */
    private Object create(Params params, Session session, Store store, final String type) throws Failure {
        session.requireUser(store);
        final String name = params.require("businessName").trim();
        final String cityKey = params.get("cityKey");
        Business business = new Business();
        business.businessType = type;
        business.businessStatus = STATUS_TO_CLAIM;
        business.businessName = name;
        business.identity = params.get("identity");
        business.province = params.require("province");
        business.city = params.get("city");
        business.county = params.get("county");
        business.provinceKey = params.get("provinceKey");
        business.cityKey = cityKey;
        business.countyKey = params.get("countyKey");
        business.phone = params.get("phone") == null ? null : params.get("phone").replace(" ", "");
        if ("PERSON".equals(type)) {
            business.sex = params.require("sex");
            if (!MessageEndpoints.isPhone(business.phone)) {
                throw new Failure(Failure.PARAM_ERROR, "请输入正确的手机号");
            }
            final String phone = business.phone;
            if (store.businesses().find(b -> "PERSON".equals(b.businessType) && phone.equals(b.phone)) != null) {
                throw new Failure("FAIL_BIZ_EXISTS", "该个人已存在，请直接搜索");
            }
        } else {
            if (store.businesses().find(b -> "BUSINESS".equals(b.businessType) && name.equals(b.businessName)
                    && (cityKey == null ? b.cityKey == null : cityKey.equals(b.cityKey))) != null) {
                throw new Failure("FAIL_BIZ_EXISTS", "该商家已存在，请直接搜索");
            }
            business.brand = params.get("brand");
            business.tel = params.get("tel");
            business.address = params.get("address");
        }
        store.businesses().add(business);
        return MinfoEndpoints.result(new JsonPrimitive(business.id));
    }

    // ---- helpers

    private static List<Estimate> estimatesOf(Store store, final Business business) {
        return store.table(Estimate.class).where(e -> business.businessId.equals(e.toProjectKey));
    }

    /** The business's identity (IdentityEntity JSON) is in the industry (key1 or key2); any when none given. */
    private static boolean inIndustry(Business business, String marker) {
        if (MerchantEndpoints.empty(marker)) {
            return true;
        }
        if (MerchantEndpoints.empty(business.identity)) {
            return false;
        }
        try {
            JsonElement identity = new JsonParser().parse(business.identity);
            if (!identity.isJsonObject()) {
                return false;
            }
            JsonObject object = identity.getAsJsonObject();
            return marker.equals(text(object, "key1")) || marker.equals(text(object, "key2"));
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean matches(Business business, String key) {
        if (key.isEmpty()) {
            return true;
        }
        String lower = key.toLowerCase(Locale.ROOT);
        return (business.businessName != null && business.businessName.toLowerCase(Locale.ROOT).contains(lower))
                || (business.brand != null && business.brand.toLowerCase(Locale.ROOT).contains(lower));
    }
}
