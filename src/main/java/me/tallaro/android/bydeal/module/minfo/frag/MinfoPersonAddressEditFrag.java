/*
 * Lets the user edit the current business's region and street address. init copies province, city
 * and county names and codes from the cached business record into three AreaModel fields and shows
 * the names joined in the area label. Picking from the region dialog replaces those fields and the
 * label. The save action in the title bar checks that the label and the address box are both
 * filled, then sends the region and address to the server. On a reply it writes them back into the
 * cached record, hands the joined address to the caller as the fragment result, and closes.
 */
package me.tallaro.android.bydeal.module.minfo.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.biz.user.UserManager;
import me.tallaro.android.bydeal.base.dialog.SelectAddressDialog;
import me.tallaro.android.bydeal.base.entity.AreaModel;
import me.tallaro.android.bydeal.base.entity.index.IndexDTO;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.base.ClearEditText;

@LayoutRes(resId = R.layout.frag_minfo_person_address_edit)
public class MinfoPersonAddressEditFrag extends BaseFragment {

    @BindView(R.id.tvPersonArea)
    TextView tvPersonArea;
    @BindView(R.id.etContent)
    ClearEditText etContent;
    private SelectAddressDialog mAddressDialog;

    /**
     * The argument Bundle is empty; init draws its data from UserManager instead.
     */
    public static MinfoPersonAddressEditFrag newInstance() {
        Bundle args = new Bundle();
        MinfoPersonAddressEditFrag fragment = new MinfoPersonAddressEditFrag();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Selected region levels. Each stays null until init finds a non-empty name for it or the
     * dialog sets it, and a null level is sent as a null name and code on save.
     */
    private AreaModel mProvince;
    private AreaModel mCity;
    private AreaModel mArea;
    /**
     * Business record taken from UserManager in init. It stays null when there is no user, so the
     * form starts blank and a save updates nothing locally.
     */
    private IndexDTO.InfoBean mInfoBean;

    @Override
    protected String getTitle() {
        return getString(R.string.minfo_address_detail);
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        setCmTitleRightText(R.string.common_save);
        if (UserManager.getInstance().getUser() != null) {
            mInfoBean = UserManager.getInstance().getUser().getCurrentBusiness();
        }

        if (mInfoBean != null) {

            // Names are joined with no separator, e.g. province "A", city "B" and county "C" give
            // "ABC". An empty level is skipped, and its AreaModel field keeps whatever it held.
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(mInfoBean.getProvince())) {
                // An existing object is reused, so a repeated init overwrites its name and code.
                if (mProvince == null) {
                    mProvince = new AreaModel();
                }

                mProvince.setName(mInfoBean.getProvince());
                mProvince.setCode(mInfoBean.getProvinceKey());
                sb.append(mInfoBean.getProvince());
            }

            if (!TextUtils.isEmpty(mInfoBean.getCity())) {
                if (mCity == null) {
                    mCity = new AreaModel();
                }

                mCity.setName(mInfoBean.getCity());
                mCity.setCode(mInfoBean.getCityKey());
                sb.append(mInfoBean.getCity());
            }

            if (!TextUtils.isEmpty(mInfoBean.getCounty())) {
                if (mArea == null) {
                    mArea = new AreaModel();
                }

                mArea.setName(mInfoBean.getCounty());
                mArea.setCode(mInfoBean.getCountyKey());
                sb.append(mInfoBean.getCounty());
            }

            tvPersonArea.setText(sb.toString());
            etContent.setText(mInfoBean.getAddress());
        }
    }

    @Override
    public void onTitleRightTextClick() {
        // The check reads the label, not the AreaModel fields, so a label filled by init or
        // setAreaUI counts as a chosen region.
        if (TextUtils.isEmpty(tvPersonArea.getText())) {
            ToastUtils.showToast(getContext(), "请选择地区");
            return;
        }

        if (TextUtils.isEmpty(etContent.getEditTextValue())) {
            ToastUtils.showToast(getContext(), "请输入详细地址");
            return;
        }

        updateBusinessIntro();
    }

