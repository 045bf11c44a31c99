/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. A friend request waiting for the other user's answer.
 */
package me.tallaro.backend;

/** fromUserId asks toUserId to be friends, with a remark. */
public class FriendRequest extends Record {

    public long fromUserId;
    public long toUserId;
    public String remark;
    public long gmtCreate = System.currentTimeMillis();
}
