package me.tallaro.android.bydeal.base.entity.index;

/**
 * One entry of the work bench menu: its icon, its text and the key of what it opens.
 */
public class MenuEntity {
    private int resId;
    private String menu;
    private String menuType;

    public MenuEntity(int resId, String menu, String menuType) {
        this.resId = resId;
        this.menu = menu;
        this.menuType = menuType;
    }

    public int getResId() {
        return resId;
    }

    public String getMenu() {
        return menu;
    }

    public String getMenuType() {
        return menuType;
    }
}
