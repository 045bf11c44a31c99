/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. A complaint about a piece of information.
 */
package me.tallaro.backend;

/** A user's complaint (a report) about a thing of a type (e.g. news) by its id, with the reason. */
public class Complaint extends Record {

    public long userId;
    public String type;
    public long goalId;
    public String remark;
    public long gmtCreate = System.currentTimeMillis();
}
