// Stand-in for the Fragmentation library (me.yokeyword): written for this project from its callers; not the library's code.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import java.util.List;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

/**
 * Global settings of the fragment stack, installed once by the application:
 * {@code Fragmentation.builder().stackViewMode(..).debug(..).handleException(..).install()}.
 * In debug mode with a stack view mode other than NONE, the stack is written to the log after
 * every change (the stand-in's plain form of showing the stack).
 */
public class Fragmentation {
    public static final int NONE = 0;
    public static final int SHAKE = 1;
    public static final int BUBBLE = 2;

    private static final String TAG = "Fragmentation";

    private static volatile Fragmentation sInstance;

    private final boolean mDebug;
    private final int mMode;
    private final ExceptionHandler mHandler;

    private Fragmentation(FragmentationBuilder builder) {
        mDebug = builder.debug;
        mMode = builder.mode;
        mHandler = builder.handler;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    static Fragmentation getDefault() {
        if (sInstance == null) {
            synchronized (Fragmentation.class) {
                if (sInstance == null) {
                    sInstance = new Fragmentation(new FragmentationBuilder());
                }
            }
        }
        return sInstance;
    }

    /** Hands a transaction problem to the installed handler, or logs it when there is none. */
    void report(Exception e) {
        if (mHandler != null) {
            mHandler.onException(e);
        } else {
            Log.w(TAG, e);
        }
    }

    /** Writes the fragments of the manager (bottom first) to the log in debug mode. */
    void logStack(FragmentManager fm) {
        if (!mDebug || mMode == NONE) {
            return;
        }
        StringBuilder sb = new StringBuilder("stack:");
        List<Fragment> fragments = fm.getFragments();
        for (Fragment f : fragments) {
            if (f instanceof ISupportFragment) {
                sb.append("\n  ").append(f.getClass().getSimpleName()).append(f.isHidden() ? " (hidden)" : "");
            }
        }
        Log.d(TAG, sb.toString());
    }

    public static class FragmentationBuilder {
        private boolean debug;
        private int mode = NONE;
        private ExceptionHandler handler;

        public FragmentationBuilder stackViewMode(int mode) {
            this.mode = mode;
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        public Fragmentation install() {
            synchronized (Fragmentation.class) {
                sInstance = new Fragmentation(this);
                return sInstance;
            }
        }
    }
}
