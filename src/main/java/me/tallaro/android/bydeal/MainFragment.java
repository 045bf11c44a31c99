package me.tallaro.android.bydeal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.event.LogoutEvent;
import me.tallaro.android.bydeal.module.index.IndexMainFragment;
import me.tallaro.android.bydeal.module.login.event.LoginEvent;
import me.tallaro.android.bydeal.module.mine.frags.MineMainFragment;
import me.tallaro.android.bydeal.module.tabapp.frag.TabAppFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The root screen MainActivity loads: the bottom tabs work bench, apps and mine. The tabs live in
 * this fragment's child manager; the screens they open go through this fragment's delegate, so
 * they stand above the tabs. A login the tabs ask for (startForResult) comes back here, as do the
 * login and logout events nothing else takes.
 */
@LayoutRes(resId = R.layout.frag_main)
public class MainFragment extends BaseFragment {

    private static final String[] TAGS = {"tab_index", "tab_app", "tab_mine"};
    private static final String KEY_CURRENT = "current_tab";

    private final Fragment[] tabs = new Fragment[TAGS.length];
    private final View[] tabViews = new View[TAGS.length];
    private int current = -1;

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        registerEventBus();
        tabViews[0] = view.findViewById(R.id.tv_tab_index);
        tabViews[1] = view.findViewById(R.id.tv_tab_app);
        tabViews[2] = view.findViewById(R.id.tv_tab_mine);
        FragmentManager fm = getChildFragmentManager();
        for (int i = 0; i < TAGS.length; i++) {
            tabs[i] = fm.findFragmentByTag(TAGS[i]);
            final int index = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        if (tabs[0] == null) {
            tabs[0] = new IndexMainFragment();
            tabs[1] = new TabAppFragment();
            tabs[2] = new MineMainFragment();
            FragmentTransaction ft = fm.beginTransaction();
            for (int i = 0; i < TAGS.length; i++) {
                ft.add(R.id.fl_tab_container, tabs[i], TAGS[i]).hide(tabs[i]);
            }
            ft.commitNow();
        }
        showTab(savedInstanceState == null ? 0 : savedInstanceState.getInt(KEY_CURRENT, 0));
    }

    /**
     * Shows the tab at the index and hides the others; the chosen tab's button is selected.
     */
    public void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == index) {
                ft.show(tabs[i]);
            } else {
                ft.hide(tabs[i]);
            }
            tabViews[i].setSelected(i == index);
        }
        ft.commitNow();
        current = index;
    }

    public int getCurrentTab() {
        return current;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CURRENT, current);
    }

    /**
     * The login a tab asked for came back: after a login the work bench shows; the tabs reload
     * their data through onLogin.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            showTab(0);
        }
    }

    /**
     * Registration or login ended: back on the work bench.
     */
    @Subscribe
    public void onSubscribe(LoginEvent event) {
        showTab(0);
    }

    /**
     * The session was lost and the user cleared: MainActivity brings the login screen.
     */
    @Subscribe
    public void onSubscribe(LogoutEvent event) {
        EventBus.getDefault().post(new me.tallaro.android.bydeal.base.event.LoginEvent());
    }
}
