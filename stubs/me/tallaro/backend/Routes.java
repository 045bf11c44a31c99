/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. The table from a path (what follows .../gw/androidApp/, e.g.
 * "me.tallaro.bydeal.usercenter.service.UserInfoService.getMineInfo/1.0.0/v1") to its endpoint.
 */
package me.tallaro.backend;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** Every path the stand-in serves, each registered once by its area. */
public class Routes {

    private final Map<String, Route> routes = new TreeMap<>();

    /** An endpoint that guests may call too (the session may have no user). */
    public void open(String path, Endpoint endpoint) {
        add(path, new Route(endpoint, false));
    }

    /**
     * An endpoint that needs a logged-in user: without one the call answers
     * FAIL_SYS_SESSION_EXPIRED (or FAIL_SYS_SESSION_EXPIRED_LENGTH when the user's login elsewhere
     * ended this session) and the endpoint is not run.
     */
    public void user(String path, Endpoint endpoint) {
        add(path, new Route(endpoint, true));
    }

    private void add(String path, Route route) {
        if (routes.containsKey(path)) {
            throw new IllegalStateException("two endpoints for " + path);
        }
        routes.put(path, route);
    }

    public Set<String> paths() {
        return Collections.unmodifiableSet(routes.keySet());
    }

    /** Runs the endpoint of the path for this call. */
    Object call(String path, Params params, Session session, Store store) throws Failure {
        Route route = routes.get(path);
        if (route == null) {
            throw new Failure(Failure.API_NOT_FOUND, "接口不存在: " + path);
        }
        if (route.needsUser) {
            session.requireUser(store);
        }
        return route.endpoint.answer(params, session, store);
    }

    private static class Route {
        final Endpoint endpoint;
        final boolean needsUser;

        Route(Endpoint endpoint, boolean needsUser) {
            this.endpoint = endpoint;
            this.needsUser = needsUser;
        }
    }
}
