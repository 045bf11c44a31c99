/*
 * Drives the merchant pages reached from the 商号信息 hub through the real app under Robolectric, with
 * the test backend behind it. Each test builds a Minfo fixture for a company business, seeds
 * backend tables through the helpers below and opens the hub. It then walks one page: it taps,
 * types and picks pictures through AppDriver, waits for screens and list rows, and checks toasts,
 * the rows the adapters hold and the records the backend store keeps. The minfo field is shared
 * between a test and the @After step, which shuts down the activity the fixture opened.
 */
package me.tallaro.android.bydeal.module.minfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;

import java.util.List;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.minfo.MinfoDynamicItemEntity;
import me.tallaro.android.bydeal.base.entity.minfo.MinfoPhotoItemEntity;
import me.tallaro.android.bydeal.base.entity.minfo.BusinessCaseEntity;
import me.tallaro.android.bydeal.module.minfo.frag.BrandStoryDetailFrag;
import me.tallaro.android.bydeal.module.minfo.frag.CooperationCaseDetailFrag;
import me.tallaro.android.bydeal.module.minfo.frag.CooperationCaseListFrag;
import me.tallaro.android.bydeal.module.minfo.frag.MinfoDynamicMainFrag;
import me.tallaro.android.bydeal.module.minfo.frag.MinfoDynamicPublishFrag;
import me.tallaro.android.bydeal.module.minfo.frag.MinfoPhotosFrag;
import me.tallaro.android.bydeal.module.minfo.frag.PublishAddCaseFrag;
import me.tallaro.android.bydeal.module.minfo.frag.PublishBrandStoryFrag;
import me.tallaro.backend.BusinessCase;
import me.tallaro.backend.BusinessDynamic;
import me.tallaro.backend.BusinessPhoto;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * M7-M13: the pages a business keeps about itself, reached from 商号信息: dynamics, album, brand
 * story, cooperation cases.
 */
@RunWith(RobolectricTestRunner.class)
public class MinfoPagesTest {

    /**
     * Assigned as the first step of each test; it stays null if building the fixture throws, which
     * close() checks for.
     */
    private Minfo minfo;

    @After
    public void close() {
        if (minfo != null) {
            minfo.close();
        }
    }

    /**
     * Seeds a dynamic of the fixture's business straight into the backend store before the app
     * opens, so the list screen loads it from the server; photos is a comma-separated string of
     * picture addresses (see m7), empty for none.
     */
    private BusinessDynamic dynamic(String text, String photos) {
        BusinessDynamic dynamic = new BusinessDynamic();
        dynamic.businessId = minfo.business.businessId;
        dynamic.businessType = minfo.business.businessType;
        dynamic.publishText = text;
        dynamic.publishPhotos = photos;
        return minfo.backend.store().table(BusinessDynamic.class).add(dynamic);
    }

    /**
     * Seeds one album photo for the business; only businessId and url are set.
     */
    private BusinessPhoto photo(String url) {
        BusinessPhoto photo = new BusinessPhoto();
        photo.businessId = minfo.business.businessId;
        photo.url = url;
        return minfo.backend.store().table(BusinessPhoto.class).add(photo);
    }

    /**
     * Seeds a cooperation case whose cover address and HTML content are built from the title, so a
     * test can later find the content by the title: 西湖婚宴 gives the paragraph 西湖婚宴：为客户承办了三十桌宴席。
     */
    private BusinessCase businessCase(String title) {
        BusinessCase item = new BusinessCase();
        item.businessId = minfo.business.businessId;
        item.title = title;
        item.pic = "http://127.0.0.1/" + title + ".png";
        item.content = "<p>" + title + "：为客户承办了三十桌宴席。</p>";
        return minfo.backend.store().table(BusinessCase.class).add(item);
    }

    /**
     * Looked up again on every call, because each screen that shows a list has its own view with
     * this id.
     */
    private RecyclerView list() {
        return minfo.app.view(R.id.base_recycler_view);
    }

