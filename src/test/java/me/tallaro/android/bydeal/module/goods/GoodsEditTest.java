/*
 * Drives the goods editor end to end under Robolectric and checks both what the screens show and
 * what the backend stores. Each test seeds a GoodsShop with categories and products, then opens
 * goods management through an AppDriver. It walks into the editor and its category pickers, then
 * reads the stored Product, ProductCategory and OssObject records. The private helpers wrap
 * navigation that recurs across tests (opening an item, picking a platform category, ticking own
 * categories, answering a picture picker). Each helper ends by waiting for the screen it lands on,
 * so calls can follow one another directly. The app field is set by each test and torn down after
 * it.
 */
package me.tallaro.android.bydeal.module.goods;

import static me.tallaro.android.bydeal.module.goods.GoodsShop.answerDialog;
import static me.tallaro.android.bydeal.module.goods.GoodsShop.confirmDialog;
import static me.tallaro.android.bydeal.module.goods.GoodsShop.dialog;
import static me.tallaro.android.bydeal.module.goods.GoodsShop.find;
import static me.tallaro.android.bydeal.module.goods.GoodsShop.row;
import static me.tallaro.android.bydeal.module.goods.GoodsShop.tab;
import static me.tallaro.android.bydeal.module.goods.GoodsShop.tapText;
import static me.tallaro.android.bydeal.module.goods.GoodsShop.text;
import static me.tallaro.android.bydeal.module.goods.GoodsShop.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.module.goods.frags.ChooseCategoryDetailFrag;
import me.tallaro.android.bydeal.module.goods.frags.ChooseCategoryFrag;
import me.tallaro.android.bydeal.module.goods.frags.GoodsManageFragment;
import me.tallaro.android.bydeal.module.goods.frags.GoodsToClassifyFrag;
import me.tallaro.android.bydeal.module.goods.frags.GoodsUpdateFragment;
import me.tallaro.backend.OssObject;
import me.tallaro.backend.Product;
import me.tallaro.backend.ProductCategory;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The goods editor: G2 (add), G3 (see, edit, shelve, delete), G4 (类目) and G5 (分类). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GoodsEditTest {

    /**
     * JUnit gives each test a fresh directory for the PNG files handed to the picture picker, and
     * deletes it after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Assigned from openGoods in each test, so it stays null when a test fails before opening the
     * app.
     */
    private AppDriver app;

    @After
    public void close() {
        // Without this check, teardown would throw a NullPointerException after an early failure
        // and hide the real error.
        if (app != null) {
            // Runs the activity through the rest of its lifecycle so nothing from one test carries
            // into the next.
            app.controller.pause().stop().destroy();
        }
    }

    /**
     * Fetched on every call because navigation replaces the top fragment, and a view kept from
     * earlier would belong to a screen no longer shown.
     */
    private View screen() {
        return app.top().getView();
    }

    /**
     * In these tests the title bar's right button is the editor's save action; the result is read
     * from the next toast or the screen that follows.
     */
    private void save() {
        app.click(R.id.base_title_right);
    }


    /** Opens the editor of a goods item by tapping its row in the tab. */
    private void edit(boolean listed, String name) {
        // The list must have loaded before row() can find the named item in it.
        GoodsShop.waitForList(app, tab(app, listed));
        app.tap(row(app, tab(app, listed), name));
        app.waitForScreen(GoodsUpdateFragment.class);
        // Reaching the editor screen is not enough, because its fields are filled afterwards; a
        // non-empty title is taken as the sign the item has loaded, so typing and assertions don't
        // race the load.
        app.waitUntil("the goods item loaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.text(R.id.et_title).length() > 0;
            }
        });
    }

    /** Picks the platform category (类目) parent > child through the two picker screens. */
    private void chooseCategory(String parent, String child) {
        app.click(R.id.et_category_organize);
        app.waitForScreen(ChooseCategoryFrag.class);
        GoodsShop.waitForList(app, screen());
        // Tapping the parent opens the detail screen, and tapping the child returns straight to
        // the editor, so unlike chooseClassify there is no confirm tap.
        tapText(app, screen(), parent);
        app.waitForScreen(ChooseCategoryDetailFrag.class);
        tapText(app, screen(), child);
        app.waitForScreen(GoodsUpdateFragment.class);
    }

    /** Ticks the own categories (分类) on the picker screen and finishes it. */
    private void chooseClassify(String... names) {
        app.click(R.id.et_category_self);
        app.waitForScreen(GoodsToClassifyFrag.class);
        GoodsShop.waitForList(app, screen());
        // Each name is tapped once, in the order given.
        for (String name : names) {
            tapText(app, screen(), name);
        }
        // The title's right button confirms the ticks and returns to the editor.
        app.click(R.id.base_title_right);
        app.waitForScreen(GoodsUpdateFragment.class);
    }

    /** Answers the picture picker the screen opened last with these pictures. */
    private void pickPictures(File... pictures) {
        // Robolectric records activities started for a result instead of launching them, so the
        // most recent request is the picker the screen just opened.
        ShadowActivity activity = shadowOf(app.activity);
        ShadowActivity.IntentForResult request = activity.getNextStartedActivityForResult();
        assertNotNull("no picker opened", request);
        Intent answer = new Intent();
        // A single picture goes back as the intent's data URI and several go back as ClipData, the
        // two shapes a picker result takes. For example, (a, b) gives a clip with a as its first
        // item and b added after it. At least one file is required, since pictures[0] is read in
        // both branches.
        if (pictures.length == 1) {
            answer.setData(Uri.fromFile(pictures[0]));
        } else {
            ClipData clip = ClipData.newRawUri("", Uri.fromFile(pictures[0]));
            for (int i = 1; i < pictures.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(pictures[i])));
            }
            answer.setClipData(clip);
        }
        // Delivering RESULT_OK against the recorded request makes the screen handle the pictures;
        // idle follows so that handling has run before the caller continues.
        activity.receiveResult(request.intent, Activity.RESULT_OK, answer);
        app.idle();
    }

    /**
     * Writes a real 8x8 PNG so any code that decodes the file gets a valid image.
     * TemporaryFolder.newFile throws if the same name is used twice within one test.
     */
    private File picture(String name) throws Exception {
        File file = folder.newFile(name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void g2AddsAGoodsItem() throws Exception {
        GoodsShop shop = new GoodsShop();
        // The own category 果汁 sits under 饮品; its id is what categoryIds must hold after saving.
        ProductCategory drinks = shop.category("饮品", null);
        ProductCategory juice = shop.category("果汁", drinks);
        // A second, older item lets the final list check prove the new item is placed first.
        shop.product("矿泉水", true);
        app = shop.openGoods();
        // The add button sits at the end of the list, so the tab is scrolled before the button is
        // looked up.
        GoodsShop.scrollDown(app, tab(app, true));
        app.tap(find(tab(app, true), R.id.tv_add_goods));
        app.waitForScreen(GoodsUpdateFragment.class);
        assertEquals("添加商品", app.text(R.id.base_title_text));

        app.type(R.id.et_title, "鲜榨橙汁");
        chooseCategory("食品饮料", "酒水饮料");
        assertEquals("酒水饮料", app.text(R.id.et_category_organize));
        chooseClassify("果汁");
        assertEquals("果汁", app.text(R.id.et_category_self));
        app.type(R.id.et_keyword, "橙汁 鲜榨");
        // prices keep two decimals
        app.type(R.id.et_price, "10.456");
        // The third decimal is cut, not rounded: 10.456 shows as 10.45 rather than 10.46.
        assertEquals("10.45", app.text(R.id.et_price));
        app.type(R.id.et_price_origin, "12");
        app.click(R.id.iv_cover_img);
        pickPictures(picture("cover"));
        // The add tile is searched for inside goods_image_display because the detail gallery has
        // its own iv_add.
        app.tap(find(find(screen(), R.id.goods_image_display), R.id.iv_add));
        pickPictures(picture("show1"), picture("show2"));
        app.type(R.id.et_describe, "每天现榨");
        app.tap(find(find(screen(), R.id.goods_image_detail), R.id.iv_add));
        pickPictures(picture("detail"));
        save();

        app.waitForScreen(GoodsManageFragment.class);
        assertEquals("添加商品成功", app.latestToast());
        Product added = shop.stored("鲜榨橙汁");
        assertNotNull(added);
        // The picked platform category is stored as a numeric id (202 here), kept apart from the
        // own categories in categoryIds.
        assertEquals(202, added.mainCategoryId);
        assertEquals(Collections.singletonList(juice.id), added.categoryIds);
        assertEquals("橙汁 鲜榨", added.productKeyword);
        // With price on request left unticked, isDiscuss stays false and both prices are stored.
        assertFalse(added.isDiscuss);
        assertEquals(new BigDecimal("10.45"), added.currentPrice);
        assertEquals(new BigDecimal("12"), added.originalPrice);
        // The description is stored as a JSON array of strings, here holding one entry.
        assertEquals("[\"每天现榨\"]", added.productDesc);
        assertTrue(added.isPutaway);
        // the four pictures went to the object storage and the goods item holds their addresses
        assertEquals(4, shop.backend.store().table(OssObject.class).all().size());
        assertTrue(added.productCoverImg.startsWith("http"));
        // Carousel addresses are joined with commas, so two pictures give two parts.
        assertEquals(2, added.productCarouselImg.split(",").length);
        assertEquals(1, added.productDetails.split(",").length);
        // The new item heads the listed tab, above the item seeded before it.
        app.waitUntil("the list shows it", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(tab(app, true), R.id.tv_product).equals(Arrays.asList("鲜榨橙汁", "矿泉水"));
            }
        });
    }

    @Test
    public void g2NamesTheFirstMissingFieldAndSendsNothing() throws Exception {
        GoodsShop shop = new GoodsShop();
        shop.category("果汁", shop.category("饮品", null));
        app = shop.openGoods();
        GoodsShop.scrollDown(app, tab(app, false));
        app.tap(find(tab(app, false), R.id.tv_add_goods));
        app.waitForScreen(GoodsUpdateFragment.class);

        // On an empty form the title is checked first; each save names only the first field that
        // fails, in a fixed order.
        save();
        assertEquals("未设置标题", app.latestToast());
        app.type(R.id.et_title, "鲜榨橙汁");
        save();
        assertEquals("未设置类目", app.latestToast());
        chooseCategory("食品饮料", "酒水饮料");
        save();
        assertEquals("未设置分类", app.latestToast());
        chooseClassify("果汁");
        save();
        assertEquals("未设置现价", app.latestToast());
        app.type(R.id.et_price, "15");
        save();
        assertEquals("未设置原价", app.latestToast());
        app.type(R.id.et_price_origin, "12");
        save();
        // An original price of 12 below the current 15 is refused, while setting it to 15 passes,
        // so equal prices are accepted.
        assertEquals("原价不能低于现价", app.latestToast());
        app.type(R.id.et_price_origin, "15");
        save();
        assertEquals("未设置商品封面图", app.latestToast());
        // a price on request needs no prices
        app.type(R.id.et_price_origin, "");
        // Ticking price on request lifts the price checks, so clearing the original price no
        // longer blocks the save.
        app.click(R.id.check_deal);
        app.click(R.id.iv_cover_img);
        pickPictures(picture("cover"));
        save();
        assertEquals("未设置轮播展示图", app.latestToast());
        app.tap(find(find(screen(), R.id.goods_image_display), R.id.iv_add));
        pickPictures(picture("show"));
        save();
        assertEquals("未设置商品描述", app.latestToast());
        app.type(R.id.et_describe, "每天现榨");
        save();
        assertEquals("未设置商品图文详情", app.latestToast());
        // Letting pending work finish first means an empty product table shows nothing was sent,
        // not just nothing sent yet.
        app.settle();
        assertTrue(shop.backend.store().table(Product.class).all().isEmpty());
        assertTrue(app.top() instanceof GoodsUpdateFragment);
    }

    @Test
    public void g3ShowsAGoodsItemAndSavesItsChanges() throws Exception {
        GoodsShop shop = new GoodsShop();
        ProductCategory juice = shop.category("果汁", shop.category("饮品", null));
        final Product product = shop.product("鲜榨橙汁", true, juice);
        // The keyword is set on the seeded object before the app opens, so the editor must show
        // it.
        product.productKeyword = "橙汁";
        app = shop.openGoods();
        edit(true, "鲜榨橙汁");
        assertEquals("编辑商品", app.text(R.id.base_title_text));
        assertEquals("酒水饮料", app.text(R.id.et_category_organize));
        assertEquals("果汁", app.text(R.id.et_category_self));
        assertEquals("橙汁", app.text(R.id.et_keyword));
        // The seeded prices appear without trailing zeros, as 9.9 and 12.
        assertEquals("9.9", app.text(R.id.et_price));
        assertEquals("12", app.text(R.id.et_price_origin));
        assertEquals("鲜榨橙汁的描述", app.text(R.id.et_describe));
        assertEquals("下架", app.text(R.id.tv_shelves));

        app.type(R.id.et_title, "鲜榨橙汁（大杯）");
        // Switching on price on request here is what later clears currentPrice on save.
        app.click(R.id.check_deal);
        save();
        app.waitForScreen(GoodsManageFragment.class);
        assertEquals("更新商品成功", app.latestToast());
        // These assertions read the seeded Product object itself, which the save is expected to
        // have updated.
        assertEquals("鲜榨橙汁（大杯）", product.productName);
        assertTrue(product.isDiscuss);
        assertNull(product.currentPrice);
        assertEquals(Collections.singletonList(juice.id), product.categoryIds);
        assertTrue(product.isPutaway);
        // the pictures it had are kept as they were
        assertEquals("http://127.0.0.1/img/鲜榨橙汁.png", product.productCoverImg);
        // The pictures were not changed, so nothing is uploaded to the object storage.
        assertTrue(shop.backend.store().table(OssObject.class).all().isEmpty());
        app.waitUntil("the list shows the change", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // With price on request set, the row shows 面议 in place of a price.
                return text(row(app, tab(app, true), "鲜榨橙汁（大杯）"), "面议") != null;
            }
        });
    }

    @Test
    public void g3RefusesAPriceThatIsNoNumber() throws Exception {
        GoodsShop shop = new GoodsShop();
        final Product product = shop.product("鲜榨橙汁", true);
        app = shop.openGoods();
        edit(true, "鲜榨橙汁");
        // A lone dot passes the input field but is no number. Saving shows a format toast, the
        // stored price stays 9.9, and the editor stays open.
        app.type(R.id.et_price, ".");
        save();
        app.settle();
        assertEquals("价格格式不正确", app.latestToast());
        assertEquals(new BigDecimal("9.9"), product.currentPrice);
        assertTrue(app.top() instanceof GoodsUpdateFragment);
    }

    @Test
    public void g3PutsAGoodsItemOnAndOffTheShelfAndDeletesItFromTheEditor() throws Exception {
        GoodsShop shop = new GoodsShop();
        final Product product = shop.product("旧款咖啡", false);
        shop.product("矿泉水", true);
        app = shop.openGoods();
        GoodsShop.waitForList(app, tab(app, false));
        // This opens the editor through the row's edit button rather than by tapping the row.
        app.tap(find(row(app, tab(app, false), "旧款咖啡"), R.id.tv_edit));
        app.waitForScreen(GoodsUpdateFragment.class);
        app.waitUntil("the goods item loaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // For a delisted item the shelf button reads 上架; waiting for that text marks the
                // load as done.
                return "上架".equals(app.text(R.id.tv_shelves));
            }
        });
        app.waitForLoading();
        // Delete is offered only while the item is delisted: visible here, gone once it is put on
        // the shelf.
        assertEquals(View.VISIBLE, app.view(R.id.tv_delete).getVisibility());

        app.click(R.id.tv_shelves);
        app.waitForToast("商品上架成功~");
        assertTrue(product.isPutaway);
        assertEquals("下架", app.text(R.id.tv_shelves));
        assertEquals(View.GONE, app.view(R.id.tv_delete).getVisibility());

        app.click(R.id.tv_shelves);
        app.waitForToast("商品下架成功~");
        assertFalse(product.isPutaway);
        // the lists' reloads for the shelf changes land before the delete's own
        app.settle();
        app.click(R.id.tv_delete);
        // Deleting first asks for confirmation in a dialog, and the item is removed only after
        // confirmDialog answers it.
        assertNotNull(text(dialog(), "您确定要删除商品吗？"));
        confirmDialog(app);
        app.waitForScreen(GoodsManageFragment.class);
        assertEquals("删除成功~", app.latestToast());
        assertNull(shop.stored("旧款咖啡"));
        app.waitUntil("the lists without it", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Once its only delisted item is deleted, the tab shows its empty-list text.
                return text(tab(app, false), "暂无已下架商品") != null;
            }
        });
    }

    @Test
    public void g4ShowsTheChosenCategoryAndTakesAnother() throws Exception {
        GoodsShop shop = new GoodsShop();
        Product product = shop.product("鲜榨橙汁", true);
        app = shop.openGoods();
        edit(true, "鲜榨橙汁");

        app.click(R.id.et_category_organize);
        app.waitForScreen(ChooseCategoryFrag.class);
        // The picker opens with the item's current choice shown on top as a parent > child path.
        app.waitUntil("the chosen one on top", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(screen(), "食品饮料 > 酒水饮料") != null;
            }
        });
        // Each parent row also shows a summary of its children.
        assertNotNull(text(screen(), "男装、女装、鞋靴、箱包"));
        tapText(app, screen(), "服装鞋包");
        app.waitForScreen(ChooseCategoryDetailFrag.class);
        // The detail screen is titled with the parent's name.
        assertEquals("服装鞋包", app.text(R.id.base_title_text));
        tapText(app, screen(), "男装");
        app.waitForScreen(GoodsUpdateFragment.class);
        assertEquals("男装", app.text(R.id.et_category_organize));

        save();
        app.waitForScreen(GoodsManageFragment.class);
        // The new platform category's id, 101, replaces the previous one on save.
        assertEquals(101, product.mainCategoryId);
    }

    @Test
    public void g5MakesOwnCategoriesOnTheWayAndFilesTheGoodsItemUnderThem() throws Exception {
        GoodsShop shop = new GoodsShop();
        Product product = shop.product("鲜榨橙汁", true);
        app = shop.openGoods();
        edit(true, "鲜榨橙汁");
        app.click(R.id.et_category_self);
        app.waitForScreen(GoodsToClassifyFrag.class);
        GoodsShop.waitForList(app, screen());
        // the goods item is in no category of its own: 未分类 is ticked
        assertTrue(GoodsShop.ticked(row(app, screen(), "未分类"), R.id.cb_classify));

        // A top-level category is added through the dialog that this button opens.
        app.click(R.id.ll_add_classify);
        answerDialog(app, "饮品");
        app.waitForToast("添加成功");
        app.waitUntil("the new category", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(screen(), "饮品") != null;
            }
        });
        app.tap(find(row(app, screen(), "饮品"), R.id.tv_add_child));
        // An empty child name is refused with a toast; the next answer supplies a real name.
        answerDialog(app, "");
        assertEquals("请填写子分类名称", app.latestToast());
        answerDialog(app, "果汁");
        app.waitUntil("the new child category", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(screen(), "果汁") != null;
            }
        });
        app.tap(find(row(app, screen(), "饮品"), R.id.tv_add_child));
        answerDialog(app, "奶茶");
        app.waitUntil("the second child category", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(screen(), "奶茶") != null;
            }
        });
        // The created categories are read back from the backend store to check how they are
        // linked.
        ProductCategory drinks = shop.backend.store().table(ProductCategory.class).find(c -> "饮品".equals(c.categoryName));
        ProductCategory juice = shop.backend.store().table(ProductCategory.class).find(c -> "果汁".equals(c.categoryName));
        ProductCategory tea = shop.backend.store().table(ProductCategory.class).find(c -> "奶茶".equals(c.categoryName));
        // A top-level category has fatherId 0, and a child points at its parent's id.
        assertEquals(0, drinks.fatherId);
        assertEquals(drinks.id, juice.fatherId);

        tapText(app, screen(), "果汁");
        tapText(app, screen(), "奶茶");
        // Ticking any real category clears the 未分类 tick.
        assertFalse(GoodsShop.ticked(row(app, screen(), "未分类"), R.id.cb_classify));
        app.click(R.id.base_title_right);
        app.waitForScreen(GoodsUpdateFragment.class);
        // Several picks are joined with a comma, in the order they were ticked.
        assertEquals("果汁,奶茶", app.text(R.id.et_category_self));
        save();
        app.waitForScreen(GoodsManageFragment.class);
        // The ids are stored in that same order.
        assertEquals(Arrays.asList(juice.id, tea.id), product.categoryIds);
    }

    @Test
    public void g5AsksForACategoryWhenNoneIsTicked() throws Exception {
        GoodsShop shop = new GoodsShop();
        shop.category("果汁", shop.category("饮品", null));
        app = shop.openGoods();
        GoodsShop.scrollDown(app, tab(app, true));
        app.tap(find(tab(app, true), R.id.tv_add_goods));
        app.waitForScreen(GoodsUpdateFragment.class);
        app.click(R.id.et_category_self);
        app.waitForScreen(GoodsToClassifyFrag.class);
        GoodsShop.waitForList(app, screen());
        // For a new item nothing is ticked at first, so confirming straight away is refused and
        // the picker stays open.
        app.click(R.id.base_title_right);
        assertEquals("请选择分类", app.latestToast());
        assertTrue(app.top() instanceof GoodsToClassifyFrag);
        // ticking 未分类 takes back the child's tick
        tapText(app, screen(), "果汁");
        tapText(app, screen(), "未分类");
        app.click(R.id.base_title_right);
        app.waitForScreen(GoodsUpdateFragment.class);
        assertEquals("未分类", app.text(R.id.et_category_self));
    }
}
