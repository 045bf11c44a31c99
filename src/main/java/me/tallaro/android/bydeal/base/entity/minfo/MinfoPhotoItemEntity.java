/*
 * Describes one photo item, pairing its stored data (id, name, url, creation time) with two
 * view-state flags; every setter returns the same instance for chaining.
 */
package me.tallaro.android.bydeal.base.entity.minfo;

/**
 * 首头营业执照信息实体类
 */

public class MinfoPhotoItemEntity {
    private String photosId;
    private String name;
    private String url;
    private long gmtCreate;
    /**
     * Both flags default to false and change only through their setters, which drop the is prefix
     * (setEditMode, setSelect) while the getters keep it.
     */
    private boolean isEditMode; //判断在编辑状态的图片
    private boolean isSelect;  //判断被选中的图片

    public boolean isSelect() {
        return isSelect;
    }

    public MinfoPhotoItemEntity setSelect(boolean select) {
        isSelect = select;
        return this;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public MinfoPhotoItemEntity setEditMode(boolean editMode) {
        isEditMode = editMode;
        return this;
    }

    public String getPhotosId() {
        return photosId;
    }

    public MinfoPhotoItemEntity setPhotosId(String photosId) {
        this.photosId = photosId;
        return this;
    }

    public String getName() {
        return name;
    }

    public MinfoPhotoItemEntity setName(String name) {
        this.name = name;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public MinfoPhotoItemEntity setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * gmtCreate is a primitive long, so it reads 0 when unset.
     */
    public long getGmtCreate() {
        return gmtCreate;
    }

    public MinfoPhotoItemEntity setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
        return this;
    }
}
