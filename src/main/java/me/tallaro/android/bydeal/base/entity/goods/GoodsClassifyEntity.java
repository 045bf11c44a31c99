/*
 * A product category node that nests child categories of its own type, so one instance can carry a
 * whole category tree. It can pass between Android components as a Parcel and can also be
 * serialized. String getters return "" in place of null, and getChildCategory returns an empty
 * list in place of null, while the fields themselves keep null. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, and recurses into childCategory through
 * CREATOR.
 */
package me.tallaro.android.bydeal.base.entity.goods;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsClassifyEntity implements Parcelable, Serializable {

  /**
   * Both flags travel through the Parcel as one byte each, 1 for true and 0 for false.
   */
  private boolean isSelect;
  private boolean isTop;
  /**
   * 品类ID
   */
  private String categoryId;
  /**
   * 商家ID
   */
  private String businessId;
  /**
   * 商家类型
   */
  private String businessType;
  /**
   * 品类名称
   */
  private String categoryName;
  /**
   * 父品类ID
   */
  private String categoryFatherId;
  /**
   * 创建或是选择商品数据
   */
  private String createType;
  /**
   * 品类下的商品数量
   */
  private int categoryProductNum;

  /**
   * Child nodes of the same type. The list may be null, and it is parcelled recursively, so every
   * level of the tree is written and rebuilt.
   */
  private List<GoodsClassifyEntity> childCategory;

  public GoodsClassifyEntity() {
  }

  /**
   * Reads in the same order writeToParcel writes. Moving or adding a field on one side only shifts
   * every later read.
   */
  protected GoodsClassifyEntity(Parcel in) {
    isSelect = in.readByte() != 0;
    isTop = in.readByte() != 0;
    categoryId = in.readString();
    businessId = in.readString();
    businessType = in.readString();
    categoryName = in.readString();
    categoryFatherId = in.readString();
    createType = in.readString();
    categoryProductNum = in.readInt();
    // Rebuilds each child through CREATOR, which calls this constructor again. A list written as
    // null comes back as null here.
    childCategory = in.createTypedArrayList(GoodsClassifyEntity.CREATOR);
  }

  public static final Creator<GoodsClassifyEntity> CREATOR = new Creator<GoodsClassifyEntity>() {
    @Override
    public GoodsClassifyEntity createFromParcel(Parcel in) {
      return new GoodsClassifyEntity(in);
    }

    @Override
    public GoodsClassifyEntity[] newArray(int size) {
      return new GoodsClassifyEntity[size];
    }
  };

  public boolean isSelect() {
    return isSelect;
  }

  public void setSelect(boolean select) {
    isSelect = select;
  }

  public boolean isTop() {
    return isTop;
  }

  public void setTop(boolean top) {
    isTop = top;
  }

  /**
   * Null becomes "" only for callers. writeToParcel still writes the raw field, so null survives a
   * round trip.
   */
  public String getCategoryId() {
    return categoryId == null ? "" : categoryId;
  }

  public void setCategoryId(String categoryId) {
    this.categoryId = categoryId;
  }

  public String getBusinessId() {
    return businessId == null ? "" : businessId;
  }

  public void setBusinessId(String businessId) {
    this.businessId = businessId;
  }

  public String getBusinessType() {
    return businessType == null ? "" : businessType;
  }

  public void setBusinessType(String businessType) {
    this.businessType = businessType;
  }

  public String getCategoryName() {
    return categoryName == null ? "" : categoryName;
  }

  public void setCategoryName(String categoryName) {
    this.categoryName = categoryName;
  }

  public String getCategoryFatherId() {
    return categoryFatherId == null ? "" : categoryFatherId;
  }

  public void setCategoryFatherId(String categoryFatherId) {
    this.categoryFatherId = categoryFatherId;
  }

  public String getCreateType() {
    return createType == null ? "" : createType;
  }

  public void setCreateType(String createType) {
    this.createType = createType;
  }

  public int getCategoryProductNum() {
    return categoryProductNum;
  }

  public void setCategoryProductNum(int categoryProductNum) {
    this.categoryProductNum = categoryProductNum;
  }

  public List<GoodsClassifyEntity> getChildCategory() {
    // When no list is stored, each call returns a new empty list. Adding to that list does not
    // attach children, so use setChildCategory to store them.
    if (childCategory == null) return new ArrayList<>();
    return childCategory;
  }

  public void setChildCategory(List<GoodsClassifyEntity> childCategory) {
    this.childCategory = childCategory;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeByte((byte) (isSelect ? 1 : 0));
    parcel.writeByte((byte) (isTop ? 1 : 0));
    parcel.writeString(categoryId);
    parcel.writeString(businessId);
    parcel.writeString(businessType);
    parcel.writeString(categoryName);
    parcel.writeString(categoryFatherId);
    parcel.writeString(createType);
    parcel.writeInt(categoryProductNum);
    parcel.writeTypedList(childCategory);
  }
}
