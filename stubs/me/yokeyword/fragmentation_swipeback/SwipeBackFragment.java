// Stand-in for the Fragmentation library's swipe-back module (me.yokeyword): written for this project from its callers; not the library's code.
package me.yokeyword.fragmentation_swipeback;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * A stack fragment that could be closed by a swipe. The app uses it as a type only and calls no
 * swipe member, so it is the plain stack fragment (back press and pop close it).
 */
public class SwipeBackFragment extends SupportFragment {
}
