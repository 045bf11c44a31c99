/*
 * Assembles the data for a new palm contract through setters that each return the same object, so
 * one expression can fill it, e.g. new
 * PalmPublishEntity().setTempKey(k).setTempName(n).setHasClock(true). There are no getters; the
 * class only gathers values. The template content is held twice, as tempDemoList and as the
 * tempDemo string. Setting one never updates the other, so the caller must keep them in step.
 */
package me.tallaro.android.bydeal.base.entity.palm;

import java.util.List;

/**
 * A palm contract being published from a template. Setters return this so they can be chained.
 */
public class PalmPublishEntity {
    private String tempKey;
    private String tempName;
    private String tempTags;
    private String titleName;
    private String dictionaryKey;
    private boolean hasClock;
    /** tempDemoList as JSON */
    private String tempDemo;
    private List<Object> tempDemoList;
    /**
     * hasClock and hasCustom are primitive booleans and read false unless set.
     */
    private boolean hasCustom;
    private String plantAType;
    private String customTempDemo;
    private String customTempValue;

    public PalmPublishEntity setTempKey(String tempKey) {
        this.tempKey = tempKey;
        return this;
    }

    public PalmPublishEntity setTempName(String tempName) {
        this.tempName = tempName;
        return this;
    }

    public PalmPublishEntity setTempTags(String tempTags) {
        this.tempTags = tempTags;
        return this;
    }

    public PalmPublishEntity setTitleName(String titleName) {
        this.titleName = titleName;
        return this;
    }

    public PalmPublishEntity setDictionaryKey(String dictionaryKey) {
        this.dictionaryKey = dictionaryKey;
        return this;
    }

    public PalmPublishEntity setHasClock(boolean hasClock) {
        this.hasClock = hasClock;
        return this;
    }

    public PalmPublishEntity setTempDemo(String tempDemo) {
        this.tempDemo = tempDemo;
        return this;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up here.
     */
    public PalmPublishEntity setTempDemoList(List<Object> tempDemoList) {
        this.tempDemoList = tempDemoList;
        return this;
    }

    public PalmPublishEntity setHasCustom(boolean hasCustom) {
        this.hasCustom = hasCustom;
        return this;
    }

    public PalmPublishEntity setPlantAType(String plantAType) {
        this.plantAType = plantAType;
        return this;
    }

    public PalmPublishEntity setCustomTempDemo(String customTempDemo) {
        this.customTempDemo = customTempDemo;
        return this;
    }

    public PalmPublishEntity setCustomTempValue(String customTempValue) {
        this.customTempValue = customTempValue;
        return this;
    }

    /**
     * Party B when it is a business; its identity (industry) is kept as IdentityBean.
     */
    public static class PlantBInfoBusiness {

        /**
         * Nested static inside a class with no fields of its own, so it is referred to as
         * PlantBInfoBusiness.IdentityBean. It has getters only, so its three values cannot be
         * changed through this class.
         */
        public static class IdentityBean {
            /** the industry */
            private String key1;
            /** the sub-industry */
            private String key2;
            /** the sub-industry's name */
            private String name2;

            public String getKey1() {
                return key1;
            }

            public String getKey2() {
                return key2;
            }

            public String getName2() {
                return name2;
            }
        }
    }
}