    /**
     * Null or empty text adds nothing, so missing levels drop out of the joined string.
     */
    private void append(StringBuilder sb, String text) {
        if (!TextUtils.isEmpty(text)) {
            sb.append(text);
        }
    }

    private void updateBusinessIntro() {
        showLoading();

        // The values are captured into locals before the request, so the success handler writes
        // back exactly what was sent even if the dialog changes the fields meanwhile.
        String province = mProvince != null ? mProvince.getName() : null;
        String city = mCity != null ? mCity.getName() : null;
        String area = mArea != null ? mArea.getName() : null;
        String provinceKey = mProvince != null ? mProvince.getCode() : null;
        String cityKey = mCity != null ? mCity.getCode() : null;
        String areaKey = mArea != null ? mArea.getCode() : null;
        String address = etContent.getEditTextValue();

        // The first three arguments are null; only the region names, codes and address are filled
        // here.
        RepoProvider.getInstance().getExtraRepoJ().editBusinessInfo(null,
                null,
                null,
                province,
                city,
                area,
                provinceKey,
                cityKey,
                areaKey,
                address)
                .subscribe(new RxSubscribe<Boolean>() {

                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        saveAddressResult(aBoolean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    // Runs for any reply value, true or false. The result joins the names and
                    // address with no separator, e.g. "A", "B", null and "12 Road" give "AB12
                    // Road".
                    protected void saveAddressResult(Boolean result) {
                        ToastUtils.showToast(getContext(), "地址修改成功");

                        Bundle data = new Bundle();
                        StringBuilder addressBuilder = new StringBuilder();
                        append(addressBuilder, province);
                        append(addressBuilder, city);
                        append(addressBuilder, area);
                        append(addressBuilder, address);
                        data.putString("address", addressBuilder.toString());

                        // -1 is the value of Activity.RESULT_OK.
                        setFragmentResult(-1, data);

                        // Writes the sent values into the record obtained from getCurrentBusiness
                        // in init.
                        if (mInfoBean != null) {
                            mInfoBean.setProvince(province);
                            mInfoBean.setProvinceKey(provinceKey);
                            mInfoBean.setCity(city);
                            mInfoBean.setCityKey(cityKey);
                            mInfoBean.setCounty(area);
                            mInfoBean.setCountyKey(areaKey);
                            mInfoBean.setAddress(address);
                        }

                        pop();
                    }

                    @Override
                    protected void _onError(String errorCode, String errorMsg) {
                        ToastUtils.showToast(getContext(), errorMsg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * When all three names are empty the label is left as it was, while the AreaModel fields have
     * already been replaced by the caller.
     */
    private void setAreaUI(String pro, String city, String area) {
        StringBuilder sb = new StringBuilder();
        append(sb, pro);
        append(sb, city);
        append(sb, area);
        if (sb.length() > 0) {
            tvPersonArea.setText(sb.toString());
        }
    }

    /**
     * The dialog is built once and reused, so its district setting and callback are applied only
     * on the first open.
     */
    private void showAreaDialog() {
        if (mAddressDialog == null) {
            mAddressDialog = SelectAddressDialog.create()
                    .setShowDistrict(true)
                    .setChooseCallback(new SelectAddressDialog.SelectAddressCallback() {

                        @Override
                        public void address(AreaModel province, AreaModel city, AreaModel area) {
                            mProvince = province;
                            mCity = city;
                            mArea = area;

                            // Null levels become empty strings, which setAreaUI then skips.
                            String pro = province != null ? province.getName() : "";
                            String cityText = city != null ? city.getName() : "";
                            String areaText = area != null ? area.getName() : "";
                            setAreaUI(pro, cityText, areaText);
                        }
                    });
        }

        mAddressDialog.show(getChildFragmentManager());
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.layoutArea})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layoutArea) {
            showAreaDialog();
        }
    }
}
