/*
 * Seeds a user, an enabled company business and its team categories and members, then drives 服务团队
 * from the work bench. The tests cover paged listing, the category filter, adding, editing,
 * enabling and deleting members, and creating, renaming and deleting categories. merchant must run
 * first, because category and member read the business and backend it sets. The list is read in
 * two ways: names reads all loaded rows from the adapter, while row, categoryRow and collect read
 * only attached views. Backend answers arrive asynchronously, so checks poll through waitUntil.
 */
package me.tallaro.android.bydeal.module.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import com.chad.library.adapter.base.BaseQuickAdapter;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.team.TeamStaffEntity;
import me.tallaro.android.bydeal.module.team.frag.AddStaffFrag;
import me.tallaro.android.bydeal.module.team.frag.TeamCategoryFrag;
import me.tallaro.android.bydeal.module.team.frag.TeamListFrag;
import me.tallaro.backend.BackendServer;
import me.tallaro.backend.Business;
import me.tallaro.backend.OssObject;
import me.tallaro.backend.TeamCategory;
import me.tallaro.backend.TeamMember;
import me.tallaro.backend.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** T1-T6: the service team, from the work bench's 服务团队 cell. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    static final String PHONE = "13800000001";
    static final String PASSWORD = "abc123";

    private AppDriver app;
    private BackendServer backend;
    private Business business;

    @After
    public void close() {
        if (app != null) {
            app.controller.pause().stop().destroy();
        }
    }

    /** A user with an enabled company business, and the backend's team tables. */
    private void merchant() throws Exception {
        // Creates a fresh backend for each test and keeps the business for the helpers below.
        backend = AppDriver.backend();
        User user = backend.store().addUser(PHONE, PASSWORD, "老王");
        business = backend.store().addBusiness(user, "老王饭店", "BUSINESS", "status_enabled");
    }

    private TeamCategory category(String name) {
        TeamCategory category = new TeamCategory();
        category.businessId = business.businessId;
        category.categoryName = name;
        return backend.store().table(TeamCategory.class).add(category);
    }

    private TeamMember member(TeamCategory category, String name, String sex) {
        TeamMember member = new TeamMember();
        member.businessId = business.businessId;
        // The category must be one already stored by category(), so that categoryId() refers to a
        // stored row.
        member.categoryId = category.categoryId();
        member.membersName = name;
        member.sex = sex;
        member.headshot = "http://127.0.0.1/head.png";
        member.phone = "13900000000";
        member.introduction = name + "的简介";
        return backend.store().table(TeamMember.class).add(member);
    }

    /** Logs in, waits for the work bench's data and opens 服务团队 with its first page shown. */
    private TeamListFrag openTeam() {
        app = AppDriver.open(backend);
        app.logInToBusiness(PHONE, PASSWORD);
        app.clickText("服务团队");
        TeamListFrag list = app.waitForScreen(TeamListFrag.class);
        // settle lets the first page's request finish before the list is returned.
        app.settle();
        return list;
    }

    /** The names of the member rows the list holds, in order (not only those on screen). */
    private List<String> names() {
        RecyclerView list = app.view(R.id.base_recycler_view);
        List<String> names = new ArrayList<>();
        // getData holds every loaded row, including rows scrolled off screen. Each row is a
        // TeamStaffEntity.
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((TeamStaffEntity) row).getMembersName());
        }
        return names;
    }

    /** The row (TeamListCompt) that shows this name. */
    private View row(String name) {
        RecyclerView list = app.view(R.id.base_recycler_view);
        // Only attached child views are searched, so a row scrolled off screen is not found. The
        // error then lists every loaded name.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_name);
            if (tv != null && name.contentEquals(tv.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + names());
    }

    /** The texts of the views with this id inside the view, depth first. */
    private static void collect(View view, int id, List<String> texts) {
        // A hidden subtree, whether invisible or gone, is skipped whole, so hidden labels never
        // enter the result.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only a TextView with the wanted id adds text. Its children are still searched below if
        // it is a group.
        if (view.getId() == id && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }

    private void waitForNames(final List<String> expected) {
        try {
            app.waitUntil("rows " + expected, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return expected.equals(names());
                }
            });
        } catch (AssertionError e) {
            // Rethrows with the names shown and the latest toast, which often says why the backend
            // refused.
            throw new AssertionError(e.getMessage() + ", shown " + names() + ", toast " + app.latestToast());
        }
    }

    /** Taps the view showing this text inside the root (a dialog's or a popup's). */
    private void tapText(View root, String text) {
        View found = AppDriver.findText(root, text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        app.tap(found);
    }

    /** Taps the list's header, the category filter. */
    private void tapFilter() {
        View target = app.view(R.id.tv_select_state);
        // The label may not take clicks itself, so the nearest ancestor with a click listener
        // receives the click.
        while (!target.hasOnClickListeners()) {
            target = (View) target.getParent();
        }
        target.performClick();
        app.idle();
    }

    private static PopupWindow popup() {
        // Robolectric records the latest popup shown anywhere in the application, so an older
        // popup can be returned until a new one opens.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A small picture file, as the picker hands one over. */
    @Test
    public void t1ListsTheStaffPageByPageAndFiltersThemByCategory() throws Exception {
        merchant();
        TeamCategory cooks = category("厨师");
        TeamCategory waiters = category("服务员");
        // Nine cooks plus three more members make 12 rows: a first page of 10 and a second page of
        // 2.
        for (int i = 1; i <= 9; i++) {
            member(cooks, "厨师" + i, "male");
        }
        member(waiters, "李四", "female");
        member(waiters, "赵六", "female");
        member(cooks, "王五", "male");
        openTeam();
        app.waitUntil("the first page", () -> names().size() == 10);
        // The list is newest first: 王五 was stored last, so it leads, followed by 赵六 and 李四.
        assertEquals(Arrays.asList("王五", "赵六", "李四"), names().subList(0, 3));
        assertEquals("服务员", ((TextView) row("赵六").findViewById(R.id.tv_post)).getText().toString());
        assertEquals("已启用", ((TextView) row("赵六").findViewById(R.id.tv_enable)).getText().toString());

        // to the end of the list: the second page comes
        RecyclerView list = app.view(R.id.base_recycler_view);
        // Scrolling to the last row triggers loading of the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.waitUntil("the second page", () -> names().size() == 12);
        // The second page holds the two oldest members, in reverse order of storing.
        assertEquals(Arrays.asList("厨师2", "厨师1"), names().subList(10, 12));

        tapFilter();
        app.waitUntil("the categories' popup", () -> popup() != null && popup().isShowing());
        PopupWindow pop = popup();
        tapText(pop.getContentView(), "服务员");
        waitForNames(Arrays.asList("赵六", "李四"));
        assertEquals("服务员", app.text(R.id.tv_select_state));
        // Choosing a category must close the popup as well as filter the list.
        assertFalse(pop.isShowing());

        tapFilter();
        tapText(popup().getContentView(), "全部");
        // 全部 reloads from the first page, so the list is back to 10 rows with the newest member
        // first.
        app.waitUntil("all again", () -> names().size() == 10 && "王五".equals(names().get(0)));
    }

    @Test
    public void t2AddsAStaffMember() throws Exception {
        merchant();
        category("厨师");
        category("服务员");
        openTeam();
        app.click(R.id.tv_add);
        app.waitForScreen(AddStaffFrag.class);

        app.click(R.id.ll_type);
        app.waitForScreen(TeamCategoryFrag.class);
        app.settle();
        app.clickText("服务员");
        app.waitForScreen(AddStaffFrag.class);
        assertEquals("服务员", app.text(R.id.tv_type));

        app.click(R.id.ll_head);
        // The dialog's album choice is answered by handing the picker a small picture file.
        app.clickTextInDialog("从相册选择");
        app.pick(AppDriver.picture("head"));

        app.click(R.id.ll_sex);
        app.clickTextInDialog("女");
        assertEquals("女", app.text(R.id.tv_sex));

        app.type(R.id.edt_name, "赵六");
        app.type(R.id.edt_phone, "13900000001");
        app.type(R.id.tv_introduction, "十年服务经验");
        app.click(R.id.base_title_right);
        app.waitForScreen(TeamListFrag.class);
        waitForNames(Arrays.asList("赵六"));
        assertEquals("添加成功", app.latestToast());

        TeamMember added = backend.store().table(TeamMember.class).all().get(0);
        assertEquals("赵六", added.membersName);
        // The 女 chosen on screen is stored as "female".
        assertEquals("female", added.sex);
        assertEquals("13900000001", added.phone);
        assertEquals("十年服务经验", added.introduction);
        assertEquals("服务员", ((TextView) row("赵六").findViewById(R.id.tv_post)).getText().toString());
        OssObject head = backend.store().table(OssObject.class).all().get(0);
        // The stored headshot URL must end with the key of the object the upload stored.
        assertTrue(added.headshot, added.headshot.endsWith(head.key));
    }

    @Test
    public void t2RefusesAnIncompleteForm() throws Exception {
        merchant();
        category("厨师");
        openTeam();
        app.click(R.id.tv_add);
        app.waitForScreen(AddStaffFrag.class);
        app.click(R.id.base_title_right);
        // The form checks the category before the avatar, so each tap shows the first missing
        // field.
        assertEquals("请选择类别", app.latestToast());

        app.click(R.id.ll_type);
        app.waitForScreen(TeamCategoryFrag.class);
        app.settle();
        app.clickText("厨师");
        app.waitForScreen(AddStaffFrag.class);
        app.click(R.id.base_title_right);
        assertEquals("请选择头像", app.latestToast());
        app.settle();
        // After both refusals nothing is stored and the add screen stays on top.
        assertEquals(0, backend.store().table(TeamMember.class).size());
        assertTrue(app.top() instanceof AddStaffFrag);
    }

    @Test
    public void t3EditsAStaffMember() throws Exception {
        merchant();
        TeamCategory cooks = category("厨师");
        TeamMember member = member(cooks, "张三", "male");
        openTeam();
        waitForNames(Arrays.asList("张三"));
        row("张三").findViewById(R.id.tv_edit).performClick();
        app.idle();
        app.waitForScreen(AddStaffFrag.class);
        assertEquals("张三", app.text(R.id.edt_name));
        assertEquals("男", app.text(R.id.tv_sex));
        assertEquals("厨师", app.text(R.id.tv_type));

        app.type(R.id.edt_name, "张大厨");
        app.type(R.id.tv_introduction, "主厨");
        app.click(R.id.base_title_right);
        app.waitForScreen(TeamListFrag.class);
        waitForNames(Arrays.asList("张大厨"));
        assertEquals("修改成功", app.latestToast());
        assertEquals("张大厨", member.membersName);
        assertEquals("主厨", member.introduction);
        // No new picture was picked, so the headshot is kept as seeded.
        assertEquals("http://127.0.0.1/head.png", member.headshot);
        // Saving an edit updates the member rather than adding a second one.
        assertEquals(1, backend.store().table(TeamMember.class).size());
    }

    @Test
    public void t4DisablesAndEnablesAStaffMember() throws Exception {
        merchant();
        TeamMember member = member(category("厨师"), "张三", "male");
        openTeam();
        waitForNames(Arrays.asList("张三"));
        row("张三").findViewById(R.id.tv_enable).performClick();
        app.waitUntil("shown disabled", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已禁用".contentEquals(((TextView) row("张三").findViewById(R.id.tv_enable)).getText());
            }
        });
        // The test reads enable on the stored member it created after the screen shows 已禁用.
        assertFalse(member.enable);
        row("张三").findViewById(R.id.tv_enable).performClick();
        app.waitUntil("shown enabled", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已启用".contentEquals(((TextView) row("张三").findViewById(R.id.tv_enable)).getText());
            }
        });
        assertTrue(member.enable);
    }

    @Test
    public void t5DeletesAStaffMember() throws Exception {
        merchant();
        TeamCategory cooks = category("厨师");
        member(cooks, "张三", "male");
        member(cooks, "李四", "female");
        openTeam();
        // Newest first again: 李四 was stored after 张三.
        waitForNames(Arrays.asList("李四", "张三"));
        row("张三").findViewById(R.id.tv_delete).performClick();
        app.idle();
        // Delete asks for confirmation first; only tapping 删除 removes the member.
        assertNotNull(AppDriver.findText(app.dialog(), "确定删除人员？"));
        app.clickTextInDialog("删除");
        waitForNames(Arrays.asList("李四"));
        assertEquals("删除成功", app.latestToast());
        List<TeamMember> left = backend.store().table(TeamMember.class).all();
        assertEquals(1, left.size());
        assertEquals("李四", left.get(0).membersName);
    }

    /** The category screen's rows' names, in order. */
    private List<String> categories() {
        List<String> names = new ArrayList<>();
        // Collects every visible tv_title text under the category list, depth first.
        collect(app.view(R.id.recycler_view), R.id.tv_title, names);
        return names;
    }

    private void waitForCategories(final List<String> expected) {
        app.waitUntil("categories " + expected, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(categories());
            }
        });
    }

    /** The row of the category screen that shows this name. */
    private View categoryRow(String name) {
        RecyclerView list = app.view(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_title);
            if (tv != null && name.contentEquals(tv.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no category " + name + " in " + categories());
    }

    /** Types into the input dialog on top and taps 确定. */
    private void answerInput(String text) {
        ((EditText) app.dialog().findViewById(R.id.et_cm_input)).setText(text);
        app.clickTextInDialog("确定");
    }

    private List<String> stored() {
        List<String> names = new ArrayList<>();
        for (TeamCategory category : backend.store().table(TeamCategory.class).all()) {
            names.add(category.categoryName);
        }
        return names;
    }

    @Test
    public void t6CreatesRenamesAndDeletesCategories() throws Exception {
        merchant();
        category("厨师");
        openTeam();
        app.click(R.id.tv_manage);
        app.waitForScreen(TeamCategoryFrag.class);
        waitForCategories(Arrays.asList("厨师"));

        app.click(R.id.base_title_right);
        answerInput("保洁");
        waitForCategories(Arrays.asList("保洁", "厨师"));
        // The screen lists the new category first, while the store keeps insertion order.
        assertEquals(Arrays.asList("厨师", "保洁"), stored());

        categoryRow("厨师").findViewById(R.id.tv_edit).performClick();
        app.idle();
        // The rename dialog opens filled with the current name.
        assertEquals("厨师", ((EditText) app.dialog().findViewById(R.id.et_cm_input)).getText().toString());
        answerInput("大厨");
        waitForCategories(Arrays.asList("保洁", "大厨"));
        assertEquals(Arrays.asList("大厨", "保洁"), stored());

        // Deleting an unused category needs no dialog answer here; the row disappears from the
        // screen and from the store.
        categoryRow("保洁").findViewById(R.id.tv_delete).performClick();
        app.idle();
        waitForCategories(Arrays.asList("大厨"));
        assertEquals(Arrays.asList("大厨"), stored());
    }

    @Test
    public void t6KeepsTheDialogForAnEmptyNameAndACategoryInUse() throws Exception {
        merchant();
        member(category("厨师"), "张三", "male");
        openTeam();
        app.click(R.id.tv_manage);
        app.waitForScreen(TeamCategoryFrag.class);
        waitForCategories(Arrays.asList("厨师"));

        app.click(R.id.base_title_right);
        // An empty name is refused with a toast and the dialog stays open, so it is dismissed by
        // hand.
        answerInput("");
        assertEquals("请输入名称", app.latestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // A category that still has a member is not deleted; the toast reports failure and both
        // lists keep it.
        categoryRow("厨师").findViewById(R.id.tv_delete).performClick();
        app.idle();
        app.settle();
        assertEquals("修改失败", app.latestToast());
        assertEquals(Arrays.asList("厨师"), categories());
        assertEquals(Arrays.asList("厨师"), stored());
    }

    @Test
    public void t6RenamingACategoryReloadsTheStaffList() throws Exception {
        merchant();
        member(category("厨师"), "张三", "male");
        openTeam();
        waitForNames(Arrays.asList("张三"));
        app.click(R.id.tv_manage);
        app.waitForScreen(TeamCategoryFrag.class);
        waitForCategories(Arrays.asList("厨师"));
        categoryRow("厨师").findViewById(R.id.tv_edit).performClick();
        app.idle();
        answerInput("大厨");
        waitForCategories(Arrays.asList("大厨"));
        // Going back to the staff list must reload it, so the member's post label shows the new
        // category name.
        app.activity.onBackPressed();
        app.waitForScreen(TeamListFrag.class);
        app.waitUntil("the row shows the new category name", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "大厨".contentEquals(((TextView) row("张三").findViewById(R.id.tv_post)).getText());
            }
        });
    }
}
