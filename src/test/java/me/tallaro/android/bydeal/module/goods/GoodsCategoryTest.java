/*
 * Drives the goods management screens against a GoodsShop seeded in the backend: search, batch
 * delisting, deleting and moving between categories, the per-category lists, drag reordering
 * inside a category, and editing the category tree. Each test seeds categories and products, opens
 * the goods screen with openGoods and keeps the returned AppDriver in app, which the after hook
 * tears down. The helpers read the fragment on top anew on every call. They wait for a list by
 * comparing the texts of one view id with an expected order, and they send touch events where a
 * tap or a drag must reach the listening view.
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

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.module.goods.frags.GoodsManageFragment;
import me.tallaro.android.bydeal.module.goods.frags.GoodsPatchFragment;
import me.tallaro.android.bydeal.module.goods.frags.GoodsSortListFragment;
import me.tallaro.android.bydeal.module.goods.frags.GoodsToClassifyFrag;
import me.tallaro.android.bydeal.module.goods.frags.GoodsToSortFrag;
import me.tallaro.android.bydeal.module.goods.frags.GoodsUpdateFragment;
import me.tallaro.android.bydeal.module.goods.frags.ManageClassifyFrag;
import me.tallaro.android.bydeal.module.goods.frags.SearchGoodsFragment;
import me.tallaro.android.bydeal.module.goods.frags.SortGoodsManageFragment;
import me.tallaro.backend.Product;
import me.tallaro.backend.ProductCategory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Goods by own category and in batches: G9 (search), G10, G11, G12, G13. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GoodsCategoryTest {

    /**
     * Set by each test from openGoods and null until then, which close checks before tearing the
     * activity down.
     */
    private AppDriver app;

    @After
    public void close() {
        if (app != null) {
            // Runs the lifecycle steps in the order a device would: pause, then stop, then
            // destroy.
            app.controller.pause().stop().destroy();
        }
    }

    /**
     * Looked up on every call because each navigation puts a new fragment on top; a view kept from
     * earlier would belong to the screen left behind.
     */
    private View screen() {
        return app.top().getView();
    }

    /**
     * A null root means the screen on top at each check, not at the time of the call. The texts
     * under the id must equal the expected ones exactly and in order, so a missing, extra or
     * misplaced row keeps the wait going; the wait is labelled with the expected texts.
     */
    private void waitForRows(final View root, final int id, final String... texts) {
        app.waitUntil(Arrays.toString(texts), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(root == null ? screen() : root, id).equals(Arrays.asList(texts));
            }
        });
    }


    /** Taps a button of the footer under the tab page (or screen) once its list has loaded. */
    private void footer(View root, int id) {
        // Waits for the list before anything else, then scrolls down to the footer and taps its
        // button there.
        GoodsShop.waitForList(app, root);
        GoodsShop.scrollDown(app, root);
        app.tap(find(root, id));
    }

    /** The category overview, from the 分类 button under the listed goods. */
    private void openCategories() {
        // (the rows' 类别 labels have the id of this button)
        GoodsShop.waitForList(app, tab(app, true));
        GoodsShop.scrollDown(app, tab(app, true));
        tapText(app, tab(app, true), "分类");
        app.waitForScreen(GoodsSortListFragment.class);
        // The overview's category list loads after the screen shows, so callers can read its rows
        // and counts right away.
        GoodsShop.waitForList(app, screen());
    }

    @Test
    public void g9SearchesTheGoodsByNameAndKeyword() throws Exception {
        // 矿泉水 matches 橙 only through its keyword 橙味, and 橙子糖, made with false, is found as well;
        // 柠檬茶 must not appear.
        GoodsShop shop = new GoodsShop();
        shop.product("鲜榨橙汁", true);
        shop.product("矿泉水", true).productKeyword = "橙味";
        shop.product("橙子糖", false);
        shop.product("柠檬茶", true);
        app = shop.openGoods();
        app.click(R.id.base_title_right_icon);
        app.waitForScreen(SearchGoodsFragment.class);
        // nothing is said before a search
        assertNull(text(screen(), "未搜索到相关结果"));

        app.type(R.id.et_search, "橙");
        // Results come newest first: 橙子糖, 矿泉水, 鲜榨橙汁, the reverse of the seeding order, with the
        // keyword match among the name matches.
        waitForRows(null, R.id.tv_product, "橙子糖", "矿泉水", "鲜榨橙汁");
        app.type(R.id.et_search, "咖啡");
        // The wait needs the message and an empty result list at the same time.
        app.waitUntil("nothing found", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(screen(), "未搜索到相关结果") != null && texts(screen(), R.id.tv_product).isEmpty();
            }
        });
        // An emptied field hides the message again; this is checked at once, without waiting.
        app.type(R.id.et_search, "");
        assertNull(text(screen(), "未搜索到相关结果"));

        app.type(R.id.et_search, "柠檬");
        waitForRows(null, R.id.tv_product, "柠檬茶");
        // tv_edit is looked up inside the row of 柠檬茶, so the tap edits that item and no other.
        app.tap(find(row(app, screen(), "柠檬茶"), R.id.tv_edit));
        app.waitForScreen(GoodsUpdateFragment.class);
        // The edit screen fills its title after it shows, so the test waits for the value instead
        // of reading it once.
        app.waitUntil("the goods item loaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "柠檬茶".equals(app.text(R.id.et_title));
            }
        });
        app.click(R.id.base_title_back);
        app.waitForScreen(SearchGoodsFragment.class);
        app.click(R.id.tv_cancel);
        app.waitForScreen(GoodsManageFragment.class);
    }

    @Test
    public void g10TakesTheChosenGoodsOffTheShelfTogether() throws Exception {
        GoodsShop shop = new GoodsShop();
        // Three goods made with true, oldest first; the batch list shows them newest first.
        Product juice = shop.product("鲜榨橙汁", true);
        Product water = shop.product("矿泉水", true);
        Product tea = shop.product("柠檬茶", true);
        app = shop.openGoods();
        footer(tab(app, true), R.id.tv_patch);
        app.waitForScreen(GoodsPatchFragment.class);
        assertEquals("批量管理", app.text(R.id.base_title_text));
        waitForRows(null, R.id.tv_product, "柠檬茶", "矿泉水", "鲜榨橙汁");
        GoodsShop.scrollDown(app, screen());
        // a delete is for delisted goods only
        assertNull(text(screen(), "删除"));
        // Nothing is ticked yet, so the button only toasts.
        app.click(R.id.tv_patch_shelves);
        assertEquals("请先选择商品", app.latestToast());
        // Tapping a row's name ticks its checkbox, which the next asserts check on one ticked and
        // one unticked row.
        tapText(app, screen(), "柠檬茶");
        tapText(app, screen(), "鲜榨橙汁");
        assertTrue(GoodsShop.ticked(row(app, screen(), "柠檬茶"), R.id.checkBox));
        assertFalse(GoodsShop.ticked(row(app, screen(), "矿泉水"), R.id.checkBox));
        app.click(R.id.tv_patch_shelves);
        // After the toast only the unticked 矿泉水 remains listed; the asserts read the Product
        // objects returned when seeding, so they rely on the store changing those same objects.
        app.waitForToast("商品下架成功~");
        waitForRows(null, R.id.tv_product, "矿泉水");
        assertFalse(juice.isPutaway);
        assertFalse(tea.isPutaway);
        assertTrue(water.isPutaway);

        app.click(R.id.base_title_back);
        app.waitForScreen(GoodsManageFragment.class);
        // The tab label carries its count in full-width brackets; 已下架（2） counts the two goods just
        // taken off.
        app.waitUntil("the tabs count them", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(screen(), "已下架（2）") != null;
            }
        });
    }

    @Test
    public void g10DeletesAllDelistedGoodsAfterConfirming() throws Exception {
        // Two goods made with false and one made with true; the batch screen is opened from the
        // tab of the false ones, so only those two are listed.
        GoodsShop shop = new GoodsShop();
        shop.product("旧款咖啡", false);
        shop.product("旧款奶茶", false);
        shop.product("矿泉水", true);
        app = shop.openGoods();
        footer(tab(app, false), R.id.tv_patch);
        app.waitForScreen(GoodsPatchFragment.class);
        waitForRows(null, R.id.tv_product, "旧款奶茶", "旧款咖啡");

        // The title's right button ticks the rows; the test checks 旧款咖啡 as one of them.
        app.click(R.id.base_title_right);
        assertTrue(GoodsShop.ticked(row(app, screen(), "旧款咖啡"), R.id.checkBox));
        GoodsShop.scrollDown(app, screen());
        app.click(R.id.tv_patch_delete);
        assertNotNull(text(dialog(), "您确认要删除商品吗?"));
        // The delete runs only after confirming; 矿泉水 stays because it was never on this screen.
        confirmDialog(app);
        app.waitForToast("删除成功~");
        assertNull(shop.stored("旧款咖啡"));
        assertNull(shop.stored("旧款奶茶"));
        assertNotNull(shop.stored("矿泉水"));
    }

    @Test
    public void g10MovesTheChosenGoodsToOtherCategories() throws Exception {
        GoodsShop shop = new GoodsShop();
        ProductCategory drinks = shop.category("饮品", null);
        ProductCategory juices = shop.category("果汁", drinks);
        ProductCategory teas = shop.category("茶饮", drinks);
        Product juice = shop.product("鲜榨橙汁", true);
        // The juice starts without a category and the water in 茶饮; only the juice gets ticked, so
        // the water's categories must stay as they are.
        Product water = shop.product("矿泉水", true, teas);
        app = shop.openGoods();
        footer(tab(app, true), R.id.tv_patch);
        app.waitForScreen(GoodsPatchFragment.class);
        waitForRows(null, R.id.tv_product, "矿泉水", "鲜榨橙汁");
        GoodsShop.scrollDown(app, screen());
        app.click(R.id.tv_patch_move);
        // The move button also needs a ticked item first.
        assertEquals("请先选择商品", app.latestToast());

        tapText(app, screen(), "鲜榨橙汁");
        app.click(R.id.tv_patch_move);
        app.waitForScreen(GoodsToClassifyFrag.class);
        GoodsShop.waitForList(app, screen());
        // Ticks two categories in the picker; the title's right button saves the choice and
        // returns to the batch list.
        tapText(app, screen(), "果汁");
        tapText(app, screen(), "茶饮");
        app.click(R.id.base_title_right);
        app.waitForScreen(GoodsPatchFragment.class);
        app.waitForToast("批量移动分类成功~");
        // The juice now holds 果汁 then 茶饮, the order in which they were both listed and ticked.
        assertEquals(Arrays.asList(juices.id, teas.id), juice.categoryIds);
        assertEquals(Collections.singletonList(teas.id), water.categoryIds);
        app.waitUntil("the row shows its categories", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row's label joins the category names in brackets once the list reloads.
                return text(row(app, screen(), "鲜榨橙汁"), "类别:[果汁][茶饮]") != null;
            }
        });
    }

    @Test
    public void g11ListsTheGoodsOfAnOwnCategory() throws Exception {
        // 饮品 has two children: 果汁 with three goods, one of them made with false, and 茶饮 with none;
        // 矿泉水 has no category.
        GoodsShop shop = new GoodsShop();
        ProductCategory drinks = shop.category("饮品", null);
        ProductCategory juices = shop.category("果汁", drinks);
        shop.category("茶饮", drinks);
        shop.product("鲜榨橙汁", true, juices);
        shop.product("苹果汁", true, juices);
        shop.product("旧款果汁", false, juices);
        shop.product("矿泉水", true);
        app = shop.openGoods();
        openCategories();
        assertEquals("分类", app.text(R.id.base_title_text));
        // 未分类 comes first, then each parent followed by its children. Four rows show only three
        // counts (未分类 1, 果汁 3, 茶饮 0), so the parent 饮品 shows none, and 果汁's 3 includes the goods
        // made with false.
        assertEquals(Arrays.asList("未分类", "饮品", "果汁", "茶饮"), texts(screen(), R.id.tv_child_sort));
        assertEquals(Arrays.asList("1件商品", "3件商品", "0件商品"), texts(screen(), R.id.tv_count));

        tapText(app, screen(), "果汁");
        app.waitForScreen(SortGoodsManageFragment.class);
        assertEquals("果汁", app.text(R.id.base_title_text));
        app.waitUntil("the tabs count them", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each tab counts its own goods: two made with true, one with false.
                return text(screen(), "上架中（2）") != null && text(screen(), "已下架（1）") != null;
            }
        });
        waitForRows(tab(app, true), R.id.tv_product, "苹果汁", "鲜榨橙汁");
        waitForRows(tab(app, false), R.id.tv_product, "旧款果汁");

        // adding goods here files them under the category
        footer(tab(app, true), R.id.tv_add_goods);
        app.waitForScreen(GoodsUpdateFragment.class);
        assertEquals("果汁", app.text(R.id.et_category_self));
        app.click(R.id.base_title_back);
        app.waitForScreen(SortGoodsManageFragment.class);
        app.click(R.id.base_title_back);
        app.waitForScreen(GoodsSortListFragment.class);
        // 未分类 opens the same category screen, listing the goods that have no category.
        tapText(app, screen(), "未分类");
        app.waitForScreen(SortGoodsManageFragment.class);
        waitForRows(tab(app, true), R.id.tv_product, "矿泉水");
    }

    @Test
    public void g11SaysWhenACategoryHasNoGoods() throws Exception {
        GoodsShop shop = new GoodsShop();
        // 茶饮 sits under 饮品 and holds no goods; 矿泉水 has no category.
        shop.category("茶饮", shop.category("饮品", null));
        shop.product("矿泉水", true);
        app = shop.openGoods();
        openCategories();
        tapText(app, screen(), "茶饮");
        app.waitForScreen(SortGoodsManageFragment.class);
        GoodsShop.waitForList(app, tab(app, true));
        assertNotNull(text(tab(app, true), "该分类中暂无商品"));
        // with no goods there is nothing to manage in batches or to sort
        GoodsShop.scrollDown(app, tab(app, true));
        assertNotNull(text(tab(app, true), "添加商品"));
        assertNull(text(tab(app, true), "批量管理"));
        assertNull(text(tab(app, true), "商品排序"));
    }

    @Test
    public void g12ReordersTheGoodsOfACategoryByDragging() throws Exception {
        GoodsShop shop = new GoodsShop();
        // Three goods in 果汁, listed newest first: 葡萄汁, 苹果汁, 鲜榨橙汁.
        ProductCategory juices = shop.category("果汁", shop.category("饮品", null));
        final Product orange = shop.product("鲜榨橙汁", true, juices);
        final Product apple = shop.product("苹果汁", true, juices);
        final Product grape = shop.product("葡萄汁", true, juices);
        app = shop.openGoods();
        openCategories();
        tapText(app, screen(), "果汁");
        app.waitForScreen(SortGoodsManageFragment.class);
        waitForRows(tab(app, true), R.id.tv_product, "葡萄汁", "苹果汁", "鲜榨橙汁");
        GoodsShop.scrollDown(app, tab(app, true));
        app.tap(GoodsShop.text(tab(app, true), "商品排序"));
        app.waitForScreen(GoodsToSortFrag.class);
        // The title puts 排序 in front of the category's name.
        assertEquals("排序果汁", app.text(R.id.base_title_text));
        waitForRows(null, R.id.tv_goods_name, "葡萄汁", "苹果汁", "鲜榨橙汁");

        // Dragging the top row down past the bottom row sends it to the end: 苹果汁, 鲜榨橙汁, 葡萄汁.
        drag(row(app, screen(), "葡萄汁"), row(app, screen(), "鲜榨橙汁"));
        waitForRows(null, R.id.tv_goods_name, "苹果汁", "鲜榨橙汁", "葡萄汁");
        app.click(R.id.base_title_right);
        app.waitForScreen(SortGoodsManageFragment.class);
        assertEquals("分类排序成功~", app.latestToast());
        // The saved productOrder holds the ids in the new order, and the category screen then
        // lists the goods that way.
        assertEquals(Arrays.asList(apple.id, orange.id, grape.id), juices.productOrder);
        waitForRows(tab(app, true), R.id.tv_product, "苹果汁", "鲜榨橙汁", "葡萄汁");
    }

    /** Presses on the row, holds it, and moves it down past the target row. */
    private void drag(View from, View to) {
        // The events go to the RecyclerView, the row's parent, because the rows' left, top and
        // bottom are measured in the list's coordinates.
        RecyclerView list = (RecyclerView) from.getParent();
        float x = from.getLeft() + from.getWidth() / 2f;
        float y = from.getTop() + from.getHeight() / 2f;
        // One pixel above the target's bottom edge, so the drop point still lies inside the target
        // row.
        float end = to.getBottom() - 1;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advances the main looper past the long-press timeout plus 200 ms, so the press becomes a
        // long press and the drag begins before any move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        // Twenty equal steps from the row's centre to end, 20 ms apart, so the drag crosses every
        // row between them; with y 50 and end 249 each step is 9.95 px.
        for (int i = 1; i <= 20; i++) {
            float at = y + (end - y) * i / 20;
            // Every event keeps the down time of the press, tying the moves to the same gesture.
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, at, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, end, 0));
        // Gives the drop 500 ms before the caller reads the rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void g13ManagesTheOwnCategories() throws Exception {
        GoodsShop shop = new GoodsShop();
        ProductCategory drinks = shop.category("饮品", null);
        ProductCategory snacks = shop.category("零食", null);
        // Two top-level categories and one child of 饮品; the manage list shows each parent followed
        // by its children, so 果汁 comes before 零食.
        ProductCategory juices = shop.category("果汁", drinks);
        shop.product("鲜榨橙汁", true, juices);
        app = shop.openGoods();
        openCategories();
        GoodsShop.scrollDown(app, screen());
        app.click(R.id.tv_sort_manage);
        app.waitForScreen(ManageClassifyFrag.class);
        waitForRows(null, R.id.tv_category, "饮品", "果汁", "零食");

        // a new top-level category and a child of it
        app.click(R.id.ll_add_category);
        // An empty name is refused with a toast before a real name is given.
        answerDialog(app, "");
        assertEquals("请填写分类名称", app.latestToast());
        answerDialog(app, "甜品");
        // A new top-level category goes to the end, and a new child follows its parent.
        waitForRows(null, R.id.tv_category, "饮品", "果汁", "零食", "甜品");
        app.tap(find(row(app, screen(), "甜品"), R.id.tv_add_child));
        answerDialog(app, "蛋糕");
        waitForRows(null, R.id.tv_category, "饮品", "果汁", "零食", "甜品", "蛋糕");
        // Looked up by name because the app created them; the child's fatherId must be the id of
        // 甜品.
        ProductCategory cakes = shop.backend.store().table(ProductCategory.class).find(c -> "蛋糕".equals(c.categoryName));
        ProductCategory sweets = shop.backend.store().table(ProductCategory.class).find(c -> "甜品".equals(c.categoryName));
        assertEquals(sweets.id, cakes.fatherId);

        // rename a child
        app.tap(find(row(app, find(row(app, screen(), "饮品"), R.id.rv_category_child), "果汁"), R.id.iv_edit));
        // The rename dialog opens with the current name filled in.
        assertEquals("果汁", ((TextView) find(dialog(), R.id.et_cm_input)).getText().toString());
        answerDialog(app, "鲜果汁");
        app.waitForToast("修改成功");
        // juices is the object seeded earlier, so the new name shows on it directly.
        assertEquals("鲜果汁", juices.categoryName);
        waitForRows(null, R.id.tv_category, "饮品", "鲜果汁", "零食", "甜品", "蛋糕");

        // a child becomes a top-level category
        app.tap(find(row(app, find(row(app, screen(), "甜品"), R.id.rv_category_child), "蛋糕"), R.id.iv_move));
        app.waitForToast("操作成功");
        // Waits for the loading to end before the list is read.
        app.waitForLoading();
        assertEquals(0, cakes.fatherId);
        waitForRows(null, R.id.tv_category, "饮品", "鲜果汁", "零食", "甜品", "蛋糕");

        // delete a top-level category after confirming: its goods stay
        app.tap(find(row(app, screen(), "零食"), R.id.iv_delete));
        assertNotNull(text(dialog(), "该分类下的商品不会被删除"));
        confirmDialog(app);
        app.waitForToast("删除成功");
        waitForRows(null, R.id.tv_category, "饮品", "鲜果汁", "甜品", "蛋糕");
        // A lookup by the old id finds nothing, so the category is gone from the store.
        assertNull(shop.backend.store().table(ProductCategory.class).get(snacks.id));

        // move up and to the top, saved with 完成
        app.tap(find(row(app, screen(), "蛋糕"), R.id.iv_to_up));
        // Among the top-level rows 饮品, 甜品, 蛋糕, moving 蛋糕 up gives 饮品, 蛋糕, 甜品, and moving 甜品 to the
        // top gives 甜品, 饮品, 蛋糕; with 鲜果汁 under 饮品 the list reads as expected.
        app.tap(find(row(app, screen(), "甜品"), R.id.iv_to_top));
        waitForRows(null, R.id.tv_category, "甜品", "饮品", "鲜果汁", "蛋糕");
        app.click(R.id.base_title_right);
        app.waitForScreen(GoodsSortListFragment.class);
        // After saving, the overview shows the new order after 未分类.
        waitForRows(null, R.id.tv_child_sort, "未分类", "甜品", "饮品", "鲜果汁", "蛋糕");
        // 鲜榨橙汁 keeps exactly one category through the rename, the moves and the delete.
        assertEquals(1, shop.stored("鲜榨橙汁").categoryIds.size());
    }
}
