/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. A business cooperation request (商务合作).
 */
package me.tallaro.backend;

/** Who asks (name, phone), where (province, city, county: code and name), the kind (marker) and what. */
public class Cooperation extends Record {

    /** the user who sent it, 0 for a guest */
    public long userId;
    /** where it was sent from ("app") */
    public String type;
    public String name;
    public String phone;
    public long provinceCode;
    public String provinceName;
    public long cityCode;
    public String cityName;
    public long countyCode;
    public String countyName;
    /** a "cooperation" classify marker */
    public String marker;
    public String content;
    public long gmtCreate = System.currentTimeMillis();
}
