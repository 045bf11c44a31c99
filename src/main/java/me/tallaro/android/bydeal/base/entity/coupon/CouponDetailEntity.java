/*
 * Holds the full detail of one coupon: status, region, business, combo, amounts, timing, map and
 * display fields. It travels between Android components as a Parcelable. Each field is written in
 * writeToParcel and read back in the Parcel constructor, in the same position and with the same
 * Parcel type. Any field added, removed or retyped must change both places together, or every
 * later value is read wrongly. Setters in the first group return the instance for chaining, while
 * those declared after CREATOR return void. getTypeStr is the only derived value: it turns the
 * type code into a display label.
 */
package me.tallaro.android.bydeal.base.entity.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class CouponDetailEntity implements Parcelable {

  /**
   * Status code is stored and parcelled as a plain int, with no mapping in this class.
   */
  private int couponStatus;
  /**
   * Exposed through isOverdue and setOverdue, and parcelled as a single byte.
   */
  private boolean isOverdue;
  private String title;
  private String uuid;
  private String provinceCode;
  private String provinceName;
  private String cityCode;
  private String cityName;
  private String image;
  private String slogan;
  /**
   * The field is named getType, so its getter is getGetType. That is distinct from getType(),
   * which returns the type field below.
   */
  private String getType;
  /**
   * Type code that getTypeStr compares against "ONLINE".
   */
  private String type;
  private String expandType;
  private int couponNumber;
  private int remainingNum;
  /**
   * Kept as a double and written with writeDouble, while minimumPrice is a float. The Parcel write
   * and read calls must keep these types matched.
   */
  private double couponVal;
  private float minimumPrice;
  private long beginDate;
  private long endDate;
  private String expressionType;
  private String addType;
  private String introduction;
  private String description;
  /**
   * Name is spelled as it stands here, and the getter and setter use the same spelling.
   */
  private String actvityTimeIds;
  private String showTimes;
  private String comboId;
  private long combosNum;
  private String comboSn;
  private String combos;
  /**
   * Amount fields are floats, parcelled one after another in declaration order.
   */
  private float ordersAmt;
  private float handOutAmt;
  private float extractFeeAmt;
  private float eachCommissionAmt;
  private float reverseCashAmt;
  private float remainingCashAmt;
  private float eachReverseCashAmt;
  private String businessId;
  private String businesType;
  private String businessName;
  private String businessAddress;
  /**
   * Coordinates are kept as strings. This class never parses them.
   */
  private String businessLng;
  private String businessLat;
  private String logo;
  private String lng;
  private String lat;
  /**
   * Parcelled as a byte, 1 for true and 0 for false.
   */
  private boolean available;
  private String tagsMaker;
  private String secondMaker;
  private String firmName;
  private long limitNum;
  private String descriptionText;//描述
  private String url;//地址
  private String marker;//图标
  private String images2X;//高清图
  /**
   * BigDecimal is written with writeSerializable and cast back on read, so it goes through Java
   * serialization rather than a primitive write.
   */
  private BigDecimal comboPrices;
  private long beginTime;
  private long endTime;
  private String orderSn;
  private String markerTitle;//标题说明
  /**
   * Same serialize-and-cast path as comboPrices.
   */
  private BigDecimal price;

  private String locationName;//位置名称
  /**
   * Name is spelled as it stands, and the accessors use the same spelling.
   */
  private String descTile;//标题名称

  /**
   * No-argument constructor, for building an instance with setters.
   */
  public CouponDetailEntity(){}

  /**
   * Reads every field in exactly the order writeToParcel writes them. One missing or extra read
   * shifts all values after it into the wrong fields.
   */
  protected CouponDetailEntity(Parcel in) {
    this.couponStatus = in.readInt();
    // A nonzero byte means true, matching the 1 or 0 that writeToParcel writes.
    this.isOverdue = in.readByte() != 0;
    this.title = in.readString();
    this.uuid = in.readString();
    this.provinceCode = in.readString();
    this.provinceName = in.readString();
    this.cityCode = in.readString();
    this.cityName = in.readString();
    this.image = in.readString();
    this.slogan = in.readString();
    this.getType = in.readString();
    this.type = in.readString();
    this.expandType = in.readString();
    this.couponNumber = in.readInt();
    this.remainingNum = in.readInt();
    this.couponVal = in.readDouble();
    this.minimumPrice = in.readFloat();
    this.beginDate = in.readLong();
    this.endDate = in.readLong();
    this.expressionType = in.readString();
    this.addType = in.readString();
    this.introduction = in.readString();
    this.description = in.readString();
    this.actvityTimeIds = in.readString();
    this.showTimes = in.readString();
    this.comboId = in.readString();
    this.combosNum = in.readLong();
    this.comboSn = in.readString();
    this.combos = in.readString();
    this.ordersAmt = in.readFloat();
    this.handOutAmt = in.readFloat();
    this.extractFeeAmt = in.readFloat();
    this.eachCommissionAmt = in.readFloat();
    this.reverseCashAmt = in.readFloat();
    this.remainingCashAmt = in.readFloat();
    this.eachReverseCashAmt = in.readFloat();
    this.businessId = in.readString();
    this.businesType = in.readString();
    this.businessName = in.readString();
    this.businessAddress = in.readString();
    this.businessLng = in.readString();
    this.businessLat = in.readString();
    this.logo = in.readString();
    this.lng = in.readString();
    this.lat = in.readString();
    this.available = in.readByte() != 0;
    this.tagsMaker = in.readString();
    this.secondMaker = in.readString();
    this.firmName = in.readString();
    this.limitNum = in.readLong();
    this.descriptionText = in.readString();
    this.url = in.readString();
    this.marker = in.readString();
    this.images2X = in.readString();
    // The cast succeeds only if a BigDecimal, or null, was written in this position. Any other
    // Serializable here throws ClassCastException.
    this.comboPrices = (BigDecimal) in.readSerializable();
    this.beginTime = in.readLong();
    this.endTime = in.readLong();
    this.orderSn = in.readString();
    this.markerTitle = in.readString();
    this.price = (BigDecimal) in.readSerializable();
    this.locationName = in.readString();
    this.descTile = in.readString();
  }

  public int getCouponStatus() {
    return couponStatus;
  }

  /**
   * This group of setters returns this, so several can be chained on one instance.
   */
  public CouponDetailEntity setCouponStatus(int couponStatus) {
    this.couponStatus = couponStatus;
    return this;
  }

  public boolean isOverdue() {
    return isOverdue;
  }

  /**
   * Assigns the isOverdue field. The setter drops the "is" prefix that the field name carries.
   */
  public CouponDetailEntity setOverdue(boolean overdue) {
    isOverdue = overdue;
    return this;
  }

  public String getTitle() {
    return title;
  }

  public CouponDetailEntity setTitle(String title) {
    this.title = title;
    return this;
  }

  public String getUuid() {
    return uuid;
  }

  public CouponDetailEntity setUuid(String uuid) {
    this.uuid = uuid;
    return this;
  }

  public String getProvinceCode() {
    return provinceCode;
  }

  public CouponDetailEntity setProvinceCode(String provinceCode) {
    this.provinceCode = provinceCode;
    return this;
  }

  public String getProvinceName() {
    return provinceName;
  }

  public CouponDetailEntity setProvinceName(String provinceName) {
    this.provinceName = provinceName;
    return this;
  }

  public String getCityCode() {
    return cityCode;
  }

  public CouponDetailEntity setCityCode(String cityCode) {
    this.cityCode = cityCode;
    return this;
  }

  public String getCityName() {
    return cityName;
  }

  public CouponDetailEntity setCityName(String cityName) {
    this.cityName = cityName;
    return this;
  }

  public String getImage() {
    return image;
  }

  public CouponDetailEntity setImage(String image) {
    this.image = image;
    return this;
  }

  public String getSlogan() {
    return slogan;
  }

  public CouponDetailEntity setSlogan(String slogan) {
    this.slogan = slogan;
    return this;
  }

  /**
   * Returns the field named getType, not the value returned by getType().
   */
  public String getGetType() {
    return getType;
  }

  public CouponDetailEntity setGetType(String getType) {
    this.getType = getType;
    return this;
  }

  /**
   * Returns the raw type code with no mapping. Use getTypeStr for the label.
   */
  public String getType() {
    return type;
  }

  /**
   * Only an exact, case-sensitive "ONLINE" gives the online-use label. Any other value, including
   * "online", an empty string or null, gives the offline-use label. Because equals is called on
   * the constant, a null type never throws.
   */
  public String getTypeStr(){
    return "ONLINE".equals(type) ? "线上使用" : "线下使用";
  }


  public CouponDetailEntity setType(String type) {
    this.type = type;
    return this;
  }

  public String getExpandType() {
    return expandType;
  }

  public CouponDetailEntity setExpandType(String expandType) {
    this.expandType = expandType;
    return this;
  }

  public int getCouponNumber() {
    return couponNumber;
  }

  public CouponDetailEntity setCouponNumber(int couponNumber) {
    this.couponNumber = couponNumber;
    return this;
  }

  public int getRemainingNum() {
    return remainingNum;
  }

  public CouponDetailEntity setRemainingNum(int remainingNum) {
    this.remainingNum = remainingNum;
    return this;
  }

  public double getCouponVal() {
    return couponVal;
  }

  public CouponDetailEntity setCouponVal(double couponVal) {
    this.couponVal = couponVal;
    return this;
  }

  public float getMinimumPrice() {
    return minimumPrice;
  }

  public CouponDetailEntity setMinimumPrice(float minimumPrice) {
    this.minimumPrice = minimumPrice;
    return this;
  }

  public long getBeginDate() {
    return beginDate;
  }

  public CouponDetailEntity setBeginDate(long beginDate) {
    this.beginDate = beginDate;
    return this;
  }

  public long getEndDate() {
    return endDate;
  }

  public CouponDetailEntity setEndDate(long endDate) {
    this.endDate = endDate;
    return this;
  }

  public String getExpressionType() {
    return expressionType;
  }

  public CouponDetailEntity setExpressionType(String expressionType) {
    this.expressionType = expressionType;
    return this;
  }

  public String getAddType() {
    return addType;
  }

  public CouponDetailEntity setAddType(String addType) {
    this.addType = addType;
    return this;
  }

  public String getIntroduction() {
    return introduction;
  }

  public CouponDetailEntity setIntroduction(String introduction) {
    this.introduction = introduction;
    return this;
  }

  public String getDescription() {
    return description;
  }

  public CouponDetailEntity setDescription(String description) {
    this.description = description;
    return this;
  }

  public String getActvityTimeIds() {
    return actvityTimeIds;
  }

  public CouponDetailEntity setActvityTimeIds(String actvityTimeIds) {
    this.actvityTimeIds = actvityTimeIds;
    return this;
  }

  public String getShowTimes() {
    return showTimes;
  }

  public CouponDetailEntity setShowTimes(String showTimes) {
    this.showTimes = showTimes;
    return this;
  }

  public String getComboId() {
    return comboId;
  }

  public CouponDetailEntity setComboId(String comboId) {
    this.comboId = comboId;
    return this;
  }

  /**
   * Stored as a long and parcelled with writeLong.
   */
  public long getCombosNum() {
    return combosNum;
  }

  public CouponDetailEntity setCombosNum(long combosNum) {
    this.combosNum = combosNum;
    return this;
  }

  public String getCombos() {
    return combos;
  }

  public CouponDetailEntity setCombos(String combos) {
    this.combos = combos;
    return this;
  }

  public float getOrdersAmt() {
    return ordersAmt;
  }

  public CouponDetailEntity setOrdersAmt(float ordersAmt) {
    this.ordersAmt = ordersAmt;
    return this;
  }

  public float getHandOutAmt() {
    return handOutAmt;
  }

  public CouponDetailEntity setHandOutAmt(float handOutAmt) {
    this.handOutAmt = handOutAmt;
    return this;
  }

  public float getExtractFeeAmt() {
    return extractFeeAmt;
  }

  public CouponDetailEntity setExtractFeeAmt(float extractFeeAmt) {
    this.extractFeeAmt = extractFeeAmt;
    return this;
  }

  public float getEachCommissionAmt() {
    return eachCommissionAmt;
  }

  public CouponDetailEntity setEachCommissionAmt(float eachCommissionAmt) {
    this.eachCommissionAmt = eachCommissionAmt;
    return this;
  }

  public float getReverseCashAmt() {
    return reverseCashAmt;
  }

  public CouponDetailEntity setReverseCashAmt(float reverseCashAmt) {
    this.reverseCashAmt = reverseCashAmt;
    return this;
  }

  public float getRemainingCashAmt() {
    return remainingCashAmt;
  }

  public CouponDetailEntity setRemainingCashAmt(float remainingCashAmt) {
    this.remainingCashAmt = remainingCashAmt;
    return this;
  }

  public float getEachReverseCashAmt() {
    return eachReverseCashAmt;
  }

  public CouponDetailEntity setEachReverseCashAmt(float eachReverseCashAmt) {
    this.eachReverseCashAmt = eachReverseCashAmt;
    return this;
  }

  public String getBusinessId() {
    return businessId;
  }

  public CouponDetailEntity setBusinessId(String businessId) {
    this.businessId = businessId;
    return this;
  }

  public String getBusinesType() {
    return businesType;
  }

  public CouponDetailEntity setBusinesType(String businesType) {
    this.businesType = businesType;
    return this;
  }

  public String getBusinessName() {
    return businessName;
  }

  public CouponDetailEntity setBusinessName(String businessName) {
    this.businessName = businessName;
    return this;
  }

  public String getBusinessAddress() {
    return businessAddress;
  }

  public CouponDetailEntity setBusinessAddress(String businessAddress) {
    this.businessAddress = businessAddress;
    return this;
  }

  public String getBusinessLng() {
    return businessLng;
  }

  public CouponDetailEntity setBusinessLng(String businessLng) {
    this.businessLng = businessLng;
    return this;
  }

  public String getBusinessLat() {
    return businessLat;
  }

  public CouponDetailEntity setBusinessLat(String businessLat) {
    this.businessLat = businessLat;
    return this;
  }

  public String getLogo() {
    return logo;
  }

  public CouponDetailEntity setLogo(String logo) {
    this.logo = logo;
    return this;
  }

  public String getLng() {
    return lng;
  }

  public CouponDetailEntity setLng(String lng) {
    this.lng = lng;
    return this;
  }

  public String getLat() {
    return lat;
  }

  public CouponDetailEntity setLat(String lat) {
    this.lat = lat;
    return this;
  }

  public boolean isAvailable() {
    return available;
  }

  public CouponDetailEntity setAvailable(boolean available) {
    this.available = available;
    return this;
  }

  public String getTagsMaker() {
    return tagsMaker;
  }

  public CouponDetailEntity setTagsMaker(String tagsMaker) {
    this.tagsMaker = tagsMaker;
    return this;
  }

  public String getSecondMaker() {
    return secondMaker;
  }

  public CouponDetailEntity setSecondMaker(String secondMaker) {
    this.secondMaker = secondMaker;
    return this;
  }

  public String getFirmName() {
    return firmName;
  }

  public CouponDetailEntity setFirmName(String firmName) {
    this.firmName = firmName;
    return this;
  }

  public long getLimitNum() {
    return limitNum;
  }

  public CouponDetailEntity setLimitNum(long limitNum) {
    this.limitNum = limitNum;
    return this;
  }

  /**
   * Static factory that Android uses to rebuild instances from a Parcel. createFromParcel hands
   * off to the protected constructor, and newArray returns an array filled with null.
   */
  public static final Creator<CouponDetailEntity> CREATOR = new Creator<CouponDetailEntity>() {
    @Override
    public CouponDetailEntity createFromParcel(Parcel source) {
      return new CouponDetailEntity(source);
    }

    @Override
    public CouponDetailEntity[] newArray(int size) {
      return new CouponDetailEntity[size];
    }
  };

  /**
   * From here on the setters return void, so unlike the earlier group they cannot be chained.
   */
  public String getDescriptionText() {
    return descriptionText;
  }

  public void setDescriptionText(String descriptionText) {
    this.descriptionText = descriptionText;
  }

  public String getComboSn() {
    return comboSn;
  }

  public void setComboSn(String comboSn) {
    this.comboSn = comboSn;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getMarker() {
    return marker;
  }

  public void setMarker(String marker) {
    this.marker = marker;
  }

  public String getImages2X() {
    return images2X;
  }

  public void setImages2X(String images2X) {
    this.images2X = images2X;
  }

  /**
   * Returns null when nothing was set or when null was parcelled.
   */
  public BigDecimal getComboPrices() {
    return comboPrices;
  }

  public void setComboPrices(BigDecimal comboPrices) {
    this.comboPrices = comboPrices;
  }

  public long getBeginTime() {
    return beginTime;
  }

  public void setBeginTime(long beginTime) {
    this.beginTime = beginTime;
  }

  public long getEndTime() {
    return endTime;
  }

  public void setEndTime(long endTime) {
    this.endTime = endTime;
  }

  public String getOrderSn() {
    return orderSn;
  }

  public void setOrderSn(String orderSn) {
    this.orderSn = orderSn;
  }

  /**
   * Returns null when nothing was set or when null was parcelled.
   */
  public BigDecimal getPrice() {
    return price;
  }

  public void setPrice(BigDecimal price) {
    this.price = price;
  }

  public String getMarkerTitle() {
    return markerTitle;
  }

  public void setMarkerTitle(String markerTitle) {
    this.markerTitle = markerTitle;
  }

  public String getLocationName() {
    return locationName;
  }

  public void setLocationName(String locationName) {
    this.locationName = locationName;
  }

  public String getDescTile() {
    return descTile;
  }

  public void setDescTile(String descTile) {
    this.descTile = descTile;
  }

  /**
   * Returns 0 because no file descriptors are written.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes each field in the order the Parcel constructor reads it. Types must match pairwise:
   * writeInt with readInt, writeFloat with readFloat, and so on.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.couponStatus);
    // Boolean stored as byte 1 or 0, which the constructor reads back with a nonzero test.
    dest.writeByte(this.isOverdue ? (byte) 1 : (byte) 0);
    dest.writeString(this.title);
    dest.writeString(this.uuid);
    dest.writeString(this.provinceCode);
    dest.writeString(this.provinceName);
    dest.writeString(this.cityCode);
    dest.writeString(this.cityName);
    dest.writeString(this.image);
    dest.writeString(this.slogan);
    dest.writeString(this.getType);
    dest.writeString(this.type);
    dest.writeString(this.expandType);
    dest.writeInt(this.couponNumber);
    dest.writeInt(this.remainingNum);
    dest.writeDouble(this.couponVal);
    dest.writeFloat(this.minimumPrice);
    dest.writeLong(this.beginDate);
    dest.writeLong(this.endDate);
    dest.writeString(this.expressionType);
    dest.writeString(this.addType);
    dest.writeString(this.introduction);
    dest.writeString(this.description);
    dest.writeString(this.actvityTimeIds);
    dest.writeString(this.showTimes);
    dest.writeString(this.comboId);
    dest.writeLong(this.combosNum);
    dest.writeString(this.comboSn);
    dest.writeString(this.combos);
    dest.writeFloat(this.ordersAmt);
    dest.writeFloat(this.handOutAmt);
    dest.writeFloat(this.extractFeeAmt);
    dest.writeFloat(this.eachCommissionAmt);
    dest.writeFloat(this.reverseCashAmt);
    dest.writeFloat(this.remainingCashAmt);
    dest.writeFloat(this.eachReverseCashAmt);
    dest.writeString(this.businessId);
    dest.writeString(this.businesType);
    dest.writeString(this.businessName);
    dest.writeString(this.businessAddress);
    dest.writeString(this.businessLng);
    dest.writeString(this.businessLat);
    dest.writeString(this.logo);
    dest.writeString(this.lng);
    dest.writeString(this.lat);
    // Same byte encoding as isOverdue.
    dest.writeByte(this.available ? (byte) 1 : (byte) 0);
    dest.writeString(this.tagsMaker);
    dest.writeString(this.secondMaker);
    dest.writeString(this.firmName);
    dest.writeLong(this.limitNum);
    dest.writeString(this.descriptionText);
    dest.writeString(this.url);
    dest.writeString(this.marker);
    dest.writeString(this.images2X);
    // Serialized so the BigDecimal keeps its exact scale and digits. The constructor casts it
    // back.
    dest.writeSerializable(this.comboPrices);
    // beginTime follows comboPrices directly, in the same position the constructor reads it.
    dest.writeLong(this.beginTime);
    dest.writeLong(this.endTime);
    dest.writeString(this.orderSn);
    dest.writeString(this.markerTitle);
    // Written in the same slot where the constructor reads and casts price.
    dest.writeSerializable(this.price);
    dest.writeString(this.locationName);
    // Last value in the stream. A field appended here must also be read at the end of the
    // constructor.
    dest.writeString(this.descTile);
  }
}
