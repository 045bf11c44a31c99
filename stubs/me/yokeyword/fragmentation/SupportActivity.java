// Stand-in for the Fragmentation library (me.yokeyword): written for this project from its callers; not the library's code.
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

/**
 * An activity that hosts the fragment stack. Back presses go to the fragments the user sees,
 * innermost first; when none consumes it the top fragment is popped, and when only the root is
 * left the activity finishes.
 */
public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        FragmentStack.loadRoot(getSupportFragmentManager(), containerId, toFragment);
    }

    /** Starts the fragment above the top fragment. */
    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        ISupportFragment top = getTopFragment();
        if (top != null) {
            top.getSupportDelegate().start(toFragment, launchMode);
        }
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, null);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        FragmentStack.popTo(getSupportFragmentManager(), targetFragmentClass, includeTargetFragment,
                afterPopTransactionRunnable);
    }

    /** The top support fragment of the activity's stack, or null when there is none. */
    public ISupportFragment getTopFragment() {
        return FragmentStack.top(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        List<Fragment> chain = FragmentStack.activeChain(getSupportFragmentManager());
        for (int i = chain.size() - 1; i >= 0; i--) {
            if (((ISupportFragment) chain.get(i)).onBackPressedSupport()) {
                return;
            }
        }
        onBackPressedSupport();
    }

    /** No fragment consumed the back press: pop the innermost stack that has more than its root. */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> chain = FragmentStack.activeChain(fm);
        for (int i = chain.size() - 1; i >= 0; i--) {
            FragmentManager child = chain.get(i).getChildFragmentManager();
            if (child.getBackStackEntryCount() > 0) {
                FragmentStack.pop(child);
                return;
            }
        }
        if (fm.getBackStackEntryCount() > 0) {
            FragmentStack.pop(fm);
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }
}
