/*
 * Shows the result of a business qualification audit and lets a rejected applicant open the form
 * again. newInstance stores a business id and type as arguments. init reads them back and queries
 * either the person audit or the merchant audit, depending on whether the type is "PERSON". Both
 * queries copy the returned status and change info into shared fields and call updateUI, which
 * picks one of three screen states. The retry button uses the same type check to choose which form
 * replaces this screen.
 */
package me.tallaro.android.bydeal.module.merchant.frag;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.entity.merchant.FreelanceSimpleEntity;
import me.tallaro.android.bydeal.base.entity.merchant.MerchantSimpleEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.widget.ToastUtils;

@LayoutRes(resId = R.layout.frag_lawyer_auth_result)
public class MerchantAuthResultFragment extends BaseFragment {
    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.btn_commit_again)
    Button btnCommitAgain;

    private boolean mIsFast = false;
    private String mStatus = null;
    private String reason;

    private String businessId;
    private String businessType;

    /**
     * The bundle keys here must match the ones init reads back, or both values come back null.
     */
    public static MerchantAuthResultFragment newInstance(String businessId, String businessType) {
        Bundle mBundle = new Bundle();
        mBundle.putString("businessId", businessId);
        mBundle.putString("businessType", businessType);
        MerchantAuthResultFragment fragment = new MerchantAuthResultFragment();
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "资质审核";
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            businessId = arguments.getString("businessId");
            businessType = arguments.getString("businessType");
            // The match is exact and case-sensitive: a null type or any other value falls through
            // to the merchant audit.
            if ("PERSON".equals(businessType)) {
                requestPersonAuthInfo();
            } else {
                requestAuthInfo();
            }
        }
    }

    private void requestAuthInfo() {
        // The loading indicator is dismissed in the subscriber's _onComplete callback.
        showLoading();
        RepoProvider.getInstance().getMerchantRepo().getMerchantAudit(businessId).subscribe(new RxSubscribe() {

            @Override
            protected void _onNext(Object o) {
                // The cast assumes the merchant audit call emits a MerchantSimpleEntity; any other
                // type raises a ClassCastException here.
                MerchantSimpleEntity entity = (MerchantSimpleEntity) o;
                onResult(entity);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Each subscription is handed to addSubscription on the base fragment.
                addSubscription(d);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(_mActivity, message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            // This helper sits on the subscriber but writes the fragment's mStatus and reason,
            // which updateUI then reads.
            protected void onResult(MerchantSimpleEntity entity) {
                mStatus = entity.getBusinessStatus();
                reason = entity.getChangeInfo();
                updateUI();
            }
        });
    }

    private void requestPersonAuthInfo() {
        showLoading();
        RepoProvider.getInstance().getMerchantRepo().getPersonsAudit(businessId).subscribe(new RxSubscribe() {

            @Override
            protected void _onNext(Object o) {
                // Same flow as the merchant query, but the cast expects the FreelanceSimpleEntity
                // that the person audit emits.
                FreelanceSimpleEntity entity = (FreelanceSimpleEntity) o;
                onResult(entity);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(_mActivity, message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            protected void onResult(FreelanceSimpleEntity entity) {
                mStatus = entity.getBusinessStatus();
                reason = entity.getChangeInfo();
                updateUI();
            }
        });
    }

    /**
     * A null or unrecognised status matches no branch and leaves the layout as inflated. For
     * example, "status_auditReject" calls fail, which shows the reason text and the retry button.
     */
    private void updateUI() {
        if ("status_enabled".equals(mStatus)) {
            success();
        } else if ("status_auditTo".equals(mStatus)) {
            loading();
        } else if ("status_auditReject".equals(mStatus)) {
            fail();
        }
    }

    @OnClick(R.id.btn_commit_again)
    public void onClick(View view) {
        // When arguments were missing, the tap does nothing.
        if (!mIsFast && (getArguments() != null)) {
            if ("PERSON".equals(businessType)) {
                // The form gets the same businessId, so a resubmission refers to the business
                // whose audit was shown.
                startWithPop(MerchantPersonAuthFrag.newInstance(businessId));
            } else {
                startWithPop(MerchantAuthFragment.newInstance(businessId));
            }
        }
    }

    private void success() {
        // The success state changes only the icon and title, so tvReason and the retry button keep
        // whatever visibility the layout gives them.
        ivResult.setImageResource(R.mipmap.ic_master_success);
        tvResult.setText("恭喜您！认证成功~");
    }

    private void loading() {
        tvReason.setVisibility(View.VISIBLE);
        ivResult.setImageResource(R.mipmap.ic_master_loading);
        tvResult.setText("审核中，请耐心等待！");
        tvReason.setText("结果将会在1～7个工作日之内反馈");
    }

    private void fail() {
        tvReason.setVisibility(View.VISIBLE);
        btnCommitAgain.setVisibility(View.VISIBLE);
        ivResult.setImageResource(R.mipmap.ic_master_fail);
        tvResult.setText("认证失败");
        // Java string concatenation turns a null reason into the text "null" after the prefix.
        tvReason.setText("失败原因：" + reason);
    }
}
