package me.tallaro.android.bydeal.base.entity.circle;

/**
 * A circle with its topics. Nothing in the app reads its fields.
 */
public class CircleCategoryDetailEntity {

    public static class TopicsBean {

        public static class ContentBean {
        }
    }
}
