/*
 * Takes the contract id from its arguments in init, hides the action row and calls getDetail.
 * showDetail then spreads the result across the views and derives a status label and the
 * visibility of the refuse and sign buttons. The buttons lead through onClick to sign or refuse;
 * signing may first pass through SignatureActivity and onActivityResult. Both calls share
 * answerSubscriber, which broadcasts a refresh and calls getDetail again on a true reply. Each
 * request shows the loading view and registers its Disposable with addSubscription.
 */
package me.tallaro.android.bydeal.module.palm.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.entity.palm.PalmarDetailEntry;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.DateUtils;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.deal.acts.SignatureActivity;
import me.tallaro.android.bydeal.module.mine.frags.SignatureSettingFragment;
import me.tallaro.android.bydeal.module.palm.event.PalmRefreshEvent;
import me.tallaro.base.PhoneTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * 掌约详情: one palm contract, its term, parties, content, signatures and state (the labels of the
 * list). While it waits for party B's answer, party B may refuse it or sign it: with the signature
 * set in the Mine tab, or one written on SignatureActivity. Either answer reloads the contract and
 * the lists (PalmRefreshEvent).
 */
@LayoutRes(resId = R.layout.frag_palm_detail)
public class PlamAboutDetailFrag extends BaseFragment {

    /**
     * Request code for SignatureActivity; onActivityResult ignores results that do not carry it.
     */
    private static final int REQUEST_SIGN = 0x21;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_term)
    TextView tvTerm;
    @BindView(R.id.tv_plant_a)
    TextView tvPlantA;
    @BindView(R.id.tv_plant_b)
    TextView tvPlantB;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_sign_a)
    ImageView ivSignA;
    @BindView(R.id.iv_sign_b)
    ImageView ivSignB;
    @BindView(R.id.ll_action)
    View llAction;

    /**
     * Set once in init from the arguments and passed to every repository call here.
     */
    private String mPalmarId;

    public static PlamAboutDetailFrag newInstance(String palmarId) {
        Bundle args = new Bundle();
        // The key must match the one init reads, or mPalmarId would be null.
        args.putString("palmarId", palmarId);
        PlamAboutDetailFrag fragment = new PlamAboutDetailFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.palm_detail);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        mPalmarId = getArguments().getString("palmarId");
        // Hidden until the detail arrives, so the buttons never show before showDetail has checked
        // the user and the contract state.
        llAction.setVisibility(View.GONE);
        getDetail();
    }

    private void getDetail() {
        showLoading();
        RepoProvider.getInstance().getPalmAboutRepo().palmarDetail(mPalmarId)
                .subscribe(new RxSubscribe<PalmarDetailEntry>() {
                    @Override
                    protected void _onNext(PalmarDetailEntry entry) {
                        showDetail(entry);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // A failed load only shows the message; the views keep what they showed
                        // before.
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }

    private void showDetail(PalmarDetailEntry entry) {
        // A null entry leaves every view as it was, including the action row's visibility.
        if (entry == null) {
            return;
        }
        tvTitle.setText(entry.getTitle());
        tvType.setText(entry.getTempTags());
        // The term reads the start and end days, both formatted as yyyy-MM-dd and joined by 至.
        tvTerm.setText(DateUtils.format("yyyy-MM-dd", entry.getStartTime()) + " 至 "
                + DateUtils.format("yyyy-MM-dd", entry.getEndTime()));
        // Each party line is the name, two spaces, then the phone as PhoneTextView.formatPhoneByAs
        // formats it.
        tvPlantA.setText(entry.getPlantAName() + "  " + PhoneTextView.formatPhoneByAs(entry.getPlantAPhone()));
        tvPlantB.setText(entry.getPlantBName() + "  " + PhoneTextView.formatPhoneByAs(entry.getPlantBPhone()));
        tvContent.setText(entry.getTempValue());
        showSign(ivSignA, entry.getPlantASignUrl());
        showSign(ivSignB, entry.getPlantBSignUrl());

        // waiting is true only for a WAIT contract that is not overtime; a WAIT contract past its
        // time is shown as void and offers no buttons.
        boolean waiting = "WAIT".equals(entry.getPlantBSignType()) && !entry.isOverTime();
        // The status depends on party B's sign type and the time. WAIT gives 待签订, or 已作废 once
        // overtime. ACCEPT gives 进行中, or 已完成 once overtime. REFACE always gives 已作废. Any other
        // type leaves the label's text and color unchanged.
        if ("WAIT".equals(entry.getPlantBSignType())) {
            tvStatus.setText(entry.isOverTime() ? "已作废" : "待签订");
            tvStatus.setTextColor(getResources().getColor(entry.isOverTime() ? R.color.txt_333333 : R.color.txt_fe1111));
        } else if ("ACCEPT".equals(entry.getPlantBSignType())) {
            tvStatus.setText(entry.isOverTime() ? "已完成" : "进行中");
            tvStatus.setTextColor(getResources().getColor(entry.isOverTime() ? R.color.rgb_08ba5c : R.color.rgb_fe9111));
        } else if ("REFACE".equals(entry.getPlantBSignType())) {
            tvStatus.setText("已作废");
            tvStatus.setTextColor(getResources().getColor(R.color.txt_333333));
        }
        // Only party B answers, and only while the contract waits.
        llAction.setVisibility(waiting && entry.getPlantBUserId() == UserMgrImpl.getInstance().getId()
                ? View.VISIBLE : View.GONE);
    }

    private static void showSign(ImageView view, String url) {
        // An empty or null URL hides the signature image instead of loading it; TextUtils.isEmpty
        // treats both alike.
        view.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.load(view, url);
        }
    }

    @OnClick({R.id.btn_refuse, R.id.btn_sign})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refuse:
                // Refusing needs confirmation: refuse runs only from the dialog's primary button.
                CmDialogFragment.getInstance("确定拒绝签订该掌约吗？")
                        .setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
                            @Override
                            public void onPrimaryClick() {
                                refuse();
                            }
                        }).show(getChildFragmentManager(), null);
                break;
            case R.id.btn_sign:
                // If getSignUrl returns empty, signing waits for SignatureActivity's result;
                // otherwise the saved URL is sent at once.
                String signUrl = SignatureSettingFragment.getSignUrl(mContext);
                if (TextUtils.isEmpty(signUrl)) {
                    startActivityForResult(new Intent(mContext, SignatureActivity.class), REQUEST_SIGN);
                } else {
                    sign(signUrl);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed signing, a missing intent and an empty URL all end here without a
        // request.
        if (requestCode == REQUEST_SIGN && resultCode == Activity.RESULT_OK && data != null) {
            String url = data.getStringExtra(SignatureActivity.SIGN_URL);
            if (!TextUtils.isEmpty(url)) {
                sign(url);
            }
        }
    }

    private void sign(String signUrl) {
        showLoading();
        RepoProvider.getInstance().getPalmAboutRepo().palmarBSign(mPalmarId, signUrl)
                .subscribe(answerSubscriber("签约成功"));
    }

    private void refuse() {
        showLoading();
        RepoProvider.getInstance().getPalmAboutRepo().palmarBReface(mPalmarId)
                .subscribe(answerSubscriber("已拒绝"));
    }

    /**
     * success is the toast text, so sign and refuse differ only in the repository call and the
     * message.
     */
    private RxSubscribe<Boolean> answerSubscriber(final String success) {
        return new RxSubscribe<Boolean>() {
            @Override
            protected void _onNext(Boolean result) {
                // Only an explicit true counts; a false or null reply gives no toast, event or
                // reload.
                if (result != null && result) {
                    ToastUtils.show(getContext(), success);
                    EventBus.getDefault().post(new PalmRefreshEvent());
                    // Reloading lets showDetail recompute the status and the buttons from the
                    // answered contract.
                    getDetail();
                }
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
        };
    }
}
