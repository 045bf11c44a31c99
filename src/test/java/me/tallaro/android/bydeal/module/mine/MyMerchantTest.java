/*
 * Robolectric tests of the my-merchants list reached from the Mine tab, run against an in-process
 * backend with one user. Each test first seeds the user's business, if any, with a type and a
 * status. openMyMerchants then logs in and shows the list. The state of a row decides which screen
 * clicking it opens.
 */
package me.tallaro.android.bydeal.module.mine;

import static org.junit.Assert.assertEquals;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.module.merchant.dialog.AuthDialog;
import me.tallaro.android.bydeal.module.merchant.frag.MerchantAuthFirstFrag;
import me.tallaro.android.bydeal.module.merchant.frag.MerchantAuthResultFragment;
import me.tallaro.android.bydeal.module.merchant.frag.MerchantHomeFrag;
import me.tallaro.android.bydeal.module.mine.frags.MyMerchantFragment;
import me.tallaro.backend.BackendServer;
import me.tallaro.backend.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J21: my merchants (商号 and 个人商号) and where a row leads by its state. */
@RunWith(RobolectricTestRunner.class)
public class MyMerchantTest {

    private BackendServer backend;
    private User user;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.backend();
        user = backend.store().addUser("13800000001", "abc123", "老王");
    }

    @After
    public void close() {
        if (app != null) {
            app.controller.pause().stop().destroy();
        }
    }

    private void openMyMerchants() {
        app = AppDriver.open(backend);
        MineTest.openMine(app);
        app.click(R.id.item_my_merchant);
        app.waitForScreen(MyMerchantFragment.class);
    }

    @Test
    public void j21OpensAnEnabledMerchantsHome() {
        // An enabled business opens straight to its merchant home.
        backend.store().addBusiness(user, "老王商行", "BUSINESS", "status_enabled");
        openMyMerchants();
        app.waitForText("老王商行");
        app.clickText("老王商行");
        app.waitForScreen(MerchantHomeFrag.class);
    }

    @Test
    public void aMerchantUnderReviewOpensItsAuthResultAndBlocksANewAuth() {
        backend.store().addBusiness(user, "王师傅", "PERSON", "status_auditTo");
        openMyMerchants();
        // A PERSON business is listed under the personal tab, not the default one.
        app.clickText("个人商号");
        app.waitForText("审核中");
        // Waits for loading to end so the title's button acts on the loaded list.
        app.waitForLoading();
        // a business under review: no second authentication
        app.click(R.id.base_title_right);
        // Confirming only closes the notice; the list stays, so its row can be opened next.
        Ui.confirm(app);
        app.clickText("王师傅");
        MerchantAuthResultFragment result = app.waitForScreen(MerchantAuthResultFragment.class);
        // The result screen is told the business type through its arguments.
        assertEquals("PERSON", result.getArguments().getString("businessType"));
    }

    @Test
    public void withNoMerchantTheListOffersToAuthenticateOne() {
        openMyMerchants();
        app.waitForText("暂时还没有商号，快去认领吧~");
        app.click(R.id.base_title_right);
        // Choosing the personal option in the auth dialog starts authentication with type PERSON.
        Ui.clickInDialog(app, AuthDialog.class, R.id.layout_auth_person);
        MerchantAuthFirstFrag auth = app.waitForScreen(MerchantAuthFirstFrag.class);
        assertEquals("PERSON", auth.getArguments().getString("type"));
    }
}
