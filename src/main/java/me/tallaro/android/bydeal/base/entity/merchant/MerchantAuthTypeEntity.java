/*
 * Holds two independent flags, merchant and person, both false until set; nothing stops both from
 * being true at once.
 */
package me.tallaro.android.bydeal.base.entity.merchant;

public class MerchantAuthTypeEntity {

    private boolean merchant;
    private boolean person;

    public boolean isMerchant() {
        return merchant;
    }

    public void setMerchant(boolean merchant) {
        this.merchant = merchant;
    }

    public boolean isPerson() {
        return person;
    }

    public void setPerson(boolean person) {
        this.person = person;
    }
}
