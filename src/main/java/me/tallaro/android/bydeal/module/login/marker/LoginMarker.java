/*
 * Empty class with no members, state or behavior.
 */
package me.tallaro.android.bydeal.module.login.marker;

public class LoginMarker {

}
