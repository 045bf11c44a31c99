/*
 * Lets a merchant view and edit their business name, brand, region and address, with editing
 * governed by the audit status the server returns. init creates empty region holders and fetches
 * the current info, which fills the region models and inputs before setAuditStatus decides whether
 * the fields are editable and whether the title shows a submit action. The submit action validates
 * the form and sends the edit. On success the screen switches to the pending state and pops. The
 * region dialog replaces the three AreaModel fields, which editMerchantInfo reads when submitting.
 */
package me.tallaro.android.bydeal.module.minfo.frag;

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
import me.tallaro.android.bydeal.base.dialog.SelectAddressDialog;
import me.tallaro.android.bydeal.base.entity.AreaModel;
import me.tallaro.android.bydeal.base.entity.minfo.EditMerchantInfoEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.base.ClearEditText;

/**
 * 名称：商户信息修改<br>
 */
@LayoutRes(resId = R.layout.frag_minfo_modify)
public class MinfoModifyFrag extends BaseFragment {

    /**
     * These fields are assigned when MinfoModifyFrag_ViewBinding is constructed and set back to
     * null by its unbind.
     */
    @BindView(R.id.tvAuditStatus)
    TextView tvAuditStatus;
    @BindView(R.id.etName)
    ClearEditText etName;
    @BindView(R.id.etBrand)
    ClearEditText etBrand;
    @BindView(R.id.etArea)
    TextView etArea;
    @BindView(R.id.imgAreaNext)
    ImageView imgAreaNext;
    @BindView(R.id.etAddress)
    ClearEditText etAddress;

    /**
     * Each holds a name and a code. setArea fills them from the server response, and the dialog
     * callback replaces them wholesale, possibly with null.
     */
    private AreaModel mProvince;
    private AreaModel mCity;
    private AreaModel mArea;

