package me.tallaro.android.bydeal.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with their tab titles, for a view pager with tabs.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private final FragmentManager mFragmentManager;
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
    }

    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
        notifyDataSetChanged();
    }

    /**
     * Tabs set up with the pager read the new title when the adapter notifies.
     */
    public void updateTitle(int position, String title) {
        mTitles.set(position, title);
        notifyDataSetChanged();
    }

    /**
     * Empties the adapter: the pager first lets go of the pages, then the fragments leave the
     * fragment manager, so a new adapter on the same pager builds new ones.
     */
    public void removeAllFragment() {
        List<Fragment> old = new ArrayList<>(mFragments);
        mFragments.clear();
        mTitles.clear();
        notifyDataSetChanged();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (Fragment fragment : old) {
            transaction.remove(fragment);
        }
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        int position = mFragments.indexOf(object);
        return position >= 0 ? position : POSITION_NONE;
    }
}
