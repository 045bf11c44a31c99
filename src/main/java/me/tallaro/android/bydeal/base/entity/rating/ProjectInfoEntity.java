package me.tallaro.android.bydeal.base.entity.rating;

/**
 * The evaluated merchant or person of a palm evaluation. identity comes either as a JSON string
 * or as an object, so it is kept as whatever Gson read.
 */
public class ProjectInfoEntity {
    private String province;
    private String city;
    private String brand;
    private String sex;
    private Object identity;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getBrand() {
        return brand;
    }

    public String getSex() {
        return sex;
    }

    public Object getIdentity() {
        return identity;
    }
}
