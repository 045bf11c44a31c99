package me.tallaro.base.loadview;

import android.content.Context;

/**
 * Holds the application context for code that has no context of its own. LoadViewHelper.init
 * sets it when the application starts.
 */
public class AppContextProvider {

    private static Context sContext;

    static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
