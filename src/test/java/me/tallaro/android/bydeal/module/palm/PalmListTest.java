/*
 * Seeds one user, their enabled business and four palm contracts in different answer and end
 * states, then logs in to the business and checks how 商号掌约 spreads them over three tabs and shows
 * one in detail. setUp builds the user and business before each test. palmar needs that business
 * for party B's id. openBusinessPalms takes the driver as a parameter, so it needs no instance
 * state.
 */
package me.tallaro.android.bydeal.module.palm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import java.util.concurrent.Callable;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.module.mine.Ui;
import me.tallaro.android.bydeal.module.palm.frag.PalmMineListFrag;
import me.tallaro.android.bydeal.module.palm.frag.PlamAboutDetailFrag;
import me.tallaro.backend.BackendServer;
import me.tallaro.backend.Business;
import me.tallaro.backend.Palmar;
import me.tallaro.backend.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J39: the business's palm contracts by state (商号掌约 on the work bench) and one's detail. */
@RunWith(RobolectricTestRunner.class)
public class PalmListTest {

    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000. The long literal keeps the whole
     * product in long.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private BackendServer backend;
    private User user;
    private Business business;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.backend();
        user = backend.store().addUser("13800000001", "abc123", "老王");
        business = backend.store().addBusiness(user, "老王商行", "BUSINESS", "status_enabled");
    }

    @After
    public void close() {
        if (app != null) {
            app.controller.pause().stop().destroy();
        }
    }

    /** A contract from 小李 to the business, answered (or not) by party B, ending in days. */
    private Palmar palmar(String title, String answer, int endsInDays) {
        Palmar palmar = new Palmar();
        palmar.tempKey = "temp_loan";
        palmar.tempTags = "借款";
        palmar.title = title;
        palmar.tempValue = "借款金额：5000元";
        palmar.plantAUserId = 99;
        palmar.plantAName = "小李";
        palmar.plantAPhone = "13900000009";
        palmar.plantASignUrl = "http://127.0.0.1/sign/li.png";
        palmar.plantBName = "老王商行";
        palmar.plantBPhone = "13800000001";
        palmar.plantBBussinessId = business.businessId;
        palmar.plantBSignType = answer;
        // The start lies thirty days back, so each contract has already begun.
        palmar.startTime = System.currentTimeMillis() - 30 * DAY;
        // A negative endsInDays puts the end in the past; for example, -1 ends one day ago.
        // endsInDays * DAY is computed in long.
        palmar.endTime = System.currentTimeMillis() + endsInDays * DAY;
        return backend.store().table(Palmar.class).add(palmar);
    }

    /** Logs in, waits for the work bench, opens 商号掌约. */
    static PalmMineListFrag openBusinessPalms(final AppDriver app) {
        app.logInToBusiness("13800000001", "abc123");
        app.clickText("商号掌约");
        return app.waitForScreen(PalmMineListFrag.class);
    }

    /** The list page of the tab at this index (the pager keeps every page). */
    private static View page(PalmMineListFrag list, int index) {
        // Indexes the pager's child fragments in tab order. This holds only while the pager keeps
        // every page as a live fragment.
        return list.getChildFragmentManager().getFragments().get(index).getView();
    }

    @Test
    public void j39ShowsTheBusinessContractsByStateAndOpensOne() {
        // Contracts in order: accepted and running, accepted but ended a day ago, refused, and
        // unanswered. The test expects the first three in tabs 0, 1 and 2.
        palmar("装修借款", Palmar.ACCEPT, 10);
        palmar("设备租赁", Palmar.ACCEPT, -1);
        palmar("场地合作", Palmar.REFACE, 10);
        palmar("还没回复的", Palmar.WAIT, 10);
        app = AppDriver.open(backend);
        final PalmMineListFrag list = openBusinessPalms(app);
        // The three tabs load separately, so the test waits until each one shows its own contract.
        app.waitUntil("the three tabs loaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Ui.findText(page(list, 0), "装修借款") != null
                        && Ui.findText(page(list, 1), "设备租赁") != null
                        && Ui.findText(page(list, 2), "场地合作") != null;
            }
        });
        // The first tab must hold neither the ended contract, although it was accepted, nor the
        // unanswered one.
        assertNull(Ui.findText(page(list, 0), "设备租赁"));
        assertNull(Ui.findText(page(list, 0), "还没回复的"));
        assertNotNull(Ui.findText(page(list, 0), "进行中"));
        app.clickText("设备租赁");
        app.waitForScreen(PlamAboutDetailFrag.class);
        app.waitForText("设备租赁");
        // The ended contract's detail shows 已完成 and the contract's tempValue text, and it hides
        // the action bar.
        assertEquals("已完成", app.text(R.id.tv_status));
        assertEquals("借款金额：5000元", app.text(R.id.tv_content));
        assertEquals(View.GONE, app.view(R.id.ll_action).getVisibility());
    }
}
