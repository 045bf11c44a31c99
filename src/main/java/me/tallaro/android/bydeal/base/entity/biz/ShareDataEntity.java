package me.tallaro.android.bydeal.base.entity.biz;

/**
 * What the server hands out for a share: title, text, picture and the page url.
 */
public class ShareDataEntity {
    private String shareTitle;
    private String shareExplain;
    private String sharePic;
    private String shareUrl;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareExplain() {
        return shareExplain;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
