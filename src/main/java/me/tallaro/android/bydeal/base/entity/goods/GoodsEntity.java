/*
 * One product's data, passed between Android components as a Parcel: its prices as BigDecimal, its
 * image and text fields as strings, and the categories it belongs to as GoodsClassifyEntity nodes.
 * Getters hand back fields unchanged, so strings, prices and the category list may be null, unlike
 * the null-to-empty getters of GoodsClassifyEntity. Three flags use get-prefixed getters
 * (getDiscuss, getPutaway, getRecommend), while isSelected uses an is-prefixed one. writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package me.tallaro.android.bydeal.base.entity.goods;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.List;

public class GoodsEntity implements Parcelable {

  /**
   * Written to the Parcel first, as one byte, ahead of every other field.
   */
  private boolean isSelected;

  /**
   * 商品ID
   */
  private String productId;
  /**
   * 商家ID
   */
  private String businessId;
  /**
   * 商家类型
   */
  private String businessType;
  /**
   * 商品名称
   */
  private String productName;
  /**
   * 产品品类名称
   */
  private String mainCategoryName;

  /**
   * Each element is parcelled together with its own childCategory tree, so a product carries the
   * full nested categories it was given.
   */
  private List<GoodsClassifyEntity> productCategoryDtos;
  /**
   * 商品关键字
   */
  private String productKeyword;
  /**
   * 是否支持用户讨价
   */
  private boolean isDiscuss;
  /**
   * 商品原价
   */
  private BigDecimal originalPrice;
  /**
   * 商品现价
   */
  private BigDecimal currentPrice;
  /***
   * 主图
   */
  private String productCoverImg;
  /**
   * 多图
   */
  private String productCarouselImg;
  /**
   * 商品描述
   */
  private String productDesc;
  /**
   * 商品详情
   */
  private String productDetails;
  /**
   * 商品是否上架
   */
  private boolean isPutaway;
  /**
   * 是否推荐
   */
  private boolean isRecommend;
  /**
   * 创建用户ID
   */
  private long createUserId;
  /***
   * 主分类ID
   */
  private int mainCategoryId;
  /**
   * 最近修改时间
   */
  private long modifiedTime;
  /**
   * 所在的position
   */
  private int reltiveAdapterPosition;

  /**
   * A plain long with no conversion. It is the last value written to the Parcel.
   */
  public long getModifiedTime() {
    return modifiedTime;
  }

  public void setModifiedTime(long modifiedTime) {
    this.modifiedTime = modifiedTime;
  }

  public List<GoodsClassifyEntity> getProductCategoryDtos() {
    return productCategoryDtos;
  }

  public void setProductCategoryDtos(List<GoodsClassifyEntity> productCategoryDtos) {
    this.productCategoryDtos = productCategoryDtos;
  }

  public void setMainCategoryId(int mainCategoryId) {
    this.mainCategoryId = mainCategoryId;
  }

  public String getProductId() {
    return productId;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }

  public String getBusinessId() {
    return businessId;
  }

  public void setBusinessId(String businessId) {
    this.businessId = businessId;
  }

  public String getBusinessType() {
    return businessType;
  }

  public void setBusinessType(String businessType) {
    this.businessType = businessType;
  }

  public String getProductName() {
    return productName;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  public String getMainCategoryName() {
    return mainCategoryName;
  }

  public void setMainCategoryName(String mainCategoryName) {
    this.mainCategoryName = mainCategoryName;
  }

  public String getProductKeyword() {
    return productKeyword;
  }

  public void setProductKeyword(String productKeyword) {
    this.productKeyword = productKeyword;
  }

  public boolean getDiscuss() {
    return isDiscuss;
  }

  public void setDiscuss(boolean discuss) {
    isDiscuss = discuss;
  }

  public BigDecimal getOriginalPrice() {
    return originalPrice;
  }

  public void setOriginalPrice(BigDecimal originalPrice) {
    this.originalPrice = originalPrice;
  }

  public BigDecimal getCurrentPrice() {
    return currentPrice;
  }

  public void setCurrentPrice(BigDecimal currentPrice) {
    this.currentPrice = currentPrice;
  }

  public String getProductCoverImg() {
    return productCoverImg;
  }

  public void setProductCoverImg(String productCoverImg) {
    this.productCoverImg = productCoverImg;
  }

  public String getProductCarouselImg() {
    return productCarouselImg;
  }

  public void setProductCarouselImg(String productCarouselImg) {
    this.productCarouselImg = productCarouselImg;
  }

  public String getProductDesc() {
    return productDesc;
  }

  public void setProductDesc(String productDesc) {
    this.productDesc = productDesc;
  }

  public String getProductDetails() {
    return productDetails;
  }

  public void setProductDetails(String productDetails) {
    this.productDetails = productDetails;
  }

  public boolean getPutaway() {
    return isPutaway;
  }

  public void setPutaway(boolean putaway) {
    isPutaway = putaway;
  }

  public boolean getRecommend() {
    return isRecommend;
  }

  public void setRecommend(boolean recommend) {
    isRecommend = recommend;
  }

  public long getCreateUserId() {
    return createUserId;
  }

  public void setCreateUserId(long createUserId) {
    this.createUserId = createUserId;
  }

  /**
   * Declared last but parcelled second, right after isSelected, so the Parcel order does not
   * follow declaration order.
   */
  public int getReltiveAdapterPosition() {
    return reltiveAdapterPosition;
  }

  public void setReltiveAdapterPosition(int reltiveAdapterPosition) {
    this.reltiveAdapterPosition = reltiveAdapterPosition;
  }

  /**
   * isSelected is parcelled, so a selection made on one side survives passing the object to
   * another component.
   */
  public boolean isSelected() {
    return isSelected;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }

  public int getMainCategoryId() {
    return mainCategoryId;
  }

  /**
   * Must mirror writeToParcel field for field, in the same order: isSelected and
   * reltiveAdapterPosition first, then the strings, the category list, the flags and prices, and
   * finally the
   * long and int values. One mismatch misreads everything after it.
   */
  protected GoodsEntity(Parcel in) {
    isSelected = in.readByte() != 0;
    reltiveAdapterPosition = in.readInt();
    productId = in.readString();
    businessId = in.readString();
    businessType = in.readString();
    productName = in.readString();
    mainCategoryName = in.readString();
    // Rebuilds the category list through GoodsClassifyEntity.CREATOR, recursing into child
    // categories. A list written as null reads back as null.
    productCategoryDtos = in.createTypedArrayList(GoodsClassifyEntity.CREATOR);
    productKeyword = in.readString();
    isDiscuss = in.readByte() != 0;
    // BigDecimal is not Parcelable, so prices go through Java serialization. The cast relies on
    // the matching writeSerializable having written a BigDecimal or null, and null reads back as
    // null.
    originalPrice = (BigDecimal) in.readSerializable();
    currentPrice = (BigDecimal) in.readSerializable();
    productCoverImg = in.readString();
    productCarouselImg = in.readString();
    productDesc = in.readString();
    productDetails = in.readString();
    isPutaway = in.readByte() != 0;
    isRecommend = in.readByte() != 0;
    // A long, an int, then a long. Reading any of these with the wrong width corrupts the value,
    // even at the end of the Parcel.
    createUserId = in.readLong();
    mainCategoryId = in.readInt();
    modifiedTime = in.readLong();
  }

  /**
   * Used by Parcel readers such as createTypedArrayList to rebuild instances. newArray supports
   * typed array reads.
   */
  public static final Creator<GoodsEntity> CREATOR = new Creator<GoodsEntity>() {
    @Override
    public GoodsEntity createFromParcel(Parcel in) {
      return new GoodsEntity(in);
    }

    @Override
    public GoodsEntity[] newArray(int size) {
      return new GoodsEntity[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // Writes every field in the order the Parcel constructor reads them. The int argument is not
    // used, and describeContents reports 0.
    parcel.writeByte((byte) (isSelected ? 1 : 0));
    parcel.writeInt(reltiveAdapterPosition);
    parcel.writeString(productId);
    parcel.writeString(businessId);
    parcel.writeString(businessType);
    parcel.writeString(productName);
    parcel.writeString(mainCategoryName);
    // Calls writeToParcel on each category, which writes that category's children in turn. A null
    // list is written as a null marker.
    parcel.writeTypedList(productCategoryDtos);
    parcel.writeString(productKeyword);
    parcel.writeByte((byte) (isDiscuss ? 1 : 0));
    // Serializes each price. A null price is written as null and comes back as null.
    parcel.writeSerializable(originalPrice);
    parcel.writeSerializable(currentPrice);
    parcel.writeString(productCoverImg);
    parcel.writeString(productCarouselImg);
    parcel.writeString(productDesc);
    parcel.writeString(productDetails);
    parcel.writeByte((byte) (isPutaway ? 1 : 0));
    parcel.writeByte((byte) (isRecommend ? 1 : 0));
    parcel.writeLong(createUserId);
    parcel.writeInt(mainCategoryId);
    parcel.writeLong(modifiedTime);
  }
}
