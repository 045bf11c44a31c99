/*
 * Shows where the user's real-name attestation stands, from the attestation passed in the
 * arguments or, when that is null, from one fetched through the profile repo. Both paths meet in
 * showAttestation, which sets the name, a status line and whether the button below shows.
 * mAttestation is the state shared with the click handler, which hands it to PersonApproveFragment
 * while replacing this screen; until a fetch delivers, it is null.
 */
package me.tallaro.android.bydeal.module.mine.frags;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.entity.mine.MineInfoEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.widget.ToastUtils;

/**
 * The state of the user's real-name attestation: under review, passed, rejected (with "重新认证",
 * which opens PersonApproveFragment in its place) or none yet. Given null, it asks the server.
 */
@LayoutRes(resId = R.layout.frag_person_approve_result)
public class PersonApproveResultFragment extends BaseFragment {

    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.btn_again)
    Button btnAgain;

    /**
     * Null until init reads the arguments or the fetch delivers; onClick passes it on unchanged.
     */
    private MineInfoEntity.UserAttestation mAttestation;

    /**
     * Parcels the attestation under "attestation", the key init reads back; null is allowed and
     * makes init fetch it instead.
     */
    public static PersonApproveResultFragment newInstance(MineInfoEntity.UserAttestation attestation) {
        Bundle args = new Bundle();
        args.putParcelable("attestation", attestation);
        PersonApproveResultFragment fragment = new PersonApproveResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.person_approve);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        mAttestation = getArguments().getParcelable("attestation");
        // A non-null argument is shown at once with no request; null falls back to the server.
        if (mAttestation != null) {
            showAttestation(mAttestation);
        } else {
            getAttestation();
        }
    }

    private void getAttestation() {
        // The loading indicator is dismissed in _onComplete, and the subscription is registered
        // through addSubscription in onSubscribe.
        showLoading();
        RepoProvider.getInstance().getProfileRepo().getUserAttestation()
                .subscribe(new RxSubscribe<MineInfoEntity.UserAttestation>() {
                    @Override
                    protected void _onNext(MineInfoEntity.UserAttestation attestation) {
                        mAttestation = attestation;
                        showAttestation(attestation);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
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

    private void showAttestation(MineInfoEntity.UserAttestation attestation) {
        // A null attestation is treated like a null state, so the screen shows the
        // not-yet-attested text with the button visible.
        String state = attestation == null ? null : attestation.getApproveAble();
        tvName.setText(attestation == null ? null : attestation.getRealName());
        // The button shows for auditReject, unAudit and a null state and is hidden otherwise; for
        // example auditTo hides it, so a user under review cannot start again.
        btnAgain.setVisibility("auditReject".equals(state) || "unAudit".equals(state) || state == null
                ? View.VISIBLE : View.GONE);
        if ("auditTo".equals(state)) {
            tvStatus.setText("实名认证审核中");
        } else if ("auditPass".equals(state)) {
            tvStatus.setText("已通过实名认证");
        } else if ("auditReject".equals(state)) {
            tvStatus.setText("实名认证未通过");
            // Only the rejected and not-yet branches set the button's label; in the other branches
            // the button is hidden.
            btnAgain.setText(R.string.person_approve_again);
        } else {
            tvStatus.setText("尚未实名认证");
            btnAgain.setText(R.string.person_approve_go);
        }
    }

    @OnClick(R.id.btn_again)
    public void onClick(View v) {
        // Replaces this fragment with the form, so back does not return here; the form receives
        // mAttestation, which may still be null.
        startWithPop(PersonApproveFragment.newInstance(mAttestation));
    }
}