    /** The text of the page a web view of the screen on top was given last. */
    private String webPage(int id) {
        WebView web = minfo.app.view(id);
        // Robolectric's shadow records the last loadDataWithBaseURL call, so this reads the HTML
        // the screen handed to the web view, not anything rendered.
        return text(shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    /** The text of an HTML page (its characters may be written as entities). */
    private static String text(String html) {
        // Html.fromHtml drops the tags and resolves entities, so a contains check on the result
        // matches whether the page wrote the characters literally or as entities.
        return Html.fromHtml(html).toString();
    }

    @Test
    public void m7ListsAndDeletesDynamics() throws Exception {
        minfo = Minfo.merchant();
        // Seeded oldest first; the test expects the list to show them newest first, so the row at
        // index 0 is 新菜上市.
        dynamic("开业了", "");
        dynamic("新菜上市", "http://127.0.0.1/a.png,http://127.0.0.1/b.png");
        minfo.openHub();
        AppDriver app = minfo.app;
        app.click(R.id.tvDynamic);
        app.waitForScreen(MinfoDynamicMainFrag.class);
        minfo.waitForRows(list(), 2);
        List<?> rows = Minfo.rows(list());
        assertEquals("新菜上市", ((MinfoDynamicItemEntity) rows.get(0)).getPublishText());
        assertEquals("发布", app.text(R.id.base_title_right));

        // The first child on screen is the 新菜上市 row, so deleting it must leave only 开业了, both in
        // the adapter and in the backend table.
        View first = list().getChildAt(0);
        first.findViewById(R.id.tvDelete).performClick();
        app.idle();
        // Deleting asks for confirmation first; nothing is removed until 删除 in that dialog is
        // tapped.
        assertNotNull(AppDriver.findText(app.dialog(), "是否删除动态？"));
        app.clickTextInDialog("删除");
        minfo.waitForRows(list(), 1);
        assertEquals("动态删除成功", app.latestToast());
        assertEquals("开业了", ((MinfoDynamicItemEntity) Minfo.rows(list()).get(0)).getPublishText());
        List<BusinessDynamic> left = minfo.backend.store().table(BusinessDynamic.class).all();
        assertEquals(1, left.size());
        assertEquals("开业了", left.get(0).publishText);
    }

    @Test
    public void m8PublishesADynamicWithAPicture() throws Exception {
        minfo = Minfo.merchant();
        dynamic("开业了", "");
        minfo.openHub();
        AppDriver app = minfo.app;
        app.click(R.id.tvDynamic);
        app.waitForScreen(MinfoDynamicMainFrag.class);
        minfo.waitForRows(list(), 1);
        app.click(R.id.base_title_right);
        app.waitForScreen(MinfoDynamicPublishFrag.class);
        // Saving with no text is refused with a toast and the screen stays, which is why no
        // waitForScreen follows.
        app.click(R.id.base_title_right);
        assertEquals("请输入动态内容", app.latestToast());

        app.type(R.id.etContent, "今日特价：西湖醋鱼");
        RecyclerView pictures = app.view(R.id.select_image_view);
        // Tapping the first picture tile opens the picker, and app.pick then supplies the named
        // test picture as its result.
        pictures.getChildAt(0).findViewById(R.id.iv_select_media).performClick();
        app.idle();
        app.pick(AppDriver.picture("fish"));
        assertEquals(2, pictures.getAdapter().getItemCount());
        app.click(R.id.base_title_right);
        app.waitForScreen(MinfoDynamicMainFrag.class);
        assertEquals("动态发布成功", app.latestToast());
        minfo.waitForRows(list(), 2);
        MinfoDynamicItemEntity shown = (MinfoDynamicItemEntity) Minfo.rows(list()).get(0);
        assertEquals("今日特价：西湖醋鱼", shown.getPublishText());
        // The test relies on the backend table listing records in the order they were added, so
        // index 1 is the dynamic just published after the seeded one, while the screen lists it
        // first.
        BusinessDynamic stored = minfo.backend.store().table(BusinessDynamic.class).all().get(1);
        assertEquals("今日特价：西湖醋鱼", stored.publishText);
        // The picture goes through the storage upload and the dynamic stores only its address, so
        // the photos string must end with the key of the latest stored object.
        assertTrue(stored.publishPhotos, stored.publishPhotos.endsWith(minfo.lastUploadKey()));
    }

    @Test
    public void m9UploadsAndDeletesAlbumPhotos() throws Exception {
        minfo = Minfo.merchant();
        photo("http://127.0.0.1/old.png");
        minfo.openHub();
        AppDriver app = minfo.app;
        app.click(R.id.tvPhotos);
        app.waitForScreen(MinfoPhotosFrag.class);
        final RecyclerView grid = app.view(R.id.recyclerView);
        // One row for the seeded photo; the header shown above it in the grid is not part of the
        // adapter's data.
        minfo.waitForRows(grid, 1);

        assertEquals("上传图片", app.text(R.id.btnHandle));
        // Outside selection mode this button uploads: the picked picture is stored and adds a row.
        app.click(R.id.btnHandle);
        app.pick(AppDriver.picture("room"));
        minfo.waitForRows(grid, 2);
        assertEquals("上传成功", app.latestToast());
        List<BusinessPhoto> stored = minfo.backend.store().table(BusinessPhoto.class).all();
        assertEquals(2, stored.size());
        assertTrue(stored.get(1).url, stored.get(1).url.endsWith(minfo.lastUploadKey()));

        // The right title button switches the album into selection mode, and the same bottom
        // button turns into delete.
        app.click(R.id.base_title_right);
        assertEquals("删除", app.text(R.id.btnHandle));
        app.click(R.id.btnHandle);
        // Delete with nothing selected only toasts; no dialog opens.
        assertEquals("请至少选择一张图片", app.latestToast());
        // the first photo row comes after the album's header
        grid.getChildAt(1).performClick();
        app.idle();
        // Adapter data index 0 matches view child 1, since the header takes the first child.
        assertTrue(((MinfoPhotoItemEntity) Minfo.rows(grid).get(0)).isSelect());
        app.click(R.id.btnHandle);
        // The confirmation states how many photos are selected, 1 here.
        assertNotNull(AppDriver.findText(app.dialog(), "确定删除选中的1张图片？"));
        app.clickTextInDialog("删除");
        minfo.waitForRows(grid, 1);
        assertEquals("已删除", app.latestToast());
        stored = minfo.backend.store().table(BusinessPhoto.class).all();
        assertEquals(1, stored.size());
        // The photo left on screen must be the one left in the backend, and the button reads 上传图片
        // again once the delete has finished.
        assertEquals(((MinfoPhotoItemEntity) Minfo.rows(grid).get(0)).getUrl(), stored.get(0).url);
        assertEquals("上传图片", app.text(R.id.btnHandle));
    }

    @Test
    public void m10ShowsTheBrandStory() throws Exception {
        minfo = Minfo.merchant();
        // Set on the business before the app opens, so the detail screen loads the story from the
        // backend as HTML.
        minfo.business.brandStory = "<p>一九九零年，老王在西湖边开了第一家店。</p>";
        minfo.openHub();
        AppDriver app = minfo.app;
        app.click(R.id.tvStory);
        app.waitForScreen(BrandStoryDetailFrag.class);
        // The right button reads 编辑 when a story exists and 添加 when none does (m11), so waiting
        // for 编辑 waits for the load to finish.
        app.waitUntil("the story shown", () -> "编辑".equals(app.text(R.id.base_title_right)));
        assertTrue(webPage(R.id.webview).contains("老王在西湖边开了第一家店"));
        assertEquals(View.VISIBLE, app.view(R.id.webview).getVisibility());
        assertEquals(View.GONE, app.view(R.id.tv_empty_text).getVisibility());
    }

    @Test
    public void m11WritesTheBrandStory() throws Exception {
        minfo = Minfo.merchant();
        minfo.openHub();
        AppDriver app = minfo.app;
        app.click(R.id.tvStory);
        app.waitForScreen(BrandStoryDetailFrag.class);
        // With no story the screen toasts, shows the empty text and offers 添加 on its right button.
        app.waitForToast("请添加品牌故事~");
        assertEquals("添加", app.text(R.id.base_title_right));
        assertEquals(View.VISIBLE, app.view(R.id.tv_empty_text).getVisibility());

        app.click(R.id.base_title_right);
        app.waitForScreen(PublishBrandStoryFrag.class);
        app.type(R.id.rich_editor, "老王饭店");
        app.click(R.id.base_title_right);
        // 老王饭店 is 4 characters, under the 10-character minimum, so saving is refused and the
        // editor stays open.
        assertEquals("请输入内容，不少于10个字", app.latestToast());
        // This text has 19 characters, enough to pass; saving returns to the detail screen.
        app.type(R.id.rich_editor, "一九九零年，老王在西湖边开了第一家店。");
        app.click(R.id.base_title_right);
        app.waitForScreen(BrandStoryDetailFrag.class);
        assertEquals("发布成功", app.latestToast());
        // The editor saves HTML, so the stored story is compared through text().
        assertTrue(minfo.business.brandStory, text(minfo.business.brandStory).contains("老王在西湖边开了第一家店"));
        // The detail screen loads again after the save, and the test waits for the web view to
        // become visible before reading its page.
        app.waitUntil("the story shown", () -> app.view(R.id.webview).getVisibility() == View.VISIBLE);
        assertTrue(webPage(R.id.webview).contains("老王在西湖边开了第一家店"));
        assertEquals("编辑", app.text(R.id.base_title_right));
    }

    @Test
    public void m11CutsTheBrandStoryTo1000Characters() throws Exception {
        minfo = Minfo.merchant();
        minfo.openHub();
        AppDriver app = minfo.app;
        app.click(R.id.tvStory);
        app.waitForScreen(BrandStoryDetailFrag.class);
        app.waitForToast("请添加品牌故事~");
        app.click(R.id.base_title_right);
        app.waitForScreen(PublishBrandStoryFrag.class);
        // 77 repeats of a 13-character sentence make 1001 characters, one more than the editor
        // keeps, so the text read back must be exactly the first 1000.
        StringBuilder story = new StringBuilder();
        for (int i = 0; i < 77; i++) {
            story.append("老王在西湖边开了第一家店。"); // 13 characters
        }
        app.type(R.id.rich_editor, story.toString());
        assertEquals(story.substring(0, 1000), app.text(R.id.rich_editor));
    }

    @Test
    public void m12ShowsAndDeletesACase() throws Exception {
        minfo = Minfo.merchant();
        businessCase("西湖婚宴");
        businessCase("公司年会");
        minfo.openHub();
        AppDriver app = minfo.app;
        app.click(R.id.tvCase);
        app.waitForScreen(CooperationCaseListFrag.class);
        minfo.waitForRows(list(), 2);
        // 公司年会 was added second but is expected at the top, so the list shows newer cases first.
        assertEquals("公司年会", ((BusinessCaseEntity) Minfo.rows(list()).get(0)).getTitle());

        app.clickText("西湖婚宴");
        app.waitForScreen(CooperationCaseDetailFrag.class);
        app.waitUntil("the case shown", () -> "西湖婚宴".equals(app.text(R.id.tv_title)));
        // The detail renders the case's HTML content in a web view; the seeded content comes from
        // businessCase and contains its title.
        assertTrue(webPage(R.id.webview).contains("西湖婚宴：为客户承办了三十桌宴席"));
        // The bottom bar must be visible; m13EditsACase uses its edit button.
        assertEquals(View.VISIBLE, app.view(R.id.ll_bottom).getVisibility());

        app.click(R.id.tv_delete);
        assertNotNull(AppDriver.findText(app.dialog(), "确认删除该案例？"));
        app.clickTextInDialog("删除");
        // Deleting from the detail returns to the list, which must then hold only the other case,
        // both on screen and in the backend table.
        app.waitForScreen(CooperationCaseListFrag.class);
        assertEquals("删除成功", app.latestToast());
        minfo.waitForRows(list(), 1);
        assertEquals("公司年会", ((BusinessCaseEntity) Minfo.rows(list()).get(0)).getTitle());
        assertEquals(1, minfo.backend.store().table(BusinessCase.class).size());
    }

    @Test
    public void m13AddsACase() throws Exception {
        minfo = Minfo.merchant();
        minfo.openHub();
        AppDriver app = minfo.app;
        app.click(R.id.tvCase);
        app.waitForScreen(CooperationCaseListFrag.class);
        // settle lets the empty list finish its load before the add icon is tapped.
        app.settle();
        app.click(R.id.base_title_right_icon);
        app.waitForScreen(PublishAddCaseFrag.class);
        app.click(R.id.base_title_right);
        // With nothing filled the cover is asked for first; once a cover is picked, the title is
        // asked for next.
        assertEquals("请选择封面图", app.latestToast());

        app.click(R.id.ll_add_cover);
        // The cover button first asks for a source; 本地相册 leads to the picker that app.pick
        // answers.
        app.clickTextInDialog("本地相册");
        app.pick(AppDriver.picture("cover"));
        assertEquals(View.VISIBLE, app.view(R.id.iv_cover_img).getVisibility());
        app.click(R.id.base_title_right);
        assertEquals("请输入标题", app.latestToast());
        app.type(R.id.edt_title, "西湖婚宴");
        app.type(R.id.rich_editor, "为新人承办了三十桌婚宴，宾主尽欢。");
        app.click(R.id.base_title_right);
        app.waitForScreen(CooperationCaseListFrag.class);
        assertEquals("发布成功", app.latestToast());
        minfo.waitForRows(list(), 1);
        assertEquals("西湖婚宴", ((BusinessCaseEntity) Minfo.rows(list()).get(0)).getTitle());
        // No case was seeded, so index 0 is the one just added.
        BusinessCase stored = minfo.backend.store().table(BusinessCase.class).all().get(0);
        assertEquals("西湖婚宴", stored.title);
        assertTrue(stored.content, text(stored.content).contains("为新人承办了三十桌婚宴"));
        // The cover goes through the storage upload, so its address ends with the key of the last
        // stored object.
        assertTrue(stored.pic, stored.pic.endsWith(minfo.lastUploadKey()));
    }

    @Test
    public void m13EditsACase() throws Exception {
        minfo = Minfo.merchant();
        BusinessCase item = businessCase("西湖婚宴");
        minfo.openHub();
        AppDriver app = minfo.app;
        app.click(R.id.tvCase);
        app.waitForScreen(CooperationCaseListFrag.class);
        minfo.waitForRows(list(), 1);
        app.clickText("西湖婚宴");
        app.waitForScreen(CooperationCaseDetailFrag.class);
        // Waits until the bottom bar is visible before tapping its edit button.
        app.waitUntil("the case shown", () -> app.view(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        app.click(R.id.tv_edit);
        app.waitForScreen(PublishAddCaseFrag.class);
        // The edit screen fills its fields after a load, so text typed before the title appears
        // could be overwritten.
        app.waitUntil("the case loaded", () -> "西湖婚宴".equals(app.text(R.id.edt_title)));

        app.type(R.id.edt_title, "西湖边的婚宴");
        app.click(R.id.base_title_right);
        app.waitForScreen(CooperationCaseDetailFrag.class);
        assertEquals("发布成功", app.latestToast());
        app.waitUntil("the new title shown", () -> "西湖边的婚宴".equals(app.text(R.id.tv_title)));
        // item is the object add returned, so these checks expect the backend to update that
        // stored record in place; cover and content must survive an edit that changed only the
        // title.
        assertEquals("西湖边的婚宴", item.title);
        assertEquals("http://127.0.0.1/西湖婚宴.png", item.pic);
        assertTrue(item.content, text(item.content).contains("西湖婚宴：为客户承办了三十桌宴席"));
    }
}
