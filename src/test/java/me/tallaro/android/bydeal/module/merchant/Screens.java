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
import me.tallaro.android.bydeal.module.palm.dialog.IndustryRowDialog;
import me.tallaro.base.wheel.WheelView;

/**
 * Test support of the merchant home, reputation and certification jobs: the work bench once it
 * has loaded, texts anywhere in a view tree (child pages, dialogs), and a picture picked from the
 * system picker.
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
