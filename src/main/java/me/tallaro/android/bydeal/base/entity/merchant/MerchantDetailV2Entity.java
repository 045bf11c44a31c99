/*
 * Gathers what a merchant home page shows into one object. It holds the merchant data
 * (MerchantBean), a photo block with a count and a list of urls (PhotosBean), the dynamic text, a
 * list of cases, the comment count and two flags. The outer type and its merchant and photo parts
 * are read-only holders without Parcelable support. CaseBean alone is Parcelable, so a single case
 * can be passed on by itself. None of these types has setters.
 */
package me.tallaro.android.bydeal.base.entity.merchant;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A merchant's home page: the merchant, its photos, dynamic, cases and counts.
 */
public class MerchantDetailV2Entity {
    private MerchantBean merchant;
    private PhotosBean photos;
    private String dynamic;
    private List<CaseBean> caseList;
    private int commentNum;
    private boolean brandStory;
    private boolean collection;

    public MerchantBean getMerchant() {
        return merchant;
    }

    public PhotosBean getPhotos() {
        return photos;
    }

    public String getDynamic() {
        return dynamic;
    }

    public List<CaseBean> getCaseList() {
        return caseList;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public boolean isBrandStory() {
        return brandStory;
    }

    public boolean isCollection() {
        return collection;
    }

    /**
     * Merchant part of the page; compared with MerchantDetailEntity it has tel instead of phone,
     * adds palmarEstNum and has no setters.
     */
    public static class MerchantBean {
        private String businessId;
        private String businessName;
        private String businessStatus;
        private String logo;
        private String sex;
        private String tel;
        private String identity;
        private String introduction;
        private String province;
        private String city;
        private String county;
        private String address;
        private int recommendNum;
        /**
         * Another count next to recommendNum; both are ints that default to 0.
         */
        private int palmarEstNum;

        public String getBusinessId() {
            return businessId;
        }

        public String getBusinessName() {
            return businessName;
        }

        public String getBusinessStatus() {
            return businessStatus;
        }

        public String getLogo() {
            return logo;
        }

        public String getSex() {
            return sex;
        }

        public String getTel() {
            return tel;
        }

        public String getIdentity() {
            return identity;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public String getAddress() {
            return address;
        }

        public int getRecommendNum() {
            return recommendNum;
        }

        public int getPalmarEstNum() {
            return palmarEstNum;
        }
    }

    public static class PhotosBean {
        /**
         * The count is its own field and is not derived from the list, so it can differ from
         * photos.size(), for example a count of 12 with 3 urls.
         */
        private int photosCount;
        /**
         * Null until filled, like every object field here.
         */
        private List<String> photos;

        public int getPhotosCount() {
            return photosCount;
        }

        public List<String> getPhotos() {
            return photos;
        }
    }

    /**
     * The only Parcelable part, so a single case can go into a Bundle or Intent without the rest
     * of the page.
     */
    public static class CaseBean implements Parcelable {
        private String caseId;
        private String title;
        private String pic;

        public String getCaseId() {
            return caseId;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public CaseBean() {
        }

        /**
         * Reads id, title and picture in the order writeToParcel writes them; a null string comes
         * back as null.
         */
        protected CaseBean(Parcel in) {
            caseId = in.readString();
            title = in.readString();
            pic = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(caseId);
            dest.writeString(title);
            dest.writeString(pic);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CaseBean> CREATOR = new Creator<CaseBean>() {
            @Override
            public CaseBean createFromParcel(Parcel in) {
                return new CaseBean(in);
            }

            @Override
            public CaseBean[] newArray(int size) {
                return new CaseBean[size];
            }
        };
    }
}
