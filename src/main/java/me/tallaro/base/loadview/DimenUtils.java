package me.tallaro.base.loadview;

/**
 * Converts dp values to pixels with the density of the application's display.
 */
public class DimenUtils {

    public static float dp2px(float dp) {
        return dp * AppContextProvider.getContext().getResources().getDisplayMetrics().density;
    }
}
