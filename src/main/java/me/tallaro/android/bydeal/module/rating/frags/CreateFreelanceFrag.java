/*
 * A form fragment: onClick opens the sex and area pickers, and their callbacks fill mSex and the
 * area fields and show the choice on the items. The title-bar commit button runs
 * onTitleRightTextClick, which checks the inputs in order and only then calls commit. commit sends
 * everything to the merchant repository and, on success, hides the keyboard and pops this
 * fragment.
 */
package me.tallaro.android.bydeal.module.rating.frags;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.dialog.CmChooseDialogFragment;
import me.tallaro.android.bydeal.base.dialog.SelectAddressDialog;
import me.tallaro.android.bydeal.base.dialog.StringItem;
import me.tallaro.android.bydeal.base.entity.AreaModel;
import me.tallaro.android.bydeal.base.inter.NameItem;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.PhoneUtils;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.mine.MineConstant;

/**
 * 创建个人: a freelancer the search did not find is added, not yet claimed, so that they can be
 * found and rated: name, sex, phone and area, all required.
 */
@LayoutRes(resId = R.layout.frag_create_freelance)
public class CreateFreelanceFrag extends BaseFragment {

    @BindView(R.id.item_name)
    ItemFunctionInputCompt itemName;
    @BindView(R.id.item_sex)
    ItemFunctionInputCompt itemSex;
    @BindView(R.id.item_phone)
    ItemFunctionInputCompt itemPhone;
    @BindView(R.id.item_area)
    ItemFunctionInputCompt itemArea;

    /**
     * Null until a sex is picked, then MineConstant.MALE or FEMALE; that constant is what is sent,
     * not the shown word.
     */
    private String mSex;
    /**
     * Set together by the area dialog. Only mProvince is checked before commit, so city and county
     * go on as the dialog gave them.
     */
    private AreaModel mProvince;
    private AreaModel mCity;
    private AreaModel mCounty;
    /**
     * Built on first use and kept, so later taps show the same dialog instead of building a new
     * list.
     */
    private CmChooseDialogFragment mSexDialog;

    @Override
    protected String getTitle() {
        return getString(R.string.rating_create_freelance);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        setCmTitleRightText(R.string.commit);
    }

    @OnClick({R.id.item_sex, R.id.item_area})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_sex:
                dialogSex();
                break;
            case R.id.item_area:
                SelectAddressDialog.create().setShowDistrict(true)
                        .setChooseCallback(new SelectAddressDialog.SelectAddressCallback() {
                            @Override
                            public void address(AreaModel province, AreaModel city, AreaModel district) {
                                mProvince = province;
                                mCity = city;
                                mCounty = district;
                                itemArea.setValueCenter(RatingAreas.text(province, city, district));
                            }
                        }).show(getChildFragmentManager());
                break;
            default:
                break;
        }
    }

    private void dialogSex() {
        if (mSexDialog == null) {
            CmChooseDialogFragment.Builder builder = new CmChooseDialogFragment.Builder();
            ArrayList<NameItem> list = new ArrayList<>();
            list.add(new StringItem("男"));
            list.add(new StringItem("女"));
            builder.setItems(list);
            mSexDialog = builder.build();
            mSexDialog.setOnItemClickListener(new CmChooseDialogFragment.OnItemClickListener() {
                @Override
                public void onItemClick(NameItem item, int position) {
                    // The position is mapped instead of the item's text. Position 0 is the first
                    // entry, 男, and gives MALE; any other position gives FEMALE, so the list order
                    // above must not change.
                    mSex = position == 0 ? MineConstant.MALE : MineConstant.FEMALE;
                    itemSex.setValueCenter(item.getName());
                    mSexDialog.dismiss();
                }
            });
        }
        mSexDialog.show(getChildFragmentManager(), CmChooseDialogFragment.class.getSimpleName());
    }

    @Override
    public void onTitleRightTextClick() {
        String name = itemName.getEditTextValue().trim();
        // Spaces are stripped before validation, so a number typed with spaces still passes
        // PhoneUtils.isPhoneNumber; the stripped form is what is sent.
        String phone = itemPhone.getEditTextValue().replace(" ", "");
        // Checks run in field order and stop at the first failure, so one tap shows only one
        // toast, and commit runs only when all four checks pass.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(getContext(), "请输入姓名");
        } else if (TextUtils.isEmpty(mSex)) {
            ToastUtils.show(getContext(), "请选择性别");
        } else if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.show(getContext(), "请输入正确的手机号");
        } else if (mProvince == null) {
            ToastUtils.show(getContext(), "请选择地区");
        } else {
            commit(name, phone);
        }
    }

    private void commit(String name, String phone) {
        showLoading();
        // The repo hands its arguments on in the API's order: businessName, sex, identity, phone,
        // province, city, county and their keys.
        RepoProvider.getInstance().getMerchantRepo().createUnActPersonBusiness(name, mSex, null, phone,
                RatingAreas.name(mProvince), RatingAreas.name(mCity), RatingAreas.name(mCounty),
                RatingAreas.code(mProvince), RatingAreas.code(mCity), RatingAreas.code(mCounty))
                .subscribe(new RxSubscribe<Long>() {
                    @Override
                    protected void _onNext(Long id) {
                        // On success a toast is shown, the soft keyboard is hidden and the
                        // fragment is popped.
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
                        // On failure the form keeps what was entered, so the user can correct it
                        // and commit again; only the message is shown.
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }
}
