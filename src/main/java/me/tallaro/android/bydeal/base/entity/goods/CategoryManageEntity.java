package me.tallaro.android.bydeal.base.entity.goods;

/**
 * A shop category with its child categories, as the category manager shows them.
 */
public class CategoryManageEntity {

    public static class CategoryChildEntity {
        /** ticked in the single-choice list */
        private boolean select;

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
