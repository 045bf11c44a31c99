/*
 * Groups palm contract templates under a category name, and each TempsBean describes one template.
 * TempsBean is Serializable, so a single template can be passed on as a Serializable value, while
 * the category wrapper cannot. Only parentCategoryName can change after creation, which lets the
 * category's own name be copied down onto each template it holds.
 */
package me.tallaro.android.bydeal.base.entity.palm;

import java.io.Serializable;
import java.util.List;

/**
 * A category of palm contract templates.
 */
public class PalmTempDTO {
    private String categoryName;
    private List<TempsBean> temps;

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Returns the held list itself, or null if none was set.
     */
    public List<TempsBean> getTemps() {
        return temps;
    }

    /**
     * A palm contract template. tempDemo is the template's sample content as the server sends it.
     */
    public static class TempsBean implements Serializable {
        private String categoryKey;
        /** filled on the client from the category */
        private String parentCategoryName;
        private String tempKey;
        private String tempName;
        private String tempTitle;
        private String tempTags;
        private String titleName;
        private String dictionaryKey;
        private String tempIconX2;
        private String tempIconX3;
        private String plantAReviceType;
        private boolean hasClock;
        private boolean hasCustom;
        /**
         * Declared as List<Object>, so Java serialization of a TempsBean also needs every element
         * to be serializable. Otherwise writing it throws NotSerializableException.
         */
        private List<Object> tempDemo;

        /**
         * A fixed version id keeps serialized templates readable across builds as long as the
         * class changes stay compatible.
         */
        private static final long serialVersionUID = 1L;

        public String getCategoryKey() {
            return categoryKey;
        }

        public String getParentCategoryName() {
            return parentCategoryName;
        }

        /**
         * The only setter in TempsBean; every other field is read-only.
         */
        public void setParentCategoryName(String parentCategoryName) {
            this.parentCategoryName = parentCategoryName;
        }

        public String getTempKey() {
            return tempKey;
        }

        public String getTempName() {
            return tempName;
        }

        public String getTempTitle() {
            return tempTitle;
        }

        public String getTempTags() {
            return tempTags;
        }

        public String getTitleName() {
            return titleName;
        }

        public String getDictionaryKey() {
            return dictionaryKey;
        }

        public String getTempIconX2() {
            return tempIconX2;
        }

        public String getTempIconX3() {
            return tempIconX3;
        }

        public String getPlantAReviceType() {
            return plantAReviceType;
        }

        public boolean isHasClock() {
            return hasClock;
        }

        public boolean isHasCustom() {
            return hasCustom;
        }

        public List<Object> getTempDemo() {
            return tempDemo;
        }
    }
}
