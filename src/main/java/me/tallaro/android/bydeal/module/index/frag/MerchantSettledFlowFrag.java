/*
 * Static page that shows the frag_settled_flow layout; init does nothing. MerchantSettledFrag uses
 * it as its second tab, and getTitle returns null.
 */
package me.tallaro.android.bydeal.module.index.frag;

import android.os.Bundle;
import android.view.View;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;

@LayoutRes(resId = R.layout.frag_settled_flow)
public class MerchantSettledFlowFrag extends BaseFragment {
    public static MerchantSettledFlowFrag newInstance() {
        Bundle bundle = new Bundle();
        MerchantSettledFlowFrag frag = new MerchantSettledFlowFrag();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {

    }

    @Override
    protected String getTitle() {
        return null;
    }
}
