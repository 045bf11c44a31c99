/*
 * Static page that shows the frag_material_prepare layout with no code-side setup.
 * MerchantSettledFrag uses it as its first tab, and getTitle returns null.
 */
package me.tallaro.android.bydeal.module.index.frag;

import android.os.Bundle;
import android.view.View;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;

@LayoutRes(resId = R.layout.frag_material_prepare)
public class MaterialPrepareFrag extends BaseFragment {

    public static MaterialPrepareFrag newInstance() {
        Bundle bundle = new Bundle();
        MaterialPrepareFrag frag = new MaterialPrepareFrag();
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
