/*
 * Checked exception for a session timeout; the message passed in is its only state.
 */
package me.tallaro.android.bydeal.base.network.exception;

/**
 * SessionTimeException
 * session 超时异常
 */

public class SessionTimeException extends Exception {

    public SessionTimeException(String message) {
        super(message);
    }
}
