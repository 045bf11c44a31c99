/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. A news flash a user keeps among the favourites.
 */
package me.tallaro.backend;

/** A user's favourite news flash. */
public class NewsFavorite extends Record {

    public long userId;
    public long newsId;
    public long gmtCreate = System.currentTimeMillis();
}
