package me.tallaro.android.bydeal.module.rating.frags;

import me.tallaro.android.bydeal.base.entity.AreaModel;

/**
 * The area a create screen picked (SelectAddressDialog): any level may be absent.
 */
class RatingAreas {

    static String name(AreaModel area) {
        return area == null ? null : area.getName();
    }

    static String code(AreaModel area) {
        return area == null ? null : area.getCode();
    }

    /** The names joined by spaces, e.g. "浙江省 杭州市 西湖区". */
    static String text(AreaModel province, AreaModel city, AreaModel district) {
        StringBuilder builder = new StringBuilder();
        for (AreaModel area : new AreaModel[]{province, city, district}) {
            if (area != null) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(area.getName());
            }
        }
        return builder.toString();
    }
}
