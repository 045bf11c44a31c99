/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. A user someone put on their blacklist.
 */
package me.tallaro.backend;

/** userId blocked blackUserId. */
public class Blacklist extends Record {

    public long userId;
    public long blackUserId;
    public long gmtCreate = System.currentTimeMillis();
}
