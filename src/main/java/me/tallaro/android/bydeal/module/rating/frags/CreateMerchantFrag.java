/*
 * Form fragment in which only the area item reacts to taps. It opens an address dialog with
 * districts, whose callback keeps the three chosen levels. The title-bar commit button validates
 * the name and province and then calls commit, which sends the form through the merchant
 * repository and pops back on success.
 */
package me.tallaro.android.bydeal.module.rating.frags;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.dialog.SelectAddressDialog;
import me.tallaro.android.bydeal.base.entity.AreaModel;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;
import me.tallaro.android.bydeal.base.widget.ToastUtils;

/**
 * 创建商家: a merchant the search did not find is added, not yet claimed by its owner, so that it
 * can be found and rated: its name, brand, area, address and telephone (name and area required).
 */
@LayoutRes(resId = R.layout.frag_create_merchant)
public class CreateMerchantFrag extends BaseFragment {

    @BindView(R.id.item_name)
    ItemFunctionInputCompt itemName;
    @BindView(R.id.item_brand)
    ItemFunctionInputCompt itemBrand;
    @BindView(R.id.item_area)
    ItemFunctionInputCompt itemArea;
    @BindView(R.id.item_address)
    ItemFunctionInputCompt itemAddress;
    @BindView(R.id.item_phone)
    ItemFunctionInputCompt itemPhone;

    /**
     * Filled only by the area dialog callback and null until an area is chosen, which is what the
     * commit check relies on.
     */
    private AreaModel mProvince;
    private AreaModel mCity;
    private AreaModel mCounty;

    /**
     * The arguments bundle is empty; the form needs no input from its caller.
     */
    public static CreateMerchantFrag newInstance() {
        Bundle args = new Bundle();
        CreateMerchantFrag fragment = new CreateMerchantFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.rating_create_merchant);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        setCmTitleRightText(R.string.commit);
    }

    /**
     * Bound only to item_area, so there is no need to switch on the view id.
     */
    @OnClick(R.id.item_area)
    public void onClick(View v) {
        SelectAddressDialog.create().setShowDistrict(true)
                .setChooseCallback(new SelectAddressDialog.SelectAddressCallback() {
                    @Override
                    public void address(AreaModel province, AreaModel city, AreaModel district) {
                        // Each choice replaces the earlier one as a set of three levels, and
                        // RatingAreas.text builds the shown text from them.
                        mProvince = province;
                        mCity = city;
                        mCounty = district;
                        itemArea.setValueCenter(RatingAreas.text(province, city, district));
                    }
                }).show(getChildFragmentManager());
    }

    @Override
    public void onTitleRightTextClick() {
        // Only the name and province are required. Brand and address are sent trimmed, and the
        // phone is sent with spaces removed and is not checked.
        String name = itemName.getEditTextValue().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(getContext(), "请输入商家名称");
        } else if (mProvince == null) {
            ToastUtils.show(getContext(), "请选择地区");
        } else {
            commit(name);
        }
    }

    private void commit(String name) {
        showLoading();
        // The repo hands its arguments on in the API's order: businessName, brand, identity, tel,
        // province, city, county, their keys, address, phone.
        RepoProvider.getInstance().getMerchantRepo().createUnActMerchantBusiness(name,
                itemBrand.getEditTextValue().trim(), null, itemPhone.getEditTextValue().replace(" ", ""),
                RatingAreas.name(mProvince), RatingAreas.name(mCity), RatingAreas.name(mCounty),
                RatingAreas.code(mProvince), RatingAreas.code(mCity), RatingAreas.code(mCounty),
                itemAddress.getEditTextValue().trim(), null)
                .subscribe(new RxSubscribe<Long>() {
                    @Override
                    protected void _onNext(Long id) {
                        // On success the keyboard is hidden before pop, so it does not stay open
                        // over the previous screen.
                        ToastUtils.show(getContext(), "创建成功");
                        hideSoftInput();
                        pop();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // On error the typed values stay in place for another try.
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }
}
