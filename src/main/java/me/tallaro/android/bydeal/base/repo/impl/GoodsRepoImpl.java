/*
 * Implements the goods repository by handing each call, argument for argument, to the GoodsAPI
 * taken from ApiService.getInstance(). That API is looked up anew on every call, not kept in a
 * field. Each response stream passes through RxHelper.handleResult(). Where the interface promises
 * a plain value, a map step then takes getResult() out of the ResultEntity that the handled stream
 * emits. searchProductByCategory, productInfo and getProductList skip that step because their
 * handled stream already has the promised type. The class has no fields, so its methods share no
 * state and can be called in any order.
 */
package me.tallaro.android.bydeal.base.repo.impl;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.ResultEntity;
import me.tallaro.android.bydeal.base.entity.goods.GoodsCategoryEntity;
import me.tallaro.android.bydeal.base.entity.goods.GoodsClassifyEntity;
import me.tallaro.android.bydeal.base.entity.goods.GoodsDTO;
import me.tallaro.android.bydeal.base.entity.goods.GoodsEntity;
import me.tallaro.android.bydeal.base.network.ApiService;
import me.tallaro.android.bydeal.base.network.RxHelper;
import me.tallaro.android.bydeal.base.repo.IGoodsRepo;

/**
 * 商品与商品分类接口，按参数位置转给 GoodsAPI。
 */
public class GoodsRepoImpl implements IGoodsRepo {

