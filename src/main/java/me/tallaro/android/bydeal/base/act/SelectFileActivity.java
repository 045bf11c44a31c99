/*
 * Runs a three-page file picker in which every page edits the static selectFile list, and keeps
 * the title bar's count and the static selectFileNumber in step with it. init reads the caller's
 * count, empties the list on a fresh start or drops restored page fragments, wires the title bar,
 * then builds the pages. Each page's data listener calls updateCount after a change. Switching
 * pages asks the page now shown to redraw its marks from the shared list. The choice stays in the
 * static fields after finish, and the returned Intent carries no extras.
 */
package me.tallaro.android.bydeal.base.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.androidkun.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.base.BaseActivity;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.R;
import me.tallaro.android.bydeal.base.adapter.FragmentAdapter;
import me.tallaro.android.bydeal.base.constant.StorageConstants;
import me.tallaro.android.bydeal.base.entity.AddFileInfo;
import me.tallaro.android.bydeal.base.frag.AllFileFragment;
import me.tallaro.android.bydeal.base.frag.SelectFileFragment;
import me.tallaro.android.bydeal.base.widget.CmTitleBar;

/**
 * Picks files from the storage: the pages "全部" (the internal storage with the WeChat and QQ
 * download folders), "微信" and "QQ". The pages toggle files in the shared selectFile list;
 * selectFileNumber counts the files chosen, with those the caller already holds (the extra
 * EXTRA_SELECTED_NUMBER), and no more than SELECT_FILE_MAX_NUMBER may be chosen. "确定" ends with
 * RESULT_OK and the choice left in selectFile; back ends with RESULT_CANCELED.
 */
@LayoutRes(resId = R.layout.activity_select_file)
public class SelectFileActivity extends BaseActivity {

    /**
     * The title offers this limit minus the files the caller holds: with 3 held, the count is
     * shown against 6.
     */
    public static final int SELECT_FILE_MAX_NUMBER = 9;
    /** How many files the caller holds already (they count towards the limit). */
    public static final String EXTRA_SELECTED_NUMBER = "selected_number";

    /**
     * Static, so the page fragments share it and it outlives this activity; init empties it only
     * on a fresh start, not on a restore.
     */
    public static List<AddFileInfo> selectFile = new ArrayList<>();
    /**
     * After each updateCount this equals mSelectedBefore plus selectFile's size.
     */
    public static int selectFileNumber = 0;

    private CmTitleBar titleBar;
    /**
     * The caller's count from EXTRA_SELECTED_NUMBER, or 0 if the extra is absent.
     */
    private int mSelectedBefore;
    private FragmentAdapter mAdapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        mSelectedBefore = getIntent().getIntExtra(EXTRA_SELECTED_NUMBER, 0);
        // On a restore the list keeps what it held, and the restored pages are dropped so that the
        // new fragments built below are the ones the pager shows.
        if (savedInstanceState == null) {
            selectFile.clear();
        } else {
            dropRestoredPages();
        }
        // Reset here and recomputed by updateCount once the title bar exists, since a restored
        // list may not be empty.
        selectFileNumber = mSelectedBefore;

        titleBar = (CmTitleBar) findViewById(R.id.cm_title_bar);
        titleBar.setTitle(getString(R.string.select_file_title));
        titleBar.setOnBackClickListener(new CmTitleBar.OnBackClickListener() {
            @Override
            public void onBackClick() {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        titleBar.setOnRightTextListener(new CmTitleBar.OnRightTextClickListener() {
            @Override
            public void onRightTextClick() {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
        // Must follow the title bar setup, because updateCount writes the bar's right text.
        updateCount();

        AllFileFragment allFileFragment = new AllFileFragment();
        allFileFragment.setListener(new AllFileFragment.DataListener() {
            @Override
            public void data(List<AddFileInfo> list) {
                updateCount();
            }
        });
        mAdapter = new FragmentAdapter(getSupportFragmentManager());
        mAdapter.addFragment(allFileFragment, getString(R.string.select_file_all));
        mAdapter.addFragment(folderPage(StorageConstants.Path.WEIXIN_PATH), getString(R.string.select_file_wechat));
        mAdapter.addFragment(folderPage(StorageConstants.Path.QQ_PATH), getString(R.string.select_file_qq));

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        XTabLayout tabLayout = (XTabLayout) findViewById(R.id.tabLayout);
        viewPager.setAdapter(mAdapter);
        // Keeps all three pages alive, so no page loses its view when another is shown.
        viewPager.setOffscreenPageLimit(mAdapter.getCount());
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The page shown takes the check marks of what the other pages chose.
                if (mAdapter.getItem(position) instanceof SelectFileFragment) {
                    ((SelectFileFragment) mAdapter.getItem(position)).update();
                } else if (mAdapter.getItem(position) instanceof AllFileFragment
                        && mAdapter.getItem(position).getView() != null) {
                    ((AllFileFragment) mAdapter.getItem(position)).chageData();
                }
            }
        });
    }

    /**
     * FragmentPagerAdapter reuses a fragment the manager already holds under its page tag, so
     * without this the pager would show restored pages that lack this activity's listeners.
     */
    private void dropRestoredPages() {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> restored = fm.getFragments();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : restored) {
            if (f instanceof AllFileFragment || f instanceof SelectFileFragment) {
                ft.remove(f);
            }
        }
        ft.commit();
        // Runs the removal now, before the pager below looks for existing fragments.
        fm.executePendingTransactions();
    }

    /**
     * Builds a page for one folder: the path goes in its arguments under "init_paht", and each
     * change it reports updates the count.
     */
    private SelectFileFragment folderPage(String path) {
        Bundle args = new Bundle();
        args.putString("init_paht", path);
        SelectFileFragment fragment = new SelectFileFragment();
        fragment.setArguments(args);
        fragment.setmDataListener(new SelectFileFragment.DataListener() {
            @Override
            public void data(List<AddFileInfo> list) {
                updateCount();
            }
        });
        return fragment;
    }

    private void updateCount() {
        selectFileNumber = mSelectedBefore + selectFile.size();
        // With 2 files held and 3 chosen here, selectFileNumber becomes 5 and the title is
        // formatted with 3 and 7.
        titleBar.setRightText(getString(R.string.select_file_ok, selectFile.size(), SELECT_FILE_MAX_NUMBER - mSelectedBefore));
    }
}
