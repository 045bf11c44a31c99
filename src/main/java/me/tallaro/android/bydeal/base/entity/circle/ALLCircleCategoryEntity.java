package me.tallaro.android.bydeal.base.entity.circle;

/**
 * The circles of every category. CircleEntity is one circle, also kept as the JSON of a
 * collected circle article.
 */
public class ALLCircleCategoryEntity {

    public static class CircleEntity {
        private String name;

        public String getName() {
            return name;
        }
    }
}
