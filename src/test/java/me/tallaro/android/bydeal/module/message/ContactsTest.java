/*
 * Robolectric tests of the blacklist reached from the Mine tab, and of a person's page opened from
 * it, run against an in-process backend. setUp seeds two users and one blacklist row in which the
 * first user blocks the second. Each test then calls openBlacklist, which logs in as the first
 * user and walks to the list, before it acts. The checks read both the screen and the backend's
 * tables, so the shown state and the stored rows must agree.
 */
package me.tallaro.android.bydeal.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.module.message.frags.BlockContactFragment;
import me.tallaro.android.bydeal.module.message.frags.FriendRequestFrag;
import me.tallaro.android.bydeal.module.mine.Ui;
import me.tallaro.android.bydeal.module.mine.frags.MyHomePageFragment;
import me.tallaro.backend.BackendServer;
import me.tallaro.backend.Blacklist;
import me.tallaro.backend.Friend;
import me.tallaro.backend.FriendRequest;
import me.tallaro.backend.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J30, J31: the blacklist of the Mine tab and a person's page opened from it. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    private BackendServer backend;
    private User wang;
    private User li;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.backend();
        wang = backend.store().addUser("13800000001", "abc123", "老王");
        li = backend.store().addUser("13900000002", "abc123", "小李");
        Blacklist black = new Blacklist();
        black.userId = wang.id;
        black.blackUserId = li.id;
        // This seeded row is the one both tests remove, which is why the size checks expect 0
        // after unblocking.
        backend.store().table(Blacklist.class).add(black);
    }

    @After
    public void close() {
        // Only a test that reached openBlacklist has an activity to tear down; a test that fails
        // earlier leaves app null.
        if (app != null) {
            app.controller.pause().stop().destroy();
        }
    }

    private void openBlacklist() {
        app = AppDriver.open(backend);
        app.logIn("13800000001", "abc123");
        app.click(R.id.tv_tab_mine);
        app.click(R.id.item_black);
        app.waitForScreen(BlockContactFragment.class);
        // Waiting for the name as well as the screen makes sure the list has loaded its row before
        // a test clicks on it.
        app.waitForText("小李");
    }


    @Test
    public void j30TakesAUserOffTheBlacklist() {
        openBlacklist();
        app.click(R.id.tv_remove);
        Ui.confirm(app);
        app.waitForToast("已从黑名单中移除~");
        assertEquals(0, backend.store().table(Blacklist.class).size());
        // The row must leave the screen as well as the backend table.
        assertNull(Ui.findText(app.top().getView(), "小李"));
    }

    @Test
    public void j31UnblocksDeletesAndAsksAFriendFromTheirPage() {
        Friend friend = new Friend();
        friend.userId = wang.id;
        friend.friendUserId = li.id;
        // A seeded friendship makes the person's page hide its add-friend entry, which the checks
        // rely on before and after the friend is deleted.
        backend.store().table(Friend.class).add(friend);
        openBlacklist();
        app.clickText("小李");
        app.waitForScreen(MyHomePageFragment.class);
        app.waitForText("小李");
        assertEquals(View.GONE, app.view(R.id.ll_add_friend).getVisibility());

        app.click(R.id.base_title_right);
        Ui.clickInPopup(app, "移除黑名单");
        app.waitForToast("已从黑名单中移除~");
        assertEquals(0, backend.store().table(Blacklist.class).size());
        app.click(R.id.base_title_right);
        Ui.clickInPopup(app, "加入黑名单");
        app.waitForToast("加入黑名单成功~");
        // The row is read with 2 because the block added again here is the second blacklist row of
        // this test; the seeded one was removed above.
        assertEquals(li.id, backend.store().table(Blacklist.class).get(2).blackUserId);

        app.click(R.id.base_title_right);
        Ui.clickInPopup(app, "删除好友");
        app.waitForToast("删除成功");
        assertEquals(0, backend.store().table(Friend.class).size());
        // With the friendship gone the add-friend entry comes back, and it opens the request form
        // next.
        assertEquals(View.VISIBLE, app.view(R.id.ll_add_friend).getVisibility());

        app.click(R.id.ll_add_friend);
        app.waitForScreen(FriendRequestFrag.class);
        // The message field comes filled with a greeting that holds the sender's nickname, and the
        // request is sent with it unchanged.
        assertEquals("我是老王", app.text(R.id.et_message));
        app.click(R.id.base_title_right);
        app.waitForScreen(MyHomePageFragment.class);
        // Sending returns to the person's page, so the toast is read as it stands rather than
        // awaited.
        assertEquals("好友请求已发送", app.latestToast());
        FriendRequest request = backend.store().table(FriendRequest.class).get(1);
        assertEquals(wang.id, request.fromUserId);
        assertEquals(li.id, request.toUserId);
        assertEquals("我是老王", request.remark);

        // the blacklist heard of the unblocking
        app.activity.onBackPressed();
        app.waitForScreen(BlockContactFragment.class);
        // Only the unblock reaches the list: the name stays off it even though the person was
        // blocked again on their page.
        assertNull(Ui.findText(app.top().getView(), "小李"));
    }
}
