/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. One area's set of endpoints (StartEndpoints, OssEndpoints, ...); BackendServer
 * lists every area once.
 */
package me.tallaro.backend;

/** An area of the API: registers its endpoints under their paths. */
public interface Endpoints {

    void register(Routes routes);
}
