/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. A news flash a user is not interested in.
 */
package me.tallaro.backend;

/** A news flash the user asked not to see again (the news list leaves it out for them). */
public class NewsIgnore extends Record {

    public long userId;
    public long newsId;
}
