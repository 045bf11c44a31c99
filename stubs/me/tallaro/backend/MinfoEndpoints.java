/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. The merchant information a business keeps about itself (MinfoAPI): its logo,
 * phone, introduction and address, merchant data changes under audit, operating keywords, album,
 * dynamics, brand story and cooperation cases.
 */
package me.tallaro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reading calls name the business (businessId; the user's current business when absent) and are
 * open to guests; changing calls act on the logged-in user's current business.
 */
public class MinfoEndpoints implements Endpoints {

    private static final String VERSIONS = "me.tallaro.bydeal.business.service.BusinessVersionsService.";
    private static final String DYNAMIC = "me.tallaro.bydeal.business.service.BusinessDynamicService.";
    private static final String BUSINESS = "me.tallaro.bydeal.business.service.BusinessService.";

    public static final String EDIT_BUSINESS_INFO = VERSIONS + "editBusinessInfo/1.0.0/v1";
    public static final String SAVE_BRANDSTORY = VERSIONS + "saveBrandstory/1.0.0/v1";
    public static final String GET_BRANDSTORY = VERSIONS + "getBrandstory/1.0.0/v1";
    public static final String UPDATE_PHOTOS = VERSIONS + "updatePhotos/1.0.0/v1";
    public static final String DEL_PHOTOS = VERSIONS + "delPhotos/1.0.0/v1";
    public static final String GET_PHOTOS = VERSIONS + "getPhotosByIdAndType/1.0.0/v1";
    public static final String CASE_LIST = VERSIONS + "getBusinessCaseList/1.0.0/v1";
    public static final String CASE_DETAILS = VERSIONS + "getBusinessCaseDetails/1.0.0/v1";
    public static final String EDITABLE_CASE = VERSIONS + "getEditableCase/1.0.0/v1";
    public static final String SEND_CASE = VERSIONS + "sendBusinessCase/1.0.0/v1";
    public static final String UPDATE_CASE = VERSIONS + "updateBusinessCase/1.0.0/v1";
    public static final String DEL_CASE = VERSIONS + "delBusinessCase/1.0.0/v1";
    public static final String GET_DYNAMICS = DYNAMIC + "getDynamicInfos/1.0.0/v1";
    public static final String SAVE_DYNAMIC = DYNAMIC + "savePublishInfo/1.0.0/v1";
    public static final String DELETE_DYNAMIC = DYNAMIC + "deleteDynamicInfo/1.0.0/v1";
    public static final String GET_EDIT_MERCHANT_INFO = BUSINESS + "geteditMerchantInfo/1.0.0/v1";
    public static final String EDIT_MERCHANT_INFO = BUSINESS + "editMerchantInfo/1.0.0/v1";
    public static final String GET_KEYWORD = BUSINESS + "gettingOperateKeyword/1.0.0/v1";
    public static final String PERSON_KEYWORD = BUSINESS + "modifyPersonOperateKeyword/1.0.0/v1";
    public static final String MERCHANT_KEYWORD = BUSINESS + "modifyMerchantOperateKeyword/1.0.0/v1";

    /** The most photos an album holds. */
    static final int MAX_PHOTOS = 100;
    /** The fields editBusinessInfo may change, by their form names. */
    private static final String[] INFO_FIELDS = {"logo", "tel", "introduction", "province", "city",
            "county", "provinceKey", "cityKey", "countyKey", "address"};

    @Override
    public void register(Routes routes) {
        routes.user(EDIT_BUSINESS_INFO, this::editBusinessInfo);
        routes.user(SAVE_BRANDSTORY, this::saveBrandstory);
        routes.open(GET_BRANDSTORY, this::getBrandstory);
        routes.user(UPDATE_PHOTOS, this::updatePhotos);
        routes.user(DEL_PHOTOS, this::delPhotos);
        routes.open(GET_PHOTOS, this::getPhotos);
        routes.open(CASE_LIST, this::caseList);
        routes.open(CASE_DETAILS, this::caseDetails);
        routes.user(EDITABLE_CASE, this::editableCase);
        routes.user(SEND_CASE, this::sendCase);
        routes.user(UPDATE_CASE, this::updateCase);
        routes.user(DEL_CASE, this::delCase);
        routes.open(GET_DYNAMICS, this::getDynamics);
        routes.user(SAVE_DYNAMIC, this::saveDynamic);
        routes.user(DELETE_DYNAMIC, this::deleteDynamic);
        routes.user(GET_EDIT_MERCHANT_INFO, this::getEditMerchantInfo);
        routes.user(EDIT_MERCHANT_INFO, this::editMerchantInfo);
        routes.user(GET_KEYWORD, this::getKeyword);
        routes.user(PERSON_KEYWORD, (params, session, store) -> modifyKeyword(params, session, store, true));
        routes.user(MERCHANT_KEYWORD, (params, session, store) -> modifyKeyword(params, session, store, false));
    }

    // ---- profile

    /** ResultEntity: true once the fields sent (logo, tel, introduction, address parts) are changed. */
    private Object editBusinessInfo(Params params, Session session, Store store) throws Failure {
        Business business = currentBusiness(session, store);
        boolean any = false;
        for (String field : INFO_FIELDS) {
            any |= params.has(field);
        }
        if (!any) {
            throw new Failure(Failure.PARAM_ERROR, "没有要修改的内容");
        }
        if (params.has("logo")) business.logo = params.get("logo");
        if (params.has("tel")) business.tel = params.get("tel");
        if (params.has("introduction")) business.introduction = params.get("introduction");
        if (params.has("province")) business.province = params.get("province");
        if (params.has("city")) business.city = params.get("city");
        if (params.has("county")) business.county = params.get("county");
        if (params.has("provinceKey")) business.provinceKey = params.get("provinceKey");
        if (params.has("cityKey")) business.cityKey = params.get("cityKey");
        if (params.has("countyKey")) business.countyKey = params.get("countyKey");
        if (params.has("address")) business.address = params.get("address");
        return result(true);
    }

    /**
     * EditMerchantInfoEntity: the latest change submitted, with its audit state; with none, the
     * business's own data and auditStatus "none".
     */
    private Object getEditMerchantInfo(Params params, Session session, Store store) throws Failure {
        Business business = currentBusiness(session, store);
        MerchantInfoEdit latest = latestEdit(store, business);
        if (latest != null) {
            return latest.toEntity();
        }
        MerchantInfoEdit current = new MerchantInfoEdit();
        current.businessName = business.businessName;
        current.brand = business.brand;
        current.province = business.province;
        current.city = business.city;
        current.county = business.county;
        current.provinceKey = business.provinceKey;
        current.cityKey = business.cityKey;
        current.countyKey = business.countyKey;
        current.address = business.address;
        current.auditStatus = "none";
        current.sendTime = 0;
        return current.toEntity();
    }

    /** ResultEntity: true once the change is submitted for audit; refused while one is waiting. */
    private Object editMerchantInfo(Params params, Session session, Store store) throws Failure {
        Business business = currentBusiness(session, store);
        MerchantInfoEdit latest = latestEdit(store, business);
        if (latest != null && MerchantInfoEdit.WAIT.equals(latest.auditStatus)) {
            throw new Failure(Failure.PARAM_ERROR, "资料修改正在审核中");
        }
        MerchantInfoEdit edit = new MerchantInfoEdit();
        edit.businessId = business.businessId;
        edit.businessName = params.require("businessName");
        edit.brand = params.get("brand");
        edit.province = params.get("province");
        edit.city = params.get("city");
        edit.county = params.get("county");
        edit.provinceKey = params.get("provinceKey");
        edit.cityKey = params.get("cityKey");
        edit.countyKey = params.get("countyKey");
        edit.address = params.require("address");
        store.table(MerchantInfoEdit.class).add(edit);
        return result(true);
    }

    /** ResultEntity: the business's operating keywords ("" when none). */
    private Object getKeyword(Params params, Session session, Store store) throws Failure {
        Business business = currentBusiness(session, store);
        return result(business.operateKeyword == null ? "" : business.operateKeyword);
    }

    /** ResultEntity: true once set; the person call is for a PERSON business, the other for the rest. */
    private Object modifyKeyword(Params params, Session session, Store store, boolean person) throws Failure {
        Business business = currentBusiness(session, store);
        if (person != "PERSON".equals(business.businessType)) {
            throw new Failure(Failure.PARAM_ERROR, person ? "当前商号不是个人商号" : "当前商号不是企业商号");
        }
        business.operateKeyword = params.require("operateKeyword");
        return result(true);
    }

    // ---- brand story

    /** ResultEntity: true once saved. */
    private Object saveBrandstory(Params params, Session session, Store store) throws Failure {
        currentBusiness(session, store).brandStory = params.require("brandStory");
        return result(true);
    }

    /**
     * BrandstoryEntity: originalBrandStory as it was saved (for the editor), brandStory the same
     * HTML as a page whose pictures fit the screen's width; both absent when there is none.
     */
    private Object getBrandstory(Params params, Session session, Store store) throws Failure {
        Business business = namedBusiness(params, session, store);
        JsonObject entity = new JsonObject();
        if (business.brandStory != null && !business.brandStory.isEmpty()) {
            entity.addProperty("originalBrandStory", business.brandStory);
            entity.addProperty("brandStory", "<html><head><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<style>img{max-width:100%;height:auto}</style></head><body>"
                    + business.brandStory + "</body></html>");
        }
        return entity;
    }

    // ---- album

    /** ResultEntity: true once the photos (a JSON array of {name, url}) are added to the album. */
    private Object updatePhotos(Params params, Session session, Store store) throws Failure {
        final Business business = currentBusiness(session, store);
        List<BusinessPhoto> added = new ArrayList<>();
        try {
            JsonElement json = new JsonParser().parse(params.require("photos"));
            if (!json.isJsonArray()) {
                throw new Failure(Failure.PARAM_ERROR, "参数 photos 不是列表");
            }
            for (JsonElement item : json.getAsJsonArray()) {
                JsonObject object = item.isJsonObject() ? item.getAsJsonObject() : null;
                if (object == null || !object.has("url") || object.get("url").isJsonNull()
                        || object.get("url").getAsString().isEmpty()) {
                    throw new Failure(Failure.PARAM_ERROR, "图片地址为空");
                }
                BusinessPhoto photo = new BusinessPhoto();
                photo.businessId = business.businessId;
                photo.url = object.get("url").getAsString();
                photo.name = object.has("name") && !object.get("name").isJsonNull()
                        ? object.get("name").getAsString() : null;
                added.add(photo);
            }
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            throw new Failure(Failure.PARAM_ERROR, "参数 photos 不是列表");
        }
        Table<BusinessPhoto> photos = store.table(BusinessPhoto.class);
        if (photos.where(p -> business.businessId.equals(p.businessId)).size() + added.size() > MAX_PHOTOS) {
            throw new Failure(Failure.PARAM_ERROR, "最多上传" + MAX_PHOTOS + "张图片");
        }
        for (BusinessPhoto photo : added) {
            photos.add(photo);
        }
        return result(true);
    }

    /** ResultEntity: whether every photo named (photoIds, joined with ",") was the business's and is deleted. */
    private Object delPhotos(Params params, Session session, Store store) throws Failure {
        final Business business = currentBusiness(session, store);
        Table<BusinessPhoto> photos = store.table(BusinessPhoto.class);
        boolean all = true;
        for (String raw : params.require("photoIds").split(",")) {
            final String photoId = raw.trim();
            BusinessPhoto photo = photos.find(p -> business.businessId.equals(p.businessId)
                    && photoId.equals(p.photosId()));
            all &= photo != null && photos.remove(photo);
        }
        return result(all);
    }

    /** ResultEntity of the business's photos, in the order they were added. */
    private Object getPhotos(Params params, Session session, Store store) throws Failure {
        final Business business = namedBusiness(params, session, store);
        JsonArray list = new JsonArray();
        for (BusinessPhoto photo : store.table(BusinessPhoto.class).where(p -> business.businessId.equals(p.businessId))) {
            list.add(photo.toEntity());
        }
        return result(list);
    }

    // ---- dynamics

    /** ResultEntity of one page (pageNum from 1, pageSize) of the business's dynamics, newest first. */
    private Object getDynamics(Params params, Session session, Store store) throws Failure {
        final Business business = namedBusiness(params, session, store);
        List<BusinessDynamic> dynamics = store.table(BusinessDynamic.class).where(d -> business.businessId.equals(d.businessId));
        JsonArray list = new JsonArray();
        for (BusinessDynamic dynamic : page(newestFirst(dynamics), params.getInt("pageNum", 1), params.getInt("pageSize", 10))) {
            list.add(dynamic.toEntity());
        }
        return result(list);
    }

    /** ResultEntity: true once published (publishPhotos: urls joined with ",", may be empty). */
    private Object saveDynamic(Params params, Session session, Store store) throws Failure {
        Business business = currentBusiness(session, store);
        String text = params.require("publishText");
        if (text.trim().isEmpty()) {
            throw new Failure(Failure.PARAM_ERROR, "请输入动态内容");
        }
        BusinessDynamic dynamic = new BusinessDynamic();
        dynamic.businessId = business.businessId;
        dynamic.businessType = business.businessType;
        dynamic.publishText = text;
        dynamic.publishPhotos = params.get("publishPhotos", "");
        store.table(BusinessDynamic.class).add(dynamic);
        return result(true);
    }

    /** ResultEntity: true once the business's dynamic is deleted. */
    private Object deleteDynamic(Params params, Session session, Store store) throws Failure {
        final Business business = currentBusiness(session, store);
        final String dynamicId = params.require("dynamicId");
        Table<BusinessDynamic> dynamics = store.table(BusinessDynamic.class);
        BusinessDynamic dynamic = dynamics.find(d -> business.businessId.equals(d.businessId)
                && dynamicId.equals(d.dynamicId()));
        if (dynamic == null) {
            throw new Failure(Failure.NOT_FOUND, "动态不存在");
        }
        return result(dynamics.remove(dynamic));
    }

    // ---- cooperation cases

    /** ResultEntity of one page (pageNum from 1, pageSize) of the business's cases, newest first. */
    private Object caseList(Params params, Session session, Store store) throws Failure {
        final Business business = namedBusiness(params, session, store);
        List<BusinessCase> cases = store.table(BusinessCase.class).where(c -> business.businessId.equals(c.businessId));
        JsonArray list = new JsonArray();
        for (BusinessCase item : page(newestFirst(cases), params.getInt("pageNum", 1), params.getInt("pageSize", 10))) {
            list.add(item.toEntity());
        }
        return result(list);
    }

    /** BusinessCaseEntity of any business's case. */
    private Object caseDetails(Params params, Session session, Store store) throws Failure {
        final String caseId = params.require("caseId");
        BusinessCase item = store.table(BusinessCase.class).find(c -> caseId.equals(c.caseId()));
        if (item == null) {
            throw new Failure(Failure.NOT_FOUND, "案例不存在");
        }
        return item.toEntity();
    }

    /** BusinessCaseEntity of one of the business's own cases, to edit. */
    private Object editableCase(Params params, Session session, Store store) throws Failure {
        return ownCase(params, session, store).toEntity();
    }

    /** ResultEntity: the caseId of the new case. */
    private Object sendCase(Params params, Session session, Store store) throws Failure {
        Business business = currentBusiness(session, store);
        BusinessCase item = new BusinessCase();
        item.businessId = business.businessId;
        item.pic = params.require("pic");
        item.title = params.require("title");
        item.content = params.require("content");
        return result(store.table(BusinessCase.class).add(item).caseId());
    }

    /** ResultEntity: true once the business's case is changed. */
    private Object updateCase(Params params, Session session, Store store) throws Failure {
        BusinessCase item = ownCase(params, session, store);
        String pic = params.require("pic");
        String title = params.require("title");
        String content = params.require("content");
        item.pic = pic;
        item.title = title;
        item.content = content;
        return result(true);
    }

    /** ResultEntity: true once the business's case is deleted. */
    private Object delCase(Params params, Session session, Store store) throws Failure {
        return result(store.table(BusinessCase.class).remove(ownCase(params, session, store)));
    }

    private BusinessCase ownCase(Params params, Session session, Store store) throws Failure {
        final Business business = currentBusiness(session, store);
        final String caseId = params.require("caseId");
        BusinessCase item = store.table(BusinessCase.class).find(c -> business.businessId.equals(c.businessId)
                && caseId.equals(c.caseId()));
        if (item == null) {
            throw new Failure(Failure.NOT_FOUND, "案例不存在");
        }
        return item;
    }

    private static MerchantInfoEdit latestEdit(Store store, final Business business) {
        List<MerchantInfoEdit> edits = store.table(MerchantInfoEdit.class).where(e -> business.businessId.equals(e.businessId));
        return edits.isEmpty() ? null : edits.get(edits.size() - 1);
    }

    // ---- shared helpers (the team endpoints use them too)

    /** The business the logged-in user acts for; refused when there is none. */
    static Business currentBusiness(Session session, Store store) throws Failure {
        Business business = session.requireUser(store).currentBusiness(store);
        if (business == null) {
            throw new Failure(Failure.NOT_FOUND, "您还没有商号");
        }
        return business;
    }

    /** The business the call names by businessId, else the logged-in user's current one. */
    static Business namedBusiness(Params params, Session session, Store store) throws Failure {
        if (params.has("businessId")) {
            Business business = store.business(params.get("businessId"));
            if (business == null) {
                throw new Failure(Failure.NOT_FOUND, "商号不存在");
            }
            return business;
        }
        User user = session.user(store);
        Business business = user == null ? null : user.currentBusiness(store);
        if (business == null) {
            throw new Failure(Failure.PARAM_ERROR, "缺少参数 businessId");
        }
        return business;
    }

    /** A ResultEntity: {"result": value}. */
    static JsonObject result(Object value) {
        JsonObject result = new JsonObject();
        if (value instanceof JsonElement) {
            result.add("result", (JsonElement) value);
        } else if (value instanceof Boolean) {
            result.addProperty("result", (Boolean) value);
        } else {
            result.addProperty("result", value == null ? null : value.toString());
        }
        return result;
    }

    /** The rows, last added first (a new list). */
    static <T> List<T> newestFirst(List<T> rows) {
        List<T> list = new ArrayList<>(rows);
        Collections.reverse(list);
        return list;
    }

    /** Page pageNo (from 1) of pageSize rows; empty past the end. */
    static <T> List<T> page(List<T> rows, int pageNo, int pageSize) {
        if (pageNo < 1 || pageSize < 1) {
            return new ArrayList<>();
        }
        long from = (long) (pageNo - 1) * pageSize;
        if (from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList((int) from, (int) Math.min(rows.size(), from + pageSize)));
    }
}
