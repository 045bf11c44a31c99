/*
 * First step of business authentication: collects a region and then opens the business search for
 * the chosen type. init reads the type, sets the title and name field labels for a person or a
 * store, loads the province data and requests location permission. With permission granted,
 * getAddress locates the device and matches its province, city and district against the loaded
 * area data to fill the stored names and codes. A choice made in the address dialog overwrites
 * those values. Tapping the name row packs the current values into an AddressEntity and starts
 * MerchantSearchFrag.
 */
package me.tallaro.android.bydeal.module.merchant.frag;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import java.util.Map;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.dialog.SelectAddressDialog;
import me.tallaro.android.bydeal.base.entity.AddressUtil;
import me.tallaro.android.bydeal.base.entity.AreaModel;
import me.tallaro.android.bydeal.base.entity.circle.AddressEntity;
import me.tallaro.android.bydeal.base.util.LocationHelper;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@LayoutRes(resId = R.layout.frag_merchant_auth_first)
public class MerchantAuthFirstFrag extends BaseFragment {

    /**
     * The same request code is used when requesting the permission and in AfterPermissionGranted.
     * EasyPermissions therefore runs requestPermissionBeforePost again once the user grants it.
     */
    private static final int REQUEST_READ_PHONE_STATE = 0x001;

    @BindView(R.id.item_address)
    ItemFunctionInputCompt itemAddress;
    @BindView(R.id.item_name)
    ItemFunctionInputCompt itemName;

    /**
     * Passed on unchanged to MerchantSearchFrag. Only "PERSON" switches the labels to the person
     * wording.
     */
    private String mType;
    private AddressUtil util;
    /**
     * Hold the current region selection from whichever of location or the dialog ran last. A part
     * that was never set stays null and is copied into the AddressEntity as null.
     */
    private String mProvinceCode, mProvinceName, mCityCode, mCityName, mAreaCode, mAreaName;

    public static MerchantAuthFirstFrag newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        MerchantAuthFirstFrag frag = new MerchantAuthFirstFrag();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    protected void init(View contentView, Bundle savedInstanceState) {
        // Read before anything else, because initType and the name click both depend on it.
        mType= getArguments().getString("type");
        initType(mType);

        // The area data has to be loaded before the permission request, because the location
        // callback reached from there walks util's province, city and district data.
        util = new AddressUtil();
        util.initProvinceData(mContext);
        requestPermissionBeforePost();
    }

    private void initType(String type) {
        // Any type other than "PERSON", including null, gets the store title and labels.
        if ("PERSON".equals(type)){//个人
            setCmTitle("认证个人商号");
            itemName.getTvCenter().setHint("输入您的姓名");
            itemName.getTvTitle().setText("姓名");
        }else {//商户
            setCmTitle("认证商号");
            itemName.getTvCenter().setHint("输入您的门店");
            itemName.getTvTitle().setText("门店名称");
        }
    }

    @OnClick({R.id.item_address, R.id.item_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_address:
                dialogAddress();
                break;
            case R.id.item_name:
                // Snapshots the current names and codes into a new AddressEntity. Later changes to
                // the fields do not reach a screen that has already started.
                AddressEntity entity = new AddressEntity();
                entity.setProvince(mProvinceName);
                entity.setProvinceKey(mProvinceCode);
                entity.setCity(mCityName);
                entity.setCitykey(mCityCode);
                entity.setCounty(mAreaName);
                entity.setCountryKey(mAreaCode);

                start(MerchantSearchFrag.newInstance(mType,entity));
                break;
        }
    }

    @AfterPermissionGranted(REQUEST_READ_PHONE_STATE)
    private void requestPermissionBeforePost() {
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            getAddress();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_phone_state), REQUEST_READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    private void dialogAddress() {
        SelectAddressDialog.create()
                .setShowDistrict(true)
                .setChooseCallback(new SelectAddressDialog.SelectAddressCallback() {
                    @Override
                    public void address(AreaModel province, AreaModel city, AreaModel district) {
                        // Each part that is not null overwrites its stored name and code. A null
                        // part leaves the earlier value in place, while the displayed text shows
                        // only the parts passed in.
                        StringBuilder builder = new StringBuilder();
                        if (province != null) {
                            mProvinceCode = province.getCode();
                            mProvinceName = province.getName();
                            builder.append(province.getName());
                        }
                        if (city != null) {
                            mCityCode = city.getCode();
                            mCityName = city.getName();
                            builder.append("-");
                            builder.append(city.getName());
                        }
                        if (district != null) {
                            mAreaCode = district.getCode();
                            mAreaName = district.getName();
                            builder.append("-");
                            builder.append(district.getName());
                        }
                        itemAddress.setValueCenter(builder.toString());

                    }
                }).show(getChildFragmentManager());
    }

    private void getAddress() {
        // Loading is dismissed inside the callback. A null fix returns early, before location is
        // stopped and before loading is dismissed.
        showLoading();
        LocationHelper.startLocation(getContext(), false, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation == null) {
                    return;
                }
                // Stopped on the first fix that is not null, so the callback handles only one
                // location.
                LocationHelper.stopLocation();
                if (!TextUtils.isEmpty(aMapLocation.getCity())) {
                    String province = aMapLocation.getProvince();
                    // Names match when either one contains the other. For example, the fix "Hubei
                    // Province" matches the model "Hubei". The loops do not break, so when several
                    // entries match, the last one wins.
                    for (AreaModel provinceModel : util.getProvinceData()) {
                        if (provinceModel.getName().contains(province) || province.contains(provinceModel.getName())) {
                            mProvinceName = provinceModel.getName();
                            mProvinceCode = provinceModel.getCode();
                            Map<AreaModel, AreaModel[]> citiesDataMap = util.getCitiesDataMap();
                            String city = aMapLocation.getCity();
                            // City candidates come from the matched province's entry in the cities
                            // map. Districts are looked up the same way through the matched city.
                            for (AreaModel cityModel : citiesDataMap.get(provinceModel)) {
                                if (cityModel.getName().contains(city) || city.contains(cityModel.getName())) {
                                    mCityName = cityModel.getName();
                                    mCityCode = cityModel.getCode();

                                    Map<AreaModel, AreaModel[]> districtMap = util.getDistrictDataMap();
                                    String district = aMapLocation.getDistrict();
                                    for (AreaModel areaModel : districtMap.get(cityModel)) {
                                        // An empty district from the fix skips district matching,
                                        // so mAreaName and mAreaCode keep any earlier value.
                                        if (!TextUtils.isEmpty(district) && (areaModel.getName().contains(district) || district.contains(areaModel.getName()))) {
                                            mAreaName = areaModel.getName();
                                            mAreaCode = areaModel.getCode();
                                        }
                                    }

                                }
                            }

                        }
                    }

                    // Joins the non-null stored names with "-". For example, province "Hubei",
                    // city "Wuhan" and a null district show "Hubei-Wuhan". Names kept from an
                    // earlier dialog choice are included as well.
                    StringBuilder builder = new StringBuilder();
                    for (String name : new String[]{mProvinceName, mCityName, mAreaName}) {
                        if (name != null) {
                            if (builder.length() > 0) {
                                builder.append("-");
                            }
                            builder.append(name);
                        }
                    }
                    itemAddress.setValueCenter(builder.toString());
                }
                // Loading is dismissed after any non-null fix, whether or not it has a city.
                dismissLoading();
            }
        });
    }
}
