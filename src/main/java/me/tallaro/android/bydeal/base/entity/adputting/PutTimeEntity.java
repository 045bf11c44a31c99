package me.tallaro.android.bydeal.base.entity.adputting;

/**
 * A time slot an ad can be shown in.
 */
public class PutTimeEntity {
    private int id;
    private String showTitle;
    /** chosen on the client */
    private boolean select;

    public int getId() {
        return id;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
