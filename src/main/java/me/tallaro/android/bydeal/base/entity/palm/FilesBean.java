package me.tallaro.android.bydeal.base.entity.palm;

/**
 * A file attached to a post or evaluation: its url and type ("pic" or "video").
 */
public class FilesBean {
    private String url;
    private String type;
    private String name;
    /** the extension */
    private String exe;
    private long size;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExe(String exe) {
        this.exe = exe;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
