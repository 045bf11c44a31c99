/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. A goods item of a business.
 */
package me.tallaro.backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** A goods item (GoodsEntity's names), filed under a platform category and own categories. */
public class Product extends Record {

    /** the business that sells it */
    public String businessId;
    public long createUserId;
    public String productName;
    /** the platform category (a child of reference.json's "platformCategories") */
    public int mainCategoryId;
    /** ids of the own categories (ProductCategory) it is filed under, in the order given */
    public final List<Long> categoryIds = new ArrayList<>();
    public String productKeyword;
    /** price on request (面议): no prices then */
    public boolean isDiscuss;
    public BigDecimal originalPrice;
    public BigDecimal currentPrice;
    public String productCoverImg;
    /** image URLs, comma-separated */
    public String productCarouselImg;
    /** the description lines, a JSON array of strings */
    public String productDesc;
    /** image URLs, comma-separated */
    public String productDetails;
    /** on the shelf (listed) */
    public boolean isPutaway;
    /** shown on the business's home page */
    public boolean isRecommend;
    public long createTime;
    public long modifiedTime;

    public String productId() {
        return String.valueOf(id);
    }
}
