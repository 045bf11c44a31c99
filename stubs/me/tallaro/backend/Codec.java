/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. The app's wire protocol, as ApiService.NetworkInterceptor speaks it, in reverse.
 */
package me.tallaro.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import me.tallaro.android.bydeal.base.network.service.DESUtil;

/**
 * Request: a form with one field "data": the URL-encoded Base64 (the app's BASE64 is plain
 * Base64) of DES ("DES", i.e. DES/ECB/PKCS5Padding) over the JSON object of the call's own form
 * fields. Reply: a JSON string literal holding the Base64 of DES/ECB/NoPadding over the JSON of a
 * BaseType ({"retType", "ret", "data"}), padded with spaces to a multiple of 8 bytes. The key is
 * DESUtil.MD5.md5("", getKeyNative()), the app's own.
 */
public class Codec {

    /** What ApiService.getKeyNative() returns. */
    static final String APP_KEY = "YOUR_SIGNING_KEY";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final String key;

    public Codec() {
        try {
            key = DESUtil.MD5.md5("", APP_KEY);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public Gson gson() {
        return gson;
    }

    /** The call's own form fields from the request body (application/x-www-form-urlencoded). */
    public Map<String, String> decodeRequest(String body) throws Failure {
        String data = formField(body, "data");
        if (data == null || data.isEmpty()) {
            return new HashMap<>();
        }
        String json;
        // The interceptor URL-encodes the Base64 itself before FormBody encodes the field.
        String text = urlDecode(data).trim();
        if (text.startsWith("{")) {
            // the interceptor sends the JSON as it is when encrypting fails
            json = text;
        } else {
            try {
                byte[] plain = DESUtil.decrypt(Base64.getDecoder().decode(text.replaceAll("\\s", "")),
                        key, DESUtil.REQUEST);
                json = new String(plain, StandardCharsets.UTF_8);
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                throw new Failure(Failure.PARAM_ERROR, "请求数据无法解密");
            }
        }
        Map<String, String> fields = gson.fromJson(json, new TypeToken<Map<String, String>>() { }.getType());
        return fields == null ? new HashMap<String, String>() : fields;
    }

    /** The reply body for a success with this data. */
    public String ok(Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("retType", 1);
        JsonArray ret = new JsonArray();
        ret.add("SUCCESS::调用成功");
        reply.add("ret", ret);
        JsonElement json = data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data);
        reply.add("data", json);
        return encodeReply(reply);
    }

    /** The reply body for an error. */
    public String fail(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("retType", -1);
        JsonArray ret = new JsonArray();
        ret.add(code + "::" + message);
        reply.add("ret", ret);
        return encodeReply(reply);
    }

    private String encodeReply(JsonObject reply) {
        byte[] json = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        // NoPadding needs whole blocks; Gson reads the trailing spaces as whitespace.
        byte[] padded = Arrays.copyOf(json, (json.length + 7) / 8 * 8);
        Arrays.fill(padded, json.length, padded.length, (byte) ' ');
        try {
            return "\"" + Base64.getEncoder().encodeToString(DESUtil.encrypt(padded, key, DESUtil.REPLY)) + "\"";
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The decoded value of one field of a form body, or null. */
    static String formField(String body, String name) {
        if (body == null) {
            return null;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String field = urlDecode(eq < 0 ? pair : pair.substring(0, eq));
            if (name.equals(field)) {
                return eq < 0 ? "" : urlDecode(pair.substring(eq + 1));
            }
        }
        return null;
    }

    static String urlDecode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
