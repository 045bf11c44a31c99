/*
 * Robolectric tests of the two forms sent from the Mine tab, business cooperation and feedback,
 * run against an in-process backend. setUp logs in and opens the Mine tab for every test, so each
 * test starts there and close has an app to tear down without a null check. Each test fills a form
 * through the UI, then checks the toasts and the row the backend stored.
 */
package me.tallaro.android.bydeal.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.MainFragment;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.dialog.SelectAddressDialog;
import me.tallaro.android.bydeal.base.dialog.SelectSingleRowDialog;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;
import me.tallaro.android.bydeal.module.mine.frags.BusinessCooperationFrag;
import me.tallaro.android.bydeal.module.mine.frags.FeedbackCommitFragment;
import me.tallaro.android.bydeal.module.mine.frags.FeedbackFragment;
import me.tallaro.backend.BackendServer;
import me.tallaro.backend.Cooperation;
import me.tallaro.backend.Suggestion;
import me.tallaro.backend.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J22, J23: the business cooperation request and the feedback, sent from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {

    private BackendServer backend;
    private User user;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.backend();
        user = backend.store().addUser("13800000001", "abc123", "老王");
        app = AppDriver.open(backend);
        MineTest.openMine(app);
    }

    @After
    public void close() {
        app.controller.pause().stop().destroy();
    }


    @Test
    public void j22SendsACooperationRequest() {
        app.click(R.id.item_cooperation);
        app.waitForScreen(BusinessCooperationFrag.class);
        Ui.typeRow(app, R.id.item_name, "王经理");
        // The phone is typed with spaces and stored as eleven digits with the spaces removed.
        Ui.typeRow(app, R.id.item_phone, "139 0000 0002");
        app.click(R.id.item_area);
        // The pickers are confirmed with their preselected values, so the area text shown is read
        // back here for the check below.
        Ui.clickInDialog(app, SelectAddressDialog.class, R.id.tv_picker_confirm);
        String area = ((ItemFunctionInputCompt) app.view(R.id.item_area)).getTvCenterValue();
        app.click(R.id.item_type);
        Ui.clickInDialog(app, SelectSingleRowDialog.class, R.id.tv_picker_confirm);
        app.type(R.id.et_content, "想在店里投放广告");
        app.click(R.id.base_title_right);
        app.waitForScreen(MainFragment.class);
        assertEquals("提交成功", app.latestToast());
        Cooperation sent = backend.store().table(Cooperation.class).get(1);
        assertEquals(user.id, sent.userId);
        assertEquals("王经理", sent.name);
        assertEquals("13900000002", sent.phone);
        // The shown area starts with the stored province and city joined by a space.
        assertTrue(area.startsWith(sent.provinceName + " " + sent.cityName));
        // The type picker's preselected row is sent as this marker.
        assertEquals("cooperation_ad", sent.marker);
        assertEquals("想在店里投放广告", sent.content);
    }

    @Test
    public void cooperationFormChecksItsFieldsInOrder() {
        app.click(R.id.item_cooperation);
        app.waitForScreen(BusinessCooperationFrag.class);
        // Each submit is refused for the first field still missing or wrong, in the order name,
        // phone, phone format, area, type.
        app.click(R.id.base_title_right);
        assertEquals("请输入姓名", app.latestToast());
        Ui.typeRow(app, R.id.item_name, "王经理");
        app.click(R.id.base_title_right);
        assertEquals("请输入手机号", app.latestToast());
        // Seven digits are refused as a phone number.
        Ui.typeRow(app, R.id.item_phone, "1390000");
        app.click(R.id.base_title_right);
        assertEquals("请输入正确的手机号", app.latestToast());
        Ui.typeRow(app, R.id.item_phone, "13900000002");
        app.click(R.id.base_title_right);
        assertEquals("请选择地区", app.latestToast());
        app.click(R.id.item_area);
        Ui.clickInDialog(app, SelectAddressDialog.class, R.id.tv_picker_confirm);
        app.click(R.id.base_title_right);
        assertEquals("请选择合作类型", app.latestToast());
        // None of the refused attempts stores a cooperation row.
        assertEquals(0, backend.store().table(Cooperation.class).size());
    }

    @Test
    public void j23SendsFeedbackOfAType() throws Exception {
        app.click(R.id.item_feedback);
        app.waitForScreen(FeedbackFragment.class);
        app.waitForText("使用问题");
        app.clickText("使用问题");
        app.waitForScreen(FeedbackCommitFragment.class);
        app.click(R.id.base_title_right);
        assertEquals("请输入反馈内容", app.latestToast());
        app.type(R.id.et_content, "订单页打不开");
        // The counter shows the six characters typed against a limit of 200.
        assertEquals("6/200", app.text(R.id.tv_count));
        app.click(R.id.base_title_right);
        app.waitForToast("提交成功");
        app.waitForScreen(MainFragment.class);
        // Lets pending work finish so the loading dialog's state is final before it is checked.
        app.settle();
        assertFalse("the loading dialog is gone with the feedback screen", app.loadingShows());
        Suggestion sent = backend.store().table(Suggestion.class).get(1);
        // The feedback type clicked on the list is sent as this code.
        assertEquals("feedback_bug", sent.type);
        assertEquals("订单页打不开", sent.content);
        assertEquals(user.id, sent.userId);
    }
}
