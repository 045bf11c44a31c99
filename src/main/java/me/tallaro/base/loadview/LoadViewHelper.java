package me.tallaro.base.loadview;

import android.content.Context;

/**
 * Entry point of the loadview library: the application calls init once at start.
 */
public class LoadViewHelper {

    public static void init(Context context) {
        AppContextProvider.init(context);
    }
}
