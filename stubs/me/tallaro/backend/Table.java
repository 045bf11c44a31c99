/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. The stored things of one kind.
 */
package me.tallaro.backend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

/** The things of one kind, in the order they were added, with an id counter. Thread-safe. */
public class Table<T extends Record> {

    private final List<T> rows = new ArrayList<>();
    private long nextId = 1;

    /** Stores the thing and gives it the next id. */
    public synchronized T add(T row) {
        row.id = nextId++;
        rows.add(row);
        return row;
    }

    /** The thing with this id, or null. */
    public synchronized T get(long id) {
        for (T row : rows) {
            if (row.id == id) {
                return row;
            }
        }
        return null;
    }

    /** The first thing that matches, or null. */
    public synchronized T find(Predicate<? super T> test) {
        for (T row : rows) {
            if (test.test(row)) {
                return row;
            }
        }
        return null;
    }

    /** Every thing that matches, in the order added. */
    public synchronized List<T> where(Predicate<? super T> test) {
        List<T> list = new ArrayList<>();
        for (T row : rows) {
            if (test.test(row)) {
                list.add(row);
            }
        }
        return list;
    }

    /** Every thing, in the order added (a copy). */
    public synchronized List<T> all() {
        return new ArrayList<>(rows);
    }

    public synchronized boolean remove(T row) {
        return rows.remove(row);
    }

    /** Removes every thing that matches; answers how many. */
    public synchronized int removeWhere(Predicate<? super T> test) {
        int count = 0;
        for (Iterator<T> it = rows.iterator(); it.hasNext(); ) {
            if (test.test(it.next())) {
                it.remove();
                count++;
            }
        }
        return count;
    }

    public synchronized int size() {
        return rows.size();
    }

    /** Removes everything and starts the ids at 1 again. */
    public synchronized void clear() {
        rows.clear();
        nextId = 1;
    }
}
