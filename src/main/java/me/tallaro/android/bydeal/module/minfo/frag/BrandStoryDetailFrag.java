/*
 * Shows a business's brand story as HTML in a WebView and lets the signed-in owner add or edit it.
 * newInstance packs the business id and type into arguments. init reads them, sets up the WebView
 * and starts the first load, and each BrandStoryChangedEvent from EventBus triggers a quiet
 * reload. The response decides the title-bar action: Add when the owner has no story yet, Edit
 * when one exists, and nothing for other viewers. The last fetched original text is kept so the
 * right-title action can hand it to PublishBrandStoryFrag.
 */
package me.tallaro.android.bydeal.module.minfo.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;

import java.io.File;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.entity.minfo.BrandstoryEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.minfo.MinfoConstant.Extra;
import me.tallaro.android.bydeal.module.minfo.event.BrandStoryChangedEvent;
import me.tallaro.android.bydeal.webview.MyWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@LayoutRes(resId = R.layout.frag_brand_story_detail)
public class BrandStoryDetailFrag extends BaseFragment {
    /**
     * The ids travel in the argument Bundle, which survives fragment recreation, rather than in
     * fields; init reads them back with the same Extra keys.
     */
    public static BrandStoryDetailFrag newInstance(String bussinessId, String businessType) {
        Bundle bundle = new Bundle();
        bundle.putString(Extra.BUSINESS_ID, bussinessId);
        bundle.putString(Extra.BUSINESS_TYPE, businessType);
        BrandStoryDetailFrag detailFrag = new BrandStoryDetailFrag();
        detailFrag.setArguments(bundle);
        return detailFrag;
    }

    @BindView(R.id.webview)
    MyWebView mWebView;
    @BindView(R.id.tv_empty_text)
    TextView tvViewText;
    private String businessId;
    private String businessType;
    /**
     * Raw story text from the latest response, which is passed to the editor; it is null until the
     * first response arrives and may be empty when no story exists.
     */
    private String originalBrandStory;

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        businessId = getArguments().getString(Extra.BUSINESS_ID);
        businessType = getArguments().getString(Extra.BUSINESS_TYPE);
        // The WebView is configured before the request starts, so content from the response
        // renders with these settings.
        initWebview();
        requesetData(true);
    }

    @Override
    protected String getTitle() {
        return "品牌故事";
    }

    @Override
    public void onRightTextClick() {
        // Opens the editor with the last fetched original text, which is null if the action is
        // tapped before any response.
        start(PublishBrandStoryFrag.newInstance(originalBrandStory));
    }

    @Subscribe
    public void onScubscribe(BrandStoryChangedEvent event) {
        // Reloads after an edit made elsewhere; false keeps the loading overlay off for this
        // refresh.
        requesetData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * showLoading is true only for the first load from init; _onComplete dismisses the overlay in
     * both cases.
     */
    private void requesetData(boolean showLoading) {
        if (showLoading)
            showLoading();
        RepoProvider.getInstance().getIndustryRepo().getBrandstory(businessId, businessType).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                showBrandStory((BrandstoryEntity) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            /**
             * 展示品牌故事内容
             * @param brandstoryEntity
             */
            protected void showBrandStory(BrandstoryEntity brandstoryEntity) {
                // A null entity leaves the screen and originalBrandStory as they were.
                if (brandstoryEntity == null)
                    return;
                //仅本人的品牌故事可添加或编辑
                if (TextUtils.isEmpty(businessId) || businessId.equals(UserMgrImpl.getInstance().getBusinessId())) {
                    // Reached when businessId is empty or equals the signed-in user's id.
                    // Emptiness is tested on the original text, while the WebView is filled from
                    // getBrandStory().
                    if (TextUtils.isEmpty(brandstoryEntity.getOriginalBrandStory())) {
                        setCmTitleRightText(getString(R.string.add));
                        ToastUtils.show(getContext(), "请添加品牌故事~");
                        mWebView.setVisibility(View.GONE);
                        tvViewText.setVisibility(View.VISIBLE);
                    } else {
                        setCmTitleRightText(getString(R.string.common_edit));
                        setWebViewText(brandstoryEntity.getBrandStory());
                        mWebView.setVisibility(View.VISIBLE);
                        tvViewText.setVisibility(View.GONE);
                    }
                } else {
                    // Other viewers get an empty right title, so no add or edit label is offered.
                    setCmTitleRightText("");
                }
                // Saved after the UI update, so onRightTextClick hands the editor the text from
                // this response.
                originalBrandStory = brandstoryEntity.getOriginalBrandStory();
            }

            @Override
            protected void _onError(String code, String message) {
                // Shows the server message; the current content and title action stay as they
                // were.
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });
    }

    public void setWebViewText(String text) {
        // With an empty base URL and explicit text/html in UTF-8, loadDataWithBaseURL takes the
        // raw markup without the encoding that loadData requires.
        mWebView.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");
    }

    private void initWebview() {
        WebSettings settings = mWebView.getSettings();
        // SINGLE_COLUMN, together with the wide viewport and overview mode, fits the story HTML to
        // the screen width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true); // setUseWideViewPort方法设置webview推荐使用的窗口，使html界面自适应屏幕
        settings.setBuiltInZoomControls(false); // 隐藏缩放按钮

        settings.setUseWideViewPort(true);
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false); // 禁用访问文件资源

        // Disable Javascript
        settings.setJavaScriptEnabled(false);
        settings.setSaveFormData(true);
        // 设置字体
        settings.setTextSize(WebSettings.TextSize.LARGER);

        // Enabled Storage
        settings.setDomStorageEnabled(true);
        // getExternalCacheDir() returns null when external storage is unavailable, so the cache
        // path is set only for an existing directory; the app cache is enabled either way.
        File cacheFile = getContext().getExternalCacheDir();
        if (cacheFile != null && cacheFile.exists()) {
            settings.setAppCachePath(cacheFile.getAbsolutePath());
        }
        // 开启Application H5 Caches 功能
        settings.setAppCacheEnabled(true);

    }
}
