/*
 * Shows a merchant's summary: name, optional brand, counts of collections, recommendations and
 * views, and an auth-status label. init reads the MerchantDetailEntity from the arguments and
 * calls updateUI once to fill every view from it. onViewClicked handles three targets: edit opens
 * MerchantInfoEditFrag only under set conditions, auth does nothing, and share fetches share data
 * from the biz repo and then opens the share dialog.
 */
package me.tallaro.android.bydeal.module.merchant.frag;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Locale;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.dialog.SharePlatformDialog;
import me.tallaro.android.bydeal.base.entity.biz.ShareDataEntity;
import me.tallaro.android.bydeal.base.entity.merchant.MerchantDetailEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.yokeyword.fragmentation.ISupportFragment;

@LayoutRes(resId = R.layout.frag_merchant_info)
public class MerchantInfoFrag extends BaseFragment {
    @BindView(R.id.tv_cooperation)
    TextView tvCooperation;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.page_view)
    TextView pageView;
    @BindView(R.id.item_share)
    ItemFunctionInputCompt itemShare;
    @BindView(R.id.item_auth)
    ItemFunctionInputCompt itemAuth;
    /**
     * Set once in init from the arguments; updateUI and the click handlers all read from it.
     */
    private MerchantDetailEntity mMerchantDetailEntity;

    public static MerchantInfoFrag newInstance(MerchantDetailEntity merchantDetailEntity) {
        Bundle args = new Bundle();
        args.putParcelable("detailEntity", merchantDetailEntity);
        MerchantInfoFrag fragment = new MerchantInfoFrag();
        fragment.setArguments(args);
        return fragment;
    }

    private void updateUI() {
        tvCooperation.setText(mMerchantDetailEntity.getBusinessName());
        // An empty brand hides the view, but its text is still set, with "品牌：" in front of the
        // brand.
        tvBrand.setVisibility(TextUtils.isEmpty(mMerchantDetailEntity.getBrand()) ? View.GONE : View.VISIBLE);
        tvBrand.setText(String.format("品牌：%s", mMerchantDetailEntity.getBrand()));
        // The edit icon uses the same "status_enabled" check that the edit click requires.
        ivEdit.setVisibility("status_enabled".equals(mMerchantDetailEntity.getBusinessStatus()) ? View.VISIBLE : View.GONE);
        tvCollect.setText(getSpannableString("收藏", mMerchantDetailEntity.getCollectionNum()));
        tvRecommend.setText(getSpannableString("推荐", mMerchantDetailEntity.getRecommendNum()));
        pageView.setText(getSpannableString("浏览", mMerchantDetailEntity.getLookNum()));

        // A null status leaves the auth label as the layout set it; an unknown status clears it to
        // an empty string.
        if (mMerchantDetailEntity.getBusinessStatus() != null) {
            switch (mMerchantDetailEntity.getBusinessStatus()) {
                case "status_enabled":
                    //已认证
                    itemAuth.setValueRight("已认证");
                    // Only the enabled status also changes the right text colour.
                    itemAuth.getTvRight().setTextColor(ContextCompat.getColor(getContext(), R.color.fc_61d229));
                    break;
                case "status_auditReject":
                    //认证失败
                    itemAuth.setValueRight("认证失败");
                    break;
                case "status_disabled":
                    //已停用
                    itemAuth.setValueRight("已停用");
                    break;
                case "status_auditTo":
                    //审核中
                    itemAuth.setValueRight("审核中");
                    break;
                case "status_lock":
                    //锁定
                    itemAuth.setValueRight("已锁定");
                    break;
                default:
                    itemAuth.setValueRight("");
                    break;
            }
        }
    }

    /**
     * Formats "label count" and makes everything from index 3 bold and 1.2 times larger. This
     * assumes a two-character label followed by one space. For example, "收藏" with 12 gives "收藏
     * 12", and the span covers 3 to 5, which is "12". Each caller passes a two-character label.
     */
    private SpannableString getSpannableString(String tab, int count) {
        String s = String.format(Locale.getDefault(), "%1$s %2$d", tab, count);
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 3, s.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.2f), 3, s.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mMerchantDetailEntity = arguments.getParcelable("detailEntity");
        }
        // The auth row only shows status, so its arrow is hidden.
        itemAuth.setArrowVisible(false);
        updateUI();
    }

    @OnClick({R.id.item_share, R.id.item_auth, R.id.view_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_edit:
                // All three checks must hold: the current user claimed this merchant, the status
                // is enabled, and the parent can start fragments. If any fails, the click does
                // nothing.
                if (mMerchantDetailEntity.getClaimUserId() == UserMgrImpl.getInstance().getId() && "status_enabled"
                        .equals(mMerchantDetailEntity.getBusinessStatus()) && getParentFragment() instanceof ISupportFragment) {
                    ((ISupportFragment) getParentFragment()).getSupportDelegate().start(MerchantInfoEditFrag.newInstance
                            (mMerchantDetailEntity));
                }
                break;
            // Taps on the auth row are consumed with no action.
            case R.id.item_auth:
                //认证

                break;
            case R.id.item_share:
                if (mMerchantDetailEntity != null) {
                    showLoading();
                }
                // The share request is keyed by the merchant share tag and this merchant's
                // business id. The loading view it may have shown is dismissed in _onComplete.
                RepoProvider.getInstance().getBizRepo().getShareUrl(SharePlatformDialog.ShareType.MERCHANT_SHARE
                        .getShareTag(), mMerchantDetailEntity.getBusinessId(), null).subscribe(new RxSubscribe() {

                    @Override
                    protected void _onNext(Object result) {
                        handleResult((ShareDataEntity) result);
                    }

                    @Override
                    protected void _onError(String errorCode, String message) {
                        ToastUtils.show(_mActivity, message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    // The title is "诚信商号" followed by the business name. The image is the merchant
                    // logo when it is non-empty, otherwise the share picture from the server.
                    protected void handleResult(ShareDataEntity shareDataEntity) {
                        String title = String.format("诚信商号 %1$s", mMerchantDetailEntity.getBusinessName());
                        String shareDesc = shareDataEntity.getShareExplain();
                        String url = shareDataEntity.getShareUrl();
                        String imgUri = !TextUtils.isEmpty(mMerchantDetailEntity.getLogo()) ? mMerchantDetailEntity.getLogo() :
                                shareDataEntity.getSharePic();
                        // Each platform callback is empty, so the outcome of sharing is not acted
                        // on.
                        SharePlatformDialog.share(_mActivity, title, shareDesc, url, imgUri, new
                                PlatformActionListener() {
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
                });
                break;
        }
    }
}
