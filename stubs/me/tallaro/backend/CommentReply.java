/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. A reply under a comment.
 */
package me.tallaro.backend;

import java.util.UUID;

/** A reply to a comment (isComment) or to another reply under it, from one author to another. */
public class CommentReply extends Record {

    public String uuid = UUID.randomUUID().toString().replace("-", "");
    public String commentUuid;
    /** the author: a user */
    public long userId;
    public String fromGoalType = "USER";
    public String fromUserName;
    public String fromRealNameType;
    public String fromGoalImage;
    public String toGoalId;
    public String toGoalType;
    public String toUserName;
    public String toRealNameType;
    public String content;
    /** answers the comment itself (true) or a reply under it */
    public boolean isComment;
    public long gmtCreate = System.currentTimeMillis();
}
