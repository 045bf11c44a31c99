/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. A like given to a comment, a reply ...
 */
package me.tallaro.backend;

/** A user's like of a thing (goalFavorKey, e.g. a comment's uuid) of a kind (goalFavorType). */
public class Like extends Record {

    public long userId;
    public String goalFavorKey;
    public String goalFavorType;
}
