package me.tallaro.android.bydeal.base.entity;

import java.io.Serializable;

/**
 * A province, a city or a district: its name and its administrative code (such as "110000"),
 * from the area data file or from the server.
 */
public class AreaModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String code;

    public AreaModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AreaModel)) {
            return false;
        }
        AreaModel other = (AreaModel) o;
        return (code == null ? other.code == null : code.equals(other.code))
                && (name == null ? other.name == null : name.equals(other.name));
    }

    @Override
    public int hashCode() {
        return 31 * (code == null ? 0 : code.hashCode()) + (name == null ? 0 : name.hashCode());
    }

    /** The name, as a picker wheel shows it. */
    @Override
    public String toString() {
        return name;
    }
}
