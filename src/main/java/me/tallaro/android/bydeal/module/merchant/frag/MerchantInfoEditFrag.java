/*
 * Shows a merchant's company, brand, address, area and industry as read-only text and lets the
 * user edit only the introduction. init fills the views from the MerchantDetailEntity passed in
 * through newInstance, building the area and industry strings from their parts. The title bar's
 * right text, labelled save, calls onRightTextClick, which sends the new introduction to the
 * merchant repo. On success it writes the text into the held entity and pops this fragment.
 */
package me.tallaro.android.bydeal.module.merchant.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.entity.merchant.IdentityEntity;
import me.tallaro.android.bydeal.base.entity.merchant.MerchantDetailEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.base.ClearEditText;

@LayoutRes(resId = R.layout.frag_merchant_edit)
public class MerchantInfoEditFrag extends BaseFragment {
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    @BindView(R.id.et_introduce)
    ClearEditText etIntroduce;

    /**
     * Read from the arguments in init; onRightTextClick uses it for the business id and expects it
     * to be set.
     */
    private MerchantDetailEntity entity;

    public static MerchantInfoEditFrag newInstance(MerchantDetailEntity MerchantDetailEntity) {
        Bundle args = new Bundle();
        args.putParcelable("entity", MerchantDetailEntity);
        MerchantInfoEditFrag fragment = new MerchantInfoEditFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "编辑商号信息";
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            entity = args.getParcelable("entity");
            if (entity != null) {
                tvCompany.setText(entity.getBusinessName());
                tvBrand.setText(entity.getBrand());
                tvAddress.setText(entity.getAddress());

                // Area parts are joined with " - ", and empty parts are skipped. For example,
                // province "A", city "B" and an empty county give "A - B". An empty province with
                // city "B" gives "B".
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(entity.getProvince())) {
                    builder.append(entity.getProvince());
                }
                if (!TextUtils.isEmpty(entity.getCity())) {
                    if (builder.length() > 0)
                        builder.append(" - ");
                    builder.append(entity.getCity());
                }
                if (!TextUtils.isEmpty(entity.getCounty())) {
                    if (builder.length() > 0)
                        builder.append(" - ");
                    builder.append(entity.getCounty());
                }
                tvArea.setText(builder.toString());

                // The identity field holds JSON for an IdentityEntity. Malformed JSON is caught
                // and gives null, so the industry text becomes empty. A null string also yields
                // null from Gson.
                String identity = entity.getIdentity();
                IdentityEntity indentityEntity = null;
                try {
                    indentityEntity = new Gson().fromJson(identity, IdentityEntity.class);
                } catch (JsonParseException e) {
                    indentityEntity = null;
                }
                // Unlike the area, the separator is added whenever name2 is present. "X" and "Y"
                // give "X - Y"; an empty name1 with "Y" gives " - Y".
                builder = new StringBuilder();
                if (indentityEntity != null && !TextUtils.isEmpty(indentityEntity.getName1())) {
                    builder.append(indentityEntity.getName1());
                }
                if (indentityEntity != null && !TextUtils.isEmpty(indentityEntity.getName2())) {
                    builder.append(" - ");
                    builder.append(indentityEntity.getName2());
                }
                tvIndustry.setText(builder.toString());

                etIntroduce.setText(entity.getIntroduction());
            }
        }
        // The save label on the title bar's right side is the only trigger for onRightTextClick.
        setCmTitleRightText(getResources().getString(R.string.save));

    }

    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        // Only the introduction is sent, with the fixed "MERCHANT" type; all other fields stay
        // read-only.
        final String introduction = etIntroduce.getEditTextValue();
        // The loading view is dismissed in _onComplete.
        showLoading();
        RepoProvider
                .getInstance()
                .getMerchantRepo()
                .editIntroduction(entity.getBusinessId(), "MERCHANT", introduction)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object result) {
                        handleResult((Boolean) result);
                    }

                    @Override
                    protected void _onError(String errorCode, String message) {
                        ToastUtils.show(_mActivity, message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleResult(Boolean result) {
                        if (result) {
                            ToastUtils.show(_mActivity, "更新信息成功");
                            // The held entity is updated before pop so it matches what the server
                            // saved.
                            entity.setIntroduction(introduction);
                            pop();
                        } else {
                            // A false server result takes the same toast path as a network error.
                            _onError(null, "更新信息失败");
                        }

                    }
                });
    }
}
