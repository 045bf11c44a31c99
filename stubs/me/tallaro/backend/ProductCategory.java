/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. An own goods category of a business.
 */
package me.tallaro.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * A goods category a business made (GoodsClassifyEntity's names): top level (fatherId 0) or a
 * child of a top-level one. Each business also has one system category ("未分类", createType
 * SYS_DEFINED) that holds the goods filed under no other category.
 */
public class ProductCategory extends Record {

    public static final String SYS_DEFINED = "SYS_DEFINED";
    public static final String USER_DEFINED = "USER_DEFINED";

    public String businessId;
    public String categoryName;
    /** the parent's id, 0 for a top-level category */
    public long fatherId;
    public String createType = USER_DEFINED;
    /** place among its siblings, lower first */
    public int sort;
    /** product ids in the order the business set for this category (the rest follow, newest first) */
    public final List<Long> productOrder = new ArrayList<>();

    public String categoryId() {
        return String.valueOf(id);
    }

    public boolean isSystem() {
        return SYS_DEFINED.equals(createType);
    }
}
