/*
 * Reports an absent network as an IOException, so IOException handlers also catch it.
 */
package me.tallaro.android.bydeal.base.network.exception;

import java.io.IOException;

public class NoNetworkException extends IOException {
    public NoNetworkException(String message) {
        super(message);
    }
}
