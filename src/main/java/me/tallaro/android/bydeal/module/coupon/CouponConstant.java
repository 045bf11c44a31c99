/*
 * Groups the coupon module's fixed values into nested interfaces, whose fields are implicitly
 * public static final. They cover string codes matched against entity fields such as expression
 * type and expand type, integer status codes, and string keys. The adapters in this module compare
 * item values with ExpressionType and ExpandType using equals, so a value that differs only in
 * letter case matches neither.
 */
package me.tallaro.android.bydeal.module.coupon;

public class CouponConstant {

    public interface CouponType {
        String ONLINE = "ONLINE";
        String OFFLINE = "OFFLINE";
    }

    public interface ExpressionType {
        String DISCOUNT = "DISCOUNT";
        String REDUCTION = "REDUCTION";
    }

    public interface StatusType {
        /**
         * CouponMainListChildAdapter compares coupon status with the literals 1 to 4, which equal
         * UNCLAIMED through EXPIRED here.
         */
        int ALL = 0;
        int UNCLAIMED = 1;
        int NO_START = 2;
        int CLAIMED = 3;
        int EXPIRED = 4;
    }

    public interface PosterStatusType {
        int GET = 0;
        int DETAIL = 1;
    }

    public interface ExpandType {
        String COMMON = "COMMON";
        String PRECISE = "PRECISE";
        String USER = "USER";
    }

    public interface Extra {
        String COUPON_ENTITY = "coupon_entity";
        String IS_MONTH_MODE = "is_month_mode";
        String START_TIME = "start_time";
        String END_TIME = "end_time";
        String COUPON_TYPE = "coupon_type";
        String COUPON_ENTRANCE = "coupon_entrance";
        String COUPON_EXPLAIN = "coupon_explain";
        String COUPON_DESCRIPTION = "coupon_description";
        String COUPON_DESCRIPTION_TEXT = "coupon_description_text";
        String COUPON_IS_ADD = "coupon_is_add";
    }

    public interface Marker {
        String PROMOTION_NONE = "promotion_none";
        String PROMOTION_EXIST = "promotion_exist";
        String PROMOTION_PRECISE = "promotion_precise";
        String PROMOTION_AD = "promotion_ad";
    }
}
