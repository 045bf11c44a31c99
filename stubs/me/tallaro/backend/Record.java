/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. The base of everything the Store keeps.
 */
package me.tallaro.backend;

/** A stored thing: its id is given by its Table when added (1, 2, 3 ... per kind). */
public abstract class Record {

    public long id;
}
