/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. A business a user collected (favourited).
 */
package me.tallaro.backend;

/** The user (userId) collected the business (businessId). */
public class Favorite extends Record {

    public long userId;
    public String businessId;
    public long gmtCreate = System.currentTimeMillis();
}
