/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. An SMS code "sent" to a phone: kept here, where a test reads it.
 */
package me.tallaro.backend;

/** The code last sent to a phone, its service type (sc), when it was sent and until when it holds. */
public class SmsCode extends Record {

    public String phone;
    /** the service the code is for (e.g. register) */
    public String sc;
    public String code;
    public long sentAt = System.currentTimeMillis();
    public long expiresAt;
    /** checked right (UCSmsCodeService.check) while it held */
    public boolean verified;
}
