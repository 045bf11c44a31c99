/*
 * Holds display data as plain beans: the outer object keeps three period snapshots (yesterday,
 * today, latest week) that share one nested counter type, four totals, one profile block and two
 * lists for news items and banners. Nothing here computes or checks a value; each setter stores
 * what it is given and each getter returns it as-is, so numbers stay 0 and objects stay null until
 * set. Only BannerBean and InfoBean implement Parcelable, and each writes and reads its fields in
 * one fixed order that the other side must mirror.
 */
package me.tallaro.android.bydeal.base.entity.index;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * IndexDTO itself does not implement Parcelable; of the nested types, only BannerBean and InfoBean
 * do.
 */
public class IndexDTO {  //首页展示数据源

    /**
     * Same type as today and latestWeek, each a separate instance; setting one leaves the others
     * null.
     */
    private YesterdayBean yesterday;  //昨天的
    private YesterdayBean today;      //当日
    /**
     * These outer totals are stored apart from InfoBean's own collectionNum, recommendNum and
     * lookNum, and nothing copies values between the two sets, so they can differ.
     */
    private long evaluateNum;
    private long collectionNum;

    public long getEvaluateNum() {
        return evaluateNum;
    }

    public void setEvaluateNum(long evaluateNum) {
        this.evaluateNum = evaluateNum;
    }

    public YesterdayBean getYesterday() {
        return yesterday;
    }

    public void setYesterday(YesterdayBean yesterday) {
        this.yesterday = yesterday;
    }

    public YesterdayBean getToday() {
        return today;
    }

    public void setToday(YesterdayBean today) {
        this.today = today;
    }

    public long getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(long collectionNum) {
        this.collectionNum = collectionNum;
    }

    public long getRecommendNum() {
        return recommendNum;
    }

    public void setRecommendNum(long recommendNum) {
        this.recommendNum = recommendNum;
    }

    public long getLookNum() {
        return lookNum;
    }

    public void setLookNum(long lookNum) {
        this.lookNum = lookNum;
    }

    /**
     * Declared below their accessors; field placement has no effect on behaviour or on the getters
     * above.
     */
    private long recommendNum;
    private long lookNum;

    /**
     * A third YesterdayBean, despite the type name, holding the same five counters for a longer
     * period.
     */
    private YesterdayBean latestWeek;

    /**
     * Profile block; null until setInfo is called, so callers reading its fields must handle that
     * case.
     */
    private InfoBean info;

    /**
     * Stays null, not an empty list, until a setter runs.
     */
    private List<NewsFlashBean> newsFlash;
    private List<BannerBean> banner;

    public YesterdayBean getLatestWeek() {
        return latestWeek;
    }

