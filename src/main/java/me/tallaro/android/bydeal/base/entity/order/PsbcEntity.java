/*
 * Read-only holder for the promoted item an order covers: its region names, images, firm and
 * location names, and a display period as two long values. showTimes stays a raw JSON string.
 * ShowTimeEntity is the shape of one element of that string, and converting one into the other is
 * left to callers.
 */
package me.tallaro.android.bydeal.base.entity.order;

/**
 * The promotion (ad or coupon) an order pays for, as shown on the order and payment screens.
 */
public class PsbcEntity {
    private String provinceName;
    private String cityName;
    /** the ad's website */
    private String url;
    private String image;
    private String images2X;
    private String firmName;
    private String locationName;
    /**
     * beginTime and endTime are primitives and read 0 when unset, not null.
     */
    private long beginTime;
    private long endTime;
    /** JSON list of ShowTimeEntity */
    private String showTimes;

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getImages2X() {
        return images2X;
    }

    public String getFirmName() {
        return firmName;
    }

    public String getLocationName() {
        return locationName;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getShowTimes() {
        return showTimes;
    }

    /**
     * Static, so it can exist on its own without a PsbcEntity instance; it exposes only the title
     * of one show time.
     */
    public static class ShowTimeEntity {
        private String showTitle;

        public String getShowTitle() {
            return showTitle;
        }
    }
}
