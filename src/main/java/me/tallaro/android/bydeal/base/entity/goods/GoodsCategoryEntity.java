/*
 * Models a two-level goods category tree: a parent with an id and title holds a list of ChildsBean
 * children, and each child keeps its own id, parent id and title. Both levels are Parcelable. The
 * parent writes its children with writeTypedList, so one parcel carries the whole tree, and it
 * reads them back through ChildsBean.CREATOR.
 */
package me.tallaro.android.bydeal.base.entity.goods;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A platform goods category with its child categories.
 */
public class GoodsCategoryEntity implements Parcelable {
    private int id;
    private String title;
    /**
     * Children of this category; each child's parentId is a separate field and is not checked
     * against this id.
     */
    private List<ChildsBean> childs;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<ChildsBean> getChilds() {
        return childs;
    }

    public GoodsCategoryEntity() {
    }

    protected GoodsCategoryEntity(Parcel in) {
        id = in.readInt();
        title = in.readString();
        // Uses the child CREATOR to rebuild each element; a null list written by writeTypedList
        // reads back as null, and an empty one reads back as an empty list.
        childs = in.createTypedArrayList(ChildsBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        // Written after id and title, the same place the Parcel constructor reads it.
        dest.writeTypedList(childs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GoodsCategoryEntity> CREATOR = new Creator<GoodsCategoryEntity>() {
        @Override
        public GoodsCategoryEntity createFromParcel(Parcel in) {
            return new GoodsCategoryEntity(in);
        }

        @Override
        public GoodsCategoryEntity[] newArray(int size) {
            return new GoodsCategoryEntity[size];
        }
    };

    /**
     * A child category; unlike its parent it has setters, so its fields can be changed after it is
     * built.
     */
    public static class ChildsBean implements Parcelable {
        private int id;
        private int parentId;
        private String title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ChildsBean() {
        }

        protected ChildsBean(Parcel in) {
            id = in.readInt();
            parentId = in.readInt();
            title = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(parentId);
            dest.writeString(title);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ChildsBean> CREATOR = new Creator<ChildsBean>() {
            @Override
            public ChildsBean createFromParcel(Parcel in) {
                return new ChildsBean(in);
            }

            @Override
            public ChildsBean[] newArray(int size) {
                return new ChildsBean[size];
            }
        };
    }
}
