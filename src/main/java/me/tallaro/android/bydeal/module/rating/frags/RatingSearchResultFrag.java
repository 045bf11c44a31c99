/*
 * Shows a search keyword's results in two child pages in fl_content: merchants and freelancers.
 * init builds the switching header in code and reuses pages already present under their tags.
 * Otherwise it creates both pages with the keyword and adds them with the freelance page hidden.
 * showPage swaps which page is visible and recolours the two header labels. setKeyWord passes a
 * new keyword to both pages, so it works only after init has set them.
 */
package me.tallaro.android.bydeal.module.rating.frags;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.module.rating.view.RatingSearchHeader;

/**
 * The results of RatingSearchFragment's keyword, in two pages that the header switches between:
 * merchants (RatingMerchantResult) and freelancers (RatingFreelanceResult). The pages open what
 * they show on the screen two levels up, RatingSearchFragment, so they live here, one level below
 * it.
 */
@LayoutRes(resId = R.layout.frag_rating_search_result)
public class RatingSearchResultFrag extends BaseFragment {

    /**
     * Tags that let init find pages already present, instead of adding them twice.
     */
    private static final String TAG_MERCHANT = "merchant";
    private static final String TAG_FREELANCE = "freelance";

    private RatingSearchHeader mHeader;
    private RatingMerchantResult mMerchantResult;
    private RatingFreelanceResult mFreelanceResult;
    /**
     * Which page is shown; showPage sets it and colours the labels from it.
     */
    private boolean mShowMerchant = true;

    public static RatingSearchResultFrag newInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        RatingSearchResultFrag fragment = new RatingSearchResultFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // The header is made in code and appended to ll_header.
        mHeader = new RatingSearchHeader(mContext);
        mHeader.setLeftText(getString(R.string.rating_search_merchant));
        mHeader.setRightText(getString(R.string.rating_search_freelance));
        mHeader.setCallback(new RatingSearchHeader.Callback() {
            @Override
            public void onLeftClick() {
                showPage(true);
            }

            @Override
            public void onRightClick() {
                showPage(false);
            }
        });
        ((LinearLayout) view.findViewById(R.id.ll_header)).addView(mHeader,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        FragmentManager fm = getChildFragmentManager();
        mMerchantResult = (RatingMerchantResult) fm.findFragmentByTag(TAG_MERCHANT);
        mFreelanceResult = (RatingFreelanceResult) fm.findFragmentByTag(TAG_FREELANCE);
        // Pages are created only when none was found by tag; otherwise the existing ones are used
        // as they are.
        if (mMerchantResult == null) {
            String keyword = getArguments().getString("keyword");
            mMerchantResult = RatingMerchantResult.newInstance();
            mFreelanceResult = RatingFreelanceResult.newInstance();
            // The pages take the keyword before they start; their first load uses it.
            mMerchantResult.setKeyWord(keyword);
            mFreelanceResult.setKeyWord(keyword);
            fm.beginTransaction()
                    .add(R.id.fl_content, mMerchantResult, TAG_MERCHANT)
                    .add(R.id.fl_content, mFreelanceResult, TAG_FREELANCE)
                    .hide(mFreelanceResult)
                    .commitNow();
        }
        // init always ends on the merchant page, also when the pages already existed.
        showPage(true);
    }

    /** A new keyword for both pages (each loads its first page again). */
    public void setKeyWord(String keyword) {
        // The fields are set in init, so this must not be called before init has run.
        mMerchantResult.setKeyWord(keyword);
        mFreelanceResult.setKeyWord(keyword);
    }

    private void showPage(boolean merchant) {
        mShowMerchant = merchant;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment show = merchant ? mMerchantResult : mFreelanceResult;
        Fragment hide = merchant ? mFreelanceResult : mMerchantResult;
        // Committed at once, so the visible page and the label colours change together.
        ft.show(show).hide(hide).commitNow();
        // The shown page's label gets the selected colour, and the other label gets the normal
        // one.
        int selected = getResources().getColor(R.color.fc_40a5fb);
        int normal = getResources().getColor(R.color.txt_333333);
        ((android.widget.TextView) mHeader.findViewById(R.id.tv_left)).setTextColor(mShowMerchant ? selected : normal);
        ((android.widget.TextView) mHeader.findViewById(R.id.tv_right)).setTextColor(mShowMerchant ? normal : selected);
    }
}
