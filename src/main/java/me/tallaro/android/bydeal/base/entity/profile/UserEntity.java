/*
 * Holds the logged-in user's session data in three parts: the user's profile (UserBean), the
 * businesses the user may act for (BussinessListBean), and the business acting now, held as an
 * IndexDTO.InfoBean. user and currentBusiness have setters, so the held session can be updated in
 * place. userId, businessId, businessType and the business list can only be read here.
 */
package me.tallaro.android.bydeal.base.entity.profile;

import me.tallaro.android.bydeal.base.entity.index.IndexDTO;

import java.util.List;

/**
 * The logged-in user as the login answers it: the user's own data, the businesses the user may
 * act for and the one chosen now. The app keeps it in its preferences as JSON.
 */
public class UserEntity {
    /**
     * Primitive, so it reads 0 when unset.
     */
    private long userId;
    /**
     * businessId and businessType have no setter, so setCurrentBusiness leaves them as they were.
     * Nothing here keeps them in step with currentBusiness.
     */
    private String businessId;
    /** BUSINESS or PERSON */
    private String businessType;
    private UserBean user;
    /**
     * Returns the held list itself, not a copy, or null if none was set.
     */
    private List<BussinessListBean> bussinessList;
    private IndexDTO.InfoBean currentBusiness;

    public long getUserId() {
        return userId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public List<BussinessListBean> getBussinessList() {
        return bussinessList;
    }

    public IndexDTO.InfoBean getCurrentBusiness() {
        return currentBusiness;
    }

    public void setCurrentBusiness(IndexDTO.InfoBean currentBusiness) {
        this.currentBusiness = currentBusiness;
    }

    /**
     * The user's profile. Only userUuid, nickName, phone and userImageSource can be both read and
     * written. fullName can only be read, and sex, the three image sizes and the region names and
     * codes can only be written through this class.
     */
    public static class UserBean {
        private String userUuid;
        private String nickName;
        private String fullName;
        private String phone;
        /** male or female */
        private String sex;
        private String userImageSource;
        /**
         * Three avatar variants stored next to userImageSource. Each has its own setter and no
         * getter, and none is derived from another.
         */
        private String user_l_image;
        private String user_m_image;
        private String user_s_image;
        private String province;
        /**
         * Each region level is stored as a name and a long code with separate setters. Nothing
         * keeps the two consistent, and an unset code reads 0.
         */
        private long provinceCode;
        private String city;
        private long cityCode;
        private String area;
        private long areaCode;

        public String getUserUuid() {
            return userUuid;
        }

        public void setUserUuid(String userUuid) {
            this.userUuid = userUuid;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getFullName() {
            return fullName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getUserImageSource() {
            return userImageSource;
        }

        public void setUserImageSource(String userImageSource) {
            this.userImageSource = userImageSource;
        }

        public void setUser_l_image(String user_l_image) {
            this.user_l_image = user_l_image;
        }

        public void setUser_m_image(String user_m_image) {
            this.user_m_image = user_m_image;
        }

        public void setUser_s_image(String user_s_image) {
            this.user_s_image = user_s_image;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setProvinceCode(long provinceCode) {
            this.provinceCode = provinceCode;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCityCode(long cityCode) {
            this.cityCode = cityCode;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setAreaCode(long areaCode) {
            this.areaCode = areaCode;
        }
    }

    /**
     * One business the user may switch to. It is read-only, and its type and status are plain
     * strings with no check on their values.
     */
    public static class BussinessListBean {
        private String businessId;
        private String businessName;
        private String businessType;
        private String businessStatus;

        public String getBusinessId() {
            return businessId;
        }

        public String getBusinessName() {
            return businessName;
        }

        public String getBusinessType() {
            return businessType;
        }

        public String getBusinessStatus() {
            return businessStatus;
        }
    }
}
