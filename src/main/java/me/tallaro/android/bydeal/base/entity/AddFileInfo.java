package me.tallaro.android.bydeal.base.entity;

/**
 * One file or folder of a storage listing in the file picker.
 */
public class AddFileInfo {
    private String name;
    private String path;
    /** bytes; 0 for a folder */
    private long size;
    /** last modified, in milliseconds */
    private long time;
    private boolean folder;
    /** chosen in the picker */
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isFolder() {
        return folder;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
