/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. A comment on something (a news flash ...).
 */
package me.tallaro.backend;

import java.util.UUID;

/** A comment (a floor) under a project: the thing commented (projectType, projectKey) and its author. */
public class Comment extends Record {

    public String uuid = UUID.randomUUID().toString().replace("-", "");
    /** NEWSFLASH, NEWS, CIRCLE ... */
    public String projectType;
    public String projectKey;
    /** the author */
    public long userId;
    public String userName;
    public String logo;
    /** NICKNAME, REALNAME ... */
    public String realNameType;
    public String content;
    public String pics;
    public String locationName;
    /** the n-th comment on the project */
    public int floor;
    public long gmtCreate = System.currentTimeMillis();
}
