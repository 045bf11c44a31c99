/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. The goods of the business the logged-in user acts for and its own goods
 * categories (GoodsAPI: BProductService, BProductCategoryService), and the platform categories
 * (CategoryService.getCategoryList, reference.json's "platformCategories").
 */
package me.tallaro.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Goods and own goods categories of the user's current business; the platform categories. */
public class GoodsEndpoints implements Endpoints {

    private static final String PRODUCT = "me.tallaro.bydeal.business.product.service.BProductService.";
    private static final String CATEGORY = "me.tallaro.bydeal.business.product.service.BProductCategoryService.";
    public static final String ADD_PRODUCT = PRODUCT + "addProduct/1.0.0/v1";
    public static final String UPDATE_PRODUCT = PRODUCT + "updateProducuct/1.0.0/v1";
    public static final String PRODUCT_INFO = PRODUCT + "productInfo/1.0.0/v1";
    public static final String DEL_PRODUCT = PRODUCT + "delProduct/1.0.0/v1";
    public static final String OUT_BATCH_PRODUCT = PRODUCT + "outBatchProduct/1.0.0/v1";
    public static final String UPDATE_RECOMMEND = PRODUCT + "updateProductIsRecommend/1.0.0/v1";
    public static final String PRODUCT_LIST = PRODUCT + "getProductList/1.0.0/v1";
    public static final String SEARCH_PRODUCT_LIST = PRODUCT + "searchProductList/1.0.0/v1";
    public static final String SEARCH_BY_CATEGORY = PRODUCT + "searchProductByCategory/1.0.0/v1";
    public static final String CATEGORY_BATCH_PRODUCT = PRODUCT + "categoryBatchProduct/1.0.0/v1";
    public static final String CATEGORY_PRODUCT_SORT = PRODUCT + "categoryProductSort/1.0.0/v1";
    public static final String ADD_CATEGORY = CATEGORY + "addProductCategory/1.0.0/v1";
    public static final String UPDATE_CATEGORY = CATEGORY + "updateProductCategory/1.0.0/v1";
    public static final String DEL_CATEGORY = CATEGORY + "delProductCategory/1.0.0/v1";
    public static final String CATEGORY_LIST = CATEGORY + "getProductCategoryList/1.0.0/v1";
    public static final String CHILD_TO_FATHER = CATEGORY + "childCategoryToFather/1.0.0/v1";
    public static final String CATEGORY_ORDERS = CATEGORY + "getCategoryOrders/1.0.0/v1";
    public static final String PLATFORM_CATEGORIES =
            "me.tallaro.bydeal.operation.service.CategoryService.getCategoryList/1.0.0/v1";

    /** The shareType of a goods item (SharePlatformDialog.ShareType.GOODS). */
    public static final String SHARE_TYPE = "goods";
    /** The name of the system category of every business. */
    static final String SYS_CATEGORY_NAME = "未分类";

    private final Reference reference;
    private final Gson gson = new Gson();

    public GoodsEndpoints(Reference reference) {
        this.reference = reference;
    }

    @Override
    public void register(Routes routes) {
        routes.user(ADD_PRODUCT, this::addProduct);
        routes.user(UPDATE_PRODUCT, this::updateProduct);
        routes.user(PRODUCT_INFO, this::productInfo);
        routes.user(DEL_PRODUCT, this::delProduct);
        routes.user(OUT_BATCH_PRODUCT, this::outBatchProduct);
        routes.user(UPDATE_RECOMMEND, this::updateRecommend);
        routes.user(PRODUCT_LIST, this::productList);
        routes.user(SEARCH_PRODUCT_LIST, this::searchProductList);
        routes.user(SEARCH_BY_CATEGORY, this::searchByCategory);
        routes.user(CATEGORY_BATCH_PRODUCT, this::categoryBatchProduct);
        routes.user(CATEGORY_PRODUCT_SORT, this::categoryProductSort);
        routes.user(ADD_CATEGORY, this::addCategory);
        routes.user(UPDATE_CATEGORY, this::updateCategory);
        routes.user(DEL_CATEGORY, this::delCategory);
        routes.user(CATEGORY_LIST, this::categoryList);
        routes.user(CHILD_TO_FATHER, this::childToFather);
        routes.user(CATEGORY_ORDERS, this::categoryOrders);
        routes.open(PLATFORM_CATEGORIES, (params, session, store) -> MinfoEndpoints.result(platformCategories()));
    }

    // ---- goods

    /** ResultEntity true once the goods item is stored. */
    private Object addProduct(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        Business business = MinfoEndpoints.currentBusiness(session, store);
        Product product = new Product();
        product.businessId = business.businessId;
        product.createUserId = user.id;
        fill(product, params, store, business);
        product.createTime = System.currentTimeMillis();
        product.modifiedTime = product.createTime;
        store.table(Product.class).add(product);
        return MinfoEndpoints.result(true);
    }

    /** ResultEntity true once the goods item's fields are replaced. */
    private Object updateProduct(Params params, Session session, Store store) throws Failure {
        Business business = MinfoEndpoints.currentBusiness(session, store);
        Product product = requireProduct(store, business, params.require("productId"));
        fill(product, params, store, business);
        product.modifiedTime = System.currentTimeMillis();
        return MinfoEndpoints.result(true);
    }

    /** The fields addProduct and updateProducuct share, checked before any is set. */
    private void fill(Product product, Params params, Store store, Business business) throws Failure {
        String name = params.require("productName").trim();
        if (name.isEmpty()) {
            throw new Failure(Failure.PARAM_ERROR, "未设置标题");
        }
        int mainCategoryId = (int) params.getLong("mainCategoryId", 0);
        if (platformChild(mainCategoryId) == null) {
            throw new Failure(Failure.PARAM_ERROR, "未设置类目");
        }
        List<Long> categoryIds = new ArrayList<>();
        for (ProductCategory category : requireCategories(store, business, params.get("categoryIds"))) {
            categoryIds.add(category.id);
        }
        if (categoryIds.isEmpty()) {
            throw new Failure(Failure.PARAM_ERROR, "未设置分类");
        }
        boolean discuss = params.getBoolean("isDiscuss", false);
        BigDecimal original = null;
        BigDecimal current = null;
        if (!discuss) {
            current = price(params, "currentPrice", "未设置现价");
            original = price(params, "originalPrice", "未设置原价");
            if (original.compareTo(current) < 0) {
                throw new Failure(Failure.PARAM_ERROR, "原价不能低于现价");
            }
        }
        product.productName = name;
        product.mainCategoryId = mainCategoryId;
        product.categoryIds.clear();
        product.categoryIds.addAll(categoryIds);
        product.productKeyword = params.get("productKeyword");
        product.isDiscuss = discuss;
        product.originalPrice = original;
        product.currentPrice = current;
        product.productCoverImg = params.get("productCoverImg");
        product.productCarouselImg = params.get("productCarouselImg");
        product.productDesc = params.get("productDesc");
        product.productDetails = params.get("productDetails");
        product.isPutaway = params.getBoolean("isPutaway", false);
        product.isRecommend = product.isRecommend && product.isPutaway;
    }

    /** The price field, not negative; missing or not a number is refused with the message. */
    private static BigDecimal price(Params params, String name, String missing) throws Failure {
        if (!params.has(name)) {
            throw new Failure(Failure.PARAM_ERROR, missing);
        }
        try {
            BigDecimal price = new BigDecimal(params.get(name).trim());
            if (price.signum() >= 0) {
                return price;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Failure(Failure.PARAM_ERROR, missing);
    }

    /** GoodsEntity of one goods item of the business. */
    private Object productInfo(Params params, Session session, Store store) throws Failure {
        Business business = MinfoEndpoints.currentBusiness(session, store);
        return entity(store, business, requireProduct(store, business, params.require("productId")));
    }

    /** ResultEntity true once every named goods item is deleted; false (none deleted) if one is not the business's. */
    private Object delProduct(Params params, Session session, Store store) throws Failure {
        Business business = MinfoEndpoints.currentBusiness(session, store);
        List<Product> products = products(store, business, params.require("productIds"));
        if (products == null) {
            return MinfoEndpoints.result(false);
        }
        for (Product product : products) {
            store.table(Product.class).remove(product);
        }
        return MinfoEndpoints.result(true);
    }

    /**
     * ResultEntity true once every named goods item is put on (isPutaway true) or off the shelf
     * (which ends its recommendation).
     */
    private Object outBatchProduct(Params params, Session session, Store store) throws Failure {
        Business business = MinfoEndpoints.currentBusiness(session, store);
        List<Product> products = products(store, business, params.require("productIds"));
        if (products == null) {
            return MinfoEndpoints.result(false);
        }
        boolean putaway = params.getBoolean("isPutaway", false);
        long now = System.currentTimeMillis();
        for (Product product : products) {
            product.isPutaway = putaway;
            // only listed goods are recommended
            product.isRecommend = product.isRecommend && putaway;
            product.modifiedTime = now;
        }
        return MinfoEndpoints.result(true);
    }

    /** ResultEntity true once the goods item is (un)recommended; false for recommending delisted goods. */
    private Object updateRecommend(Params params, Session session, Store store) throws Failure {
        Business business = MinfoEndpoints.currentBusiness(session, store);
        Product product = requireProduct(store, business, params.require("productId"));
        boolean recommend = params.getBoolean("isRecommend", false);
        if (recommend && !product.isPutaway) {
            return MinfoEndpoints.result(false);
        }
        product.isRecommend = recommend;
        return MinfoEndpoints.result(true);
    }

    /**
     * GoodsDTO: a page of the business's listed (isPutaway true) or delisted goods, only the
     * recommended ones when isRecommend, by time added (sortStr DESC: newest first, ASC: oldest
     * first), with the counts of all its listed and delisted goods.
     */
    private Object productList(Params params, Session session, Store store) throws Failure {
        final Business business = MinfoEndpoints.currentBusiness(session, store);
        final boolean putaway = params.getBoolean("isPutaway", true);
        final boolean recommend = params.getBoolean("isRecommend", false);
        List<Product> all = store.table(Product.class).where(p -> business.businessId.equals(p.businessId));
        List<Product> rows = new ArrayList<>();
        for (Product product : all) {
            if (product.isPutaway == putaway && (!recommend || product.isRecommend)) {
                rows.add(product);
            }
        }
        Comparator<Product> added = Comparator.comparingLong(p -> p.id);
        rows.sort("ASC".equalsIgnoreCase(params.get("sortStr")) ? added : added.reversed());
        return goodsDto(store, business, all, rows, params);
    }

    /** ResultEntity of a page of the business's goods whose name or keyword holds searchStr, newest first. */
    private Object searchProductList(Params params, Session session, Store store) throws Failure {
        final Business business = MinfoEndpoints.currentBusiness(session, store);
        final String key = params.get("searchStr", "").trim().toLowerCase();
        List<Product> rows = store.table(Product.class).where(p -> business.businessId.equals(p.businessId)
                && !key.isEmpty() && (contains(p.productName, key) || contains(p.productKeyword, key)));
        rows.sort(Comparator.comparingLong((Product p) -> p.id).reversed());
        JsonArray list = new JsonArray();
        for (Product product : MinfoEndpoints.page(rows, params.getInt("pageNum", 1), params.getInt("pageSize", 10))) {
            list.add(entity(store, business, product));
        }
        return MinfoEndpoints.result(list);
    }

    /**
     * GoodsDTO: a page of the listed (isPutaway true) or delisted goods in the own category (a
     * top-level one: in it or in one of its children), in the order set for the category (the rest
     * newest first), with the counts of the category's listed and delisted goods.
     */
    private Object searchByCategory(Params params, Session session, Store store) throws Failure {
        final Business business = MinfoEndpoints.currentBusiness(session, store);
        final ProductCategory category = requireCategory(store, business, params.require("categoryId"));
        final boolean putaway = params.getBoolean("isPutaway", true);
        List<Product> inCategory = productsIn(store, business, category);
        List<Product> rows = new ArrayList<>();
        for (Product product : inCategory) {
            if (product.isPutaway == putaway) {
                rows.add(product);
            }
        }
        rows.sort(Comparator.comparingInt((Product p) -> {
            int index = category.productOrder.indexOf(p.id);
            return index < 0 ? Integer.MAX_VALUE : index;
        }).thenComparing(Comparator.comparingLong((Product p) -> p.id).reversed()));
        return goodsDto(store, business, inCategory, rows, params);
    }

    /** ResultEntity true once every named goods item is filed under exactly the named own categories. */
    private Object categoryBatchProduct(Params params, Session session, Store store) throws Failure {
        Business business = MinfoEndpoints.currentBusiness(session, store);
        List<Product> products = products(store, business, params.require("productIds"));
        List<ProductCategory> categories = requireCategories(store, business, params.require("productCategoryIds"));
        if (products == null || categories.isEmpty()) {
            return MinfoEndpoints.result(false);
        }
        long now = System.currentTimeMillis();
        for (Product product : products) {
            product.categoryIds.clear();
            for (ProductCategory category : categories) {
                product.categoryIds.add(category.id);
            }
            product.modifiedTime = now;
        }
        return MinfoEndpoints.result(true);
    }

    /** ResultEntity true once the category's goods order is the order of productIds. */
    private Object categoryProductSort(Params params, Session session, Store store) throws Failure {
        Business business = MinfoEndpoints.currentBusiness(session, store);
        ProductCategory category = requireCategory(store, business, params.require("productCategoryId"));
        List<Product> products = products(store, business, params.require("productIds"));
        if (products == null) {
            return MinfoEndpoints.result(false);
        }
        category.productOrder.clear();
        for (Product product : products) {
            category.productOrder.add(product.id);
        }
        return MinfoEndpoints.result(true);
    }

    // ---- own categories

    /**
     * ResultEntity of the business's categories: the system one ("未分类") first, then the
     * top-level ones in their order, each with its children (childCategory) in their order; each
     * with its goods count.
     */
    private Object categoryList(Params params, Session session, Store store) throws Failure {
        Business business = MinfoEndpoints.currentBusiness(session, store);
        ProductCategory system = systemCategory(store, business);
        JsonArray list = new JsonArray();
        list.add(categoryEntity(store, business, system));
        for (ProductCategory top : children(store, business, 0)) {
            JsonObject entity = categoryEntity(store, business, top);
            JsonArray childs = new JsonArray();
            for (ProductCategory child : children(store, business, top.id)) {
                childs.add(categoryEntity(store, business, child));
            }
            entity.add("childCategory", childs);
            list.add(entity);
        }
        return MinfoEndpoints.result(list);
    }

    /** ResultEntity true once the category is made, top level (categoryFatherId 0) or under a top-level one. */
    private Object addCategory(Params params, Session session, Store store) throws Failure {
        Business business = MinfoEndpoints.currentBusiness(session, store);
        String name = params.get("categoryName", "").trim();
        if (name.isEmpty()) {
            throw new Failure(Failure.PARAM_ERROR, "请填写分类名称");
        }
        long fatherId = 0;
        String father = params.get("categoryFatherId", "0");
        if (!"0".equals(father)) {
            ProductCategory parent = requireCategory(store, business, father);
            if (parent.isSystem() || parent.fatherId != 0) {
                return MinfoEndpoints.result(false);
            }
            fatherId = parent.id;
        }
        ProductCategory category = new ProductCategory();
        category.businessId = business.businessId;
        category.categoryName = name;
        category.fatherId = fatherId;
        category.sort = nextSort(store, business, fatherId);
        store.table(ProductCategory.class).add(category);
        return MinfoEndpoints.result(true);
    }

    /** ResultEntity true once renamed; false for the system category. */
    private Object updateCategory(Params params, Session session, Store store) throws Failure {
        Business business = MinfoEndpoints.currentBusiness(session, store);
        ProductCategory category = requireCategory(store, business, params.require("categoryId"));
        String name = params.get("categoryName", "").trim();
        if (name.isEmpty()) {
            throw new Failure(Failure.PARAM_ERROR, "请填写分类名称");
        }
        if (category.isSystem()) {
            return MinfoEndpoints.result(false);
        }
        category.categoryName = name;
        return MinfoEndpoints.result(true);
    }

    /**
     * ResultEntity true once the category (and a top-level one's children) is deleted; its goods
     * stay, in their other categories or else in the system one. False for the system category.
     */
    private Object delCategory(Params params, Session session, Store store) throws Failure {
        Business business = MinfoEndpoints.currentBusiness(session, store);
        final ProductCategory category = requireCategory(store, business, params.require("categoryId"));
        if (category.isSystem()) {
            return MinfoEndpoints.result(false);
        }
        store.table(ProductCategory.class).removeWhere(c -> c == category || c.fatherId == category.id);
        return MinfoEndpoints.result(true);
    }

    /** ResultEntity true once the child category is a top-level one (last); false for a top-level one. */
    private Object childToFather(Params params, Session session, Store store) throws Failure {
        Business business = MinfoEndpoints.currentBusiness(session, store);
        ProductCategory category = requireCategory(store, business, params.require("categoryId"));
        if (category.fatherId == 0) {
            return MinfoEndpoints.result(false);
        }
        category.fatherId = 0;
        category.sort = nextSort(store, business, 0);
        return MinfoEndpoints.result(true);
    }

    /** ResultEntity true once the categories (ids, comma-separated) take the order they are named in. */
    private Object categoryOrders(Params params, Session session, Store store) throws Failure {
        Business business = MinfoEndpoints.currentBusiness(session, store);
        List<ProductCategory> categories = requireCategories(store, business, params.require("categoryIds"));
        for (int i = 0; i < categories.size(); i++) {
            categories.get(i).sort = i;
        }
        return MinfoEndpoints.result(true);
    }

    // ---- sharing

    /**
     * ShareDataEntity of a goods item (shareType "goods"): its name, first description line (else
     * its name) and cover, and the link of its share page on the server at origin.
     */
    public static JsonObject share(Store store, String goalId, String goalValue, String origin) throws Failure {
        Product product = store.table(Product.class).get(id(goalId));
        if (product == null) {
            throw new Failure(Failure.NOT_FOUND, "商品不存在");
        }
        String explain = product.productName;
        try {
            JsonElement lines = new Gson().fromJson(product.productDesc == null ? "[]" : product.productDesc, JsonElement.class);
            if (lines != null && lines.isJsonArray() && lines.getAsJsonArray().size() > 0) {
                explain = lines.getAsJsonArray().get(0).getAsString();
            }
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            // a description that is no list of lines: the name stands for it
        }
        JsonObject share = new JsonObject();
        share.addProperty("shareTitle", product.productName);
        share.addProperty("shareExplain", explain);
        share.addProperty("sharePic", product.productCoverImg);
        String url = origin + "/share/" + SHARE_TYPE + "?goalId=" + product.productId();
        if (goalValue != null && !goalValue.isEmpty()) {
            url += "&goalValue=" + goalValue;
        }
        share.addProperty("shareUrl", url);
        return share;
    }

    // ---- entities

    /** GoodsDTO of a page of rows, with the listed / delisted counts of counted. */
    private Object goodsDto(Store store, Business business, List<Product> counted, List<Product> rows,
                            Params params) throws Failure {
        int putaway = 0;
        for (Product product : counted) {
            if (product.isPutaway) {
                putaway++;
            }
        }
        JsonArray list = new JsonArray();
        for (Product product : MinfoEndpoints.page(rows, params.getInt("pageNum", 1), params.getInt("pageSize", 10))) {
            list.add(entity(store, business, product));
        }
        JsonObject dto = new JsonObject();
        dto.addProperty("putawayNum", putaway);
        dto.addProperty("soldOutNum", counted.size() - putaway);
        dto.add("productList", list);
        return dto;
    }

    /** GoodsEntity; mainCategoryName carries the platform category as GoodsCategoryDTO's JSON. */
    private JsonObject entity(Store store, Business business, Product product) {
        JsonObject entity = new JsonObject();
        entity.addProperty("productId", product.productId());
        entity.addProperty("businessId", product.businessId);
        entity.addProperty("businessType", business.businessType);
        entity.addProperty("productName", product.productName);
        JsonObject child = platformChild(product.mainCategoryId);
        if (child != null) {
            JsonObject dto = new JsonObject();
            dto.addProperty("childId", String.valueOf(product.mainCategoryId));
            dto.addProperty("childName", child.get("title").getAsString());
            dto.addProperty("fatherId", child.get("parentId").getAsString());
            entity.addProperty("mainCategoryName", gson.toJson(dto));
        }
        entity.addProperty("mainCategoryId", product.mainCategoryId);
        JsonArray categories = new JsonArray();
        for (ProductCategory category : categoriesOf(store, business, product)) {
            categories.add(categoryEntity(store, business, category));
        }
        entity.add("productCategoryDtos", categories);
        entity.addProperty("productKeyword", product.productKeyword);
        entity.addProperty("isDiscuss", product.isDiscuss);
        entity.addProperty("originalPrice", product.originalPrice);
        entity.addProperty("currentPrice", product.currentPrice);
        entity.addProperty("productCoverImg", product.productCoverImg);
        entity.addProperty("productCarouselImg", product.productCarouselImg);
        entity.addProperty("productDesc", product.productDesc);
        entity.addProperty("productDetails", product.productDetails);
        entity.addProperty("isPutaway", product.isPutaway);
        entity.addProperty("isRecommend", product.isRecommend);
        entity.addProperty("createUserId", product.createUserId);
        entity.addProperty("modifiedTime", product.modifiedTime);
        return entity;
    }

    /** GoodsClassifyEntity without its children. */
    private JsonObject categoryEntity(Store store, Business business, ProductCategory category) {
        JsonObject entity = new JsonObject();
        entity.addProperty("categoryId", category.categoryId());
        entity.addProperty("businessId", category.businessId);
        entity.addProperty("businessType", business.businessType);
        entity.addProperty("categoryName", category.categoryName);
        entity.addProperty("categoryFatherId", String.valueOf(category.fatherId));
        entity.addProperty("createType", category.createType);
        entity.addProperty("categoryProductNum", productsIn(store, business, category).size());
        return entity;
    }

    // ---- lookups

    /** The platform categories (GoodsCategoryEntity: id, title, childs of id, parentId, title). */
    private JsonArray platformCategories() {
        return reference.list("platformCategories");
    }

    /** The child platform category with this id (its parentId filled in), or null. */
    private JsonObject platformChild(int id) {
        for (JsonElement parent : platformCategories()) {
            JsonObject father = parent.getAsJsonObject();
            for (JsonElement element : father.getAsJsonArray("childs")) {
                JsonObject child = element.getAsJsonObject();
                if (child.get("id").getAsInt() == id) {
                    child.addProperty("parentId", father.get("id").getAsInt());
                    return child;
                }
            }
        }
        return null;
    }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase().contains(key);
    }

    private static long id(String text) throws Failure {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            throw new Failure(Failure.PARAM_ERROR, "参数错误");
        }
    }

    private static Product requireProduct(Store store, Business business, String productId) throws Failure {
        Product product = store.table(Product.class).get(id(productId));
        if (product == null || !business.businessId.equals(product.businessId)) {
            throw new Failure(Failure.NOT_FOUND, "商品不存在");
        }
        return product;
    }

    /** The business's goods named by ids (comma-separated), or null when one is not the business's. */
    private static List<Product> products(Store store, Business business, String ids) throws Failure {
        List<Product> products = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            Product product = store.table(Product.class).get(id(id));
            if (product == null || !business.businessId.equals(product.businessId)) {
                return null;
            }
            if (!products.contains(product)) {
                products.add(product);
            }
        }
        return products;
    }

    private static ProductCategory requireCategory(Store store, Business business, String categoryId) throws Failure {
        ProductCategory category = store.table(ProductCategory.class).get(id(categoryId));
        if (category == null || !business.businessId.equals(category.businessId)) {
            throw new Failure(Failure.NOT_FOUND, "分类不存在");
        }
        return category;
    }

    /** The business's categories named by ids (comma-separated, empty parts skipped), each once. */
    private static List<ProductCategory> requireCategories(Store store, Business business, String ids) throws Failure {
        Set<ProductCategory> categories = new LinkedHashSet<>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (!id.trim().isEmpty()) {
                    categories.add(requireCategory(store, business, id));
                }
            }
        }
        return new ArrayList<>(categories);
    }

    /** The business's system category, made at first use. */
    static ProductCategory systemCategory(Store store, final Business business) {
        ProductCategory system = store.table(ProductCategory.class).find(
                c -> business.businessId.equals(c.businessId) && c.isSystem());
        if (system == null) {
            system = new ProductCategory();
            system.businessId = business.businessId;
            system.categoryName = SYS_CATEGORY_NAME;
            system.createType = ProductCategory.SYS_DEFINED;
            store.table(ProductCategory.class).add(system);
        }
        return system;
    }

    /** The business's own categories under fatherId (0: the top-level ones), in their order. */
    private static List<ProductCategory> children(Store store, final Business business, final long fatherId) {
        List<ProductCategory> list = store.table(ProductCategory.class).where(c -> business.businessId.equals(c.businessId)
                && !c.isSystem() && c.fatherId == fatherId);
        list.sort(Comparator.comparingInt((ProductCategory c) -> c.sort).thenComparingLong(c -> c.id));
        return list;
    }

    private static int nextSort(Store store, Business business, long fatherId) {
        int sort = 0;
        for (ProductCategory sibling : children(store, business, fatherId)) {
            sort = Math.max(sort, sibling.sort + 1);
        }
        return sort;
    }

    /** The categories the goods item is in: those of its own still there, else the system one. */
    private static List<ProductCategory> categoriesOf(Store store, Business business, Product product) {
        List<ProductCategory> list = new ArrayList<>();
        for (Long id : product.categoryIds) {
            ProductCategory category = store.table(ProductCategory.class).get(id);
            if (category != null && business.businessId.equals(category.businessId)) {
                list.add(category);
            }
        }
        if (list.isEmpty()) {
            list.add(systemCategory(store, business));
        }
        return list;
    }

    /** The business's goods in the category (a top-level one: in it or in one of its children). */
    private static List<Product> productsIn(Store store, final Business business, ProductCategory category) {
        Set<Long> ids = new HashSet<>();
        ids.add(category.id);
        if (category.fatherId == 0 && !category.isSystem()) {
            for (ProductCategory child : children(store, business, category.id)) {
                ids.add(child.id);
            }
        }
        List<Product> list = new ArrayList<>();
        for (Product product : store.table(Product.class).where(p -> business.businessId.equals(p.businessId))) {
            for (ProductCategory in : categoriesOf(store, business, product)) {
                if (ids.contains(in.id)) {
                    list.add(product);
                    break;
                }
            }
        }
        return list;
    }
}
