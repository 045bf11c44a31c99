/*
 * Extends the parcelled merchant with nine certification fields and keeps the parent's Parcel
 * layout as a prefix. writeToParcel lets the parent write its seventeen strings first and then
 * appends its own nine. The Parcel constructor reads them back in the same sequence after
 * super(in). Its own CREATOR builds this subclass, so a parcelled instance comes back with the
 * extra fields rather than as a plain MerchantEntity.
 */
package me.tallaro.android.bydeal.base.entity.merchant;

import android.os.Parcel;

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

    public MerchantSimpleEntity() {
    }

    protected MerchantSimpleEntity(Parcel in) {
        // super(in) must run first: it consumes the parent's seventeen strings and leaves the
        // Parcel positioned at tel.
        super(in);
        tel = in.readString();
        corporateName = in.readString();
        corporateIdCard = in.readString();
        corporateIdCarFace = in.readString();
        corporateBack = in.readString();
        creditCode = in.readString();
        licence = in.readString();
        intviewCode = in.readString();
        changeInfo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first so the layout matches the Parcel constructor. An extra field has
        // to be written and read at the same position in both methods.
        super.writeToParcel(dest, flags);
        dest.writeString(tel);
        dest.writeString(corporateName);
        dest.writeString(corporateIdCard);
        dest.writeString(corporateIdCarFace);
        dest.writeString(corporateBack);
        dest.writeString(creditCode);
        dest.writeString(licence);
        dest.writeString(intviewCode);
        dest.writeString(changeInfo);
    }

    /**
     * Hides MerchantEntity.CREATOR, so rebuilding from a Parcel produces a MerchantSimpleEntity
     * and also consumes the nine trailing strings. describeContents is inherited and still returns
     * 0.
     */
    public static final Creator<MerchantSimpleEntity> CREATOR = new Creator<MerchantSimpleEntity>() {
        @Override
        public MerchantSimpleEntity createFromParcel(Parcel in) {
            return new MerchantSimpleEntity(in);
        }

        @Override
        public MerchantSimpleEntity[] newArray(int size) {
            return new MerchantSimpleEntity[size];
        }
    };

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