    public void setLatestWeek(YesterdayBean latestWeek) {
        this.latestWeek = latestWeek;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Returns the stored reference, not a copy, so edits to the returned list change this object's
     * data.
     */
    public List<NewsFlashBean> getNewsFlash() {
        return newsFlash;
    }

    /**
     * Keeps the caller's list itself; later changes the caller makes to it show up here.
     */
    public void setNewsFlash(List<NewsFlashBean> newsFlash) {
        this.newsFlash = newsFlash;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    /**
     * Nine string fields, all carried through a Parcel as strings; this type declares only the
     * Parcel constructor, so it has no no-argument constructor.
     */
    public static class BannerBean implements Parcelable {

        private String title;
        private String itwriter;
        private String marker;
        private String target;
        private String images2X;
        private String images3X;
        private String headUrl;
        private String url;
        private String descriptions;

        /**
         * Reads the nine strings in exactly the order writeToParcel writes them; a Parcel has no
         * field names, so reordering either side alone would shift each later value into the wrong
         * field. A null string round-trips as null.
         */
        protected BannerBean(Parcel in) {
            title = in.readString();
            itwriter = in.readString();
            marker = in.readString();
            target = in.readString();
            images2X = in.readString();
            images3X = in.readString();
            headUrl = in.readString();
            url = in.readString();
            descriptions = in.readString();
        }

        /**
         * Android uses this to rebuild BannerBean instances and arrays when unmarshalling a
         * Parcel.
         */
        public static final Creator<BannerBean> CREATOR = new Creator<BannerBean>() {
            @Override
            public BannerBean createFromParcel(Parcel in) {
                return new BannerBean(in);
            }

            @Override
            public BannerBean[] newArray(int size) {
                return new BannerBean[size];
            }
        };

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getItwriter() {
            return itwriter;
        }

        public void setItwriter(String itwriter) {
            this.itwriter = itwriter;
        }

        public String getMarker() {
            return marker;
        }

        public void setMarker(String marker) {
            this.marker = marker;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getImages2X() {
            return images2X;
        }

        public void setImages2X(String images2X) {
            this.images2X = images2X;
        }

        public String getImages3X() {
            return images3X;
        }

        public void setImages3X(String images3X) {
            this.images3X = images3X;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDescriptions() {
            return descriptions;
        }

        public void setDescriptions(String descriptions) {
            this.descriptions = descriptions;
        }

        /**
         * Write order must match the Parcel constructor field for field; flags is not used.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(itwriter);
            dest.writeString(marker);
            dest.writeString(target);
            dest.writeString(images2X);
            dest.writeString(images3X);
            dest.writeString(headUrl);
            dest.writeString(url);
            dest.writeString(descriptions);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Only an id and a title; it implements neither Parcelable nor Serializable, so unlike banners
     * these items cannot be put into a Bundle or Intent directly.
     */
    public static class NewsFlashBean {
        private long id;
        private String title;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }


    }

    /**
     * Thirty-four fields mixing strings, longs and a single float; all of them go through the
     * Parcel, and several share names with outer IndexDTO fields while being stored separately.
     */
    public static class InfoBean implements Parcelable {

        private String businessType;
        private String addType;
        private String businessName;
        private String phone;
        private String sex;
        private long starTotal;
        private long boardNum;
        private long palmarPoorNum;
        private String countyKey;
        private long estimateCount;
        private String provinceKey;
        private String city;
        private String identity;
        private long claimUserId;
        private String province;
        private String businessId;
        private long lookNum;
        private String cityKey;
        private long tribeId;
        private String licence;
        private String logo;
        private String childIdentityKey;
        private long palmarPraiseNum;
        private String county;
        /**
         * Only float in the bean, so it is written with writeFloat and read with readFloat;
         * changing its type means changing both calls to match.
         */
        private float starAvg;
        private long collectionNum;
        private long recommendNum;
        private String introduction;
        private long estimatePoorNum;
        private long estimatePraiseNum;
        private String businessStatus;
        private String brand;
        private String address;
        private String tel;

        /**
         * Needed because declaring the Parcel constructor removes Java's default one; it leaves
         * every field at 0 or null.
         */
        public InfoBean() {
        }

        /**
         * Read order is not declaration order (businessName comes before businessType here). What
         * matters is that it matches writeToParcel one-for-one, including type: reading a long
         * where a string was written would misalign everything after it.
         */
        protected InfoBean(Parcel in) {
            businessName = in.readString();
            businessType = in.readString();
            addType = in.readString();
            phone = in.readString();
            sex = in.readString();
            starTotal = in.readLong();
            boardNum = in.readLong();
            palmarPoorNum = in.readLong();
            countyKey = in.readString();
            estimateCount = in.readLong();
            provinceKey = in.readString();
            city = in.readString();
            identity = in.readString();
            claimUserId = in.readLong();
            province = in.readString();
            businessId = in.readString();
            lookNum = in.readLong();
            cityKey = in.readString();
            tribeId = in.readLong();
            licence = in.readString();
            logo = in.readString();
            childIdentityKey = in.readString();
            palmarPraiseNum = in.readLong();
            county = in.readString();
            starAvg = in.readFloat();
            collectionNum = in.readLong();
            recommendNum = in.readLong();
            introduction = in.readString();
            estimatePoorNum = in.readLong();
            estimatePraiseNum = in.readLong();
            businessStatus = in.readString();
            brand = in.readString();
            address = in.readString();
            tel = in.readString();
        }

        /**
         * Rebuilds InfoBean from a Parcel through the protected constructor; newArray below
         * returns an array of nulls of the given length.
         */
        public static final Creator<InfoBean> CREATOR = new Creator<InfoBean>() {
            @Override
            public InfoBean createFromParcel(Parcel in) {
                return new InfoBean(in);
            }

            @Override
            public InfoBean[] newArray(int size) {
                return new InfoBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all thirty-four fields in the same order the constructor reads them; a new field
         * must be added at the same position in both places.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(businessName);
            dest.writeString(businessType);
            dest.writeString(addType);
            dest.writeString(phone);
            dest.writeString(sex);
            dest.writeLong(starTotal);
            dest.writeLong(boardNum);
            dest.writeLong(palmarPoorNum);
            dest.writeString(countyKey);
            dest.writeLong(estimateCount);
            dest.writeString(provinceKey);
            dest.writeString(city);
            dest.writeString(identity);
            dest.writeLong(claimUserId);
            dest.writeString(province);
            dest.writeString(businessId);
            dest.writeLong(lookNum);
            dest.writeString(cityKey);
            dest.writeLong(tribeId);
            dest.writeString(licence);
            dest.writeString(logo);
            dest.writeString(childIdentityKey);
            dest.writeLong(palmarPraiseNum);
            dest.writeString(county);
            dest.writeFloat(starAvg);
            dest.writeLong(collectionNum);
            dest.writeLong(recommendNum);
            dest.writeString(introduction);
            dest.writeLong(estimatePoorNum);
            dest.writeLong(estimatePraiseNum);
            dest.writeString(businessStatus);
            dest.writeString(brand);
            dest.writeString(address);
            dest.writeString(tel);
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public String getAddType() {
            return addType;
        }

        /**
         * Unlike most setters here, this returns the bean so calls can be chained; only
         * setAddType, setBrand, setAddress and setTel do so, the rest return void.
         */
        public InfoBean setAddType(String addType) {
            this.addType = addType;
            return this;
        }

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public long getStarTotal() {
            return starTotal;
        }

        public void setStarTotal(long starTotal) {
            this.starTotal = starTotal;
        }

        public long getBoardNum() {
            return boardNum;
        }

        public void setBoardNum(long boardNum) {
            this.boardNum = boardNum;
        }

        public long getPalmarPoorNum() {
            return palmarPoorNum;
        }

        public void setPalmarPoorNum(long palmarPoorNum) {
            this.palmarPoorNum = palmarPoorNum;
        }

        public String getCountyKey() {
            return countyKey;
        }

        public void setCountyKey(String countyKey) {
            this.countyKey = countyKey;
        }

        public long getEstimateCount() {
            return estimateCount;
        }

        public void setEstimateCount(long estimateCount) {
            this.estimateCount = estimateCount;
        }

        public String getProvinceKey() {
            return provinceKey;
        }

        public void setProvinceKey(String provinceKey) {
            this.provinceKey = provinceKey;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public long getClaimUserId() {
            return claimUserId;
        }

        public void setClaimUserId(long claimUserId) {
            this.claimUserId = claimUserId;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public long getLookNum() {
            return lookNum;
        }

        public void setLookNum(long lookNum) {
            this.lookNum = lookNum;
        }

        public String getCityKey() {
            return cityKey;
        }

        public void setCityKey(String cityKey) {
            this.cityKey = cityKey;
        }

        public long getTribeId() {
            return tribeId;
        }

        public void setTribeId(long tribeId) {
            this.tribeId = tribeId;
        }

        public String getLicence() {
            return licence;
        }

        public void setLicence(String licence) {
            this.licence = licence;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getChildIdentityKey() {
            return childIdentityKey;
        }

        public void setChildIdentityKey(String childIdentityKey) {
            this.childIdentityKey = childIdentityKey;
        }

        public long getPalmarPraiseNum() {
            return palmarPraiseNum;
        }

        public void setPalmarPraiseNum(long palmarPraiseNum) {
            this.palmarPraiseNum = palmarPraiseNum;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public float getStarAvg() {
            return starAvg;
        }

        public void setStarAvg(float starAvg) {
            this.starAvg = starAvg;
        }

        public long getCollectionNum() {
            return collectionNum;
        }

        public void setCollectionNum(long collectionNum) {
            this.collectionNum = collectionNum;
        }

        public long getRecommendNum() {
            return recommendNum;
        }

        public void setRecommendNum(long recommendNum) {
            this.recommendNum = recommendNum;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public long getEstimatePoorNum() {
            return estimatePoorNum;
        }

        public void setEstimatePoorNum(long estimatePoorNum) {
            this.estimatePoorNum = estimatePoorNum;
        }

        public long getEstimatePraiseNum() {
            return estimatePraiseNum;
        }

        public void setEstimatePraiseNum(long estimatePraiseNum) {
            this.estimatePraiseNum = estimatePraiseNum;
        }

        public String getBusinessStatus() {
            return businessStatus;
        }

        public void setBusinessStatus(String businessStatus) {
            this.businessStatus = businessStatus;
        }

        public String getBrand() {
            return brand;
        }

        /**
         * Chainable in the same way as setAddType.
         */
        public InfoBean setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        public String getAddress() {
            return address;
        }

        /**
         * Returns this, so it can follow setBrand in one chained expression.
         */
        public InfoBean setAddress(String address) {
            this.address = address;
            return this;
        }

        public String getTel() {
            return tel;
        }

        public InfoBean setTel(String tel) {
            this.tel = tel;
            return this;
        }
    }

    /**
     * Five counters for one period, used for yesterday, today and latestWeek alike; not
     * Parcelable, and it has no logic beyond getters and setters.
     */
    public static class YesterdayBean {

        /**
         * All five counters are plain longs that default to 0, so an unset count reads the same as
         * a real zero.
         */
        private long praiseNum;
        private long newNum;
        private long collectionNum;
        private long poorNum;
        private long lookNum;

        public long getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(long praiseNum) {
            this.praiseNum = praiseNum;
        }

        public long getNewNum() {
            return newNum;
        }

        public void setNewNum(long newNum) {
            this.newNum = newNum;
        }

        public long getCollectionNum() {
            return collectionNum;
        }

        public void setCollectionNum(long collectionNum) {
            this.collectionNum = collectionNum;
        }

        public long getPoorNum() {
            return poorNum;
        }

        public void setPoorNum(long poorNum) {
            this.poorNum = poorNum;
        }

        public long getLookNum() {
            return lookNum;
        }

        public void setLookNum(long lookNum) {
            this.lookNum = lookNum;
        }
    }
}
