/*
 * Checked exception for a session conflict; it holds only its message and no cause.
 */
package me.tallaro.android.bydeal.base.network.exception;

/**
 * SessionConfictException
 * 会话冲突异常
 */

public class SessionConfictException extends Exception {
    public SessionConfictException(String message) {
        super(message);
    }
}