    public static MinfoModifyFrag newInstance() {
        Bundle args = new Bundle();
        MinfoModifyFrag fragment = new MinfoModifyFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.minfo_modify_title);
    }

    @Override
    protected void init(View parent, Bundle savedInstanceState) {
        // The models are created before the request because setArea writes into the existing
        // objects instead of replacing them.
        mProvince = new AreaModel();
        mCity = new AreaModel();
        mArea = new AreaModel();
        requestInfo();
    }

    @Override
    public void onTitleRightTextClick() {
        if (TextUtils.isEmpty(etName.getEditTextValue())) {
            ToastUtils.show(getContext(), "请输入商号名称");
            return;
        }
        if (TextUtils.isEmpty(etArea.getText())) {
            ToastUtils.show(getContext(), "请选择所在地区");
            return;
        }
        if (TextUtils.isEmpty(etAddress.getEditTextValue())) {
            ToastUtils.show(getContext(), "请输入详细地址");
            return;
        }
        editMerchantInfo();
    }

    private void editMerchantInfo() {
        showLoading();
        // Each region value falls back to "" when its model is null or the value is empty. For
        // example, a pick with no county sends the county name and code as "". The arguments are
        // the three names, then the three codes, then the address.
        RepoProvider.getInstance().getIndustryRepo()
                .editMerchantInfo(etName.getEditTextValue(), etBrand.getEditTextValue(),
                        mProvince != null && !TextUtils.isEmpty(mProvince.getName()) ? mProvince.getName() : "",
                        mCity != null && !TextUtils.isEmpty(mCity.getName()) ? mCity.getName() : "",
                        mArea != null && !TextUtils.isEmpty(mArea.getName()) ? mArea.getName() : "",
                        mProvince != null && !TextUtils.isEmpty(mProvince.getCode()) ? mProvince.getCode() : "",
                        mCity != null && !TextUtils.isEmpty(mCity.getCode()) ? mCity.getCode() : "",
                        mArea != null && !TextUtils.isEmpty(mArea.getCode()) ? mArea.getCode() : "",
                        etAddress.getEditTextValue())
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleEditResult((Boolean) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        MinfoModifyFrag.this.addSubscription(d);
                    }

                    // On true, the toast confirms submission, status "WAIT" locks the inputs and
                    // clears the submit text, and pop leaves the screen. On false, the form stays
                    // as it was. Loading is dismissed in both cases.
                    protected void handleEditResult(Boolean o) {
                        ToastUtils.show(MinfoModifyFrag.this.getContext(), o ? "修改已提交审核" : "修改失败");
                        if (o) {
                            setAuditStatus("WAIT");
                            pop();
                        }
                        dismissLoading();
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(MinfoModifyFrag.this.getContext(), message);
                        dismissLoading();
                    }

                    @Override
                    protected void _onComplete() {

                    }
                });
    }

    private void requestInfo() {
        RepoProvider.getInstance().getIndustryRepo().getEditMerchantInfo()
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleInfoResult((EditMerchantInfoEntity) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        MinfoModifyFrag.this.addSubscription(d);
                    }

                    // The order matters: the models and inputs are filled first, and the audit
                    // status is applied last so it can lock what was just filled.
                    protected void handleInfoResult(EditMerchantInfoEntity e) {
                        setArea(e);
                        setUI(e);
                        setAuditStatus(e.getAuditStatus());
                        dismissLoading();
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(MinfoModifyFrag.this.getContext(), message);
                        dismissLoading();
                        // When loading fails, the inputs are disabled so stale or empty values
                        // can't be edited.
                        enableUI(false);
                    }

                    @Override
                    protected void _onComplete() {

                    }
                });
    }

    /**
     * "FAIL" shows the failure banner and allows edits, "none" and "SUCCESS" hide the banner and
     * allow edits, and "WAIT" shows the pending banner, locks the inputs and blanks the submit
     * text. Any other value changes nothing. The status must be non-null, because a switch on a
     * null String throws NullPointerException.
     */
    private void setAuditStatus(String status) {
        switch (status) {
            case "FAIL":
                tvAuditStatus.setVisibility(View.VISIBLE);
                tvAuditStatus.setText(R.string.minfo_modify_audit_fail);
                tvAuditStatus.setTextColor(this.getResources().getColor(R.color.rgb_f43737));
                enableUI(true);
                setCmTitleRightText(R.string.common_submit);
                break;
            case "none":
            case "SUCCESS":
                tvAuditStatus.setVisibility(View.GONE);
                enableUI(true);
                setCmTitleRightText(R.string.common_submit);
                break;
            case "WAIT":
                tvAuditStatus.setVisibility(View.VISIBLE);
                tvAuditStatus.setText(R.string.minfo_modify_audit_wait);
                tvAuditStatus.setTextColor(this.getResources().getColor(R.color.rgb_3cdc5e));
                enableUI(false);
                setCmTitleRightText("");
                break;
            default:
                break;
        }
    }

    /**
     * A null entity leaves the models as the empty objects made in init.
     */
    private void setArea(EditMerchantInfoEntity e) {
        if (e != null) {
            mProvince.setName(e.getProvince());
            mProvince.setCode(e.getProvinceKey());
            mCity.setName(e.getCity());
            mCity.setCode(e.getCityKey());
            mArea.setName(e.getCounty());
            mArea.setCode(e.getCountyKey());
        }
    }

    private void setUI(EditMerchantInfoEntity e) {
        if (e != null) {
            etName.setText(e.getBusinessName());
            etBrand.setText(e.getBrand());
            setAreaUI(e.getProvince(), e.getCity(), e.getCounty());
            etAddress.setText(e.getAddress());
        }
    }

    /**
     * Disabling etArea and imgAreaNext as well keeps the region dialog from being opened, since
     * disabled views don't perform clicks.
     */
    private void enableUI(boolean enabled) {
        etName.setEnabled(enabled);
        etBrand.setEnabled(enabled);
        etArea.setEnabled(enabled);
        imgAreaNext.setEnabled(enabled);
        etAddress.setEnabled(enabled);
        if (!enabled) {
            // When disabling, the clear icons of the three text fields are hidden 300 ms later
            // through etName's message queue. Enabling doesn't turn them back on here.
            etName.postDelayed(new Runnable() {
                @Override
                public void run() {
                    etName.setClearDrawableVisible(false);
                    etBrand.setClearDrawableVisible(false);
                    etAddress.setClearDrawableVisible(false);
                }
            }, 300);
        }
    }

    private void showAreaDialog() {
        SelectAddressDialog.create()
                .setShowDistrict(true)
                .setChooseCallback(new SelectAddressDialog.SelectAddressCallback() {
                    @Override
                    public void address(AreaModel province, AreaModel city, AreaModel area) {
                        // The selection is stored as given, nulls included. editMerchantInfo later
                        // turns any null level into empty strings.
                        mProvince = province;
                        mCity = city;
                        mArea = area;
                        setAreaUI(province != null ? province.getName() : "",
                                city != null ? city.getName() : "",
                                area != null ? area.getName() : "");
                    }
                }).show(getChildFragmentManager());
    }

    /**
     * Joins the non-empty parts with " - ". For example, ("P", "", "A") gives "P - A". If all
     * three are empty, etArea keeps whatever it showed before.
     */
    private void setAreaUI(String province, String city, String area) {
        StringBuilder areaBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(province)) {
            areaBuilder.append(province);
        }
        if (!TextUtils.isEmpty(city)) {
            if (areaBuilder.length() > 0) {
                areaBuilder.append(" - ");
            }
            areaBuilder.append(city);
        }
        if (!TextUtils.isEmpty(area)) {
            if (areaBuilder.length() > 0) {
                areaBuilder.append(" - ");
            }
            areaBuilder.append(area);
        }
        if (areaBuilder.length() > 0) {
            etArea.setText(areaBuilder.toString());
        }
    }

    /**
     * The region text and its arrow both open the same dialog.
     */
    @OnClick({R.id.etArea, R.id.imgAreaNext})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.etArea:
            case R.id.imgAreaNext:
                showAreaDialog();
                break;
        }
    }
}
