package me.tallaro.base.autolayout.utils;

/**
 * Design-draft pixel scaling under the name the city header uses; see AutoLayoutUtils.
 */
public class LayoutScaleUtils {

    public static int scaleSize(int designPx) {
        return AutoLayoutUtils.scaleSize(designPx);
    }
}
