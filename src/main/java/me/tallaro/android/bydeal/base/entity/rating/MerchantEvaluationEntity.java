package me.tallaro.android.bydeal.base.entity.rating;

/**
 * A merchant (or freelancer, businessType PERSON) with its evaluations summed up, as the hot
 * rating lists show it (HotRatingListFrag): the number of evaluations and their average stars.
 */
public class MerchantEvaluationEntity {
    private String businessId;
    private String businessType;
    private String businessName;
    private String logo;
    private String province;
    private String city;
    private int estimateCount;
    private float starAvg;

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getLogo() {
        return logo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public int getEstimateCount() {
        return estimateCount;
    }

    public float getStarAvg() {
        return starAvg;
    }
}
