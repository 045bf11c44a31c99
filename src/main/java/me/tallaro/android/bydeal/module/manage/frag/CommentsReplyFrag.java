/*
 * Hosts two tabs for the same grade filter, one per evaluate type, in a ViewPager with a tab
 * layout linked to it. The grade type from the arguments sets the screen title and is passed to
 * both child pages; the rating page's callback rewrites both tab labels with the totals it
 * receives.
 */
package me.tallaro.android.bydeal.module.manage.frag;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.adapter.FragmentAdapter;
import me.tallaro.android.bydeal.module.manage.ManageConstant;

@LayoutRes(resId = R.layout.frag_console_evaluate_manage)
public class CommentsReplyFrag extends BaseFragment {

    public static final String EXTRA_GRADE_TYPE = "extra_grade_type";

    @BindView(R.id.tl_title)
    XTabLayout tlTitle;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private CommentsReplyChildFrag ratingFrag;

    private CommentsReplyChildFrag palmareFrag;

    private FragmentAdapter mAdapter = null;

    private String gradeType;

    public static CommentsReplyFrag newInstance(String gradeType) {

        Bundle args = new Bundle();
        args.putString(EXTRA_GRADE_TYPE, gradeType);
        CommentsReplyFrag fragment = new CommentsReplyFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {

        gradeType = getArguments().getString(EXTRA_GRADE_TYPE);
        setCmTitle(getTitleString());

        mAdapter = new FragmentAdapter(getChildFragmentManager());
        // Tab order matters: index 0 is rating and index 1 is palmare, the indices the callback
        // updates.
        mAdapter.addFragment(ratingFrag = CommentsReplyChildFrag.newInstance(gradeType, "RATINGESTIMATE"), "网友评价");
        mAdapter.addFragment(palmareFrag = CommentsReplyChildFrag.newInstance(gradeType, "PALMARESTIMATE"), "掌约评价");

        viewPager.setAdapter(mAdapter);
        // Keeps both pages alive, so swiping does not recreate and reload them.
        viewPager.setOffscreenPageLimit(2);

        tlTitle.setupWithViewPager(viewPager);

        // Only the rating page gets the callback; its response carries both totals, so it can
        // update both labels.
        ratingFrag.setCallback(new CommentsReplyChildFrag.UpdateTitleCallback() {
            @Override
            public void setTitle(String ratingTitle,String palmareTitle) {
                mAdapter.updateTitle(0, getString(R.string.manage_rating,ratingTitle));
                mAdapter.updateTitle(1, getString(R.string.manage_palmare,palmareTitle));
            }
        });
    }

    private String getTitleString() {

        String title = "";

        // A null gradeType throws here, as any switch on a null String does; an unknown value
        // leaves the title empty.
        switch (gradeType) {

            case ManageConstant.GradeType.ALL:
                title = "收到的评价";
                break;

            case ManageConstant.GradeType.REPLY:
                title = "发出的评价回复";
                break;

            case ManageConstant.GradeType.POOR:
                title = "收到的中差评";
                break;

            case ManageConstant.GradeType.PRAISE:
                title = "收到的好评";
                break;
        }
        return title;
    }

    @Override
    protected String getTitle() {

        // Returns a fixed default; init sets the grade-specific title via setCmTitle.
        return "收到的评价";
    }
}
