/*
 * Holds two key-and-name pairs, key1 with name1 and key2 with name2, through plain accessors with
 * no checks. Nothing here links a key to its name, so callers must keep each pair consistent.
 */
package me.tallaro.android.bydeal.base.entity.merchant;

public class IdentityEntity {
    private String key1;
    private String name1;
    private String key2;
    private String name2;

    public String getKey1() {
        return key1;
    }

    public void setKey1(String key1) {
        this.key1 = key1;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getKey2() {
        return key2;
    }

    public void setKey2(String key2) {
        this.key2 = key2;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }
}
