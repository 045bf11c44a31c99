/*
 * Hosts a web page inside the app's fragment stack, with a JavaScript bridge, a simulated loading
 * bar and cookie forwarding. init reads the arguments and wires the title bar, the bridge client
 * and downloads. It then loads either the given URL or a fixed home page once the network check
 * passes, and a retry view repeats that check. BridgeWebViewClient answers named calls from the
 * page, drives the progress bar through the main-thread handler, and adds stored cookies to
 * requests under the API base. Back presses walk the web history first, and logins, reload events
 * and some fragment results reload the page.
 */
package me.tallaro.android.bydeal.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSONObject;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.utils.TbsLog;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.dialog.SharePlatformDialog;
import me.tallaro.android.bydeal.base.entity.index.IndexDTO;
import me.tallaro.android.bydeal.base.entity.profile.UserEntity;
import me.tallaro.android.bydeal.base.network.ApiService;
import me.tallaro.android.bydeal.base.network.LiveNetworkMonitor;
import me.tallaro.android.bydeal.base.widget.CmTitleBar;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.login.frag.LoginFragment;
import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class H5Fragment extends BaseFragment implements CmTitleBar.OnBackClickListener, CmTitleBar.OnCloseClickListener, CmTitleBar.OnRightTextClickListener {

    public static final String VARIABLE_URL = "web_url";
    public static final String VARIABLE_TITLE = "title";
    public static final String VARIABLE_EXTRA = "extra";
    public static final String VARIABLE_HAS_TITLE_BAR = "variable_has_title_bar";

    private static final String mHomeUrl = "http://www.home.example";
    /**
     * This value is used both as the permission request code and in the AfterPermissionGranted
     * annotation, so the two must stay equal.
     */
    static final int REQUEST_READ_PHONE_STATE = 1;
    /**
     * These are request codes that, when answered with RESULT_OK, make onFragmentResult reload the
     * page.
     */
    private static final int CREATE_AND_COMMENT_BUSINESS = 35;
    private static final int REQUEST_JUMP_TO_USER_INFO = 36;
    private static final int RESULT_COMMIT_BUSINESS = 34;
    public static final int MSG_WHAT_PROGRESS = 1;
    WebView mWebView;

    private URL mIntentUrl;
    private int width;
    private BridgeWebViewClient webViewClient;
    private String menuName;
    private IndexDTO.BannerBean extra;
    private ProgressBar progressBar;

    /**
     * Ticks on the main thread while a page loads. Each message adds a random 1 to 5 to the bar
     * and reschedules itself 300 ms later while the sum stays at most 80. Starting from the 20 set
     * in onPageStarted, a step of 3 from 78 gives 81, so that tick neither updates nor
     * reschedules, and the bar waits at 78 until onPageFinished.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == MSG_WHAT_PROGRESS){
                int progress = progressBar.getProgress() + (int)(Math.random()*5 + 1);
                if(progress <=80){
                    progressBar.setProgress(progress);
                    sendEmptyMessageDelayed(MSG_WHAT_PROGRESS, 300);
                }
            }
        }
    };

    /**
     * Builds the fragment without share data, so init adds no share label.
     */
    public static ISupportFragment newInstance(String url, boolean hasTitle) {
        H5Fragment fragment = new H5Fragment();
        Bundle bundle = new Bundle();
        bundle.putString(VARIABLE_URL, url);
        bundle.putBoolean(VARIABLE_HAS_TITLE_BAR, hasTitle);
        fragment.setArguments(bundle);
        return fragment;

    }

    /**
     * Adds the banner as the share source. With it, init shows the title bar and a share label.
     */
    public static ISupportFragment newInstance(String url, IndexDTO.BannerBean bean, boolean hasTitle) {
        H5Fragment fragment = new H5Fragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(VARIABLE_EXTRA, bean);
        bundle.putString(VARIABLE_URL, url);
        bundle.putBoolean(VARIABLE_HAS_TITLE_BAR, hasTitle);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_h5;
    }

    @Override
    protected void init(View view, Bundle savedInstance) {
        // extra is read first because the title bar set-up just below depends on it.
        extra = getArguments().getParcelable(VARIABLE_EXTRA);
        mWebView = (WebView) view.findViewById(R.id.forum_context);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        final View netView = view.findViewById(R.id.net_view);
        View tvNetCheck = view.findViewById(R.id.tv_net_check);
        // The retry view re-checks connectivity on each tap and starts loading only when a
        // connection is found.
        tvNetCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveNetworkMonitor netcheck = new LiveNetworkMonitor(_mActivity);
                if (netcheck.isConnected()) {
                    netView.setVisibility(View.GONE);
                    initWebViewSettings();
                } else {
                    netView.setVisibility(View.VISIBLE);
                }
            }
        });
        getTitleBar().setCloseVisible(true);
        if (extra != null){
            getTitleBar().setVisibility(View.VISIBLE);
            getTitleBar().setRightText(getString(R.string.common_share));
        }
        webViewClient = new BridgeWebViewClient(mWebView);

        mWebView.setWebViewClient(webViewClient);

        mWebView.setWebChromeClient(new WebChromeClient());
        // Downloads are handed to an external browser with only the URL; the other callback values
        // are ignored.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                downloadByBrowser(s);

            }
        });

        width = mWebView.getView().getWidth();

        requestPermissionBeforePost();
        Bundle arg = getArguments();
        if (arg != null) {
            // mIntentUrl must be set before initWebViewSettings runs below. A missing or malformed
            // URL is only logged and leaves it null, which makes the load fall back to the home
            // page.
            try {
                mIntentUrl = new URL(arg.getString(VARIABLE_URL));
            }catch (Exception e){
                e.printStackTrace();
            }
            // This runs after the extra check, so a false flag hides the bar even when share data
            // was given. A missing flag counts as true.
            boolean hasTitle = arg.getBoolean(VARIABLE_HAS_TITLE_BAR, true);
            getTitleBar().setVisibility(hasTitle ? View.VISIBLE : View.GONE);
            getTitleBar().setTitle(arg.getString(VARIABLE_TITLE));
        }
        // Loading happens only when a connection is found. Otherwise the retry view is shown, and
        // a tap on it repeats this check.
        LiveNetworkMonitor netcheck = new LiveNetworkMonitor(_mActivity);
        if (netcheck.isConnected()) {
            initWebViewSettings();
            netView.setVisibility(View.GONE);
        } else {
            netView.setVisibility(View.VISIBLE);
        }

        // This registration is what lets onSubscribe receive WebReloadEvent.
        registerEventBus();

    }

    /**
     * EasyPermissions calls this method again once the phone state permission is granted under
     * this request code. By then the check passes and nothing more happens.
     */
    @AfterPermissionGranted(REQUEST_READ_PHONE_STATE)
    private void requestPermissionBeforePost() {
        if (!EasyPermissions.hasPermissions(_mActivity, Manifest.permission.READ_PHONE_STATE)) {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_phone_state),
                    REQUEST_READ_PHONE_STATE, Manifest.permission.READ_PHONE_STATE);
        }
    }


    /**
     * ACTION_VIEW with the browsable category lets an app that can browse open the download URL.
     */
    private void downloadByBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings() {
        // Called from init and from the retry view, so each call re-applies all settings and
        // starts a fresh load.
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        // The app tag is appended to the existing user agent. An agent UA with version name V
        // becomes UA followed by a space and bydeal/V, and an empty agent becomes just bydeal/V. A
        // failed version lookup leaves the tag as bydeal/.
        String ua = webSetting.getUserAgentString();
        String versionName = "";
        try {
            versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        webSetting.setUserAgentString(TextUtils.isEmpty(ua) ? "bydeal/".concat(versionName) : ua.concat(" bydeal/").concat(versionName));
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setAppCachePath(_mActivity.getDir("appcache", 0).getPath());
        webSetting.setDatabasePath(_mActivity.getDir("databases", 0).getPath());
        webSetting.setGeolocationDatabasePath(_mActivity.getDir("geolocation", 0).getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // The logged time covers only the loadUrl call itself, because loading continues
        // asynchronously and finishes in onPageFinished.
        long time = System.currentTimeMillis();
        if (mIntentUrl == null) {
            mWebView.loadUrl(mHomeUrl);
        } else {
            mWebView.loadUrl(mIntentUrl.toString());
        }
        TbsLog.d("time-cost", "cost time: " + (System.currentTimeMillis() - time));
        com.tencent.smtt.sdk.CookieSyncManager.createInstance(getContext());
        com.tencent.smtt.sdk.CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onCloseClick() {
        pop();
    }


    @Override
    public boolean onBackPressedSupport() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    protected String getTitle() {
        return "";
    }


    /**
     * The title bar's back button follows the same rule as the system back key.
     */
    @Override
    protected boolean onBackClickHandled() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onBackClickHandled();
    }

    @Override
    public void onRightTextClick() {
        // Without a menu name, the button shares the banner from extra, which is present whenever
        // init added the share label. With a menu name, that name is sent to the page's menuClick
        // handler and any reply is ignored.
        if(TextUtils.isEmpty(menuName)){
            share();
        }else{
            webViewClient.callHandler("menuClick", menuName, new WVJBWebViewClient.WVJBResponseCallback() {
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel parcel, int i) {

                }

                @Override
                public void callback(Object o) {

                }
            });
        }
    }

    /**
     * A bridge and page client that uses the fragment's progress bar, handler, navigation and
     * activity directly.
     */
    private class BridgeWebViewClient extends WVJBWebViewClient {

        boolean loading = false;
        /**
         * Set on each page start and read by the getCookie handler. It is volatile so that a read
         * on any thread sees the latest value.
         */
        private volatile String pageUrl;
        BridgeWebViewClient(WebView webView) {
            // This handler is passed to the base class. It shows the received data in a toast and
            // always replies with a fixed string.
            super(webView, new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    Toast.makeText(getContext(), "ObjC Received message from JS:" + data, Toast.LENGTH_LONG).show();
                    callback.callback("Response for message from ObjC!");
                }
            });
            registerHandler("getCookie", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    // Answers only a JSON object request from a page whose origin matches the
                    // API base URL; otherwise the callback is never invoked. The reply wraps the
                    // cookie string as "{cookie:...}".
                    if (data instanceof org.json.JSONObject && isApiOrigin(pageUrl)) {
                        callback.callback("{cookie:"
                                + CookieManager.getInstance().getCookie(ApiService.getInstance().getBaseUrl()) + "}");
                    }
                }
            });
            registerHandler("clipboard", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    // Copies only when the page sends an object with a text key. Other payloads
                    // are ignored, and a JSON error is only logged.
                    if (data instanceof org.json.JSONObject) {
                        try {
                            if (((org.json.JSONObject) data).has("text")) {
                                String text = ((org.json.JSONObject) data).getString("text");
                                ((ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
                                ToastUtils.show(getContext(), "复制成功");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            registerHandler("getDeviceNumber", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                }
            });

            // Lets the page close itself by popping this fragment.
            registerHandler("destroyWebPage", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                    pop();
                }
            });

            // Opens the login screen. When onLogin is later called on this fragment, it reloads
            // the page.
            registerHandler("jumpToLogin", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object o, WVJBWebViewClient.WVJBResponseCallback wjbCallback) {
                    start(LoginFragment.newInstance());
                }
            });
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // Ends the simulated progress. Pending ticks are removed and the bar is set to 100.
            // The bar then fades from 0.8 to 0 over 500 ms and is hidden when the fade ends.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f,0.0f);
            handler.removeMessages(MSG_WHAT_PROGRESS);
            progressBar.setProgress(100);
            alphaAnimation.setDuration(500);
            alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            progressBar.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        /**
         * Returns true only when scheme, host (both compared ignoring case) and port all match the
         * API base URL. Uri.getPort gives -1 when no port is written, so a page URL with an
         * explicit port 443 does not match a base URL that omits it, even for https.
         */
        private boolean isApiOrigin(String url) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            Uri page = Uri.parse(url);
            Uri api = Uri.parse(ApiService.getInstance().getBaseUrl());
            return page.getHost() != null
                    && page.getHost().equalsIgnoreCase(api.getHost())
                    && page.getScheme() != null
                    && page.getScheme().equalsIgnoreCase(api.getScheme())
                    && page.getPort() == api.getPort();
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            // pageUrl is recorded before anything else, so the getCookie check applies to the page
            // that is now loading.
            pageUrl = s;
            super.onPageStarted(webView, s, bitmap);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f,1.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            // Restarts the simulated progress at 20 and starts the ticks, while the bar fades in
            // from 0 to 1 over 500 ms.
            progressBar.setProgress(20);
            handler.sendEmptyMessage(MSG_WHAT_PROGRESS);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            progressBar.setVisibility(View.VISIBLE);
            progressBar.startAnimation(alphaAnimation);
            loading = false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            return super.shouldOverrideUrlLoading(webView, s);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, final WebResourceRequest webResourceRequest) {
            String url = webResourceRequest.getUrl().toString();
            // Only requests under the API prefix get cookies. The prefix is the base URL cut
            // before its first gw, or the whole base URL when it contains no gw.
            if (url.startsWith(ApiService.getInstance().getBaseUrl().split("gw")[0])) {
                final Map<String, String> headers = webResourceRequest.getRequestHeaders();
                // A request that already carries a Cookie header passes through unchanged.
                if (headers.containsKey("Cookie")) {
                    return super.shouldInterceptRequest(webView, webResourceRequest);
                }
                CookieManager cookieManager = CookieManager.getInstance();

                // Cookies are looked up for the URL cut before its first h5; without h5 the whole
                // URL is used. The length check covers a URL made only of h5 pieces, for which
                // split returns an empty array.
                String[] urlSpit = url.split("h5");
                if (urlSpit.length > 0) {
                    url = urlSpit[0];
                }
                String cookie = cookieManager.getCookie(url);
                if(!TextUtils.isEmpty(cookie)){
                    headers.put("Cookie", cookie);
                }
                // The wrapper forwards every property of the original request, but returns the
                // headers map that may now hold the Cookie entry.
                return super.shouldInterceptRequest(webView, new WebResourceRequest() {
                    @Override
                    public Uri getUrl() {
                        return webResourceRequest.getUrl();
                    }

                    @Override
                    public boolean isForMainFrame() {
                        return webResourceRequest.isForMainFrame();
                    }

                    @Override
                    public boolean isRedirect() {
                        return webResourceRequest.isRedirect();
                    }

                    @Override
                    public boolean hasGesture() {
                        return webResourceRequest.hasGesture();
                    }

                    @Override
                    public String getMethod() {
                        return webResourceRequest.getMethod();
                    }

                    @Override
                    public Map<String, String> getRequestHeaders() {
                        return headers;
                    }
                });

            }
            // Requests outside the API prefix are passed on unchanged.
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }
    }

    @Override
    public void onLogin(UserEntity user) {
        super.onLogin(user);
        // The null check skips the reload when the WebView has not been looked up yet.
        if(mWebView!=null){
            mWebView.reload();
        }
    }

    @Subscribe
    public void onSubscribe(WebReloadEvent event){
        if(mWebView!=null){
            mWebView.reload();
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only a RESULT_OK answer to one of these three request codes reloads the page; every
        // other result is ignored.
        switch (requestCode) {
            case RESULT_COMMIT_BUSINESS:
            case CREATE_AND_COMMENT_BUSINESS:
            case REQUEST_JUMP_TO_USER_INFO:
                mWebView.reload();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the base fragment's own teardown runs.
        mWebView.destroy();
        super.onDestroy();
    }

    private void share(){
        // Shares the banner's title, description, link and image through the share dialog; the
        // platform result callbacks do nothing.
        SharePlatformDialog.share(_mActivity,extra.getTitle(),extra.getDescriptions(),extra.getUrl(),extra.getImages2X(), new PlatformActionListener(){

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }


}
