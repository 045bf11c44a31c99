/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. A piece of feedback sent from the Mine tab.
 */
package me.tallaro.backend;

/** Feedback of a type (a "feedback" classify marker): the text, pictures, a contact phone. */
public class Suggestion extends Record {

    /** the user who sent it, 0 for a guest */
    public long userId;
    public String type;
    public String content;
    public String images;
    public String phone;
    public long gmtCreate = System.currentTimeMillis();
}
