// Stand-in for the Fragmentation library (me.yokeyword): written for this project from its callers; not the library's code.
package me.yokeyword.fragmentation;

import android.os.Bundle;

/**
 * A fragment that takes part in the fragment stack: it can be started, popped and handed results.
 * Implementations are support-library fragments.
 */
public interface ISupportFragment {
    /** Launch modes for start(fragment, launchMode). */
    int STANDARD = 0;
    int SINGLETOP = 1;
    int SINGLETASK = 2;

    /** Result codes, the same values as the activity ones. */
    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;

    SupportFragmentDelegate getSupportDelegate();

    /** Called on the fragment that started another one for a result, when that one is popped. */
    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    /** Back press: true consumes it; false lets the activity pop the top fragment. */
    boolean onBackPressedSupport();

    /** The fragment became visible to the user (resumed, shown, its tab selected, its parent visible). */
    void onSupportVisible();

    /** The fragment stopped being visible to the user. */
    void onSupportInvisible();
}
