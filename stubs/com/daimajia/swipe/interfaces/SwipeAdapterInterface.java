/*
 * Stand-in for AndroidSwipeLayout (com.daimajia.swipe): written for this project from its callers;
 * not the library's code.
 */
package com.daimajia.swipe.interfaces;

/** An adapter whose rows hold a SwipeLayout: tells the id of that layout in the row. */
public interface SwipeAdapterInterface {
    int getSwipeLayoutResourceId(int position);
}
