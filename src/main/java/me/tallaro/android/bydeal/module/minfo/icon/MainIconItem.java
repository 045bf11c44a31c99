/*
 * Holds the drawable resource id and title for one icon tile, which MinfoMainIconAdapter reads
 * when binding.
 */
package me.tallaro.android.bydeal.module.minfo.icon;

public class MainIconItem {
    private int iconRes;
    private String title;

    public MainIconItem(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }
}
