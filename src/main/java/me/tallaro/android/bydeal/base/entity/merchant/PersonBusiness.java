package me.tallaro.android.bydeal.base.entity.merchant;

/**
 * A personal business as a search row shows it (FreelanceAdapter). The person searches answer
 * MerchantEntity (findActPersonsV2) or FreelanceSimpleEntity (findActPersons); both are one.
 */
public interface PersonBusiness {

    String getBusinessName();

    /** "male"/"female" (or "男"/"女") */
    String getSex();

    /** IdentityEntity as JSON */
    String getIdentity();

    String getProvince();

    String getCity();

    String getPhone();
}
