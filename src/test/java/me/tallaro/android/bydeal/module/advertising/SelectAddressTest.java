package me.tallaro.android.bydeal.module.advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;

import java.util.concurrent.Callable;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.module.advertising.frag.CityFragment;
import me.tallaro.android.bydeal.module.advertising.frag.SelectAddressFrag;
import me.tallaro.android.bydeal.module.coupon.frag.PublishCouponAccurateFrag;
import me.tallaro.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * M37 and M36: the shop address of a precise coupon ("精准优惠券" of the App tab) and the city
 * its places are searched in. No location service and no geocoder answer here: the screen shows
 * its own failure text and finds no place.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectAddressTest {

    private AppDriver app;

    @After
    public void close() {
        if (app != null) {
            app.controller.pause().stop().destroy();
        }
    }

    private SelectAddressFrag openAddress(BackendServer backend) {
        AdForms.merchant(backend);
        app = AdForms.openAppTab(backend);
        // the user lets the app locate the device
        shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        app.clickText("精准优惠券");
        app.waitForScreen(PublishCouponAccurateFrag.class);
        app.click(R.id.tv_area);
        return app.waitForScreen(SelectAddressFrag.class);
    }

    @Test
    public void m37ShopAddressShowsThatNoPlaceCanBeFoundHere() throws Exception {
        openAddress(AppDriver.backend());
        // the location SDK takes some seconds to give up
        for (int tries = 1; ; tries++) {
            try {
                app.waitUntil("the location's answer", new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return app.text(R.id.tv_location_address).equals("定位失败，请重新定位");
                    }
                });
                break;
            } catch (AssertionError e) {
                if (tries == 3) {
                    throw e;
                }
            }
        }
        // a failed location picks nothing
        app.click(R.id.tv_location_address);
        assertTrue(app.top() instanceof SelectAddressFrag);

        app.click(R.id.tv_address_detail);
        app.type(R.id.edt_address_detail, "国贸");
        app.settle();
        assertEquals(0, ((RecyclerView) app.view(R.id.rv_address)).getAdapter().getItemCount());
    }

    @Test
    public void m36PicksTheCityToSearchIn() throws Exception {
        openAddress(AppDriver.backend());
        app.click(R.id.tv_city);
        app.waitForScreen(CityFragment.class);
        app.waitUntil("the hot cities", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AdForms.shows(app.top().getView(), "杭州");
            }
        });
        // a name no city has finds none
        app.type(R.id.et_search, "西安");
        assertTrue(AdForms.shows(app.top().getView(), "没有找到相关城市"));
        app.type(R.id.et_search, "");
        app.clickText("杭州");
        app.waitForScreen(SelectAddressFrag.class);
        assertEquals("杭州", app.text(R.id.tv_city));
    }
}
