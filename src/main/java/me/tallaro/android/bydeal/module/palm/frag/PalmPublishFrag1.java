/*
 * Collects a contract from a template and sends it. init fills the template label, the editable
 * title and party A's name and phone from the arguments; the end-date dialog sets mEndTime; the
 * publish button runs check, then takes the stored signature from SignatureSettingFragment or
 * first gets one from SignatureActivity through onActivityResult. Both paths end in publish, which
 * sends the contract through the palm repo, posts PalmRefreshEvent and replaces this screen with
 * the contract's detail.
 */
package me.tallaro.android.bydeal.module.palm.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.util.Calendar;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.dialog.SelectDateTimeDialog;
import me.tallaro.android.bydeal.base.entity.palm.PalmTempDTO;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.DateUtils;
import me.tallaro.android.bydeal.base.util.PhoneUtils;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.deal.acts.SignatureActivity;
import me.tallaro.android.bydeal.module.mine.frags.SignatureSettingFragment;
import me.tallaro.android.bydeal.module.palm.PalmConstant;
import me.tallaro.android.bydeal.module.palm.event.PalmRefreshEvent;
import me.tallaro.base.PhoneTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * 发起掌约 from a template: the title (the template's title name to begin with), party B's name
 * and phone, the end of the term (it starts now) and the content. The user (party A, with the
 * attested name and phone) signs with the signature set in the Mine tab, or one written on
 * SignatureActivity; the contract is then sent to party B to sign (PlantBType.USER) and its
 * detail shown.
 */
@LayoutRes(resId = R.layout.frag_palm_publish)
public class PalmPublishFrag1 extends BaseFragment {

    /**
     * Request code checked in onActivityResult to tell the signing result apart from any other.
     */
    private static final int REQUEST_SIGN = 0x31;

    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.item_title)
    ItemFunctionInputCompt itemTitle;
    @BindView(R.id.item_plant_a)
    ItemFunctionInputCompt itemPlantA;
    @BindView(R.id.item_plant_b_name)
    ItemFunctionInputCompt itemPlantBName;
    @BindView(R.id.item_plant_b_phone)
    ItemFunctionInputCompt itemPlantBPhone;
    @BindView(R.id.item_end_time)
    ItemFunctionInputCompt itemEndTime;
    @BindView(R.id.et_content)
    EditText etContent;

    /**
     * mTemp, mPlantAName and mPlantAMobile come from the arguments in init; mEndTime stays 0 until
     * a date is chosen, and check rejects 0.
     */
    private PalmTempDTO.TempsBean mTemp;
    private String mPlantAName;
    private String mPlantAMobile;
    private long mEndTime;

    /**
     * The template travels as a Serializable; init casts it back and reads its fields directly, so
     * temp must not be null.
     */
    public static PalmPublishFrag1 newInstance(PalmTempDTO.TempsBean temp, String plantAName, String plantAMobile) {
        Bundle args = new Bundle();
        args.putSerializable(PalmConstant.ExtraKey.PUBLISH_TEMP_BEANS, temp);
        args.putString("plantAName", plantAName);
        args.putString("plantAMobile", plantAMobile);
        PalmPublishFrag1 fragment = new PalmPublishFrag1();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.plam_publish);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        mTemp = (PalmTempDTO.TempsBean) getArguments().getSerializable(PalmConstant.ExtraKey.PUBLISH_TEMP_BEANS);
        mPlantAName = getArguments().getString("plantAName");
        mPlantAMobile = getArguments().getString("plantAMobile");
        // Tags, when present, follow the name in full-width parentheses: name "Lease" with tags
        // "short" shows "Lease（short）"; empty tags show the name alone.
        tvTemp.setText(mTemp.getTempName() + (TextUtils.isEmpty(mTemp.getTempTags()) ? "" : "（" + mTemp.getTempTags() + "）"));
        itemTitle.setEditTextValue(mTemp.getTitleName());
        // Party A is shown, not edited: the name, two spaces, then the phone as formatted by
        // PhoneTextView.
        itemPlantA.setValueCenter(mPlantAName + "  " + PhoneTextView.formatPhoneByAs(mPlantAMobile));
    }

    @OnClick({R.id.item_end_time, R.id.btn_publish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_end_time:
                SelectDateTimeDialog dialog = new SelectDateTimeDialog();
                // Restricts the dialog to year, month and day.
                dialog.switchYearMonthDay();
                dialog.setResultHandler(new SelectDateTimeDialog.DialogOKButtonClickListener() {
                    @Override
                    public void onConfirm(Calendar time) {
                        // The chosen day goes through DateUtils.resetTime, then
                        // DateUtils.getEndOfDayOffset is added, and the result is shown as
                        // yyyy-MM-dd.
                        DateUtils.resetTime(time);
                        mEndTime = time.getTimeInMillis() + DateUtils.getEndOfDayOffset();
                        itemEndTime.setValueCenter(DateUtils.format("yyyy-MM-dd", mEndTime));
                    }
                });
                // Passes the current end time, which is 0 before the first choice.
                dialog.show(getChildFragmentManager(), mEndTime);
                break;
            case R.id.btn_publish:
                if (check()) {
                    // A stored signature is used directly; without one the user signs on
                    // SignatureActivity and publish runs from onActivityResult, the new address
                    // serving this contract only, not stored in preferences.
                    String signUrl = SignatureSettingFragment.getSignUrl(mContext);
                    if (TextUtils.isEmpty(signUrl)) {
                        startActivityForResult(new Intent(mContext, SignatureActivity.class), REQUEST_SIGN);
                    } else {
                        publish(signUrl);
                    }
                }
                break;
            default:
                break;
        }
    }

    private boolean check() {
        // Spaces are removed before validation and again in publish, so a phone typed with spaces
        // is checked and sent as the same digits.
        String phone = itemPlantBPhone.getEditTextValue().replace(" ", "");
        // Rules run in order and only the first failing one shows its toast; the method returns
        // true only when all of them pass.
        if (TextUtils.isEmpty(itemTitle.getEditTextValue().trim())) {
            ToastUtils.show(getContext(), "请输入掌约标题");
        } else if (TextUtils.isEmpty(itemPlantBName.getEditTextValue().trim())) {
            ToastUtils.show(getContext(), "请输入乙方姓名");
        } else if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.show(getContext(), "请输入乙方正确的手机号");
        } else if (mEndTime <= System.currentTimeMillis()) {
            ToastUtils.show(getContext(), "请选择掌约的结束日期");
        } else if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            ToastUtils.show(getContext(), "请输入掌约内容");
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled signing leaves the form as it is, and nothing is sent.
        if (requestCode == REQUEST_SIGN && resultCode == Activity.RESULT_OK && data != null) {
            String url = data.getStringExtra(SignatureActivity.SIGN_URL);
            if (!TextUtils.isEmpty(url)) {
                publish(url);
            }
        }
    }

    /**
     * The repo hands its 31 arguments on in the API's order (PalmAboutAPI.sendPalmar).
     */
    private void publish(String plantASignUrl) {
        // Shown here and dismissed in _onComplete.
        showLoading();
        // The start time is the moment of sending; the template's sample goes as JSON built by
        // Gson; party B is a user given by the trimmed name and the space-free phone; the
        // template's plant-A receive type and party A's name close the list.
        RepoProvider.getInstance().getPalmAboutRepo().sendPalmar(
                mTemp.getTempKey(), mTemp.getTempName(), mTemp.getTempTags(), mTemp.getDictionaryKey(),
                mTemp.getTitleName(), itemTitle.getEditTextValue().trim(),
                System.currentTimeMillis(), mEndTime,
                null, null, null,
                mTemp.isHasClock(), false, null,
                new Gson().toJson(mTemp.getTempDemo()), etContent.getText().toString().trim(),
                mTemp.isHasCustom(), null, null,
                plantASignUrl, PalmConstant.PlantBType.USER,
                itemPlantBName.getEditTextValue().trim(), itemPlantBPhone.getEditTextValue().replace(" ", ""), null,
                false, null, false, null, null,
                mTemp.getPlantAReviceType(), mPlantAName)
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void _onNext(String palmarId) {
                        ToastUtils.show(getContext(), "发布成功");
                        // Posted before leaving so list screens subscribed to PalmRefreshEvent
                        // reload with the new contract.
                        EventBus.getDefault().post(new PalmRefreshEvent());
                        // Replaces this form with the detail of the returned id, so back does not
                        // reopen the sent form.
                        startWithPop(PlamAboutDetailFrag.newInstance(palmarId));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // Nothing in the form is cleared on failure, so the user can send it
                        // again.
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }
}
