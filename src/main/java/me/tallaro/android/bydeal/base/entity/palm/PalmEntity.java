package me.tallaro.android.bydeal.base.entity.palm;

/**
 * A palm contract (掌约) as listed: title, template tags, the two parties and party B's state.
 */
public class PalmEntity {
    private String palmarId;
    private String title;
    private String tempTags;
    private String plantAName;
    private String plantBName;
    /** WAIT, ACCEPT or REFACE */
    private String plantBSignType;
    private boolean overTime;
    private long createTime;

    public String getPalmarId() {
        return palmarId;
    }

    public String getTitle() {
        return title;
    }

    public String getTempTags() {
        return tempTags;
    }

    public String getPlantAName() {
        return plantAName;
    }

    public String getPlantBName() {
        return plantBName;
    }

    public String getPlantBSignType() {
        return plantBSignType;
    }

    public boolean isOverTime() {
        return overTime;
    }

    public long getCreateTime() {
        return createTime;
    }
}
