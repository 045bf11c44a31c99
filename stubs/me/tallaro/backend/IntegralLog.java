/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. One entry of a user's points log.
 */
package me.tallaro.backend;

/** Points a user got (or spent): what for (sourceType, sourceTitle), when, how many. */
public class IntegralLog extends Record {

    public long userId;
    public String sourceType;
    public String sourceTitle;
    public long bussDate = System.currentTimeMillis();
    public int integral;
}
