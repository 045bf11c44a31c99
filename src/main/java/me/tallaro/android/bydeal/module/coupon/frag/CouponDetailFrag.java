/*
 * Shows the details of one coupon, identified by a uuid passed in the fragment arguments.
 * newInstance stores the uuid, and init reads it back, configures the web view and then requests
 * the coupon from the stats repository. The response fills the base info component and the text
 * views. It also renders the coupon's description as HTML in the web view, hiding the web view and
 * its heading when the description is empty. A loading indicator is shown before the request and
 * dismissed on completion, and error messages appear as a toast.
 */
package me.tallaro.android.bydeal.module.coupon.frag;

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
import me.tallaro.android.bydeal.base.entity.coupon.CouponDetailEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.coupon.view.CouponBaseInfoCompt;
import me.tallaro.android.bydeal.webview.MyWebView;

@LayoutRes(resId = R.layout.frag_coupon_detail_discounts)
public class CouponDetailFrag extends BaseFragment {
    /**
     * Bundle key that newInstance writes and init reads for the coupon uuid.
     */
    private static final String EXTRA_UUID = "extra_uuid";
    @BindView(R.id.couponBaseInfoCompt)
    CouponBaseInfoCompt couponBaseInfoCompt;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_limit_get)
    TextView tvLimitGet;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.tv_img_text_explain)
    TextView tvImgTextExplain;
    @BindView(R.id.view_img_text_explain)
    View viewImgTextExplain;
    @BindView(R.id.webview)
    MyWebView mWebView;


    private String uuid;

    /**
     * Passing the uuid through arguments rather than a constructor lets it survive the system
     * recreating the fragment.
     */
    public static CouponDetailFrag newInstance(String uuid) {
        Bundle args = new Bundle();
        CouponDetailFrag fragment = new CouponDetailFrag();
        args.putString(EXTRA_UUID, uuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // getArguments() is non-null only when arguments were set, as newInstance does; a fragment
        // created any other way fails here.
        uuid = getArguments().getString(EXTRA_UUID);
        // The web view is configured before the request starts, so its settings are in place by
        // the time setData loads content into it.
        setWebView();
        requestData();
    }

    @Override
    protected String getTitle() {
        // Toolbar title text, meaning "coupon".
        return "优惠券";
    }

    private void setData(CouponDetailEntity entity) {
        // A null entity leaves every view as the layout defined it.
        if (entity == null) {
            return;
        }
        couponBaseInfoCompt.setData(entity);
        tvType.setText(entity.getTypeStr());
        tvLimitGet.setText(getString(R.string.coupon_everyone_number, entity.getLimitNum()));
        tvExplain.setText(entity.getIntroduction());

        // The heading, its companion view and the web view are shown or hidden together, so all
        // three always share one visibility.
        if (TextUtils.isEmpty(entity.getDescription())) {
            tvImgTextExplain.setVisibility(View.GONE);
            viewImgTextExplain.setVisibility(View.GONE);
            mWebView.setVisibility(View.GONE);
        } else {
            // Content is loaded before the views are made visible.
            setWebViewContent(entity.getDescription());
            tvImgTextExplain.setVisibility(View.VISIBLE);
            viewImgTextExplain.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置webview的内容
     */
    public void setWebViewContent(String content) {
        // Null or empty content is ignored, leaving whatever the web view already shows.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The HTML is passed inline with empty base and history URLs, so nothing is fetched to
        // obtain the page itself.
        mWebView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
    }

    /**
     * 加载网络时网页进行配置
     */
    private void setWebView() {
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        mWebSettings.setBuiltInZoomControls(false);//设置内置缩放控件,若为false,则页面不能缩放
        mWebSettings.setUseWideViewPort(true);//使用宽视口
        mWebSettings.setSavePassword(false);//设置webview 不保存密码
        mWebSettings.setAllowFileAccess(false);//设置不可以访问文件
        mWebSettings.setJavaScriptEnabled(true);//开启javascript支持
        mWebSettings.setSaveFormData(true);// 支持保存数据
        mWebSettings.setTextSize(WebSettings.TextSize.LARGER);//放大字体
        mWebSettings.setDomStorageEnabled(true);
        //设置缓存位置
        File cacheDirPath = getContext().getExternalCacheDir();
        if (cacheDirPath != null && cacheDirPath.exists()) {
            mWebSettings.setAppCachePath(cacheDirPath.getAbsolutePath());//设置 Application Caches 缓存目录
        }
        mWebSettings.setAllowFileAccess(false);// 不可以访问文件
        mWebSettings.setAppCacheEnabled(true);// 应用可以有缓存
    }

    private void requestData() {
        // Paired with dismissLoading in _onComplete.
        showLoading();
        RepoProvider.getInstance().getStatsRepo()
                .getCouponInfoByUuid(uuid)
                .subscribe(new RxSubscribe<CouponDetailEntity>() {
                    @Override
                    protected void _onNext(CouponDetailEntity entity) {
                        handleEntity(entity);

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the subscription to the fragment's addSubscription.
                        addSubscription(d);
                    }

                    protected void handleEntity(CouponDetailEntity entity) {
                        setData(entity);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // Only the message is shown; the error code is not used.
                        ToastUtils.show(CouponDetailFrag.this.getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        // Hides the indicator that requestData showed before subscribing.
                        dismissLoading();
                    }
                });
    }

}
