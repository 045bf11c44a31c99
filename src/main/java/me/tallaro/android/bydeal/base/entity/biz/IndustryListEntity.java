/*
 * A two-level read-only tree: an industry and its children, each keyed by marker and labelled by
 * title.
 */
package me.tallaro.android.bydeal.base.entity.biz;

import java.util.List;

/**
 * An industry with its sub-industries, as the industry pickers show them.
 */
public class IndustryListEntity {
    private String marker;
    private String title;
    private List<ChildsBean> childs;

    public String getMarker() {
        return marker;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Null when the reply carries no children; no empty list is put in its place.
     */
    public List<ChildsBean> getChilds() {
        return childs;
    }

    public static class ChildsBean {
        private String marker;
        private String title;

        public String getMarker() {
            return marker;
        }

        public String getTitle() {
            return title;
        }
    }
}
