/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. An ad placed at a marker (a position in the app).
 */
package me.tallaro.backend;

import com.google.gson.JsonObject;

/**
 * An ad (IndexDTO.BannerBean's names) at a marker such as "adType_applyTop", "adType_applyBottom",
 * "adType_businessInfo", or {@link #INDEX_BANNER} for the work bench's banner; shown in one city
 * (cityCode) or everywhere (cityCode null). Lower sort first.
 */
public class Ad extends Record {

    /** The marker of the work bench's banner (getMyBusinessIndex's "banner"). */
    public static final String INDEX_BANNER = "adType_index";

    public String marker;
    /** the city it is shown in, or null for every city */
    public String cityCode;
    public int sort;

    public String title;
    public String itwriter;
    public String target;
    public String images2X;
    public String images3X;
    public String headUrl;
    public String url;
    public String descriptions;

    public Ad() {
    }

    public Ad(String marker, String title, String url, String images2X, String images3X) {
        this.marker = marker;
        this.title = title;
        this.url = url;
        this.images2X = images2X;
        this.images3X = images3X;
    }

    /** Shown at this marker for a viewer in this city (null: city unknown, only ads for every city). */
    public boolean shownAt(String marker, String cityCode) {
        return marker != null && marker.equals(this.marker)
                && (this.cityCode == null || this.cityCode.equals(cityCode));
    }

    public JsonObject toBanner() {
        JsonObject banner = new JsonObject();
        banner.addProperty("title", title);
        banner.addProperty("itwriter", itwriter);
        banner.addProperty("marker", marker);
        banner.addProperty("target", target);
        banner.addProperty("images2X", images2X);
        banner.addProperty("images3X", images3X);
        banner.addProperty("headUrl", headUrl);
        banner.addProperty("url", url);
        banner.addProperty("descriptions", descriptions);
        return banner;
    }
}
