/*
 * Stand-in for AndroidSwipeLayout (com.daimajia.swipe): written for this project from its callers;
 * not the library's code.
 */
package com.daimajia.swipe.util;

public class Attributes {
    /** Single: at most one row open at a time. Multiple: any number. */
    public enum Mode {
        Single, Multiple
    }
}
