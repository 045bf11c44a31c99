/*
 * Robolectric tests walk the app from Mine's 我的商号 to a business's home page, then check what the
 * page shows and what its buttons do, against a backend whose store each test fills first. data()
 * adds one owner and one enterprise business before every test. A test may then add evaluations,
 * messages, a dynamic or a personal business before it calls openHome, which opens the app, taps
 * the business's row and waits for the recommend count in the header. tab() finds one preview page
 * among the home page's child fragments, and close() winds the activity down only if a test opened
 * the app.
 */
package me.tallaro.android.bydeal.module.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.concurrent.Callable;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.dialog.CmChooseDialogFrag2;
import me.tallaro.android.bydeal.base.dialog.SharePlatformDialog;
import me.tallaro.android.bydeal.module.merchant.frag.MerchantHomeFrag;
import me.tallaro.android.bydeal.module.merchant.frag.MerchantHomeLeaveMessageFrag;
import me.tallaro.android.bydeal.module.merchant.frag.MerchantHomeNetPalmEvaluateFrag;
import me.tallaro.android.bydeal.module.merchant.frag.MerchantLeaveMessageListFrag;
import me.tallaro.android.bydeal.module.merchant.frag.MerchantNetPalmEvaluateListFrag;
import me.tallaro.android.bydeal.module.merchant.frag.RatingUserHomePageFrag;
import me.tallaro.android.bydeal.module.rating.frags.RatingDetailFrag;
import me.tallaro.backend.BackendServer;
import me.tallaro.backend.Business;
import me.tallaro.backend.BusinessDynamic;
import me.tallaro.backend.Estimate;
import me.tallaro.backend.Favorite;
import me.tallaro.backend.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * M14-M18: a business's home page (商家主页), opened from Mine's 我的商号. A tall screen, so that
 * the previews under the header are laid out whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class MerchantHomeTest {

    /**
     * The owner's login; openHome hands these to Screens.openMyMerchant, so they must match the
     * user added in data().
     */
    private static final String PHONE = "13800000021";
    private static final String PASSWORD = "abc123";

    /**
     * Set only by openHome; stays null in a test that never opens the app, which is why close()
     * checks it.
     */
    private AppDriver app;
    private BackendServer backend;
    private User owner;
    /**
     * The enterprise business all tests share; tests change its fields after addBusiness and
     * before openHome.
     */
    private Business shop;

    @Before
    public void data() throws Exception {
        backend = AppDriver.backend();
        owner = backend.store().addUser(PHONE, PASSWORD, "老王");
        shop = backend.store().addBusiness(owner, "老王烧烤", "BUSINESS", "status_enabled");
        shop.introduction = "二十年老店";
        shop.tel = "057188886666";
        shop.province = "浙江省";
        shop.city = "杭州市";
        shop.county = "西湖区";
        shop.address = "文三路1号";
        // openHome waits for this number in the header, so it doubles as the sign that the page
        // has loaded.
        shop.recommendNum = 12;
    }

    @After
    public void close() {
        if (app != null) {
            // Pause, stop and destroy in that order, the lifecycle path back from a resumed
            // activity.
            app.controller.pause().stop().destroy();
        }
    }

    /** Mine - 我的商号 - the row of the business (on the tab of its kind) - its home page. */
    private MerchantHomeFrag openHome(Business business, int tab) {
        app = AppDriver.open(backend);
        // tab chooses the list on 我的商号 (0 for enterprise rows, 1 for personal rows) and must match
        // the business's kind, or the name is never found.
        Screens.openMyMerchant(app, PHONE, PASSWORD, tab, business.businessName);
        final MerchantHomeFrag home = app.waitForScreen(MerchantHomeFrag.class);
        // The header text is built from recommendNum, e.g. 12 gives "12人推荐"; waiting for it means
        // the business has loaded before the caller asserts anything.
        Screens.waitForText(app, home.getView(), business.recommendNum + "人推荐");
        return home;
    }

    /** The home page's tab page of evaluations of the type, or of messages (null). */
    private static Fragment tab(MerchantHomeFrag home, String evaluateType) {
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            // A null type picks the message board; otherwise the evaluation page whose
            // "evaluateType" argument equals the type, e.g. Estimate.RATING. The first match is
            // returned.
            if (evaluateType == null ? page instanceof MerchantHomeLeaveMessageFrag
                    : page instanceof MerchantHomeNetPalmEvaluateFrag
                    && evaluateType.equals(page.getArguments().getString("evaluateType"))) {
                return page;
            }
        }
        // Failing here names the missing tab instead of leaving the caller with a null page.
        throw new AssertionError("no tab " + evaluateType);
    }

    @Test
    public void m14HomePageShowsTheBusinessAndPreviewsItsEvaluationsAndMessages() {
        // Four RATING evaluations, one more than a preview may show, so the 更多 row is expected
        // below them.
        for (int i = 1; i <= 4; i++) {
            Screens.estimate(backend, shop, Estimate.RATING, 5, "网友" + i, "好吃" + i);
        }
        Screens.estimate(backend, shop, Estimate.PALMAR, 5, "小赵", "合作愉快");
        Screens.message(backend, shop, "小李", "周末营业吗", null);
        Screens.message(backend, shop, "小张", "有包间吗", null);
        BusinessDynamic dynamic = new BusinessDynamic();
        dynamic.businessId = shop.businessId;
        dynamic.publishText = "新品上市";
        // The dynamic goes straight into the store's table, because Screens has no helper for it.
        backend.store().table(BusinessDynamic.class).add(dynamic);

        MerchantHomeFrag home = openHome(shop, 0);
        View page = home.getView();
        assertEquals("老王烧烤", app.text(R.id.tv_name));
        assertEquals("二十年老店", app.text(R.id.tv_intro));
        assertEquals("浙江省杭州市西湖区文三路1号", app.text(R.id.tv_address));
        assertEquals(View.VISIBLE, app.view(R.id.iv_phone).getVisibility());
        assertEquals("新品上市", app.text(R.id.tv_dynamic_state));
        // The tab counts follow from the data above: 4 RATING, 1 PALMAR and 2 messages.
        Screens.waitForText(app, page, "网友评价(4)");
        assertTrue(Screens.shows(page, "掌约评价(1)"));
        assertTrue(Screens.shows(page, "留言板(2)"));

        View rating = tab(home, Estimate.RATING).getView();
        Screens.waitForText(app, rating, "好吃4");
        assertTrue(Screens.shows(rating, "好吃2"));
        // With four evaluations and at most three shown, 好吃1, the first one added, is the one left
        // out.
        assertFalse("three at most", Screens.shows(rating, "好吃1"));
        assertEquals(View.VISIBLE, rating.findViewById(R.id.ll_more).getVisibility());
        View messages = tab(home, null).getView();
        Screens.waitForText(app, messages, "周末营业吗");
        // Two messages fit within the preview, so the board has no 更多 row.
        assertEquals(View.GONE, messages.findViewById(R.id.ll_more).getVisibility());

        // A preview row opens the evaluation's detail screen.
        Screens.tap(app, rating, "好吃4");
        RatingDetailFrag detail = app.waitForScreen(RatingDetailFrag.class);
        Screens.waitForText(app, detail.getView(), "好吃4");
    }

    @Test
    public void m14PersonalHomePageShowsThePhoneAndTheCity() {
        // A PERSON business is listed on tab 1 of 我的商号, which is why openHome gets 1 below.
        Business person = backend.store().addBusiness(owner, "王小明", "PERSON", "status_enabled");
        person.sex = "male";
        person.phone = "13900001111";
        person.province = "浙江省";
        person.city = "宁波市";
        person.recommendNum = 3;
        MerchantHomeFrag home = openHome(person, 1);
        assertEquals("王小明", app.text(R.id.tv_name));
        // On a personal page tv_address holds the phone, and the region moves to tv_person_address
        // with a space between province and city.
        assertEquals("13900001111", app.text(R.id.tv_address));
        assertEquals("浙江省 宁波市", app.text(R.id.tv_person_address));
        // Only the enterprise page offers the dial button.
        assertEquals(View.GONE, app.view(R.id.iv_phone).getVisibility());
        assertTrue(home.getView().findViewById(R.id.iv_auth).getVisibility() == View.VISIBLE);
    }

    @Test
    public void m14TheBusinessPhoneIsDialledAndALongIntroductionFolds() {
        // Four lines is more than the folded limit of two, so the fold toggle should appear.
        shop.introduction = "二十年老店\n用料新鲜\n欢迎光临\n周一店休";
        openHome(shop, 0);
        final TextView tvIntro = app.view(R.id.tv_intro);
        // Waiting for the toggle before reading maxLines keeps the check from running before the
        // page has set the fold up.
        app.waitUntil("the fold toggle", () -> app.view(R.id.iv_operate).getVisibility() == View.VISIBLE);
        assertEquals(2, tvIntro.getMaxLines());
        app.click(R.id.iv_operate);
        // Unfolding lifts the line limit to Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, tvIntro.getMaxLines());

        app.click(R.id.iv_phone);
        Screens.tapInDialog(app, CmChooseDialogFrag2.class, "商家电话：057188886666");
        // Robolectric's shadow records the started intent, so the dial can be checked without
        // leaving the app.
        Intent dial = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:057188886666", dial.getDataString());
    }

    @Test
    public void m17PalmEvaluationsWithoutAProvinceOrProjectInfoShowOnAPersonalHomePage() {
        Business person = backend.store().addBusiness(owner, "王小明", "PERSON", "status_enabled");
        person.sex = "male";
        person.phone = "13900001111";
        Estimate noProvince = Screens.estimate(backend, person, Estimate.PALMAR, 5, "网友1", "专业1");
        noProvince.sourceType = "PALMAR";
        noProvince.sourceTitle = "装修合同";
        // This project info has a city but no province, and its identity is itself a JSON string
        // nested inside the JSON.
        noProvince.toProjectInfo = "{\"city\":\"宁波市\",\"identity\":\"{\\\"name1\\\":\\\"设计师\\\"}\"}";
        // This evaluation has no toProjectInfo at all, and it must still be listed.
        Estimate noInfo = Screens.estimate(backend, person, Estimate.PALMAR, 5, "网友2", "专业2");
        noInfo.sourceType = "PALMAR";
        noInfo.sourceTitle = "设计合同";
        MerchantHomeFrag home = openHome(person, 1);
        View palmar = tab(home, Estimate.PALMAR).getView();
        Screens.waitForText(app, palmar, "专业2");
        assertTrue(Screens.shows(palmar, "专业1"));
        // A leading space is expected before the city, since this project info carries a city but
        // no province.
        assertTrue(Screens.shows(palmar, " 宁波市"));
    }

    @Test
    public void m15CollectAndUncollectTheBusiness() {
        openHome(shop, 0);
        app.click(R.id.iv_collect);
        // The click saves the favorite in the background, so the test polls the store until the
        // row exists.
        app.waitUntil("collected", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.store().table(Favorite.class).size() == 1;
            }
        });
        Favorite favorite = backend.store().table(Favorite.class).all().get(0);
        // The favorite belongs to the logged-in owner and points at the shop.
        assertEquals(owner.id, favorite.userId);
        assertEquals(shop.businessId, favorite.businessId);

        // A second tap on the same button takes the collection back.
        app.click(R.id.iv_collect);
        app.waitUntil("collection taken back", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.store().table(Favorite.class).size() == 0;
            }
        });
    }

    @Test
    public void m16ShareTheBusinessCopiesItsLink() {
        final MerchantHomeFrag home = openHome(shop, 0);
        app.click(R.id.iv_share);
        SharePlatformDialog sheet = Screens.waitForDialog(app, SharePlatformDialog.class);
        // The link row is clicked on the sheet's own view; app.idle() then lets the copy take
        // place.
        sheet.getView().findViewById(R.id.tv_share_link).performClick();
        app.idle();
        ClipboardManager clipboard = (ClipboardManager) app.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("诚信商号 老王烧烤", clipboard.getPrimaryClip().getDescription().getLabel().toString());
        // The copied link is the backend origin, the share path and the business id.
        assertEquals(backend.origin() + "/share/merchant?goalId=" + shop.businessId,
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNotNull(home);
    }

    @Test
    public void m17MoreShowsEveryEvaluationOfTheType() {
        // Five RATING evaluations, so at least two are hidden from the preview.
        for (int i = 1; i <= 5; i++) {
            Screens.estimate(backend, shop, Estimate.RATING, 5, "网友" + i, "好吃" + i);
        }
        // A PALMAR evaluation that the RATING list must leave out.
        Screens.estimate(backend, shop, Estimate.PALMAR, 5, "小赵", "合作愉快");
        MerchantHomeFrag home = openHome(shop, 0);
        View rating = tab(home, Estimate.RATING).getView();
        Screens.waitForText(app, rating, "好吃5");
        rating.findViewById(R.id.ll_more).performClick();
        app.idle();
        MerchantNetPalmEvaluateListFrag all = app.waitForScreen(MerchantNetPalmEvaluateListFrag.class);
        // 好吃1, hidden from the preview, must appear on the full list.
        Screens.waitForText(app, all.getView(), "好吃1");
        for (int i = 2; i <= 5; i++) {
            assertTrue(Screens.shows(all.getView(), "好吃" + i));
        }
        assertTrue(Screens.shows(all.getView(), "网友评价"));
        assertFalse(Screens.shows(all.getView(), "合作愉快"));
    }

    @Test
    public void m17APalmEvaluationOfAPersonLeadsToTheHomePageOfWhomItWasFor() {
        Business person = backend.store().addBusiness(owner, "王小明", "PERSON", "status_enabled");
        person.sex = "male";
        person.phone = "13900001111";
        for (int i = 1; i <= 4; i++) {
            Estimate palm = Screens.estimate(backend, person, Estimate.PALMAR, 5, "网友" + i, "专业" + i);
            palm.sourceType = "PALMAR";
            palm.sourceTitle = "装修合同";
            // Unlike the personal-page test above, this project info is complete: province, city,
            // sex and the nested identity.
            palm.toProjectInfo = "{\"province\":\"浙江省\",\"city\":\"宁波市\",\"sex\":\"male\","
                    + "\"identity\":\"{\\\"name1\\\":\\\"设计师\\\"}\"}";
        }
        MerchantHomeFrag home = openHome(person, 1);
        View palmar = tab(home, Estimate.PALMAR).getView();
        Screens.waitForText(app, palmar, "专业4");
        palmar.findViewById(R.id.ll_more).performClick();
        app.idle();
        MerchantNetPalmEvaluateListFrag all = app.waitForScreen(MerchantNetPalmEvaluateListFrag.class);
        Screens.waitForText(app, all.getView(), "专业1");
        // Each row's source line reads "来自掌约：" followed by sourceTitle; tapping it leads to the
        // evaluated person's page.
        Screens.tap(app, all.getView(), "来自掌约：装修合同");
        RatingUserHomePageFrag page = app.waitForScreen(RatingUserHomePageFrag.class);
        // The person's page is opened with the business id as its "businessId" argument.
        assertEquals(person.businessId, page.getArguments().getString("businessId"));
    }

    @Test
    public void m18MoreShowsTheWholeMessageBoard() {
        for (int i = 1; i <= 4; i++) {
            Screens.message(backend, shop, "网友" + i, "留言" + i, null);
        }
        MerchantHomeFrag home = openHome(shop, 0);
        View messages = tab(home, null).getView();
        Screens.waitForText(app, messages, "留言4");
        // find with whole set to true matches exact text; with four messages the preview leaves
        // out 留言1.
        assertNull(Screens.find(messages, "留言1", true));
        messages.findViewById(R.id.ll_more).performClick();
        app.idle();
        MerchantLeaveMessageListFrag board = app.waitForScreen(MerchantLeaveMessageListFrag.class);
        Screens.waitForText(app, board.getView(), "留言1");
        assertTrue(Screens.shows(board.getView(), "留言3"));
        // On the full board, tapping a message opens the same detail screen that evaluations use.
        Screens.tap(app, board.getView(), "留言1");
        RatingDetailFrag detail = app.waitForScreen(RatingDetailFrag.class);
        assertTrue(Screens.shows(detail.getView(), "留言1"));
    }
}
