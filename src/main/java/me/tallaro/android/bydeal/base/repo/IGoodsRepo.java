/*
 * Declares product and product-category operations as RxJava Observables: category management and
 * ordering, assigning products to categories, and creating, updating, listing and removing
 * products. Each write emits a Boolean. Reads emit entity lists, GoodsDTO pages or a single
 * GoodsEntity.
 */
package me.tallaro.android.bydeal.base.repo;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.goods.GoodsCategoryEntity;
import me.tallaro.android.bydeal.base.entity.goods.GoodsClassifyEntity;
import me.tallaro.android.bydeal.base.entity.goods.GoodsDTO;
import me.tallaro.android.bydeal.base.entity.goods.GoodsEntity;

/**
 * 商品类接口
 */
public interface IGoodsRepo {

    Observable<Boolean> addProductCategory(String id, String merchantId);
    Observable<Boolean> delProductCategory(String id);
    Observable<List<GoodsClassifyEntity>> getProductCategoryList();
    Observable<List<GoodsCategoryEntity>> getCategoryList();
    /**
     * Emits only a Boolean for the given merchant id.
     */
    Observable<Boolean> getCategoryOrders(String merchantId);
    /**
     * Paged by page and rows like getProductList, and also emits a GoodsDTO. searchProductList
     * emits a bare list instead.
     */
    Observable<GoodsDTO> searchProductByCategory(String categoryId, boolean isRecommend, int page,int rows);
    Observable<Boolean> categoryBatchProduct(String productId, String productCategoryId);
    /**
     * priority is passed as a string, not a number.
     */
    Observable<Boolean> categoryProductSort(String productId, String priority);
    Observable<Boolean> childCategoryToFather(String childProductCategoryId);
    /**
     * Twelve fields, with the price as a string. updateProducuct takes the same fields with the
     * product id first.
     */
    Observable<Boolean> addProduct(String name, String price, String brand, String unit, boolean status, String picture,
                            String productCategoryId, String merchantId, String serialNumber, String detail, String keywords, boolean isDefault);
    Observable<Boolean> updateProductCategory(String productId, String productCategoryId);
    Observable<GoodsEntity> productInfo(String id);
    Observable<Boolean> delProduct(String id);
    /**
     * productIds is a single String, so several ids must be packed into it in whatever form the
     * implementation parses.
     */
    Observable<Boolean> outBatchProduct(String productIds, boolean isRecovery);
    Observable<Boolean> updateProducuct(String id,String name, String price, String brand, String unit, boolean status, String picture,
                               String productCategoryId, String merchantId, String serialNumber, String detail, String keywords, boolean isDefault);
    /**
     * Changes only the isDefault flag that addProduct and updateProducuct also carry.
     */
    Observable<Boolean> updateProductIsRecommend(String id,boolean isDefault);
    Observable<GoodsDTO> getProductList(boolean status,String keywords,boolean isDefault,int page,int rows);
    Observable<List<GoodsEntity>> searchProductList(String keywords,int page,int rows);

}
