/*
 * Holds one row of a coupon list as a mutable bean with no validation, so unset strings stay null
 * and unset numbers stay zero. Each setter returns the same instance, so a row can be built in one
 * chained expression, for example new CouponListItemEntity().setCode(c).setCouponVal(5f).
 */
package me.tallaro.android.bydeal.base.entity.coupon;

/**
 * 优惠券列表项类.
 */
public class CouponListItemEntity {
    private String expressionType; //使用条件类型 比如满减
    private String minimumPrice; //最小限制价格
    /**
     * Kept as a float, so most decimal amounts such as 0.1 are stored only approximately.
     */
    private float couponVal; //扣减金额
    private long usedDate; //使用时间
    private String code; //优惠券码

    public String getExpressionType() {
        return expressionType;
    }

    /**
     * Returns this rather than void so that calls can be chained on one object.
     */
    public CouponListItemEntity setExpressionType(String expressionType) {
        this.expressionType = expressionType;
        return this;
    }

    public String getMinimumPrice() {
        return minimumPrice;
    }

    public CouponListItemEntity setMinimumPrice(String minimumPrice) {
        this.minimumPrice = minimumPrice;
        return this;
    }

    public float getCouponVal() {
        return couponVal;
    }

    public CouponListItemEntity setCouponVal(float couponVal) {
        this.couponVal = couponVal;
        return this;
    }

    public long getUsedDate() {
        return usedDate;
    }

    public CouponListItemEntity setUsedDate(long usedDate) {
        this.usedDate = usedDate;
        return this;
    }

    public String getCode() {
        return code;
    }

    public CouponListItemEntity setCode(String code) {
        this.code = code;
        return this;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numeric fields are not, so an unset code
        // prints as code='null'.
        return "CouponListItemEntity{" +
                "expressionType='" + expressionType + '\'' +
                ", minimumPrice='" + minimumPrice + '\'' +
                ", couponVal=" + couponVal +
                ", usedDate=" + usedDate +
                ", code='" + code + '\'' +
                '}';
    }
}
