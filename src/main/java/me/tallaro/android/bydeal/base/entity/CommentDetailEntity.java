package me.tallaro.android.bydeal.base.entity;

/**
 * Holds SourceInfo, the JSON an evaluation keeps of the palm contract it came from.
 */
public class CommentDetailEntity {

    public static class SourceInfo {
        private String tempTags;
        private long createTime;
        private String plantBPhone;

        public String getTempTags() {
            return tempTags;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getPlantBPhone() {
            return plantBPhone;
        }
    }
}
