/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. An endpoint throws a Failure to answer an error; the server puts it into the
 * reply's "ret" list as "CODE::message", the form RxHelper.handleResult splits.
 */
package me.tallaro.backend;

/** An error answer: its code and its message (the message is what the app shows). */
public class Failure extends Exception {

    /** No logged-in user on this session (never logged in, logged out or expired): log in again. */
    public static final String SESSION_EXPIRED = "FAIL_SYS_SESSION_EXPIRED";
    /** The user logged in somewhere else, which ended this session. */
    public static final String SESSION_CONFLICT = "FAIL_SYS_SESSION_EXPIRED_LENGTH";
    /** The path names no endpoint the stand-in serves. */
    public static final String API_NOT_FOUND = "FAIL_SYS_API_NOT_FOUND";
    /** A required parameter is missing or malformed. */
    public static final String PARAM_ERROR = "FAIL_BIZ_PARAM_ERROR";
    /** The thing asked for is not stored. */
    public static final String NOT_FOUND = "FAIL_BIZ_NOT_FOUND";
    /** An endpoint failed on an unexpected error. */
    public static final String SYSTEM_ERROR = "FAIL_SYS_INTERNAL_ERROR";

    private final String code;

    public Failure(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
