/*
 * Plain stand-in for a ShareSDK platform (see ShareSDK): no share or sign-in service can be
 * reached here, so share, authorize and showUser end in the listener's onError with a
 * "not available" Throwable; the platform's client is never installed and never authorised.
 */
package cn.sharesdk.framework;

public class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** False: the platform's app is not installed here. */
    public boolean isClientValid() {
        return false;
    }

    public void share(ShareParams params) {
        notAvailable(ACTION_SHARE, "share");
    }

    public void authorize() {
        notAvailable(ACTION_AUTHORIZING, "sign-in");
    }

    public void showUser(String account) {
        notAvailable(ACTION_USER_INFOR, "sign-in");
    }

    private void notAvailable(int action, String what) {
        if (listener != null) {
            listener.onError(this, action, new Throwable(
                    name + " " + what + " not available: no share or sign-in service here"));
        }
    }

    /**
     * What to share: text, title, page url and an image by url or by local path.
     */
    public static class ShareParams {

        private int shareType;
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String imageUrl;
        private String imagePath;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }
}
