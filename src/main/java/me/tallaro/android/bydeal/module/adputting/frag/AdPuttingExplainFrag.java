/*
 * Shows a static explanation page whose whole content comes from the layout named in @LayoutRes;
 * init sets up nothing and the title is the ad_putting string.
 */
package me.tallaro.android.bydeal.module.adputting.frag;

import android.os.Bundle;
import android.view.View;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;

/**
 * Description：广告说明页面
 * <br>
 */
@LayoutRes(resId = R.layout.frag_ad_putting_explain)
public class AdPuttingExplainFrag extends BaseFragment {

    @Override
    protected void init(View view, Bundle savedInstanceState) {

    }

    @Override
    protected String getTitle() {
        return getString(R.string.ad_putting);
    }
}
