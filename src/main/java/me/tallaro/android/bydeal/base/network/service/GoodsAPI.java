/*
 * Declares the product and product-category calls of a Retrofit service. Each method is a POST
 * whose relative path is a fully qualified backend service method plus a version suffix, resolved
 * against the base URL of the Retrofit instance that builds the implementation. Each call returns
 * an RxJava Observable of BaseType: writes yield ResultEntity<Boolean>, and reads yield GoodsDTO,
 * GoodsEntity or lists of category and goods entities. No request goes out until the Observable is
 * subscribed. The interface keeps no state, so calls may come in any order. Batch and sort
 * operations take several ids in one String field, so the caller must build that string in the
 * form the server expects.
 */
package me.tallaro.android.bydeal.base.network.service;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.ResultEntity;
import me.tallaro.android.bydeal.base.entity.goods.GoodsCategoryEntity;
import me.tallaro.android.bydeal.base.entity.goods.GoodsClassifyEntity;
import me.tallaro.android.bydeal.base.entity.goods.GoodsDTO;
import me.tallaro.android.bydeal.base.entity.goods.GoodsEntity;
import me.tallaro.android.bydeal.base.network.BaseType;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GoodsAPI {
    /**
     * 创建产品
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.product.service.BProductService.addProduct/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> addProduct(@Field("productName") String productName,
                                                @Field("mainCategoryId") String mainCategoryId,
                                                @Field("categoryIds") String categoryIds,
                                                @Field("productKeyword") String productKeyword,
                                                @Field("isDiscuss") boolean isDiscuss,
                                                @Field("originalPrice") String originalPrice,
                                                @Field("currentPrice") String currentPrice,
                                                @Field("productCoverImg") String productCoverImg,
                                                @Field("productCarouselImg") String productCarouselImg,
                                                @Field("productDesc") String productDesc,
                                                @Field("productDetails") String productDetails,
                                                @Field("isPutaway") boolean isPutaway);

    /**
     * 创建分类
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.product.service.BProductCategoryService.addProductCategory/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> addProductCategory(@Field("categoryName") String categoryName,
                                                            @Field("categoryFatherId") String categoryFatherId
    );

    /**
     * 批量修改产品分类
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.product.service.BProductService.categoryBatchProduct/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> categoryBatchProduct(@Field("productIds") String productIds,
                                                              @Field("productCategoryIds") String productCategoryIds);

    /**
     * 产品分类排序
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.product.service.BProductService.categoryProductSort/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> categoryProductSort(@Field("productCategoryId") String productCategoryId,
                                                            @Field("productIds") String productIds);

    /**
     * 把这个分类转成顶级分类
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.product.service.BProductCategoryService.childCategoryToFather/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> childCategoryToFather( @Field("categoryId") String categoryId);

    /**
     * 删除产品
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.product.service.BProductService.delProduct/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> delProduct(@Field("productIds") String productIds);

    /**
     * 删除分类
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.product.service.BProductCategoryService.delProductCategory/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> delProductCategory(@Field("categoryId") String categoryId);

    /**
     * 获取分类列表
     */
    @POST("me.tallaro.bydeal.operation.service.CategoryService.getCategoryList/1.0.0/v1")
    Observable<BaseType<ResultEntity<List<GoodsCategoryEntity>>>> getCategoryList();

    /**
     * 获取分类管理列表
     */
    @POST("me.tallaro.bydeal.business.product.service.BProductCategoryService.getCategoryManager/1.0.0/v1")
    Observable<BaseType<ResultEntity<List<GoodsClassifyEntity>>>> getCategoryManager();

    /**
     * 一键排序
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.product.service.BProductCategoryService.getCategoryOrders/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> getCategoryOrders(@Field("categoryIds") String categoryIds);

    /**
     * 获取分类树
     */
    @POST("me.tallaro.bydeal.business.product.service.BProductCategoryService.getProductCategoryList/1.0.0/v1")
    Observable<BaseType<ResultEntity<List<GoodsClassifyEntity>>>> getProductCategoryList();

    /**
     * 获取商品列表
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.product.service.BProductService.getProductList/1.0.0/v1")
    Observable<BaseType<GoodsDTO>> getProductList(@Field("isPutaway") boolean isPutaway,
                                           @Field("sortStr") String sortStr,
                                           @Field("isRecommend") boolean isRecommend,
                                           @Field("pageNum") int pageNum,
                                           @Field("pageSize") int pageSize
    );

    /**
     * 批量下架
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.product.service.BProductService.outBatchProduct/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> outBatchProduct(@Field("productIds") String productIds,
                                                         @Field("isPutaway") boolean isPutaway
    );

    /**
     * 产品详情
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.product.service.BProductService.productInfo/1.0.0/v1")
    Observable<BaseType<GoodsEntity>> productInfo(@Field("productId") String productId);

    /**
     * 按分类获取产品列表
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.product.service.BProductService.searchProductByCategory/1.0.0/v1")
    Observable<BaseType<GoodsDTO>> searchProductByCategory(@Field("categoryId") String categoryId,
                                                  @Field("isPutaway")  boolean isPutaway,
                                                  @Field("pageNum")  int pageNum,
                                                  @Field("pageSize")  int pageSize

    );

    /**
     * 商品搜索
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.product.service.BProductService.searchProductList/1.0.0/v1")
    Observable<BaseType<ResultEntity<List<GoodsEntity>>>> searchProductList(@Field("searchStr") String searchStr,
                                                                     @Field("pageNum") int pageNum,
                                                                     @Field("pageSize") int pageSize
    );

    /**
     * 修改分类
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.product.service.BProductCategoryService.updateProductCategory/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> updateProductCategory(@Field("categoryId") String categoryId,
                                                               @Field("categoryName") String categoryName
    );

    /**
     * 修改产品推荐状态
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.product.service.BProductService.updateProductIsRecommend/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> updateProductIsRecommend(@Field("productId") String productId,
                                                                  @Field("isRecommend") boolean isRecommend
    );

    /**
     * 修改产品
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.business.product.service.BProductService.updateProducuct/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> updateProducuct(@Field("productId") String productId,
                                                     @Field("productName") String productName,
                                                     @Field("mainCategoryId") String mainCategoryId,
                                                     @Field("categoryIds") String categoryIds,
                                                     @Field("productKeyword") String productKeyword,
                                                     @Field("isDiscuss") boolean isDiscuss,
                                                     @Field("originalPrice") String originalPrice,
                                                     @Field("currentPrice") String currentPrice,
                                                     @Field("productCoverImg") String productCoverImg,
                                                     @Field("productCarouselImg") String productCarouselImg,
                                                     @Field("productDesc") String productDesc,
                                                     @Field("productDetails") String productDetail,
                                                     @Field("isPutaway") boolean isPutaway
    );

}
