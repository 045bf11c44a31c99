/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. The sessions the server has handed out through Set-Cookie.
 */
package me.tallaro.backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every call is on a session: the one its Cookie header names, or a new guest session whose
 * cookie the reply sets. A user is logged in on one session at a time: logging in on another ends
 * the first with a conflict.
 */
public class Sessions {

    public static final String COOKIE = "SESSION";

    private final Map<String, Session> byId = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** The session the Cookie header names, or null when it names none (or an unknown one). */
    public Session find(String cookieHeader) {
        if (cookieHeader == null) {
            return null;
        }
        for (String part : cookieHeader.split("[;,]")) {
            int eq = part.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String name = part.substring(0, eq).trim();
            String value = part.substring(eq + 1).trim();
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if (COOKIE.equals(name)) {
                Session session = byId.get(value);
                if (session != null) {
                    return session;
                }
            }
        }
        return null;
    }

    /** A new guest session. */
    public Session create() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder id = new StringBuilder();
        for (byte b : bytes) {
            id.append(String.format("%02x", b & 0xff));
        }
        Session session = new Session(id.toString());
        byId.put(session.getId(), session);
        return session;
    }

    /** Logs the user in on this session; a session elsewhere that had the user ends in a conflict. */
    public void login(Session session, User user) {
        for (Session other : byId.values()) {
            if (other != session && user.id == valueOf(other.getUserId())) {
                other.end(Session.End.CONFLICT);
            }
        }
        session.login(user.id);
    }

    public void logout(Session session) {
        session.end(Session.End.NONE);
    }

    /** Ends every session of the user as timed out (the next call that needs a user is refused). */
    public void expire(User user) {
        for (Session session : sessionsOf(user)) {
            session.end(Session.End.EXPIRED);
        }
    }

    public List<Session> sessionsOf(User user) {
        List<Session> list = new ArrayList<>();
        for (Session session : byId.values()) {
            if (user.id == valueOf(session.getUserId())) {
                list.add(session);
            }
        }
        return list;
    }

    /** Forgets every session. */
    public void clear() {
        byId.clear();
    }

    private static long valueOf(Long id) {
        return id == null ? -1 : id;
    }
}
