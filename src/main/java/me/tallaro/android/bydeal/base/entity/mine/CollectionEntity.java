package me.tallaro.android.bydeal.base.entity.mine;

/**
 * One collected item: its subject (type, key, name) and the subject's data as JSON.
 */
public class CollectionEntity {
    private String subjectType;
    private String subjectKey;
    private String subjectName;
    private String extendJson;

    public String getSubjectType() {
        return subjectType;
    }

    public String getSubjectKey() {
        return subjectKey;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getExtendJson() {
        return extendJson;
    }

    /**
     * The extendJson of a collected article.
     */
    public static class CollectNews {
        private String title;
        private String name;
        /** image urls joined by "," */
        private String images;

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getImages() {
            return images;
        }
    }
}
