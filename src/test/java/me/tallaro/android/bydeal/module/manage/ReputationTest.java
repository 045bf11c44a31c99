/*
 * Exercises the reputation screens reached from the work bench: the dashboard figures, the
 * evaluation lists split into pages, received messages and replies, filing an appeal on an
 * evaluation, and the list of appeals by state. data() seeds one owner with one enabled business
 * before every test, and each test adds its own estimates or messages through Screens helpers
 * before openDashboard() logs in and opens the dashboard. page() picks a host fragment's child
 * page by index, and the tests check a text on one page and its absence on the other to prove each
 * item lands in one list only. close() destroys the activity whenever a test opened one.
 */
package me.tallaro.android.bydeal.module.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import java.util.concurrent.Callable;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.module.manage.frag.AnsweringFrag;
import me.tallaro.android.bydeal.module.manage.frag.CommentsReplyChildFrag;
import me.tallaro.android.bydeal.module.manage.frag.CommentsReplyFrag;
import me.tallaro.android.bydeal.module.manage.frag.ManageComplainFrag;
import me.tallaro.android.bydeal.module.manage.frag.MyComplainChildFrag;
import me.tallaro.android.bydeal.module.manage.frag.MyComplainFrag;
import me.tallaro.android.bydeal.module.manage.frag.ReputationManagementFrag;
import me.tallaro.android.bydeal.module.merchant.Screens;
import me.tallaro.android.bydeal.module.rating.frags.RatingDetailFrag;
import me.tallaro.backend.BackendServer;
import me.tallaro.backend.Business;
import me.tallaro.backend.Estimate;
import me.tallaro.backend.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** M19-M23: reputation management (口碑管理) from the work bench. */
@RunWith(RobolectricTestRunner.class)
public class ReputationTest {

    /**
     * The seeded owner's login, which openDashboard passes to Screens.logInToWorkBench.
     */
    private static final String PHONE = "13800000011";
    private static final String PASSWORD = "abc123";

    private AppDriver app;
    private BackendServer backend;
    /**
     * The owner's business, set in data(); estimates and messages in every test are attached to
     * it.
     */
    private Business shop;

    @Before
    public void data() throws Exception {
        backend = AppDriver.backend();
        User owner = backend.store().addUser(PHONE, PASSWORD, "老王");
        shop = backend.store().addBusiness(owner, "老王烧烤", "BUSINESS", "status_enabled");
    }

    @After
    public void close() {
        if (app != null) {
            app.controller.pause().stop().destroy();
        }
    }

