/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. Two users who are friends (one row for the pair).
 */
package me.tallaro.backend;

/** userId and friendUserId are friends, either way round. */
public class Friend extends Record {

    public long userId;
    public long friendUserId;

    public boolean joins(long a, long b) {
        return (userId == a && friendUserId == b) || (userId == b && friendUserId == a);
    }
}
