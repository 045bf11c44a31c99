// Stand-in for the Fragmentation library (me.yokeyword): written for this project from its callers; not the library's code.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * What a support fragment does on the fragment stack: start others above it (in its own manager
 * and container), pop, hand results back, and track whether the user sees it.
 */
public class SupportFragmentDelegate {
    private final ISupportFragment mSupport;
    private final Fragment mFragment;

    // set when this fragment was started for a result
    private Fragment mResultTarget;
    private int mRequestCode;
    private int mResultCode = ISupportFragment.RESULT_CANCELED;
    private Bundle mResultData;

    private boolean mResumed;
    private boolean mSupportVisible;

    public SupportFragmentDelegate(ISupportFragment support) {
        if (!(support instanceof Fragment)) {
            throw new IllegalArgumentException("an ISupportFragment must be a support Fragment");
        }
        mSupport = support;
        mFragment = (Fragment) support;
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        FragmentStack.start(mFragment, toFragment, launchMode, -1);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        FragmentStack.start(mFragment, toFragment, ISupportFragment.STANDARD, requestCode);
    }

    public void startWithPop(ISupportFragment toFragment) {
        FragmentStack.startWithPop(mFragment, toFragment);
    }

    public void pop() {
        FragmentManager fm = mFragment.getFragmentManager();
        if (fm != null) {
            FragmentStack.pop(fm);
        }
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, null);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        FragmentManager fm = mFragment.getFragmentManager();
        if (fm != null) {
            FragmentStack.popTo(fm, targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
        }
    }

    /** The result handed to the starter's onFragmentResult when this fragment is popped. */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        // This stub keeps the result in plain fields and stores it even when the fragment was not
        // started for a result, whereas the library writes it into a result record in the
        // fragment's arguments and ignores the call when there is none.
        mResultCode = resultCode;
        mResultData = bundle;
    }

    /** The top support fragment in this fragment's manager. */
    public ISupportFragment getTopFragment() {
        FragmentManager fm = mFragment.getFragmentManager();
        return fm == null ? null : FragmentStack.top(fm);
    }

    public void hideSoftInput() {
        Activity activity = mFragment.getActivity();
        if (activity == null) {
            return;
        }
        View view = mFragment.getView() != null ? mFragment.getView() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    void setResultTarget(Fragment target, int requestCode) {
        mResultTarget = target;
        mRequestCode = requestCode;
    }

    /** Called once this fragment was popped: the starter gets the result. */
    void deliverResult() {
        Fragment target = mResultTarget;
        mResultTarget = null;
        if (target instanceof ISupportFragment && target.isAdded()) {
            ((ISupportFragment) target).onFragmentResult(mRequestCode, mResultCode, mResultData);
        }
    }

    boolean isSupportVisible() {
        return mSupportVisible;
    }

    void onResume() {
        mResumed = true;
        updateVisibility();
    }

    void onPause() {
        mResumed = false;
        updateVisibility();
    }

    void onHiddenChanged() {
        updateVisibility();
    }

    void onUserVisibleHintChanged() {
        updateVisibility();
    }

    /** Visible = resumed, not hidden, current page, and the parent (if any) visible too. */
    void updateVisibility() {
        boolean visible = mResumed && !mFragment.isHidden() && mFragment.getUserVisibleHint() && parentVisible();
        if (visible != mSupportVisible) {
            mSupportVisible = visible;
            if (visible) {
                mSupport.onSupportVisible();
            } else {
                mSupport.onSupportInvisible();
            }
        }
        if (mFragment.isAdded()) {
            for (Fragment child : mFragment.getChildFragmentManager().getFragments()) {
                if (child instanceof ISupportFragment) {
                    ((ISupportFragment) child).getSupportDelegate().updateVisibility();
                }
            }
        }
    }

    private boolean parentVisible() {
        Fragment parent = mFragment.getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof ISupportFragment) {
            return ((ISupportFragment) parent).getSupportDelegate().isSupportVisible();
        }
        return parent.isResumed() && !parent.isHidden() && parent.getUserVisibleHint();
    }
}
