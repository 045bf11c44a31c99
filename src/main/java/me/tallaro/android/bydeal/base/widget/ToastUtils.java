package me.tallaro.android.bydeal.base.widget;

import android.content.Context;
import android.widget.Toast;

import me.tallaro.base.loadview.AppContextProvider;

/**
 * Short toasts, shown through the application context so they outlive the screen that asked
 * (a screen that has just closed hands in no context: the application's is used).
 */
public class ToastUtils {

    public static void show(Context context, String message) {
        Context app = context != null ? context.getApplicationContext() : AppContextProvider.getContext();
        Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        Context app = context != null ? context : AppContextProvider.getContext();
        show(app, app.getString(resId));
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }
}
