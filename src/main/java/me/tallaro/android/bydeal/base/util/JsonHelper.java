package me.tallaro.android.bydeal.base.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes JSON with one shared Gson.
 */
public class JsonHelper {

    private static final JsonHelper INSTANCE = new JsonHelper();

    private final Gson gson = new Gson();

    private JsonHelper() {
    }

    public static JsonHelper getInstance() {
        return INSTANCE;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    /** The object the JSON describes; null for null or empty text. */
    public <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /** The items of a JSON array; an empty list for null or empty text. */
    public <T> List<T> fromJsonList(String json, Class<T> clazz) {
        List<T> list = gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        return list == null ? new ArrayList<T>() : list;
    }

    /** Same as fromJsonList. */
    public <T> List<T> parseList(String json, Class<T> clazz) {
        return fromJsonList(json, clazz);
    }

    /** The JSON as a tree, to look at its shape; a JSON null for null or empty text. */
    public JsonElement parse(String json) {
        if (json == null) {
            return new JsonParser().parse("null");
        }
        try {
            return new JsonParser().parse(json);
        } catch (JsonSyntaxException e) {
            // Text that is not JSON is taken as a plain string.
            return gson.toJsonTree(json);
        }
    }
}
