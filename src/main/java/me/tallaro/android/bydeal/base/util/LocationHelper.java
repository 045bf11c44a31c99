package me.tallaro.android.bydeal.base.util;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * Asks the AMap location SDK where the device is. One request runs at a time: a new one ends
 * the one before. The listener gets each result the SDK reports, errors included (then the
 * location carries the SDK's error code and no address).
 */
public class LocationHelper {

    private static AMapLocationClient client;

    /**
     * Starts locating with the address (province, city, district) wanted.
     *
     * @param once true for a single result, false for results until stopLocation
     */
    public static synchronized void startLocation(Context context, boolean once, AMapLocationListener listener) {
        stopLocation();
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(once);
        client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationOption(option);
        client.setLocationListener(listener);
        client.startLocation();
    }

    /** Ends the running request, if any. */
    public static synchronized void stopLocation() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }
}
