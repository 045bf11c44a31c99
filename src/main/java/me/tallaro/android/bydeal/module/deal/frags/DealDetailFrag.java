package me.tallaro.android.bydeal.module.deal.frags;

import android.os.Bundle;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.module.palm.frag.PlamAboutDetailFrag;

/**
 * A treaty (the palm contract of a "treaty" message, by its numeric id): the palm contract's
 * detail page.
 */
@LayoutRes(resId = R.layout.frag_palm_detail)
public class DealDetailFrag extends PlamAboutDetailFrag {

    public static DealDetailFrag newInstance(long treatyId) {
        Bundle args = new Bundle();
        args.putString("palmarId", String.valueOf(treatyId));
        DealDetailFrag fragment = new DealDetailFrag();
        fragment.setArguments(args);
        return fragment;
    }
}