    /** Opens 口碑管理 from the work bench and waits for its figures. */
    private ReputationManagementFrag openDashboard() {
        app = AppDriver.open(backend);
        Screens.logInToWorkBench(app, PHONE, PASSWORD);
        app.clickText("口碑管理");
        ReputationManagementFrag dashboard = app.waitForScreen(ReputationManagementFrag.class);
        // Waits until the label starts with 全部评价, taken as the sign the figures have loaded, so
        // callers can read the counts as soon as this returns.
        app.waitUntil("the figures", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.text(R.id.tv_all_comment).startsWith("全部评价");
            }
        });
        return dashboard;
    }

    private static View page(Fragment host, int index) {
        // index is the page's position in the host's child FragmentManager, 0 for the first page;
        // an index past the end throws.
        return host.getChildFragmentManager().getFragments().get(index).getView();
    }

    @Test
    public void m19DashboardShowsTheFiguresOfTheBusiness() {
        // The two RATING estimates scored 5 and 4 count as good and the PALMAR one scored 2 as
        // middling or bad, so the rate is 2 of 3, about 66.7, shown as 67%.
        Screens.estimate(backend, shop, Estimate.RATING, 5, "小李", "味道很好");
        Screens.estimate(backend, shop, Estimate.RATING, 4, "小张", "不错");
        Screens.estimate(backend, shop, Estimate.PALMAR, 2, "小赵", "上菜太慢");
        openDashboard();
        assertEquals("全部评价 3 · 好评率 67%", app.text(R.id.tv_all_comment));
        assertEquals("好评 2", app.text(R.id.tv_good_comment));
        assertEquals("中差评 1", app.text(R.id.tv_bad_comment));
    }

    @Test
    public void m20ReceivedEvaluationsListByTypeAndOpenTheDetail() {
        Screens.estimate(backend, shop, Estimate.RATING, 5, "小李", "味道很好");
        Screens.estimate(backend, shop, Estimate.RATING, 4, "小张", "服务周到");
        Screens.estimate(backend, shop, Estimate.PALMAR, 2, "小赵", "上菜太慢");
        openDashboard();
        app.click(R.id.tv_receive_evaluation);
        final CommentsReplyFrag list = app.waitForScreen(CommentsReplyFrag.class);
        // Tab titles carry counts: two RATING estimates under 网友评价 and one PALMAR estimate under
        // 掌约评价.
        Screens.waitForText(app, list.getView(), "网友评价(2)");
        assertTrue(Screens.shows(list.getView(), "掌约评价(1)"));
        assertTrue(Screens.shows(list.getView(), "收到的评价"));
        // Page 0 holds the RATING estimates and page 1 the PALMAR one; each text must show on its
        // own page and not on the other.
        final View rating = page(list, 0);
        final View palmar = page(list, 1);
        Screens.waitForText(app, palmar, "上菜太慢");
        assertTrue(Screens.shows(rating, "味道很好"));
        assertTrue(Screens.shows(rating, "服务周到"));
        assertFalse(Screens.shows(rating, "上菜太慢"));
        assertFalse(Screens.shows(palmar, "味道很好"));

        // Tapping a list item opens its RatingDetailFrag, which shows the reviewer's name.
        Screens.tap(app, rating, "味道很好");
        RatingDetailFrag detail = app.waitForScreen(RatingDetailFrag.class);
        Screens.waitForText(app, detail.getView(), "小李");
    }

    @Test
    public void m20GoodAndBadEvaluationsAreSeparate() {
        Screens.estimate(backend, shop, Estimate.RATING, 5, "小李", "味道很好");
        Screens.estimate(backend, shop, Estimate.RATING, 1, "小赵", "太难吃了");
        openDashboard();
        // tv_bad_comment opens the same CommentsReplyFrag under the 收到的中差评 title; only the score-1
        // estimate shows on its first page.
        app.click(R.id.tv_bad_comment);
        CommentsReplyFrag bad = app.waitForScreen(CommentsReplyFrag.class);
        assertTrue(Screens.shows(bad.getView(), "收到的中差评"));
        Screens.waitForText(app, page(bad, 0), "太难吃了");
        assertFalse(Screens.shows(page(bad, 0), "味道很好"));
        assertTrue(bad.getChildFragmentManager().getFragments().get(0) instanceof CommentsReplyChildFrag);
    }

    @Test
    public void m21ReceivedMessagesAndMyRepliesOpenTheMessage() {
        // The last argument is the shop's reply, null for none: the first message stays unanswered
        // and the second has an answer.
        Screens.message(backend, shop, "小李", "周末营业吗", null);
        Screens.message(backend, shop, "小张", "有包间吗", "有的，欢迎预订");
        openDashboard();
        app.click(R.id.tv_receive_message);
        AnsweringFrag received = app.waitForScreen(AnsweringFrag.class);
        Screens.waitForText(app, received.getView(), "周末营业吗");
        assertTrue(Screens.shows(received.getView(), "有包间吗"));
        // Back from the received list must land on the dashboard again before the replies list is
        // opened.
        app.controller.get().onBackPressed();
        app.waitForScreen(ReputationManagementFrag.class);

        app.click(R.id.tv_answering);
        AnsweringFrag replies = app.waitForScreen(AnsweringFrag.class);
        // Replies show with a 回复： prefix, and the unanswered message is left out of this list.
        Screens.waitForText(app, replies.getView(), "回复：有的，欢迎预订");
        assertFalse(Screens.shows(replies.getView(), "周末营业吗"));
        // Tapping a replied message opens RatingDetailFrag holding the message text.
        Screens.tap(app, replies.getView(), "有包间吗");
        RatingDetailFrag detail = app.waitForScreen(RatingDetailFrag.class);
        assertTrue(Screens.shows(detail.getView(), "有包间吗"));
    }

    /** Opens the received evaluation through its detail's 申诉 and returns the complaint screen. */
    private ManageComplainFrag openComplaint(String text) {
        // The evaluation is looked for on page 0 of the received list, so it has to be a RATING
        // estimate; on the detail base_title_right is 申诉, and the complaint form counts as ready
        // once its 虚假评价 type is shown.
        openDashboard();
        app.click(R.id.tv_receive_evaluation);
        CommentsReplyFrag list = app.waitForScreen(CommentsReplyFrag.class);
        View rating = page(list, 0);
        Screens.waitForText(app, rating, text);
        Screens.tap(app, rating, text);
        RatingDetailFrag detail = app.waitForScreen(RatingDetailFrag.class);
        Screens.waitForText(app, detail.getView(), text);
        app.click(R.id.base_title_right);
        ManageComplainFrag complaint = app.waitForScreen(ManageComplainFrag.class);
        Screens.waitForText(app, complaint.getView(), "虚假评价");
        return complaint;
    }

    @Test
    public void m22AppealAnEvaluation() {
        // The estimate is the store's own object, so isComplain turning true on it shows the
        // backend stored the appeal.
        final Estimate bad = Screens.estimate(backend, shop, Estimate.RATING, 1, "小赵", "太难吃了");
        ManageComplainFrag complaint = openComplaint("太难吃了");
        Screens.tap(app, complaint.getView(), "虚假评价");
        app.type(R.id.et_content, "这位顾客当天并未到店消费，评价内容与事实完全不符，请核实");
        app.click(R.id.btn_commit);
        app.waitUntil("the appeal stored", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bad.isComplain;
            }
        });
        assertEquals("这位顾客当天并未到店消费，评价内容与事实完全不符，请核实", bad.complainContent);
        // After the appeal is stored the app goes back to the detail screen, where 投诉成功 is the
        // latest toast.
        app.waitForScreen(RatingDetailFrag.class);
        assertEquals("投诉成功", app.latestToast());
    }

    @Test
    public void m22AnAppealNeedsATypeAndAReasonOfTwentyCharacters() {
        final Estimate bad = Screens.estimate(backend, shop, Estimate.RATING, 1, "小赵", "太难吃了");
        ManageComplainFrag complaint = openComplaint("太难吃了");
        // The reason is long enough, so the refusal here comes only from the missing type.
        app.type(R.id.et_content, "这位顾客当天并未到店消费，评价内容与事实完全不符，请核实");
        app.click(R.id.btn_commit);
        assertEquals("请选择投诉类型", app.latestToast());
        Screens.tap(app, complaint.getView(), "虚假评价");
        app.type(R.id.et_content, "与事实不符");
        // The counter shows characters typed out of 200: 与事实不符 has 5, below the 20 needed.
        assertEquals("5/200", app.text(R.id.tv_count));
        app.click(R.id.btn_commit);
        assertEquals("请用20-200字填写投诉理由", app.latestToast());
        // settle() lets any pending work run, so isComplain still false proves neither refused
        // submit reached the backend.
        app.settle();
        assertFalse(bad.isComplain);
        assertTrue(app.top() instanceof ManageComplainFrag);
    }

    @Test
    public void m23MyAppealsArePendingThenHandled() {
        // One estimate per case: an appeal still 处理中, one closed with disposeComplain, and one
        // never appealed that neither page may show.
        Estimate pending = Screens.estimate(backend, shop, Estimate.RATING, 1, "小赵", "太难吃了");
        pending.isComplain = true;
        pending.complainType = "abuse";
        pending.complainStatus = "处理中";
        Estimate handled = Screens.estimate(backend, shop, Estimate.RATING, 2, "小钱", "环境很差");
        handled.isComplain = true;
        handled.complainType = "abuse";
        handled.disposeComplain();
        Screens.estimate(backend, shop, Estimate.RATING, 5, "小李", "味道很好");
        openDashboard();
        // On the dashboard base_title_right opens the list of the owner's appeals.
        app.click(R.id.base_title_right);
        MyComplainFrag appeals = app.waitForScreen(MyComplainFrag.class);
        assertTrue(appeals.getChildFragmentManager().getFragments().get(0) instanceof MyComplainChildFrag);
        // Page 0 lists the pending appeals and page 1 the handled ones.
        View open = page(appeals, 0);
        View done = page(appeals, 1);
        Screens.waitForText(app, open, "太难吃了");
        Screens.waitForText(app, done, "环境很差");
        assertFalse(Screens.shows(open, "环境很差"));
        assertFalse(Screens.shows(open, "味道很好"));
        assertFalse(Screens.shows(done, "太难吃了"));
    }
}
