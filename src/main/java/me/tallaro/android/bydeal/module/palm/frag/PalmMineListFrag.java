/*
 * Hosts the palm contract list tabs: a ViewPager holding one PalmMineListChildFrag per tab, linked
 * to an XTabLayout. init reads the title, back-icon flag and role from arguments, then picks three
 * tabs for merchants or seven otherwise. Each child gets a request param built from its tab id,
 * plus the role.
 */
package me.tallaro.android.bydeal.module.palm.frag;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;

import java.util.ArrayList;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.adapter.FragmentAdapter;
import me.tallaro.android.bydeal.base.entity.deal.DealListRequestParam;

@LayoutRes(resId = R.layout.frag_my_appoint)
public class PalmMineListFrag extends BaseFragment {
  @BindView(R.id.tl_title) XTabLayout tlTitle;
  @BindView(R.id.vp_content) ViewPager vpContent;

  private FragmentAdapter mAdapter;

  private ArrayList<Tab> mTabs = new ArrayList<>();
  private boolean isMerchantRole; // 是否是商户

  public PalmMineListFrag() {
  }

  /**
   * Leaves isMerchantRole unset, so init treats the caller as a non-merchant.
   */
  public static PalmMineListFrag newInstance(String title, boolean showBackIcon) {
    Bundle args = new Bundle();
    args.putString("title", title);
    args.putBoolean("showBackIcon", showBackIcon);
    PalmMineListFrag fragment = new PalmMineListFrag();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Sets only the role, so init uses the default title and shows the back icon.
   */
  public static PalmMineListFrag newInstance(boolean isMerchantRole) {
    Bundle args = new Bundle();
    args.putBoolean("isMerchantRole", isMerchantRole);
    PalmMineListFrag fragment = new PalmMineListFrag();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected String getTitle() {
    return getString(R.string.palm_main_mine);
  }

  @Override protected void init(View view, Bundle savedInstanceState) {
    setTitleLineVisible(false);
    Bundle args = getArguments();
    if (args != null) {
      String title = args.getString("title");
      // An empty or missing title keeps the one from getTitle.
      if (!TextUtils.isEmpty(title)) {
        setCmTitle(title);
      }
      // The back icon defaults to shown when the key is absent, as it is with the merchant-role
      // factory.
      boolean showBackIcon = args.getBoolean("showBackIcon", true);
      getTitleBar().needBackIcon(showBackIcon);
      isMerchantRole = args.getBoolean("isMerchantRole", false);
    }

    mAdapter = new FragmentAdapter(getChildFragmentManager());

    mTabs.clear();
    if (isMerchantRole) {

      mTabs.add(new Tab(1, getString(R.string.deal_mine_ing)));
      mTabs.add(new Tab(2, getString(R.string.deal_mine_finished)));
      mTabs.add(new Tab(3, getString(R.string.deal_mine_discard)));
      tlTitle.setTabMode(1);
    } else {

      mTabs.add(new Tab(1, getString(R.string.deal_mine_no_sign_me)));
      mTabs.add(new Tab(2, getString(R.string.deal_mine_no_sign_execute)));
      mTabs.add(new Tab(3, getString(R.string.deal_mine_mine)));
      mTabs.add(new Tab(4, getString(R.string.deal_mine_ing)));
      mTabs.add(new Tab(5, getString(R.string.deal_mine_finished)));
      mTabs.add(new Tab(6, getString(R.string.deal_mine_discard)));
      mTabs.add(new Tab(7, getString(R.string.deal_mine_witness)));
      tlTitle.setTabMode(0);
    }

    for (int i = 0; i < mTabs.size(); i++) {
      // Every child's param gets the same 1, 10 and two empty strings, differing only by tab id.
      // The child sends getTab, getTempKey and getSearchKey from it to the repository.
      DealListRequestParam param = new DealListRequestParam(1, 10, mTabs.get(i).id, "", "");
      mAdapter.addFragment(PalmMineListChildFrag.newInstance(param, isMerchantRole),
          mTabs.get(i).title);
    }

    vpContent.setAdapter(mAdapter);
    tlTitle.setupWithViewPager(vpContent);
    vpContent.setCurrentItem(0);
    // Keeping as many off-screen pages as there are tabs leaves every child alive, so each tab
    // keeps its loaded list and PalmRefreshEvent reaches all of them.
    vpContent.setOffscreenPageLimit(mTabs.size());
  }

  private class Tab {
    public int id;
    public String title;

    Tab(int id, String title) {
      this.id = id;
      this.title = title;
    }
  }
}
