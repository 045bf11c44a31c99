/*
 * Shared strings: the sex values stored on staff entities, and the Bundle key under which a chosen
 * category is returned.
 */
package me.tallaro.android.bydeal.module.team;

public class TeamConstant {

    public interface Sex {
        String FEMALE = "female";
        String MALE = "male";
    }

    public interface Extra {
        String CATEGORY_ENTITY = "category_entity";
    }
}
