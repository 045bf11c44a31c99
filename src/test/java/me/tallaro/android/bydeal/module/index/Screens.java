package me.tallaro.android.bydeal.module.index;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import me.tallaro.android.bydeal.AppDriver;

/**
 * Test support for the start / work bench / login / web / App tab jobs: the dialog on top, taps
 * on its views, the texts a view shows.
 */
public final class Screens {

    private Screens() {
    }

    /** The dialog shown last (in any fragment manager of the activity), or null. */
    public static DialogFragment dialog(AppDriver app) {
        List<DialogFragment> shown = new ArrayList<>();
        collectDialogs(app.activity.getSupportFragmentManager(), shown);
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    private static void collectDialogs(FragmentManager manager, List<DialogFragment> shown) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment == null || !fragment.isAdded()) {
                continue;
            }
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                shown.add((DialogFragment) fragment);
            }
            collectDialogs(fragment.getChildFragmentManager(), shown);
        }
    }

    /** Waits for a dialog of the class and returns it. */
    public static <T extends DialogFragment> T waitForDialog(final AppDriver app, final Class<T> type) {
        app.waitUntil(type.getSimpleName() + " shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return type.isInstance(dialog(app));
            }
        });
        return type.cast(dialog(app));
    }

    /** Taps the view of the dialog on top that shows the text (or its nearest tappable parent). */
    public static void clickInDialog(AppDriver app, String text) {
        DialogFragment dialog = dialog(app);
        if (dialog == null) {
            throw new AssertionError("no dialog shown for \"" + text + "\"");
        }
        View found = AppDriver.findText(dialog.getDialog().getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" in " + dialog.getClass().getSimpleName()
                    + " " + texts(dialog.getDialog().getWindow().getDecorView()));
        }
        app.tap(found);
    }

    /**
     * Taps the view that shows the text in the window opened last that shows it (a popup, a
     * dialog or the activity).
     */
    public static void clickInWindows(AppDriver app, String text) {
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View found = AppDriver.findText(windows.getRootView(names[i]), text);
            if (found != null) {
                app.tap(found);
                return;
            }
        }
        throw new AssertionError("no window shows \"" + text + "\"");
    }

    /** The texts of the dialog on top. */
    public static List<String> dialogTexts(AppDriver app) {
        DialogFragment dialog = dialog(app);
        return dialog == null ? new ArrayList<String>() : texts(dialog.getDialog().getWindow().getDecorView());
    }

    /** The texts a view shows, depth first. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
