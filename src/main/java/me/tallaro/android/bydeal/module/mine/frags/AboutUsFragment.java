/*
 * Shows the installed app's version on the about screen. init looks up the version name from the
 * package manager and formats it into the version string.
 */
package me.tallaro.android.bydeal.module.mine.frags;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;

/**
 * 关于我们: the app's logo, name and the installed version.
 */
@LayoutRes(resId = R.layout.frag_about_us)
public class AboutUsFragment extends BaseFragment {

    @BindView(R.id.tv_version)
    TextView tvVersion;

    public static AboutUsFragment newInstance() {
        Bundle args = new Bundle();
        AboutUsFragment fragment = new AboutUsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.about_us);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        String versionName;
        try {
            // Looks up this app's own package with flags 0; that basic package info already
            // carries versionName.
            versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty name still goes through the format, so the label shows without a number.
            versionName = "";
        }
        tvVersion.setText(getString(R.string.about_version, versionName));
    }
}
