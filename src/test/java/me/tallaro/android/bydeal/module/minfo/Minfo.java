package me.tallaro.android.bydeal.module.minfo;

import android.support.v7.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.Callable;

import com.chad.library.adapter.base.BaseQuickAdapter;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.module.minfo.frag.MinfoMainFrag;
import me.tallaro.backend.BackendServer;
import me.tallaro.backend.Business;
import me.tallaro.backend.OssObject;
import me.tallaro.backend.User;

/**
 * Test support for the merchant information jobs: a user with an enabled business in the
 * backend, logged in, on the work bench's 商号信息 screen; and what those screens need besides
 * AppDriver.
 */
final class Minfo {

    static final String PHONE = "13800000001";
    static final String PASSWORD = "abc123";

    final BackendServer backend;
    final Business business;
    AppDriver app;

    private Minfo(String type, String name) throws Exception {
        backend = AppDriver.backend();
        User user = backend.store().addUser(PHONE, PASSWORD, "老王");
        business = backend.store().addBusiness(user, name, type, "status_enabled");
        business.province = "浙江省";
        business.provinceKey = "330000";
        business.city = "杭州市";
        business.cityKey = "330100";
        business.county = "西湖区";
        business.countyKey = "330106";
        business.address = "文三路1号";
        business.tel = "057188880000";
        business.introduction = "三十年老店";
    }

    /** A company business (MERCHANT to the app), with a brand. */
    static Minfo merchant() throws Exception {
        Minfo minfo = new Minfo("BUSINESS", "老王饭店");
        minfo.business.brand = "老王";
        return minfo;
    }

    /** A personal business (PERSON to the app). */
    static Minfo person() throws Exception {
        return new Minfo("PERSON", "王师傅");
    }

    /** Opens the app, logs in and opens the work bench's 商号信息. */
    MinfoMainFrag openHub() {
        app = AppDriver.open(backend);
        app.logInToBusiness(PHONE, PASSWORD);
        app.clickText("商号信息");
        return app.waitForScreen(MinfoMainFrag.class);
    }

    void close() {
        if (app != null) {
            app.controller.pause().stop().destroy();
        }
    }

    /** The rows a list holds (not only those on screen). */
    static List<?> rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Waits until the list holds this many rows. */
    void waitForRows(final RecyclerView list, final int count) {
        app.waitUntil(count + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list).size() == count;
            }
        });
    }

    /** The address of the object last uploaded to the storage, ending with its key. */
    String lastUploadKey() {
        List<OssObject> objects = backend.store().table(OssObject.class).all();
        return objects.get(objects.size() - 1).key;
    }
}
