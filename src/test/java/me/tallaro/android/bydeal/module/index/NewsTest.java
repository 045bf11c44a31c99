/*
 * Tests of the work bench's news flashes, each starting from merchantAndNews, which makes a fresh
 * backend, the user, an enabled business and two flashes. j11 and j12 log in through
 * openAsMerchant and follow the marquee to the flash list and to one flash. Comment rows are found
 * by their text: find walks the view tree and commentRow climbs to the CommentsDetailCompt around
 * it. s3 builds ExtraActivity with its own controller beside the app, and close destroys that
 * activity before the app's.
 */
package me.tallaro.android.bydeal.module.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.Callable;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.ExtraActivity;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.module.index.frag.MasterArticleReplayFrag;
import me.tallaro.android.bydeal.module.index.frag.MasterReplyDetailReplyFrag;
import me.tallaro.android.bydeal.module.index.frag.MoreNewsFrag;
import me.tallaro.android.bydeal.module.index.view.CommentsDetailCompt;
import me.tallaro.backend.BackendServer;
import me.tallaro.backend.Comment;
import me.tallaro.backend.CommentReply;
import me.tallaro.backend.Like;
import me.tallaro.backend.NewsFavorite;
import me.tallaro.backend.NewsFlash;
import me.tallaro.backend.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J11, J12 and S3: the news flashes, their comments and replies, a news flash opened from outside. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * merchantAndNews stores this phone and password, and openAsMerchant logs in with them.
     */
    static final String PHONE = "13800000001";
    static final String PASSWORD = "abc123";

    private AppDriver app;
    /**
     * Only s3 sets this, so close skips it in the other tests.
     */
    private ActivityController<ExtraActivity> extra;
    private BackendServer backend;
    private User user;

    @After
    public void close() {
        if (extra != null) {
            extra.pause().stop().destroy();
        }
        if (app != null) {
            app.controller.pause().stop().destroy();
        }
    }

    /** A merchant whose work bench shows the news flashes; and two flashes, the second newest. */
    private NewsFlash[] merchantAndNews() throws Exception {
        backend = AppDriver.backend();
        user = backend.store().addUser(PHONE, PASSWORD, "老王");
        backend.store().addBusiness(user, "王记小吃", "BUSINESS", "status_enabled");
        // The flash added second is the newer one. The tests expect it in the marquee and above
        // the older one in the list, and the returned array keeps the older one at index 0.
        NewsFlash older = backend.store().table(NewsFlash.class).add(new NewsFlash("菜价平稳", "本周菜价平稳。"));
        NewsFlash newer = backend.store().table(NewsFlash.class).add(new NewsFlash("夜市开张", "城南夜市今晚开张。"));
        return new NewsFlash[]{older, newer};
    }

    /** The comment row that shows the text. */
    private View commentRow(String text) {
        // The text is looked up under the top screen, then its parents are climbed until a
        // CommentsDetailCompt is reached. If the text is not shown, find returns null and the loop
        // ends in a NullPointerException.
        View view = find(app.top().getView(), text);
        while (!(view instanceof CommentsDetailCompt)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        // Depth first, the first match wins. isShown also requires every ancestor to be visible,
        // so hidden rows with the same text are skipped.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void openAsMerchant() {
        app = AppDriver.open(backend);
        app.logIn(PHONE, PASSWORD);
        // 有言快报 appears with the news block, so the work bench has loaded before any flash is
        // clicked.
        app.waitForText("有言快报");
    }

    @Test
    public void j11ReadsTheNewsFlashesAndOpensOne() throws Exception {
        NewsFlash[] news = merchantAndNews();
        openAsMerchant();
        // the marquee shows the newest; a tap opens the list
        app.clickText("夜市开张");
        app.waitForScreen(MoreNewsFrag.class);
        app.waitForText("菜价平稳");
        // In the list the newer flash must come before the older one, in depth-first view order.
        List<String> shown = Screens.texts(app.top().getView());
        assertTrue(shown.indexOf("夜市开张") < shown.indexOf("菜价平稳"));

        app.clickText("菜价平稳");
        app.waitForScreen(MasterArticleReplayFrag.class);
        app.waitForText("本周菜价平稳。");
        assertTrue(Screens.texts(app.top().getView()).contains("菜价平稳"));
        // The opened flash carries its id, as a string, in the EXTRA_GOAL_ID argument.
        assertEquals(String.valueOf(news[0].id), app.top().getArguments().getString(CommentsConstant.ExtraKey.EXTRA_GOAL_ID));

        // kept among the favourites, and taken out again
        app.click(R.id.ivCollect);
        // The first click stores a NewsFavorite with the flash's id. The second removes it, so the
        // table is left empty.
        app.waitForToast("收藏成功");
        assertTrue(app.view(R.id.ivCollect).isSelected());
        assertEquals(news[0].id, backend.store().table(NewsFavorite.class).all().get(0).newsId);
        app.click(R.id.ivCollect);
        app.waitForToast("已取消收藏");
        assertEquals(0, backend.store().table(NewsFavorite.class).size());
    }

    @Test
    public void j12CommentsOnANewsFlashAndRepliesToAComment() throws Exception {
        NewsFlash news = merchantAndNews()[1];
        // Another user's comment on the newer flash, with one reply. The reply is tied to the
        // comment by the comment's uuid, read after the comment is added.
        User other = backend.store().addUser("13800000009", PASSWORD, "老李");
        Comment comment = new Comment();
        comment.projectType = "NEWSFLASH";
        comment.projectKey = String.valueOf(news.id);
        comment.userId = other.id;
        comment.userName = "老李";
        comment.content = "终于开张了";
        comment.floor = 1;
        backend.store().table(Comment.class).add(comment);
        CommentReply first = new CommentReply();
        first.commentUuid = comment.uuid;
        first.userId = other.id;
        first.fromUserName = "老李";
        first.content = "周末去看看";
        first.isComment = true;
        backend.store().table(CommentReply.class).add(first);
        openAsMerchant();
        // The first click hits the marquee on the work bench and opens the list; the second hits
        // the same title in the list and opens the flash.
        app.clickText("夜市开张");
        app.waitForScreen(MoreNewsFrag.class);
        app.waitForText("夜市开张");
        app.clickText("夜市开张");
        app.waitForScreen(MasterArticleReplayFrag.class);
        app.waitForText("终于开张了");
        // Exactly one comment is stored, so the count must read 1 once loaded.
        app.waitUntil("the count of comments", () -> "1".equals(app.text(R.id.tvCommentsNumber)));

        // a comment on the news flash: an empty one is refused
        app.clickText("写评论…");
        // Sending an empty comment gives a toast at once and stores nothing; the wait below then
        // expects exactly two comments.
        app.click(R.id.tv_submit);
        assertEquals("评论内容不能为空", app.latestToast());
        app.type(R.id.et_content, "去过了，很热闹");
        app.click(R.id.tv_submit);
        app.waitUntil("the comment stored", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.store().table(Comment.class).size() == 2;
            }
        });
        app.waitUntil("the count of comments", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2".equals(app.text(R.id.tvCommentsNumber));
            }
        });
        // The new comment is found by the logged-in user's id, and it must point at the flash it
        // was written on.
        Comment mine = backend.store().table(Comment.class).find(c -> c.userId == user.id);
        assertEquals(String.valueOf(news.id), mine.projectKey);
        app.waitForText("去过了，很热闹");
        // After sending, the input is emptied.
        assertEquals("", app.text(R.id.et_content));

        // a like for 老李's comment; only my own comment can be deleted, after a confirmation
        View theirs = commentRow("终于开张了");
        // The delete control is only hidden, left INVISIBLE, on a comment by someone else.
        assertEquals(View.INVISIBLE, theirs.findViewById(R.id.tv_delete).getVisibility());
        theirs.findViewById(R.id.tvFabulous).performClick();
        // The row is found afresh on each poll, so the check still works if the list lays out new
        // row views after the like.
        app.waitUntil("the like counted", () -> "1".equals(
                ((TextView) commentRow("终于开张了").findViewById(R.id.tvFabulous)).getText().toString()));
        assertEquals(1, backend.store().table(Like.class).size());
        // Deleting waits for the confirmation dialog. The wait below needs both the store back to
        // one comment and the text gone from the screen.
        commentRow("去过了，很热闹").findViewById(R.id.tv_delete).performClick();
        app.idle();
        Screens.clickInDialog(app, "删除");
        app.waitUntil("my comment deleted", () -> backend.store().table(Comment.class).size() == 1
                && !Screens.texts(app.top().getView()).contains("去过了，很热闹"));

        // the comment's replies, and a reply to its writer
        app.clickText("老李：周末去看看");
        app.waitForScreen(MasterReplyDetailReplyFrag.class);
        app.waitForText("终于开张了");
        // Tapping the comment itself addresses the reply to its writer. That is why toUserName
        // must be 老李 below.
        app.clickText("终于开张了");
        app.type(R.id.et_content, "一起去");
        app.click(R.id.tv_submit);
        app.waitUntil("the reply stored", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.store().table(CommentReply.class).size() == 2;
            }
        });
        CommentReply reply = backend.store().table(CommentReply.class).find(r -> r.userId == user.id);
        assertEquals(comment.uuid, reply.commentUuid);
        assertEquals("老李", reply.toUserName);
        assertEquals("一起去", reply.content);
        app.waitUntil("the reply listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both an emptied input and the new reply in the list are required before the test
                // ends.
                return "".equals(app.text(R.id.et_content)) && Screens.texts(app.top().getView()).contains("一起去");
            }
        });
    }

    /**
     * The router (ARouter) finds its routes in the APK's dex files, which a run on the JVM has none
     * of: the activity is started here with the intent the router builds for "/extra/ExtraActivity".
     */
    @Test
    public void s3TheRouterPathOpensANewsFlash() throws Exception {
        NewsFlash news = merchantAndNews()[0];
        // The app is opened against the same backend but no one logs in; the flash is opened
        // through ExtraActivity alone.
        app = AppDriver.open(backend);
        // The extras name the kind of target and the flash's id, as a string, under "uuid".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExtraActivity.class)
                .putExtra("type", "news")
                .putExtra("uuid", String.valueOf(news.id));
        // setup runs the activity through create, start and resume before the wait.
        extra = Robolectric.buildActivity(ExtraActivity.class, intent).setup();
        app.waitUntil("the news flash shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment top = (Fragment) extra.get().getTopFragment();
                return top instanceof MasterArticleReplayFrag
                        && Screens.texts(top.getView()).contains("本周菜价平稳。");
            }
        });
    }
}
