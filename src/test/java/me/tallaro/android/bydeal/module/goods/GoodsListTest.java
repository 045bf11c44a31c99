/*
 * Checks the goods management lists: the listed and delisted tabs with their counts, row content,
 * sorting, filtering and paging, plus the row menu actions recommend, shelve, delete and share.
 * Each test seeds a GoodsShop, opens goods management, and polls the UI through waitUntil. It
 * reads the seeded Product objects directly to see what an action changed. The two helpers wait
 * for tab titles and for the exact order of rows.
 */
package me.tallaro.android.bydeal.module.goods;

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

import android.content.ClipboardManager;
import android.support.v7.widget.RecyclerView;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.concurrent.Callable;

import com.chad.library.adapter.base.BaseQuickAdapter;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.backend.Product;
import me.tallaro.backend.ProductCategory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The goods lists of goods management (G1) and their rows' menu: G6, G7, G8, G8s. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GoodsListTest {

    /**
     * Assigned from openGoods in each test; null if a test fails before that point.
     */
    private AppDriver app;

    @After
    public void close() {
        // Skipping teardown when the app was never opened keeps an early failure from being hidden
        // by a NullPointerException.
        if (app != null) {
            app.controller.pause().stop().destroy();
        }
    }

    /**
     * Tab titles carry their counts, such as 上架中（3）, so matching the whole text checks the tab and
     * its count together. Both titles must appear in the same poll.
     */
    private void waitForTabs(final String listed, final String delisted) {
        app.waitUntil("tabs " + listed + " " + delisted, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(app.top().getView(), listed) != null && text(app.top().getView(), delisted) != null;
            }
        });
    }

    /**
     * Compares the exact names in order, so an extra row, a missing row or a wrong order keeps it
     * waiting.
     */
    private void waitForNames(final View tab, final String... names) {
        app.waitUntil("rows " + Arrays.toString(names), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(tab, R.id.tv_product).equals(Arrays.asList(names));
            }
        });
    }

    @Test
    public void g1ListsTheListedAndTheDelistedGoods() throws Exception {
        GoodsShop shop = new GoodsShop();
        ProductCategory drinks = shop.category("饮品", null);
        ProductCategory tea = shop.category("茶饮", null);
        // The item is filed under two categories, so its row lists both in brackets, in the order
        // given.
        shop.product("鲜榨橙汁", true, drinks, tea);
        Product water = shop.product("矿泉水", true);
        // Marking the item price on request with no prices makes its row show 面议; having no
        // category, it shows [未分类].
        water.isDiscuss = true;
        water.currentPrice = null;
        water.originalPrice = null;
        shop.product("柠檬茶", true, tea);
        shop.product("旧款咖啡", false);
        app = shop.openGoods();

        waitForTabs("上架中（3）", "已下架（1）");
        View listed = tab(app, true);
        // By default the newest item comes first, so the last one seeded, 柠檬茶, is on top.
        waitForNames(listed, "柠檬茶", "矿泉水", "鲜榨橙汁");
        View juice = row(app, listed, "鲜榨橙汁");
        // Prices are prefixed with ￥ and shown without trailing zeros.
        assertEquals("￥9.9", GoodsShop.<TextView>find(juice, R.id.tv_price).getText().toString());
        assertEquals("￥12", GoodsShop.<TextView>find(juice, R.id.tv_origin_price).getText().toString());
        assertNotNull(text(juice, "类别:[饮品][茶饮]"));
        View waterRow = row(app, listed, "矿泉水");
        assertNotNull(text(waterRow, "面议"));
        assertNotNull(text(waterRow, "类别:[未分类]"));
        waitForNames(tab(app, false), "旧款咖啡");
        assertNotNull(text(row(app, tab(app, false), "旧款咖啡"), "已下架"));
    }

    @Test
    public void g1SortsByTimeAddedAndShowsTheRecommendedOnly() throws Exception {
        GoodsShop shop = new GoodsShop();
        shop.product("鲜榨橙汁", true).isRecommend = true;
        shop.product("矿泉水", true);
        shop.product("柠檬茶", true).isRecommend = true;
        app = shop.openGoods();
        View listed = tab(app, true);
        waitForNames(listed, "柠檬茶", "矿泉水", "鲜榨橙汁");

        // the first tap on 添加时间 lists the oldest first, the next the newest first
        app.tap(find(listed, R.id.tv_add_time));
        waitForNames(listed, "鲜榨橙汁", "矿泉水", "柠檬茶");
        app.tap(find(listed, R.id.tv_add_time));
        waitForNames(listed, "柠檬茶", "矿泉水", "鲜榨橙汁");

        // The recommended filter toggles: the first tap keeps only recommended items, and the
        // second brings all back in newest-first order.
        app.tap(find(listed, R.id.tv_recommend_goods));
        waitForNames(listed, "柠檬茶", "鲜榨橙汁");
        app.tap(find(listed, R.id.tv_recommend_goods));
        waitForNames(listed, "柠檬茶", "矿泉水", "鲜榨橙汁");
    }

    @Test
    public void g1ShowsTheEmptyListsOfAShopWithoutGoods() throws Exception {
        app = new GoodsShop().openGoods();
        assertNotNull(text(tab(app, true), "暂无上架中商品"));
        assertNotNull(text(tab(app, false), "暂无已下架商品"));
        // the bar of the tabs shows only when the shop has goods
        app.waitUntil("the bar of the tabs hidden", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The bar is hidden after the lists load, so the check is polled rather than
                // asserted at once.
                return app.top().getView().findViewById(R.id.base_ll_top).getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void g1LoadsTheNextPageAtTheEndOfTheList() throws Exception {
        GoodsShop shop = new GoodsShop();
        // The %02d format names the items 商品01 to 商品12, so 商品01 is the oldest and lands at the end
        // of the list.
        for (int i = 1; i <= 12; i++) {
            shop.product(String.format("商品%02d", i), true);
        }
        app = shop.openGoods();
        waitForTabs("上架中（12）", "已下架（0）");
        app.waitUntil("the second page at the end", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Scrolling on each poll reaches the end and triggers the next page. The wait ends
                // when both the oldest item and the end-of-list text appear.
                GoodsShop.scrollDown(app, tab(app, true));
                return text(tab(app, true), "商品01") != null && text(tab(app, true), "没有更多了") != null;
            }
        });
        RecyclerView list = GoodsShop.all(tab(app, true), RecyclerView.class).get(0);
        // The adapter holds exactly twelve items after paging, so no page was loaded twice.
        assertEquals(12, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    @Test
    public void g6RecommendsAGoodsItemOnTheShopHomePageAndTakesItBack() throws Exception {
        GoodsShop shop = new GoodsShop();
        final Product juice = shop.product("鲜榨橙汁", true);
        shop.product("矿泉水", true);
        app = shop.openGoods();
        View listed = tab(app, true);
        waitForNames(listed, "矿泉水", "鲜榨橙汁");

        // The same button toggles recommendation, and its label changes to 取消推荐 while the item is
        // recommended.
        app.tap(find(row(app, listed, "鲜榨橙汁"), R.id.tv_recommend));
        app.waitUntil("recommended", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return juice.isRecommend;
            }
        });
        app.waitUntil("the row says so", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(row(app, tab(app, true), "鲜榨橙汁"), "取消推荐") != null;
            }
        });
        assertEquals("该商品已成功推荐到商号首页", app.latestToast());
        // Other rows are unaffected and still offer 推荐.
        assertNotNull(text(row(app, tab(app, true), "矿泉水"), "推荐"));

        app.tap(find(row(app, tab(app, true), "鲜榨橙汁"), R.id.tv_recommend));
        app.waitUntil("no longer recommended", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits on the flag and the toast together, since they can arrive at different
                // moments.
                return !juice.isRecommend && "该商品已成功取消推荐到商号首页".equals(app.latestToast());
            }
        });
    }

    @Test
    public void g7TakesAGoodsItemOffTheShelfAndPutsItBack() throws Exception {
        GoodsShop shop = new GoodsShop();
        final Product juice = shop.product("鲜榨橙汁", true);
        shop.product("矿泉水", true);
        app = shop.openGoods();
        waitForNames(tab(app, true), "矿泉水", "鲜榨橙汁");

        // Taking the item off the shelf moves the counts from 2 and 0 to 1 and 1, and moves the
        // row to the delisted tab.
        app.tap(find(row(app, tab(app, true), "鲜榨橙汁"), R.id.tv_shelves));
        waitForTabs("上架中（1）", "已下架（1）");
        assertFalse(juice.isPutaway);
        assertEquals("商品下架成功~", app.latestToast());
        waitForNames(tab(app, true), "矿泉水");
        waitForNames(tab(app, false), "鲜榨橙汁");

        // Switches to the delisted tab by tapping its title.
        tapText(app, app.top().getView(), "已下架（1）");
        // (the row's 已下架 tag has the same id as its menu's 上架)
        app.tap(find(find(row(app, tab(app, false), "鲜榨橙汁"), R.id.goodsBottomComponent), R.id.tv_shelves));
        waitForTabs("上架中（2）", "已下架（0）");
        assertTrue(juice.isPutaway);
        assertEquals("商品上架成功~", app.latestToast());
        waitForNames(tab(app, true), "矿泉水", "鲜榨橙汁");
    }

    @Test
    public void g8DeletesADelistedGoodsItemAfterConfirming() throws Exception {
        GoodsShop shop = new GoodsShop();
        shop.product("矿泉水", true);
        shop.product("旧款咖啡", false);
        shop.product("旧款奶茶", false);
        app = shop.openGoods();
        waitForTabs("上架中（1）", "已下架（2）");
        tapText(app, app.top().getView(), "已下架（2）");
        View delisted = tab(app, false);
        waitForNames(delisted, "旧款奶茶", "旧款咖啡");

        // on a delisted row the share slot deletes
        app.tap(find(row(app, delisted, "旧款咖啡"), R.id.tv_share));
        assertNotNull(text(dialog(), "您确定要删除商品吗？"));
        confirmDialog(app);
        waitForNames(tab(app, false), "旧款奶茶");
        assertNull(shop.stored("旧款咖啡"));
        assertEquals("删除成功~", app.latestToast());
        waitForTabs("上架中（1）", "已下架（1）");
        // Lets pending reloads finish, then checks that the count does not change back.
        app.settle();
        assertNotNull(text(app.top().getView(), "上架中（1）"));
    }

    @Test
    public void g8sSharesTheLinkOfAListedGoodsItem() throws Exception {
        GoodsShop shop = new GoodsShop();
        Product juice = shop.product("鲜榨橙汁", true);
        app = shop.openGoods();
        // On a listed row the share slot opens the share sheet instead of deleting.
        app.tap(find(row(app, tab(app, true), "鲜榨橙汁"), R.id.tv_share));
        app.waitUntil("the share sheet", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialog().findViewById(R.id.tv_share_link) != null;
            }
        });
        app.tap(find(dialog(), R.id.tv_share_link));
        ClipboardManager clipboard = (ClipboardManager) app.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // Only the end of the link is checked: the share path followed by the item's productId.
        assertTrue(link, link.endsWith("/share/goods?goalId=" + juice.productId()));
    }
}
