/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. Fixed reference data (platform categories, industries, areas ...), read from
 * me/tallaro/backend/reference.json on the class path (stubs/ is put on it as resources).
 */
package me.tallaro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The reference data: one JSON object whose members are named lists (e.g. "industries"), each in
 * the shape the app's entity reads. An area that needs a list adds it to reference.json.
 */
public class Reference {

    public static final String RESOURCE = "/me/tallaro/backend/reference.json";

    private final JsonObject data;

    public Reference(JsonObject data) {
        this.data = data;
    }

    /** The data in reference.json, or none when the file is not there. */
    public static Reference load() {
        try (InputStream in = Reference.class.getResourceAsStream(RESOURCE)) {
            if (in == null) {
                return new Reference(new JsonObject());
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Reference(new JsonParser().parse(reader).getAsJsonObject());
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + RESOURCE, e);
        }
    }

    /** The named list (a copy), empty when the data has none. */
    public JsonArray list(String name) {
        JsonElement list = data.get(name);
        return list != null && list.isJsonArray() ? list.getAsJsonArray().deepCopy() : new JsonArray();
    }
}
