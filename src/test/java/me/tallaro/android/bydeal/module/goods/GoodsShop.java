package me.tallaro.android.bydeal.module.goods;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.module.goods.frags.GoodsManageFragment;
import me.tallaro.backend.BackendServer;
import me.tallaro.backend.Business;
import me.tallaro.backend.Product;
import me.tallaro.backend.ProductCategory;
import me.tallaro.backend.User;

import org.robolectric.shadows.ShadowDialog;

/**
 * The goods tests' shop: a merchant with an enabled business and its goods in the backend, and
 * the way to its goods management from the work bench; finding rows and buttons on the goods
 * screens (lists in tabs, rows by the goods name) and in their dialogs.
 */
final class GoodsShop {

    static final String PHONE = "13800000001";
    static final String PASSWORD = "abc123";

    final BackendServer backend;
    final Business business;

    GoodsShop() throws Exception {
        backend = AppDriver.backend();
        User owner = backend.store().addUser(PHONE, PASSWORD, "老王");
        business = backend.store().addBusiness(owner, "老王小店", "BUSINESS", "status_enabled");
    }

    /** A goods item of the shop, filed under the platform category 酒水饮料 and the categories. */
    Product product(String name, boolean listed, ProductCategory... categories) {
        Product product = new Product();
        product.businessId = business.businessId;
        product.productName = name;
        product.mainCategoryId = 202;
        product.isPutaway = listed;
        product.currentPrice = new BigDecimal("9.9");
        product.originalPrice = new BigDecimal("12");
        product.productCoverImg = "http://127.0.0.1/img/" + name + ".png";
        product.productCarouselImg = "http://127.0.0.1/img/" + name + "-1.png";
        product.productDesc = "[\"" + name + "的描述\"]";
        product.productDetails = "http://127.0.0.1/img/" + name + "-d.png";
        product.createTime = System.currentTimeMillis();
        product.modifiedTime = product.createTime;
        for (ProductCategory category : categories) {
            product.categoryIds.add(category.id);
        }
        return backend.store().table(Product.class).add(product);
    }

    /** An own goods category of the shop, top level when parent is null. */
    ProductCategory category(String name, ProductCategory parent) {
        ProductCategory category = new ProductCategory();
        category.businessId = business.businessId;
        category.categoryName = name;
        category.fatherId = parent == null ? 0 : parent.id;
        category.sort = backend.store().table(ProductCategory.class).all().size();
        return backend.store().table(ProductCategory.class).add(category);
    }

    Product stored(String name) {
        for (Product product : backend.store().table(Product.class).all()) {
            if (name.equals(product.productName)) {
                return product;
            }
        }
        return null;
    }

    /** Opens the app, logs in and taps 添加商品 on the work bench once it has loaded. */
    AppDriver openGoods() {
        final AppDriver app = AppDriver.open(backend);
        app.logInToBusiness(PHONE, PASSWORD);
        app.clickText("添加商品");
        app.waitForScreen(GoodsManageFragment.class);
        waitForList(app, app.top().getView());
        return app;
    }

    // ---- finding things on the screens

    /** Waits until the lists under root have loaded (a row, an empty view or 没有更多了 shows). */
    static void waitForList(final AppDriver app, final View root) {
        app.waitUntil("the list loaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (RecyclerView list : all(root, RecyclerView.class)) {
                    if (list.getAdapter() != null && list.getChildCount() > 0) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** The view of the tab page of a screen with listed / delisted tabs. */
    static View tab(AppDriver app, boolean listed) {
        for (Fragment child : app.top().getChildFragmentManager().getFragments()) {
            if (child.getArguments() != null && child.getArguments().getBoolean("isShelves") == listed) {
                return child.getView();
            }
        }
        throw new AssertionError("no " + (listed ? "listed" : "delisted") + " tab on " + app.top());
    }

    /** The list row (a child of a RecyclerView) under root that shows the text, once it shows. */
    static View row(AppDriver app, final View root, final String text) {
        app.waitUntil("a row \"" + text + "\"", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(root, text) != null;
            }
        });
        View row = text(root, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The texts of the views with the id under root, in screen order. */
    static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (TextView view : all(root, TextView.class)) {
            if (view.getId() == id) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** The shown view with the id under root. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, int id) {
        for (View view : all(root, View.class)) {
            if (view.getId() == id) {
                return (T) view;
            }
        }
        throw new AssertionError("no view " + root.getResources().getResourceEntryName(id));
    }

    /** Whether the check box with the id under root is ticked. */
    static boolean ticked(View root, int id) {
        return ((CompoundButton) find(root, id)).isChecked();
    }

    /** The shown text view under root that shows the text, or null. */
    static TextView text(View root, String text) {
        for (TextView view : all(root, TextView.class)) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /** Taps the text under root once it shows (nested lists show theirs a frame later). */
    static void tapText(AppDriver app, final View root, final String text) {
        app.waitUntil("\"" + text + "\" shows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(root, text) != null;
            }
        });
        app.tap(text(root, text));
    }

    /** Scrolls each list under root to its end, so that its footer is laid out. */
    static void scrollDown(AppDriver app, View root) {
        for (RecyclerView list : all(root, RecyclerView.class)) {
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            }
        }
        app.idle();
    }

    /** The view of the dialog shown last. */
    static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog shows");
        }
        return dialog.getWindow().getDecorView();
    }

    /** Types into the input dialog shown last and taps its 确定. */
    static void answerDialog(AppDriver app, String input) {
        View dialog = dialog();
        ((TextView) find(dialog, R.id.et_cm_input)).setText(input);
        app.tap(find(dialog, R.id.tv_cm_right));
    }

    /** Taps the primary button of the dialog shown last. */
    static void confirmDialog(AppDriver app) {
        app.tap(find(dialog(), R.id.tv_cm_right));
    }

    /** The shown views of the type under root, depth first. */
    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }
}
