/*
 * Shows the coupon list as four swipeable tabs. Each tab is a CouponMainListChildFrag built with
 * its own status code and two freshly built filter lists, one of usage channels and one of coupon
 * kinds. The title bar's right-hand text opens a CouponTypeDialog. Choosing discount or reduction
 * there starts AddCouponFrag with the matching marker string and closes the dialog. The tab layout
 * and pager fields are bound from the layout views.
 */
package me.tallaro.android.bydeal.module.coupon.frag;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;

import java.util.ArrayList;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.adapter.FragmentAdapter;
import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.android.bydeal.module.coupon.dialog.CouponTypeDialog;

/**
 * 优惠券列表页面
 */
@LayoutRes(resId = R.layout.frag_coupon_main_list)
public class CouponMainListFrag extends BaseFragment {
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private FragmentAdapter mAdapter;
    /**
     * Created lazily on the first right-text click and reused afterwards, so its listener is
     * attached only once.
     */
    private CouponTypeDialog mTypeDialog;

    /**
     * The arguments bundle is empty; this fragment reads nothing from it.
     */
    public static CouponMainListFrag newInstance() {
        Bundle args = new Bundle();
        CouponMainListFrag f = new CouponMainListFrag();
        f.setArguments(args);
        return f;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.coupon_title);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        setTitleLineVisible(false);
        setCmTitleRightText(R.string.add);
        mAdapter = new FragmentAdapter(getChildFragmentManager());
        // Tabs pass status codes 1 to 4 in the same order as their titles. Each call to
        // requestFunctions and requestTypes builds new lists, so no two tabs share a filter list
        // object.
        mAdapter.addFragment(CouponMainListChildFrag.newInstance(requestFunctions(), requestTypes(), 1), getString(R.string.coupon_status_unclaimed));
        mAdapter.addFragment(CouponMainListChildFrag.newInstance(requestFunctions(), requestTypes(), 2), getString(R.string.coupon_status_no_start));
        mAdapter.addFragment(CouponMainListChildFrag.newInstance(requestFunctions(), requestTypes(), 3), getString(R.string.coupon_status_claimed));
        mAdapter.addFragment(CouponMainListChildFrag.newInstance(requestFunctions(), requestTypes(), 4), getString(R.string.coupon_status_expired));
        viewPager.setAdapter(mAdapter);
        // Runs after setAdapter so the tabs take their titles from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // A limit equal to the page count (4) keeps every tab's fragment alive, so switching tabs
        // does not rebuild their lists.
        viewPager.setOffscreenPageLimit(mAdapter.getCount());

    }

    /**
     * The first entry is pre-chosen and has a null marker, while the other two carry ONLINE and
     * OFFLINE. requestTypes follows the same pattern with REDUCTION and DISCOUNT.
     */
    private ArrayList<ClassifyEntity> requestFunctions() {
        ArrayList<ClassifyEntity> classifyEntities = new ArrayList<>();
        ClassifyEntity classifyA = new ClassifyEntity();
        classifyA.setChoose(true);
        classifyA.setTitle("全部用途");
        classifyA.setMarker(null);
        classifyEntities.add(classifyA);
        ClassifyEntity classifyB = new ClassifyEntity();
        classifyB.setTitle("线上使用");
        classifyB.setMarker("ONLINE");
        classifyEntities.add(classifyB);
        ClassifyEntity classifyC = new ClassifyEntity();
        classifyC.setTitle("线下使用");
        classifyC.setMarker("OFFLINE");
        classifyEntities.add(classifyC);
        return classifyEntities;
    }

    private ArrayList<ClassifyEntity> requestTypes() {
        ArrayList<ClassifyEntity> classifyEntities = new ArrayList<>();
        ClassifyEntity classifyA = new ClassifyEntity();
        classifyA.setChoose(true);
        classifyA.setTitle("全部类型");
        classifyA.setMarker(null);
        classifyEntities.add(classifyA);
        ClassifyEntity classifyB = new ClassifyEntity();
        classifyB.setTitle("满减券");
        classifyB.setMarker("REDUCTION");
        classifyEntities.add(classifyB);
        ClassifyEntity classifyC = new ClassifyEntity();
        classifyC.setTitle("折扣券");
        classifyC.setMarker("DISCOUNT");
        classifyEntities.add(classifyC);
        return classifyEntities;
    }

    private void showCouponTypeDialog() {
        if (mTypeDialog == null) {
            mTypeDialog = CouponTypeDialog.newInstance();
            mTypeDialog.setChooseListener(new CouponTypeDialog.OnChooseListener() {
                @Override
                public void onDiscount() {
                    //  折扣
                    start(AddCouponFrag.newInstance("DISCOUNT"));
                    // Dismissed after start so the dialog does not stay above the new page.
                    mTypeDialog.dismiss();
                }

                @Override
                public void onReduction() {
                    //  满减
                    start(AddCouponFrag.newInstance("REDUCTION"));
                    mTypeDialog.dismiss();
                }
            });
        }
        // Shown on every click, whether the dialog was just made or reused.
        mTypeDialog.show(getFragmentManager(), "CouponTypeDialog");
    }

    @Override
    public void onRightTextClick() {
        showCouponTypeDialog();
    }
}
