/*
 * Shows a coupon's usage notice as plain text and its HTML description in a WebView. newInstance
 * packs both strings into the fragment arguments under the keys "description" and "introduction".
 * init, which BaseFragment calls with the inflated view, reads them back, configures the WebView
 * and renders the HTML.
 */
package me.tallaro.android.bydeal.module.coupon.frag;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;

@LayoutRes(resId = R.layout.frag_coupon_detail)
public class CouponCheckDetailFrag extends BaseFragment {

    @BindView(R.id.tv_use_notice)
    TextView tvUseNotice;
    @BindView(R.id.webDescription)
    WebView webDescription;


    /**
     * The use-notice text is stored under the key "introduction", which init reads back into
     * tvUseNotice.
     */
    public static CouponCheckDetailFrag newInstance(String description, String useNotic) {
        Bundle bundle = new Bundle();
        bundle.putString("description", description);
        bundle.putString("introduction", useNotic);
        CouponCheckDetailFrag fragment = new CouponCheckDetailFrag();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.ticket_detail_title);
    }

    @Override
    protected void init(View v, Bundle savedInstanceState) {
        // Without arguments nothing is set, so the notice text and the web view stay empty.
        if (getArguments() != null) {
            String introduction = getArguments().getString("introduction");
            String description = getArguments().getString("description");
            tvUseNotice.setText(introduction);
            // The settings are applied before loading so that the first render already uses them.
            setWebSettings(webDescription.getSettings());
            // The HTML comes from the string itself rather than from a URL, with no base URL and
            // UTF-8 encoding.
            webDescription.loadDataWithBaseURL(null, description, "text/html", "utf-8", null);
        }
    }

    /**
     * Enables JavaScript and wide-viewport overview layout so the page is scaled to the screen
     * width. The last zoom calls leave pinch zoom on without on-screen zoom buttons, and the text
     * size is set to LARGEST.
     */
    private void setWebSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setTextSize(WebSettings.TextSize.LARGEST);
    }
}
