/*
 * Stand-in for AndroidSwipeLayout (com.daimajia.swipe): written for this project from its callers;
 * not the library's code.
 */
package com.daimajia.swipe;

/** A SwipeListener that does nothing on each event; override the ones wanted. */
public class SimpleSwipeListener implements SwipeLayout.SwipeListener {
    @Override
    public void onStartOpen(SwipeLayout layout) {
    }

    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onStartClose(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }
}
