/*
 * Shows and edits the user's business keyword. init reads businessType from the arguments and
 * loads the stored keyword into the edit box. The commit text sends the box's text to the person
 * or the merchant save call, depending on businessType, and a true result pops the page. Each
 * request shows loading first and hides it in _onComplete.
 */
package me.tallaro.android.bydeal.module.minfo.frag;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.base.ClearEditText;

@LayoutRes(resId = R.layout.frag_minfo_keyword)
public class MinfoKeywordFrag extends BaseFragment {


    @BindView(R.id.etContent)
    ClearEditText etContent;

    /**
     * Set once in init from the arguments. Only "PERSON" and "MERCHANT" lead to a save. Any other
     * value, or null, makes a commit tap do nothing after the empty check.
     */
    private String businessType;

    public static MinfoKeywordFrag newInstance(String businessType) {

        Bundle args = new Bundle();
        args.putString("businessType", businessType);
        MinfoKeywordFrag fragment = new MinfoKeywordFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.minfo_keyword_title);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        setLeftText(getString(R.string.common_cancel));
        setCmTitleRightText(R.string.commit);

        if (getArguments() != null) {
            businessType = getArguments().getString("businessType");
        }
        
        // The fetched keyword is written into the box when it arrives, replacing whatever the box
        // holds at that moment.
        gettingOperateKeyword();
    }

    @Override
    public void onRightTextClick() {

        // The raw value is checked, so spaces alone count as a keyword.
        if (TextUtils.isEmpty(etContent.getEditTextValue())) {
            ToastUtils.show(getContext(),"请输入关键词");
            return;
        }

        // equals is called on the constant, so a null businessType matches neither branch instead
        // of throwing.
        if ("PERSON".equals(businessType)) {
            // 个人
            modifyPersonOperateKeyword();
        } else if ("MERCHANT".equals(businessType)) {
            // 商户
            modifyMerchantOperateKeyword();
        }

    }

    /**
     * 获取关键词
     */
    private void gettingOperateKeyword(){
        showLoading();
        RepoProvider.getInstance().getMinfoRepo().gettingOperateKeyword(
        ).subscribe(new RxSubscribe<String>() {
            @Override
            protected void _onNext(String s) {
                showOperateKeyword(s);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(),message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addSubscription(d);
            }

            protected void showOperateKeyword(String keyword){
                etContent.setText(keyword);
            }

        });
    }


    /**
     *商家- 修改经营关键词
     */
    private void modifyMerchantOperateKeyword() {

        showLoading();
        // Same flow as the person variant below; only the repository method differs.
        RepoProvider.getInstance().getMinfoRepo().modifyMerchantOperateKeyword(
                etContent.getEditTextValue()
        ).subscribe(new RxSubscribe<Boolean>() {
            @Override
            protected void _onNext(Boolean aBoolean) {
                onKeywordSaved(aBoolean);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(),message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addSubscription(d);
            }

            // Both outcomes show a toast. Only true leaves the page, so after false the typed
            // keyword stays for another try.
            protected void onKeywordSaved(final Boolean aBoolean){
                ToastUtils.show(getContext(),aBoolean ? "添加成功" : "添加失败");

                if (aBoolean) {
                    // 设置成功
                    pop();
                }

            }

        });


    }


    /**
     *个人- 修改经营关键词
     */
    private void modifyPersonOperateKeyword() {

        showLoading();

        // Used for "PERSON". It mirrors the merchant call above, including the pop on a true
        // result.
        RepoProvider.getInstance().getMinfoRepo().modifyPersonOperateKeyword(
                etContent.getEditTextValue()
        ).subscribe(new RxSubscribe<Boolean>() {
            @Override
            protected void _onNext(Boolean aBoolean) {
                onKeywordSaved(aBoolean);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(),message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addSubscription(d);
            }

            protected void onKeywordSaved(final Boolean aBoolean){
                ToastUtils.show(getContext(),aBoolean ? "添加成功" : "添加失败");

                if (aBoolean) {
                    // 设置成功
                    pop();
                }

            }

        });

    }
}
