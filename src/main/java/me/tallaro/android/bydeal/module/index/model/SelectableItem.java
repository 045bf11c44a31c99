/*
 * Holds a text label and a selected flag; only the flag has a getter.
 */
package me.tallaro.android.bydeal.module.index.model;

public class SelectableItem {
    private String label;
    private boolean selected;


    public SelectableItem(String label, boolean selected) {
        this.label = label;
        this.selected = selected;
    }public SelectableItem(){ }

    public boolean isSelected() {
        return selected;
    }
}
