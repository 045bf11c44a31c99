/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. One service method of the app's API.
 */
package me.tallaro.backend;

/**
 * Answers one call: from the call's form fields, its session and the store, the reply's "data"
 * (any object Gson can write: a JsonElement, a Map, a List, a String ...; null for none), or a
 * Failure for an error answer.
 */
public interface Endpoint {

    Object answer(Params params, Session session, Store store) throws Failure;
}
