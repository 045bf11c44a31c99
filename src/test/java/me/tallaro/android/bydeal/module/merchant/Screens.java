package me.tallaro.android.bydeal.module.merchant;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.concurrent.Callable;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.dialog.SelectSinglePictureDialog;
import me.tallaro.android.bydeal.module.mine.frags.MyMerchantFragment;
import me.tallaro.android.bydeal.module.palm.dialog.IndustryRowDialog;
import me.tallaro.base.wheel.WheelView;
import me.tallaro.backend.BackendServer;
import me.tallaro.backend.Business;
import me.tallaro.backend.Estimate;
import me.tallaro.backend.LeaveWord;

/**
 * Test support of the merchant home, reputation and certification jobs: the work bench once it
 * has loaded, 我的商号 and its rows, texts anywhere in a view tree (child pages, dialogs), a picture
 * picked from the system picker, and the evaluations and messages a business is given.
 */
public final class Screens {

    private Screens() {
    }

    /** Logs in and waits until the work bench has loaded the user's business (or the lack of one). */
    public static void logInToWorkBench(final AppDriver app, String phone, String password) {
        app.logIn(phone, password);
        app.waitUntil("the work bench loaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.workBench().indexDto != null;
            }
        });
    }

    /** Logs in and opens Mine's 我的商号. */
    public static MyMerchantFragment openMyMerchants(AppDriver app, String phone, String password) {
        app.logIn(phone, password);
        app.click(R.id.tv_tab_mine);
        app.click(R.id.item_my_merchant);
        return app.waitForScreen(MyMerchantFragment.class);
    }

    /** Logs in, opens 我的商号 and taps the row of the name on its tab (0: 商号, 1: 个人商号). */
    public static void openMyMerchant(AppDriver app, String phone, String password, int tab, String name) {
        View rows = openMyMerchants(app, phone, password).getChildFragmentManager().getFragments().get(tab).getView();
        waitForText(app, rows, name);
        tap(app, rows, name);
    }

    /** An evaluation (Estimate.RATING or PALMAR) of the business by the writer, with its stars and text. */
    public static Estimate estimate(BackendServer backend, Business business, String evaluateType, int stars,
                                    String writer, String text) {
        Estimate estimate = new Estimate();
        estimate.evaluateType = evaluateType;
        estimate.toProjectKey = business.businessId;
        estimate.toProjectType = business.businessType;
        estimate.toProjectName = business.businessName;
        estimate.starNum = stars;
        estimate.goalId = "7";
        estimate.goalName = writer;
        estimate.selfDescription = text;
        return backend.store().table(Estimate.class).add(estimate);
    }

    /** A message left for the business by the writer, with its reply (null: none yet). */
    public static LeaveWord message(BackendServer backend, Business business, String writer, String text, String reply) {
        LeaveWord word = new LeaveWord();
        word.toProjectKey = business.businessId;
        word.toProjectType = business.businessType;
        word.goalId = "8";
        word.goalName = writer;
        word.content = text;
        word.replyContent = reply;
        return backend.store().table(LeaveWord.class).add(word);
    }

    /** The visible view showing exactly this text (or holding it, when whole is false), or null. */
    public static TextView find(View view, String text, boolean whole) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (whole ? shown.equals(text) : shown.contains(text)) {
                return (TextView) view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text, whole);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean shows(View root, String text) {
        return find(root, text, false) != null;
    }

    /** Waits until the view tree shows a text holding this one. */
    public static void waitForText(AppDriver app, final View root, final String text) {
        app.waitUntil("\"" + text + "\" shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(root, text);
            }
        });
    }

    /** Taps the nearest listening view around the view that shows exactly this text. */
    public static void tap(AppDriver app, View root, String text) {
        View target = find(root, text, true);
        if (target == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        app.tap(target);
    }

    /** Waits for a dialog of the type shown by any screen and returns it. */
    public static <T extends DialogFragment> T waitForDialog(final AppDriver app, final Class<T> type) {
        final Object[] found = new Object[1];
        app.waitUntil(type.getSimpleName() + " shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                found[0] = shown(app.activity.getSupportFragmentManager(), type);
                return found[0] != null;
            }
        });
        return type.cast(found[0]);
    }

    private static Fragment shown(FragmentManager manager, Class<?> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment == null || !fragment.isAdded()) {
                continue;
            }
            if (type.isInstance(fragment) && fragment.getView() != null && !fragment.isRemoving()) {
                return fragment;
            }
            Fragment inner = shown(fragment.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Taps the view of the dialog that shows exactly this text. */
    public static void tapInDialog(AppDriver app, Class<? extends DialogFragment> type, String text) {
        tap(app, waitForDialog(app, type).getView(), text);
    }

    /**
     * Opens the industry sheet with the item and takes its first entries with 完成. The screen
     * loads the list when it opens and the sheet shows it as it stands, so an empty sheet is
     * closed and opened again until the list has come.
     */
    public static void chooseIndustry(final AppDriver app, final int item) {
        app.waitUntil("the industries loaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                app.click(item);
                DialogFragment sheet = waitForDialog(app, IndustryRowDialog.class);
                WheelView wheel = (WheelView) sheet.getView().findViewById(R.id.wv_industry);
                if (wheel.getViewAdapter().getItemsCount() > 0) {
                    return true;
                }
                sheet.dismiss();
                app.idle();
                return false;
            }
        });
        tapInDialog(app, IndustryRowDialog.class, "完成");
    }

    /**
     * Taps "从相册选择" in the picture sheet of the screen and answers the system picker with a
     * small picture file.
     */
    public static void pickPicture(AppDriver app, String name) throws IOException {
        DialogFragment sheet = waitForDialog(app, SelectSinglePictureDialog.class);
        sheet.getView().findViewById(R.id.tv_picture_album).performClick();
        app.idle();
        app.pick(AppDriver.picture(name));
    }
}
