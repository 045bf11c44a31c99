package me.tallaro.android.bydeal.module.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.concurrent.Callable;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;

import org.robolectric.RuntimeEnvironment;

/**
 * Steps of the mine, message, palm and rating tests: the dialogs, pop-ups and form rows the
 * screens of these areas show.
 */
public final class Ui {

    private Ui() {
    }

    /** Types into the input of a form row (ItemFunctionInputCompt) of the screen on top. */
    public static void typeRow(AppDriver app, int rowId, String text) {
        ItemFunctionInputCompt row = app.view(rowId);
        row.getEditText().setText(text);
        app.idle();
    }

    /** The shown dialog of the type anywhere in the activity, or null. */
    public static <T extends DialogFragment> T dialog(AppDriver app, Class<T> type) {
        return find(app.activity.getSupportFragmentManager(), type);
    }

    private static <T extends DialogFragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment fragment : fm.getFragments()) {
            if (fragment == null || !fragment.isAdded()) {
                continue;
            }
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return type.cast(fragment);
            }
            T found = find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for the dialog of the type to show, and taps the view of it with this id. */
    public static void clickInDialog(final AppDriver app, final Class<? extends DialogFragment> type, int id) {
        app.waitUntil(type.getSimpleName() + " shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialog(app, type) != null;
            }
        });
        View view = dialog(app, type).getDialog().getWindow().getDecorView().findViewById(id);
        if (view == null) {
            throw new AssertionError("no such view in " + type.getSimpleName());
        }
        view.performClick();
        app.idle();
    }

    /** Confirms the shown CmDialogFragment (its right button). */
    public static void confirm(AppDriver app) {
        clickInDialog(app, me.tallaro.android.bydeal.base.dialog.CmDialogFragment.class, R.id.tv_cm_right);
    }

    /** Taps the row of the latest pop-up window that shows this text. */
    public static void clickInPopup(AppDriver app, String text) {
        Application application = RuntimeEnvironment.getApplication();
        PopupWindow popup = shadowOf(application).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            throw new AssertionError("no pop-up shown");
        }
        View found = findText(popup.getContentView(), text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" in the pop-up");
        }
        app.tap(found);
    }

    /** The view under root that shows this text, or null. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
