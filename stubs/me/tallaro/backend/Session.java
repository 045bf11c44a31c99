/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. One client session, named by the cookie the server set (the app keeps
 * HttpCookie.toString() of it in its prefs under "cookie" and sends it back in a Cookie header).
 */
package me.tallaro.backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A session: the logged-in user, if any, and values an area keeps between calls. */
public class Session {

    /** Why a session that had a user has none now. */
    enum End { NONE, EXPIRED, CONFLICT }

    private final String id;
    private volatile Long userId;
    private volatile End end = End.NONE;
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    Session(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** The cookie as the app stores and sends it back ("SESSION=<id>"). */
    public String cookie() {
        return Sessions.COOKIE + "=" + id;
    }

    public boolean isLoggedIn() {
        return userId != null;
    }

    /** The id of the logged-in user, or null for a guest. */
    public Long getUserId() {
        return userId;
    }

    /** The logged-in user, or null for a guest (or a user no longer stored). */
    public User user(Store store) {
        Long id = userId;
        return id == null ? null : store.users().get(id);
    }

    /**
     * The logged-in user; for a guest a Failure with the code RxHelper turns into a forced login:
     * FAIL_SYS_SESSION_EXPIRED, or FAIL_SYS_SESSION_EXPIRED_LENGTH once after a login elsewhere.
     */
    public User requireUser(Store store) throws Failure {
        requireUser();
        User user = user(store);
        if (user == null) {
            userId = null;
            throw new Failure(Failure.SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        return user;
    }

    private void requireUser() throws Failure {
        if (userId != null) {
            return;
        }
        End why = end;
        end = End.NONE;
        if (why == End.CONFLICT) {
            throw new Failure(Failure.SESSION_CONFLICT, "您的账号已在其他设备登录，请重新登录");
        }
        throw new Failure(Failure.SESSION_EXPIRED, "登录已失效，请重新登录");
    }

    void login(long userId) {
        this.userId = userId;
        this.end = End.NONE;
    }

    void end(End why) {
        this.userId = null;
        this.end = why;
    }

    /** A value an area keeps on this session (e.g. an SMS code sent), or null. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) values.get(key);
    }

    public void put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
