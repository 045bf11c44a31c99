package me.tallaro.android.bydeal.base.util;

import java.util.Collection;
import java.util.List;

/**
 * Small helpers for lists.
 */
public class ListUtil {

    /** True for a null or an empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Joins the items with "," (the form the server keeps image lists in); a null or empty list
     * gives "".
     */
    public static String join(List<String> list) {
        if (isEmpty(list)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(list.get(i));
        }
        return builder.toString();
    }
}
