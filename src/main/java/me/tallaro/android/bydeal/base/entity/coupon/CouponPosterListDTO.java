/*
 * Holds a coupon poster summary: two int counts and a list of use records, each with a date string
 * and a nick name. Setters on both the outer class and DateBean return their own object for
 * chaining. Nothing checks total or useNum against the list size.
 */
package me.tallaro.android.bydeal.base.entity.coupon;

import java.util.List;

/**
 * 优惠券海报的实体类
 */
public class CouponPosterListDTO {

    private int total;
    private int useNum;
    private List<DateBean> list;

    public int getTotal() {
        return total;
    }

    public CouponPosterListDTO setTotal(int total) {
        this.total = total;
        return this;
    }

    public int getUseNum() {
        return useNum;
    }

    public CouponPosterListDTO setUseNum(int useNum) {
        this.useNum = useNum;
        return this;
    }

    public List<DateBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through
     * getList.
     */
    public CouponPosterListDTO setList(List<DateBean> list) {
        this.list = list;
        return this;
    }

    /**
     * Static nested class, so records can be created without an outer instance; useDate stays
     * unparsed text.
     */
    public static class DateBean {

        private String useDate;
        private String nickName;

        public String getUseDate() {
            return useDate;
        }

        public DateBean setUseDate(String useDate) {
            this.useDate = useDate;
            return this;
        }

        public String getNickName() {
            return nickName;
        }

        public DateBean setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }
    }
}
