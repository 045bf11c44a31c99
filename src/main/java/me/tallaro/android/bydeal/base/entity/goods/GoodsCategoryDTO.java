package me.tallaro.android.bydeal.base.entity.goods;

/**
 * The platform category a product is filed under, as the product keeps it (JSON): the child
 * category and its parent.
 */
public class GoodsCategoryDTO {
    private String childId;
    private String childName;
    private String fatherId;

    public String getChildId() {
        return childId;
    }

    public String getChildName() {
        return childName;
    }

    public String getFatherId() {
        return fatherId;
    }
}
