/*
 * Loads a personal business record from the arguments into read-only text views and an editable
 * introduction. When the title bar's right text is tapped, it saves the edited introduction
 * through the merchant repository. init must run first, because it fills entity, which the save
 * uses for the business id and updates on success. During the save a loading state is shown and
 * failures are reported as toasts. On success the new text is written back into entity and the
 * screen is popped.
 */
package me.tallaro.android.bydeal.module.merchant.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.entity.merchant.FreelanceDetailEntity;
import me.tallaro.android.bydeal.base.entity.merchant.IdentityEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.JsonHelper;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.base.ClearEditText;
import me.tallaro.base.PhoneTextView;

/**
 * The person counterpart of MerchantInfoEditFrag: shows a personal business's stored fields as
 * text; only the introduction is editable and saved (type "PERSON").
 */
@LayoutRes(resId = R.layout.frag_freelance_edit)
public class FreelanceInfoEditFrag extends BaseFragment {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_introduce)
    ClearEditText etIntroduce;

    /**
     * Set only from the "entity" argument in init, and null when the fragment was created without
     * arguments.
     */
    private FreelanceDetailEntity entity;

    /**
     * Stores the record under the same key that init reads back.
     */
    public static FreelanceInfoEditFrag newInstance(FreelanceDetailEntity freelanceDetailEntity) {
        Bundle args = new Bundle();
        args.putParcelable("entity", freelanceDetailEntity);
        FreelanceInfoEditFrag fragment = new FreelanceInfoEditFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "编辑个人商号信息";
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            entity = args.getParcelable("entity");
        }
        // With no record, every view keeps its layout default, but the save text is still set
        // below.
        if (entity != null) {
            tvName.setText(entity.getBusinessName());
            // The post is name2 of the identity, name1 when name2 is empty.
            IdentityEntity identity = JsonHelper.getInstance().fromJson(entity.getIdentity(), IdentityEntity.class);
            // identity is a JSON string parsed through JsonHelper; a null result leaves tvPosition
            // unchanged.
            if (identity != null) {
                tvPosition.setText(TextUtils.isEmpty(identity.getName2()) ? identity.getName1() : identity.getName2());
            }
            // Joins the non-empty parts with " - ", adding the separator only after some text.
            // Province 广东, city 深圳 and an empty county give "广东 - 深圳". City alone gives "深圳", and
            // all empty gives "".
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(entity.getProvince())) {
                builder.append(entity.getProvince());
            }
            if (!TextUtils.isEmpty(entity.getCity())) {
                if (builder.length() > 0) builder.append(" - ");
                builder.append(entity.getCity());
            }
            if (!TextUtils.isEmpty(entity.getCounty())) {
                if (builder.length() > 0) builder.append(" - ");
                builder.append(entity.getCounty());
            }
            tvArea.setText(builder.toString());
            // The phone is shown through PhoneTextView's formatter rather than as stored.
            tvPhone.setText(PhoneTextView.formatPhoneByAs(entity.getPhone()));
            etIntroduce.setText(entity.getIntroduction());
        }
        // This right title text is the save trigger that onRightTextClick handles.
        setCmTitleRightText(getResources().getString(R.string.save));
    }

    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        // Read once and held final, so the success handler stores exactly the text that was sent,
        // even if the input changes meanwhile.
        final String introduction = etIntroduce.getEditTextValue();
        showLoading();
        RepoProvider.getInstance()
                .getMerchantRepo()
                .editIntroduction(entity.getBusinessId(), "PERSON", introduction)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object result) {
                        // The result is cast to Boolean; false goes through _onError so both kinds
                        // of failure show a toast the same way.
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
                        // The Disposable is passed to the fragment's addSubscription.
                        addSubscription(d);
                    }

                    protected void handleResult(Boolean result) {
                        if (result) {
                            ToastUtils.show(_mActivity, "更新信息成功");
                            // entity is updated only after the server reports success, and then
                            // the screen is popped.
                            entity.setIntroduction(introduction);
                            pop();
                        } else {
                            _onError(null, "更新信息失败");
                        }
                    }
                });
    }
}
