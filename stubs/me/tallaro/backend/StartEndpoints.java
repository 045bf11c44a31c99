/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. The calls the app makes at its start: the version check (MainActivity), the work
 * bench (IndexMainFragment), the Mine tab (MineMainFragment) and the ads at a marker
 * (TabAppFragment, MinfoMainFrag).
 */
package me.tallaro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;

/** Version check, work bench, Mine tab, ads by marker. */
public class StartEndpoints implements Endpoints {

    public static final String ANDROID_VERSION =
            "me.tallaro.bydeal.operation.service.MobileApplyService.androidAppBVersion/1.0.0/v1";
    public static final String MY_BUSINESS_INDEX =
            "me.tallaro.bydeal.business.service.BusinessVersionsService.getMyBusinessIndex/1.0.0/v1";
    public static final String AD_BY_MARKER =
            "me.tallaro.bydeal.operation.service.AdvertisingService.getAdByMarker/1.0.0/v1";
    public static final String MINE_INFO =
            "me.tallaro.bydeal.usercenter.service.UserInfoService.getMineInfo/1.0.0/v1";

    /** How many news flashes the work bench's marquee gets, newest first. */
    private static final int NEWS_FLASHES = 10;

    @Override
    public void register(Routes routes) {
        routes.open(ANDROID_VERSION, this::androidVersion);
        routes.open(MY_BUSINESS_INDEX, this::myBusinessIndex);
        routes.open(AD_BY_MARKER, this::adByMarker);
        routes.user(MINE_INFO, this::mineInfo);
    }

    /** GetVersionDTO of the highest published version; none published is an error. */
    private Object androidVersion(Params params, Session session, Store store) throws Failure {
        AppVersion latest = null;
        for (AppVersion version : store.table(AppVersion.class).all()) {
            if (latest == null || version.versionCode > latest.versionCode) {
                latest = version;
            }
        }
        if (latest == null) {
            throw new Failure(Failure.NOT_FOUND, "暂无版本信息");
        }
        return latest.toDto();
    }

    /**
     * IndexDTO: the banner (ads at Ad.INDEX_BANNER for the business's city) and the news flashes
     * for everyone; for a user acting for a business also its info and figures (totals, today,
     * yesterday, the last 7 days). A guest, or a user with no business, gets no info.
     */
    private Object myBusinessIndex(Params params, Session session, Store store) {
        User user = session.user(store);
        Business business = user == null ? null : user.currentBusiness(store);
        JsonObject index = new JsonObject();
        index.add("banner", banners(store, Ad.INDEX_BANNER, business == null ? null : business.cityKey));
        JsonArray flashes = new JsonArray();
        List<NewsFlash> news = store.table(NewsFlash.class).all();
        for (int i = news.size() - 1; i >= 0 && flashes.size() < NEWS_FLASHES; i--) {
            flashes.add(news.get(i).toFlash());
        }
        index.add("newsFlash", flashes);
        if (business != null) {
            LocalDate today = LocalDate.now();
            Business.Day total = business.total();
            index.add("info", business.toInfo());
            index.addProperty("lookNum", total.lookNum);
            index.addProperty("collectionNum", total.collectionNum);
            index.addProperty("evaluateNum", total.newNum);
            index.addProperty("recommendNum", business.recommendNum);
            index.add("today", figures(business.sum(today, today)));
            index.add("yesterday", figures(business.sum(today.minusDays(1), today.minusDays(1))));
            index.add("latestWeek", figures(business.sum(today.minusDays(6), today)));
        }
        return index;
    }

    /** ResultEntity of the BannerBeans at the marker for the city (cityCode may be absent). */
    private Object adByMarker(Params params, Session session, Store store) throws Failure {
        JsonObject result = new JsonObject();
        result.add("result", banners(store, params.require("marker"), params.get("cityCode")));
        return result;
    }

    /** MineInfoEntity: the logged-in user's profile and real-name attestation. */
    private Object mineInfo(Params params, Session session, Store store) throws Failure {
        User user = session.requireUser(store);
        JsonObject attestation = new JsonObject();
        attestation.addProperty("realName", user.realName);
        attestation.addProperty("phone", user.phone);
        attestation.addProperty("approveAble", user.approveAble);
        JsonObject mine = new JsonObject();
        mine.addProperty("userId", user.id);
        mine.addProperty("userUuid", user.userUuid);
        mine.addProperty("nickName", user.nickName);
        mine.addProperty("userImageSource", user.userImageSource);
        mine.addProperty("phone", user.phone);
        mine.addProperty("sex", user.sex);
        mine.add("userAttestation", attestation);
        return mine;
    }

    /** The BannerBeans of the ads shown at the marker in the city, lowest sort first. */
    static JsonArray banners(Store store, final String marker, final String cityCode) {
        List<Ad> ads = store.table(Ad.class).where(ad -> ad.shownAt(marker, cityCode));
        ads.sort(Comparator.comparingInt((Ad ad) -> ad.sort).thenComparingLong(ad -> ad.id));
        JsonArray banners = new JsonArray();
        for (Ad ad : ads) {
            banners.add(ad.toBanner());
        }
        return banners;
    }

    /** IndexDTO.YesterdayBean. */
    private static JsonObject figures(Business.Day day) {
        JsonObject figures = new JsonObject();
        figures.addProperty("lookNum", day.lookNum);
        figures.addProperty("collectionNum", day.collectionNum);
        figures.addProperty("newNum", day.newNum);
        figures.addProperty("praiseNum", day.praiseNum);
        figures.addProperty("poorNum", day.poorNum);
        return figures;
    }
}
