package me.tallaro.android.bydeal.base.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard for a view.
 */
public class KeyboardUtil {

    /** Focuses the view and opens the keyboard for it. */
    public static void show(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Closes the keyboard opened for the view's window. */
    public static void hideKeyboard(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Same as show(editText, context). */
    public static void showSoftInput(Context context, EditText editText) {
        show(editText, context);
    }

    /** Same as hideKeyboard(editText, context). */
    public static void hideSoftInput(Context context, EditText editText) {
        hideKeyboard(editText, context);
    }
}
