/*
 * Collects a business-cooperation request and submits it through the profile repository. The name
 * and phone come from input rows, the area from an address dialog, the cooperation type from a
 * single-row dialog and the remark from a free-text field. The cooperation types are fetched from
 * `getClassifys("cooperation")` on the first tap of the type row and cached, so later taps open
 * the dialog directly. Tapping the title's right text validates the form and calls `commit`, which
 * disables that text until the request completes.
 */
package me.tallaro.android.bydeal.module.mine.frags;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.dialog.SelectAddressDialog;
import me.tallaro.android.bydeal.base.dialog.SelectSingleRowDialog;
import me.tallaro.android.bydeal.base.entity.AreaModel;
import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.util.PhoneUtils;
import me.tallaro.base.ClearEditText;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;
import me.tallaro.android.bydeal.base.widget.ToastUtils;

@LayoutRes(resId = R.layout.frag_business_cooperation)
public class BusinessCooperationFrag extends BaseFragment {
    @BindView(R.id.item_name)
    ItemFunctionInputCompt itemName;
    @BindView(R.id.item_phone)
    ItemFunctionInputCompt itemPhone;
    @BindView(R.id.item_area)
    ItemFunctionInputCompt itemArea;
    @BindView(R.id.item_type)
    ItemFunctionInputCompt itemType;
    @BindView(R.id.et_content)
    ClearEditText etContent;
    /**
     * Code 0 and empty name mean "not chosen". Validation checks only `mProvinceCode`, so city and
     * district codes may still be 0 when the form is submitted.
     */
    private long mProvinceCode = 0;
    private String mProvinceName = "";

    private long mCityCode = 0;
    private String mCityName = "";

    private long mAreaCode = 0;
    private String mAreaName = "";

    /**
     * The marker of the chosen cooperation type is what gets submitted, not its display name.
     * While it is empty, submission is blocked.
     */
    private String mTypeMarker = "";
    /**
     * Cached type list. While it is null or empty, each tap on the type row fetches the list again
     * instead of opening the dialog.
     */
    private List<ClassifyEntity> mListType;
    private SelectSingleRowDialog mTypeDialog;

    @Override
    protected String getTitle() {
        return getString(R.string.business_cooperation);
    }

    @Override
    protected void init(View view, Bundle savedState) {
        // The right title text acts as the submit button and leads to `onTitleRightTextClick`.
        setCmTitleRightText(getString(R.string.commit));
    }

    @Override
    public void onTitleRightTextClick() {
        // The checks run in order and only the first failing one shows a toast. The remark in
        // `content` is never checked, so it may be empty.
        String name = itemName.getEditTextValue();
        String phone = itemPhone.getEditTextValue();
        String content = etContent.getEditTextValue();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(getContext(), "请输入姓名");
        } else if (phone.replace(" ", "").length() == 0) {
            ToastUtils.show(getContext(), "请输入手机号");
        } else if (!PhoneUtils.isPhoneNumber(phone.replace(" ", ""))) {
            ToastUtils.show(getContext(), "请输入正确的手机号");
        } else if (mProvinceCode == 0) {
            ToastUtils.show(getContext(), "请选择地区");
        } else if (TextUtils.isEmpty(mTypeMarker)) {
            ToastUtils.show(getContext(), "请选择合作类型");
        } else {
            commit(name, phone.replace(" ", ""), mProvinceCode, mProvinceName, mCityCode, mCityName, mAreaCode, mAreaName, mTypeMarker, content);
        }

    }

    @OnClick({R.id.item_area, R.id.item_type})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_area:
                dialogArea();
                break;
            case R.id.item_type:
                dialogType();
                break;
            default:
        }
    }

    private void dialogArea() {
        // District level is turned on so the callback can receive all three levels.
        SelectAddressDialog.create().setShowDistrict(true)
                .setChooseCallback(new SelectAddressDialog.SelectAddressCallback() {
                    @Override
                    public void address(AreaModel province, AreaModel city, AreaModel district) {
                        StringBuilder areaBuilder = new StringBuilder();
                        // Each level is stored only when it is non-null. A null level keeps the
                        // code and name from an earlier pick, but the label shows only the
                        // non-null levels.
                        if (province != null) {
                            // Codes arrive as strings and are parsed to long. A non-numeric code
                            // makes `Long.parseLong` throw `NumberFormatException`.
                            mProvinceCode = Long.parseLong(province.getCode());
                            mProvinceName = province.getName();
                            areaBuilder.append(province.getName());
                        }
                        if (city != null) {
                            mCityCode = Long.parseLong(city.getCode());
                            mCityName = city.getName();
                            areaBuilder.append(" ").append(city.getName());
                        }
                        if (district != null) {
                            mAreaCode = Long.parseLong(district.getCode());
                            mAreaName = district.getName();
                            areaBuilder.append(" ").append(district.getName());
                        }
                        // The label joins the names with single spaces, for example province, city
                        // and district become "P C D".
                        itemArea.setValueCenter(areaBuilder.toString());
                    }
                }).show(getChildFragmentManager());

    }

    private void dialogType() {
        // Lazy load: the first tap fetches the list and opens the dialog once it arrives. Later
        // taps reuse `mListType`.
        if (ListUtil.isEmpty(mListType)) {
            getType();
        } else {
            showTypeDialog();
        }
    }

    private void getType() {
        // The loading indicator shown here is hidden in `_onComplete`.
        showLoading();
        RepoProvider.getInstance().getProfileRepo()
                .getClassifys("cooperation")
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        List<ClassifyEntity> list = (List<ClassifyEntity>) o;
                        handleTypes(list);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable with the fragment lets the base class manage
                        // the request's subscription.
                        addSubscription(d);
                    }

                    protected void handleTypes(List<ClassifyEntity> list) {
                        // An empty result is neither cached nor shown, so the tap has no visible
                        // effect and the next tap fetches again.
                        if (ListUtil.isEmpty(list)) {
                            return;
                        }
                        mListType = list;
                        showTypeDialog();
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

    private void showTypeDialog() {
        // A new dialog is built on every call. The field only keeps the most recent one.
        mTypeDialog = SelectSingleRowDialog.create()
                .setCallbackClass(new SelectSingleRowDialog.SelectSingleClassCallback() {
                    @Override
                    public void choose(ClassifyEntity entity) {
                        // A null choice is ignored, so the previous marker and label stay as they
                        // were.
                        if (entity == null) return;
                        mTypeMarker = entity.getMarker();
                        itemType.setValueCenter(entity.getName());
                    }
                });
        mTypeDialog.show(getChildFragmentManager(), mListType);
    }

    private void commit(String name, String phone, long province_code, String province_name, long city_code, String city_name, long region_code, String region_name, String type_marker, String remark) {
        showLoading();
        // Submit is disabled while the request is in flight so a second tap cannot send a
        // duplicate. `_onComplete` re-enables it.
        getTitleBar().getRightText().setEnabled(false);
        RepoProvider.getInstance().getProfileRepo()
                .saveCooperation("app", name, phone, province_code, province_name, city_code, city_name, region_code, region_name, type_marker, remark)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        Boolean flag = (Boolean) o;
                        handleResult(flag);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleResult(Boolean result) {
                        // Only a true result shows the success toast and closes the screen with
                        // `pop()`. A false result leaves the form open with no message.
                        if (result) {
                            ToastUtils.show(getContext(), "提交成功");
                            pop();
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                        getTitleBar().getRightText().setEnabled(true);
                    }
                });
    }
}
