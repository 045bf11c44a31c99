package me.tallaro.android.bydeal.base.entity.merchant;

/**
 * A merchant's certification record: the listed merchant plus what the certification form holds.
 * It is a MerchantEntity, so search results show in the merchant list as they are.
 */
public class MerchantSimpleEntity extends MerchantEntity {
    private String tel;
    private String corporateName;
    private String corporateIdCard;
    private String corporateIdCarFace;
    private String corporateBack;
    private String creditCode;
    private String licence;
    private String intviewCode;
    /** why the certification was refused */
    private String changeInfo;

    public String getTel() {
        return tel;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public String getCorporateIdCard() {
        return corporateIdCard;
    }

    public String getCorporateIdCarFace() {
        return corporateIdCarFace;
    }

    public String getCorporateBack() {
        return corporateBack;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public String getLicence() {
        return licence;
    }

    public String getIntviewCode() {
        return intviewCode;
    }

    public String getChangeInfo() {
        return changeInfo;
    }
}
