// Stand-in for the Fragmentation library (me.yokeyword): written for this project from its callers; not the library's code.
package me.yokeyword.fragmentation;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The fragment stack on the support FragmentManager. Each started fragment is added in the
 * container of the fragment that starts it, that one is hidden, and the transaction goes on the
 * back stack under the new fragment's tag; a root (loadRootFragment) is added without a back stack
 * entry. A start is executed at once, so its result is there when the call returns; a pop takes
 * effect after the current task, as the fragment manager's own pop does, so that a screen which
 * pops itself finishes what it is doing first.
 */
final class FragmentStack {
    private static final String TAG = "Fragmentation";
    private static final AtomicInteger sCounter = new AtomicInteger();

    private FragmentStack() {
    }

    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment root) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(containerId, (Fragment) root, newTag(root));
        commit(fm, ft);
    }

    /**
     * Starts {@code to} above {@code from}, in the same manager and container.
     * requestCode < 0: no result is wanted.
     */
    static void start(Fragment from, ISupportFragment to, int launchMode, int requestCode) {
        FragmentManager fm = from.getFragmentManager();
        if (fm == null) {
            Log.w(TAG, "start ignored: " + from.getClass().getSimpleName() + " is not added");
            return;
        }
        int containerId = from.getId();
        Fragment toFragment = (Fragment) to;
        if (launchMode == ISupportFragment.SINGLETOP || launchMode == ISupportFragment.SINGLETASK) {
            List<Fragment> stack = stack(fm, containerId);
            if (launchMode == ISupportFragment.SINGLETOP) {
                if (!stack.isEmpty() && stack.get(stack.size() - 1).getClass() == toFragment.getClass()) {
                    return;
                }
            } else {
                for (int i = stack.size() - 1; i >= 0; i--) {
                    if (stack.get(i).getClass() == toFragment.getClass()) {
                        popAbove(fm, stack.get(i), false, null);
                        return;
                    }
                }
            }
        }
        if (requestCode >= 0) {
            to.getSupportDelegate().setResultTarget(from, requestCode);
        }
        String tag = newTag(to);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(containerId, toFragment, tag);
        ft.hide(from);
        ft.addToBackStack(tag);
        commit(fm, ft);
    }

    /** Pops {@code from} (and whatever is above it), then starts {@code to} in its place. */
    static void startWithPop(final Fragment from, final ISupportFragment to) {
        final FragmentManager fm = from.getFragmentManager();
        if (fm == null) {
            return;
        }
        final int containerId = from.getId();
        int index = entryIndex(fm, from);
        if (index < 0) {
            // from is a root: the new fragment becomes the root
            later(new Runnable() {
                @Override
                public void run() {
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.remove(from);
                    ft.add(containerId, (Fragment) to, newTag(to));
                    commit(fm, ft);
                }
            });
            return;
        }
        popEntries(fm, index, new Runnable() {
            @Override
            public void run() {
                List<Fragment> stack = stack(fm, containerId);
                if (stack.isEmpty()) {
                    loadRoot(fm, containerId, to);
                } else {
                    start(stack.get(stack.size() - 1), to, ISupportFragment.STANDARD, -1);
                }
            }
        });
    }

    /** Pops the top back stack entry of the manager; nothing when only roots are left. */
    static void pop(FragmentManager fm) {
        int count = fm.getBackStackEntryCount();
        if (count > 0) {
            popEntries(fm, count - 1, null);
        }
    }

    /** Pops down to the topmost fragment of exactly this class (and it too when inclusive). */
    static void popTo(FragmentManager fm, Class<?> targetClass, boolean inclusive, Runnable after) {
        Fragment target = null;
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f != null && f.getClass() == targetClass && !f.isRemoving()) {
                target = f;
                break;
            }
        }
        if (target == null) {
            Log.w(TAG, "popTo: no " + targetClass.getName() + " in the stack");
            return;
        }
        popAbove(fm, target, inclusive, after);
    }

    /** The top support fragment of the manager (any container), or null. */
    static ISupportFragment top(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof ISupportFragment && f.isAdded() && !f.isRemoving()) {
                return (ISupportFragment) f;
            }
        }
        return null;
    }

    /**
     * The fragments the user sees, outermost first: in each manager the topmost shown support
     * fragment (for pager pages, the current one), then inside it, and so on.
     */
    static List<Fragment> activeChain(FragmentManager fm) {
        List<Fragment> chain = new ArrayList<>();
        FragmentManager current = fm;
        while (current != null) {
            Fragment active = null;
            List<Fragment> fragments = current.getFragments();
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment f = fragments.get(i);
                if (f instanceof ISupportFragment && f.isAdded() && !f.isRemoving() && !f.isHidden()
                        && f.getUserVisibleHint()) {
                    active = f;
                    break;
                }
            }
            if (active == null) {
                break;
            }
            chain.add(active);
            current = active.getChildFragmentManager();
        }
        return chain;
    }

    private static void popAbove(FragmentManager fm, final Fragment target, boolean inclusive, final Runnable after) {
        final FragmentManager manager = fm;
        int count = fm.getBackStackEntryCount();
        int index = entryIndex(fm, target);
        if (index >= 0) {
            int first = inclusive ? index : index + 1;
            if (first < count) {
                popEntries(fm, first, after);
            } else if (after != null) {
                after.run();
            }
            return;
        }
        // the target is a root: everything started above it goes
        if (!inclusive) {
            if (count > 0) {
                popEntries(fm, 0, after);
            } else if (after != null) {
                after.run();
            }
            return;
        }
        Runnable removeRoot = new Runnable() {
            @Override
            public void run() {
                FragmentTransaction ft = manager.beginTransaction();
                ft.remove(target);
                commit(manager, ft);
                if (after != null) {
                    after.run();
                }
            }
        };
        if (count > 0) {
            popEntries(fm, 0, removeRoot);
        } else {
            later(removeRoot);
        }
    }

    /** Pops the back stack entries from index {@code first} to the top, then hands on results. */
    private static void popEntries(final FragmentManager fm, int first, final Runnable after) {
        if (fm.isStateSaved()) {
            Fragmentation.getDefault().report(new IllegalStateException(
                    "pop after onSaveInstanceState is not performed"));
            return;
        }
        final List<Fragment> removed = new ArrayList<>();
        int count = fm.getBackStackEntryCount();
        for (int i = count - 1; i >= first; i--) {
            Fragment f = fm.findFragmentByTag(fm.getBackStackEntryAt(i).getName());
            if (f != null) {
                removed.add(f);
            }
        }
        int id = fm.getBackStackEntryAt(first).getId();
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                deliverResults(removed);
                Fragmentation.getDefault().logStack(fm);
                if (after != null) {
                    after.run();
                }
            }
        };
        // the manager performs the pop after the current task; the results follow it
        fm.popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        later(finish);
    }

    private static void later(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private static void deliverResults(List<Fragment> removed) {
        for (Fragment f : removed) {
            if (f instanceof ISupportFragment) {
                ((ISupportFragment) f).getSupportDelegate().deliverResult();
            }
        }
    }

    private static void commit(FragmentManager fm, FragmentTransaction ft) {
        if (fm.isStateSaved()) {
            Fragmentation.getDefault().report(new IllegalStateException(
                    "fragment transaction after onSaveInstanceState; committed allowing state loss"));
            ft.commitAllowingStateLoss();
        } else {
            ft.commit();
        }
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException e) {
            if (!isBusy(e)) {
                throw e;
            }
            // the manager is running a transaction: this one runs right after it
        }
        Fragmentation.getDefault().logStack(fm);
    }

    private static boolean isBusy(IllegalStateException e) {
        String message = e.getMessage();
        return message != null && message.contains("already executing");
    }

    /** The support fragments in one container of the manager, bottom first. */
    private static List<Fragment> stack(FragmentManager fm, int containerId) {
        List<Fragment> stack = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ISupportFragment && f.getId() == containerId && f.isAdded() && !f.isRemoving()) {
                stack.add(f);
            }
        }
        return stack;
    }

    /** Index of the back stack entry that added this fragment, or -1 for a root. */
    private static int entryIndex(FragmentManager fm, Fragment f) {
        String tag = f.getTag();
        if (tag == null) {
            return -1;
        }
        for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
            if (tag.equals(fm.getBackStackEntryAt(i).getName())) {
                return i;
            }
        }
        return -1;
    }

    private static String newTag(ISupportFragment f) {
        return f.getClass().getName() + "#" + sCounter.incrementAndGet();
    }
}