    /**
     * id and merchantId travel in that order. Both are Strings, so swapping them still compiles
     * and sends each value in the other's place.
     */
    @Override
    public Observable<Boolean> addProductCategory(String id, String merchantId) {
        return ApiService.getInstance().getGoodsAPI().addProductCategory(id, merchantId)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        // RxJava 2 forbids a mapper from returning null. If the ResultEntity holds
                        // no result, this step fails with a NullPointerException that reaches the
                        // subscriber as onError instead of an item; the same holds for every map
                        // step in this class.
                        return entity.getResult();
                    }
                });
    }

    /**
     * Same shape as addProductCategory, but only the category id is sent.
     */
    @Override
    public Observable<Boolean> delProductCategory(String id) {
        return ApiService.getInstance().getGoodsAPI().delProductCategory(id)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Sends no arguments and passes the result list on as it is. An empty list is emitted as an
     * empty list, not as an error.
     */
    @Override
    public Observable<List<GoodsClassifyEntity>> getProductCategoryList() {
        return ApiService.getInstance().getGoodsAPI().getProductCategoryList()
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<GoodsClassifyEntity>>, List<GoodsClassifyEntity>>() {
                    @Override
                    public List<GoodsClassifyEntity> apply(ResultEntity<List<GoodsClassifyEntity>> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Differs from getProductCategoryList only in its endpoint and in emitting GoodsCategoryEntity
     * items instead of GoodsClassifyEntity.
     */
    @Override
    public Observable<List<GoodsCategoryEntity>> getCategoryList() {
        return ApiService.getInstance().getGoodsAPI().getCategoryList()
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<GoodsCategoryEntity>>, List<GoodsCategoryEntity>>() {
                    @Override
                    public List<GoodsCategoryEntity> apply(ResultEntity<List<GoodsCategoryEntity>> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Emits the Boolean result for the given merchantId, not a collection.
     */
    @Override
    public Observable<Boolean> getCategoryOrders(String merchantId) {
        return ApiService.getInstance().getGoodsAPI().getCategoryOrders(merchantId)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * No map step: after handleResult the stream already carries a GoodsDTO. page and rows go
     * through untouched, with no bounds or defaults applied here, so page 0 or rows 0 reach the
     * API as given.
     */
    @Override
    public Observable<GoodsDTO> searchProductByCategory(String categoryId, boolean isRecommend, int page, int rows) {
        return ApiService.getInstance().getGoodsAPI().searchProductByCategory(categoryId, isRecommend, page, rows)
                .compose(RxHelper.handleResult());
    }

    /**
     * productId is a single String, and this method neither splits nor joins it.
     */
    @Override
    public Observable<Boolean> categoryBatchProduct(String productId, String productCategoryId) {
        return ApiService.getInstance().getGoodsAPI().categoryBatchProduct(productId, productCategoryId)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * priority is sent as an unparsed String; nothing here checks that it is numeric.
     */
    @Override
    public Observable<Boolean> categoryProductSort(String productId, String priority) {
        return ApiService.getInstance().getGoodsAPI().categoryProductSort(productId, priority)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Sends only the child category id.
     */
    @Override
    public Observable<Boolean> childCategoryToFather(String childProductCategoryId) {
        return ApiService.getInstance().getGoodsAPI().childCategoryToFather(childProductCategoryId)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * All twelve parameters are forwarded in the same order. Ten of them are Strings, price
     * included, so a reordering in the interface or in GoodsAPI must be mirrored here, or values
     * land in the wrong fields without any compile error.
     */
    @Override
    public Observable<Boolean> addProduct(String name, String price, String brand, String unit, boolean status, String picture, String productCategoryId, String merchantId, String serialNumber, String detail, String keywords, boolean isDefault) {
        return ApiService.getInstance().getGoodsAPI().addProduct(name, price, brand, unit, status, picture, productCategoryId, merchantId, serialNumber, detail, keywords, isDefault)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * productId goes first and productCategoryId second, and the order matters because both are
     * Strings.
     */
    @Override
    public Observable<Boolean> updateProductCategory(String productId, String productCategoryId) {
        return ApiService.getInstance().getGoodsAPI().updateProductCategory(productId, productCategoryId)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * No map step: the handled stream already emits the GoodsEntity itself.
     */
    @Override
    public Observable<GoodsEntity> productInfo(String id) {
        return ApiService.getInstance().getGoodsAPI().productInfo(id)
                .compose(RxHelper.handleResult());
    }

    /**
     * Deletes by the single product id and emits the Boolean result.
     */
    @Override
    public Observable<Boolean> delProduct(String id) {
        return ApiService.getInstance().getGoodsAPI().delProduct(id)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * One endpoint serves both values of isRecovery; this method does not branch on the flag.
     */
    @Override
    public Observable<Boolean> outBatchProduct(String productIds, boolean isRecovery) {
        return ApiService.getInstance().getGoodsAPI().outBatchProduct(productIds, isRecovery)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Takes the same arguments as addProduct with id in front, thirteen in all, so any field
     * change must be made to both parameter lists.
     */
    @Override
    public Observable<Boolean> updateProducuct(String id, String name, String price, String brand, String unit, boolean status, String picture, String productCategoryId, String merchantId, String serialNumber, String detail, String keywords, boolean isDefault) {
        return ApiService.getInstance().getGoodsAPI().updateProducuct(id, name, price, brand, unit, status, picture, productCategoryId, merchantId, serialNumber, detail, keywords, isDefault)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Sends the product id and the isDefault flag, and emits the Boolean result.
     */
    @Override
    public Observable<Boolean> updateProductIsRecommend(String id, boolean isDefault) {
        return ApiService.getInstance().getGoodsAPI().updateProductIsRecommend(id, isDefault)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> entity) {
                        return entity.getResult();
                    }
                });
    }

    /**
     * Returns the GoodsDTO without a map step, and all five arguments go through unchanged.
     */
    @Override
    public Observable<GoodsDTO> getProductList(boolean status, String keywords, boolean isDefault, int page, int rows) {
        return ApiService.getInstance().getGoodsAPI().getProductList(status, keywords, isDefault, page, rows)
                .compose(RxHelper.handleResult());
    }

    /**
     * Unlike getProductList, this unwraps a ResultEntity and emits a bare List<GoodsEntity>. Only
     * the list reaches the caller, and anything else the ResultEntity holds is dropped.
     */
    @Override
    public Observable<List<GoodsEntity>> searchProductList(String keywords, int page, int rows) {
        return ApiService.getInstance().getGoodsAPI().searchProductList(keywords, page, rows)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<GoodsEntity>>, List<GoodsEntity>>() {
                    @Override
                    public List<GoodsEntity> apply(ResultEntity<List<GoodsEntity>> entity) {
                        return entity.getResult();
                    }
                });
    }
}
