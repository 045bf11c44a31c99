/*
 * Wraps a string given at construction as a NameItem whose getName returns it unchanged.
 */
package me.tallaro.android.bydeal.base.inter;

public class StringNameItem implements NameItem {
    private String name;
    public StringNameItem(String name){
        this.name=name;
    }
    @Override
    public String getName() {
        return name;
    }
}
