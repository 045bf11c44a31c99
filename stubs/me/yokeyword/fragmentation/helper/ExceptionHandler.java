// Stand-in for the Fragmentation library (me.yokeyword): written for this project from its callers; not the library's code.
package me.yokeyword.fragmentation.helper;

/**
 * Receives the problems that fragment transactions run into (such as a transaction after the
 * state was saved), as installed through {@code Fragmentation.builder().handleException(...)}.
 */
public interface ExceptionHandler {
    void onException(Exception e);
}
