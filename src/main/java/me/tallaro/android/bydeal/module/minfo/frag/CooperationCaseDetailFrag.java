/*
 * Shows one cooperation case, with cover image, title and HTML content, and lets the owning
 * business edit or delete it. newInstance stores the case id in arguments. init reads it,
 * configures the WebView and loads the details, and a CooperationCaseChangedEvent reloads them
 * without the loading overlay. Edit opens PublishAddCaseFrag for this case. Delete goes through a
 * confirmation dialog and then the delete request; on success it posts CaseDeletedEvent and
 * MerchantMarker and leaves the screen.
 */
package me.tallaro.android.bydeal.module.minfo.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import java.io.File;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.entity.minfo.BusinessCaseEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.widget.RoundImageView;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.merchant.summary.MerchantMarker;
import me.tallaro.android.bydeal.module.minfo.event.CaseDeletedEvent;
import me.tallaro.android.bydeal.module.minfo.event.CooperationCaseChangedEvent;
import me.tallaro.android.bydeal.webview.MyWebView;
import me.tallaro.base.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@LayoutRes(resId = R.layout.frag_cooperation_case_detail)
public class CooperationCaseDetailFrag extends BaseFragment {
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_bottom)
    AutoLinearLayout llBottom;
    @BindView(R.id.webview)
    MyWebView mWebView;
    @BindView(R.id.iv_cover_img)
    RoundImageView ivCoverImg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Argument key used only inside this class; newInstance writes the case id under it and init
     * reads it back.
     */
    private static final String EXTRA_CASE_ID = "extra_case_id";
    private String caseId;

    public static CooperationCaseDetailFrag newInstance(String caseId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CASE_ID, caseId);
        CooperationCaseDetailFrag fragment = new CooperationCaseDetailFrag();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // Guarded because EventBus rejects a second registration of the same subscriber; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        caseId = getArguments().getString(EXTRA_CASE_ID);
        // Configured first, so the content from the response renders with these settings.
        initWebview();
        requesetData(true);
    }

    /**
     * showLoading is true only for the first load; reloads from CooperationCaseChangedEvent update
     * the views in place.
     */
    private void requesetData(boolean showLoading) {
        if (showLoading)
            showLoading();
        RepoProvider.getInstance().getIndustryRepo().getBusinessCaseDetails(caseId).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                showCaseDetail((BusinessCaseEntity) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            protected void showCaseDetail(BusinessCaseEntity caseEntity) {
                ImageLoader.loadImage(ivCoverImg, caseEntity.getPic());
                tvTitle.setText(caseEntity.getTitle());
                setWebViewText(caseEntity.getContent());
                // The edit/delete bar shows only when the signed-in user has a non-empty business
                // id equal to the case's. isEmpty runs first, so a null or empty user id hides the
                // bar instead of calling equals on null or matching an empty case id.
                llBottom.setVisibility(!TextUtils.isEmpty(UserMgrImpl.getInstance().getBusinessId())
                        && UserMgrImpl.getInstance().getBusinessId().equals(caseEntity.getBusinessId()) ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });
    }

    /**
     * Runs only from the dialog's primary button; the loading overlay stays up until _onComplete.
     */
    private void delBusinessCase() {
        showLoading();
        RepoProvider.getInstance().getIndustryRepo().delBusinessCase(caseId).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                showDeleteResult((Boolean) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            // The result value itself is not checked: reaching _onNext leads to the success toast.
            // Both events are posted so screens listening for either can refresh, and pop() then
            // closes this page.
            protected void showDeleteResult(Boolean result) {
                ToastUtils.show(getContext(), "删除成功");
                EventBus.getDefault().post(new CaseDeletedEvent());
                EventBus.getDefault().post(new MerchantMarker());
                pop();
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });
    }

    /**
     * One handler serves both bottom-bar buttons and tells them apart by view id.
     */
    @OnClick({R.id.tv_edit, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                // Editing is handed to PublishAddCaseFrag with this caseId; this page refreshes
                // when a CooperationCaseChangedEvent arrives.
                start(PublishAddCaseFrag.newInstance(true, caseId));
                break;
            case R.id.tv_delete:
                showDeleteDialog();
                break;
        }
    }

    private void showDeleteDialog() {
        // Only the primary button gets a listener, so deletion can start from that button alone.
        final CmDialogFragment dialogFragment = CmDialogFragment.getInstance(null,
                "确认删除该案例？", getString(R.string.common_cancel), getString(R.string.common_delete)).setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                delBusinessCase();
            }
        });
        dialogFragment.show(getFragmentManager(), "");
    }

    @Override
    protected String getTitle() {
        return "合作案例详情";
    }

    @Subscribe
    public void onScubscribe(CooperationCaseChangedEvent event) {
        requesetData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in init, so the destroyed fragment receives no further events.
        EventBus.getDefault().unregister(this);
    }

    public void setWebViewText(String text) {
        // Raw HTML with an empty base URL; loadDataWithBaseURL takes the markup without encoding
        // it.
        mWebView.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");
    }

    private void initWebview() {
        WebSettings settings = mWebView.getSettings();
        // Fits the case HTML to the screen width together with the wide viewport and overview mode
        // below.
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
        // getExternalCacheDir() can return null when storage is unavailable, so the path is set
        // only for an existing directory.
        File cacheFile = getContext().getExternalCacheDir();
        if (cacheFile != null && cacheFile.exists()) {
            settings.setAppCachePath(cacheFile.getAbsolutePath());
        }
        // 开启Application H5 Caches 功能
        settings.setAppCacheEnabled(true);

    }
}
