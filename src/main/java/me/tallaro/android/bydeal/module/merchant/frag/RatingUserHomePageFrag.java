package me.tallaro.android.bydeal.module.merchant.frag;

import android.os.Bundle;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.LayoutRes;

/**
 * The home page of a merchant ("BUSINESS") or freelancer ("PERSON") as the rating, collection and
 * evaluation lists open it: the same page as MerchantHomeFrag, reached with the type first.
 */
@LayoutRes(resId = R.layout.frag_merchant_home)
public class RatingUserHomePageFrag extends MerchantHomeFrag {

    public static RatingUserHomePageFrag newInstance(String type, String key) {
        Bundle args = new Bundle();
        args.putString("businessId", key);
        args.putString("type", type);
        RatingUserHomePageFrag fragment = new RatingUserHomePageFrag();
        fragment.setArguments(args);
        return fragment;
    }
}
