package me.tallaro.android.bydeal.base.repo;

import io.reactivex.e_2;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.goods.GoodsCategoryEntity;
import me.tallaro.android.bydeal.base.entity.goods.GoodsClassifyEntity;
import me.tallaro.android.bydeal.base.entity.goods.GoodsDTO;
import me.tallaro.android.bydeal.base.entity.goods.GoodsEntity;

/**
 * 商品类接口
 */
public interface IGoodsRepo {

    e_2<Boolean> addProductCategory(String id, String merchantId);
    e_2<Boolean> delProductCategory(String id);
    e_2<List<GoodsClassifyEntity>> getProductCategoryList();
    e_2<List<GoodsCategoryEntity>> getCategoryList();
    e_2<Boolean> getCategoryOrders(String merchantId);
    /**
     * Paging here and in getProductList and searchProductList is page first, then rows.
     */
    e_2<GoodsDTO> searchProductByCategory(String categoryId, boolean isRecommend, int page,int rows);
    e_2<Boolean> categoryBatchProduct(String productId, String productCategoryId);
    e_2<Boolean> categoryProductSort(String productId, String priority);
    e_2<Boolean> childCategoryToFather(String childProductCategoryId);
    /**
     * updateProducuct takes the same list as addProduct with the product id in front. Keep both
     * lists in the same order when adding a field.
     */
    e_2<Boolean> addProduct(String name, String price, String brand, String unit, boolean status, String picture,
                            String productCategoryId, String merchantId, String serialNumber, String detail, String keywords, boolean isDefault);
    e_2<Boolean> updateProductCategory(String productId, String productCategoryId);
    e_2<GoodsEntity> productInfo(String id);
    e_2<Boolean> delProduct(String id);
    e_2<Boolean> outBatchProduct(String productIds, boolean isRecovery);
    e_2<Boolean> updateProducuct(String id,String name, String price, String brand, String unit, boolean status, String picture,
                               String productCategoryId, String merchantId, String serialNumber, String detail, String keywords, boolean isDefault);
    /**
     * isDefault is the same flag addProduct sets and getProductList filters on.
     */
    e_2<Boolean> updateProductIsRecommend(String id,boolean isDefault);
    e_2<GoodsDTO> getProductList(boolean status,String keywords,boolean isDefault,int page,int rows);
    e_2<List<GoodsEntity>> searchProductList(String keywords,int page,int rows);

}
