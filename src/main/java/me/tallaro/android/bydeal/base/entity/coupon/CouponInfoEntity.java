/*
 * Plain holder for a coupon's code together with the business name, address, logo, introduction,
 * description and end date. Setters return the instance so they chain. It has no Parcelable
 * support and no derived values.
 */
package me.tallaro.android.bydeal.base.entity.coupon;

public class CouponInfoEntity {

  private String businessName;
  private String businessAddress;
  /**
   * End date is kept as a raw long. This class does no conversion or formatting.
   */
  private long endDate;
  private String logo;
  private String introduction;
  private String description;
  private String code;//优惠券码

  public String getCode() {
    return code;
  }

  /**
   * Returns this, so calls chain, for example new CouponInfoEntity().setCode(c).setLogo(l).
   */
  public CouponInfoEntity setCode(String code) {
    this.code = code;
    return this;
  }

  public String getBusinessName() {
    return businessName;
  }

  public CouponInfoEntity setBusinessName(String businessName) {
    this.businessName = businessName;
    return this;
  }

  public String getBusinessAddress() {
    return businessAddress;
  }

  public CouponInfoEntity setBusinessAddress(String businessAddress) {
    this.businessAddress = businessAddress;
    return this;
  }

  public long getEndDate() {
    return endDate;
  }

  public CouponInfoEntity setEndDate(long endDate) {
    this.endDate = endDate;
    return this;
  }

  public String getLogo() {
    return logo;
  }

  public CouponInfoEntity setLogo(String logo) {
    this.logo = logo;
    return this;
  }

  public String getIntroduction() {
    return introduction;
  }

  public CouponInfoEntity setIntroduction(String introduction) {
    this.introduction = introduction;
    return this;
  }

  public String getDescription() {
    return description;
  }

  public CouponInfoEntity setDescription(String description) {
    this.description = description;
    return this;
  }
}
