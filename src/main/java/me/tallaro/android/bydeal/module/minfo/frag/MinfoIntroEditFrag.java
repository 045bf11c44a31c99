/*
 * Edits the merchant introduction text. newInstance stores the current text under "intro", and
 * init copies it into the edit box. The save text sends the box's text to editBusinessInfo as the
 * third argument, with the first two as null. On a true result the saved text goes back to the
 * opener through setFragmentResult under the same "intro" key and the page is popped. A false
 * result or an error only shows a toast and the page stays.
 */
package me.tallaro.android.bydeal.module.minfo.frag;

import android.app.Activity;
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

/**
 * 商户简介编辑
 */
@LayoutRes(resId = R.layout.frag_minfo_intro_edit)
public class MinfoIntroEditFrag extends BaseFragment {


    @BindView(R.id.etContent)
    ClearEditText etContent;

    /**
     * intro may be null or empty; in that case init leaves the box as the layout defines it.
     */
    public static MinfoIntroEditFrag newInstance(String intro) {

        Bundle args = new Bundle();
        args.putString("intro", intro);
        MinfoIntroEditFrag fragment = new MinfoIntroEditFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.minfo_intro);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        setCmTitleRightText(R.string.common_save);

        if (getArguments() != null) {
            String intro = getArguments().getString("intro");
            if (!TextUtils.isEmpty(intro)) {
                etContent.setText(intro);
            }
        }

    }

    @Override
    public void onTitleRightTextClick() {

        // The value is not trimmed here, so text made only of spaces passes and is saved.
        if (TextUtils.isEmpty(etContent.getEditTextValue())) {
            ToastUtils.show(getContext(),"请输入商家简介");
            return;
        }

        updateBusinessIntro(etContent.getEditTextValue());
    }

    private void updateBusinessIntro(final String intro) {

        RepoProvider.getInstance().getMinfoRepo().editBusinessInfo(
                null, null, intro
        ).subscribe(new RxSubscribe<Boolean>() {
            @Override
            protected void _onNext(Boolean aBoolean) {
                onIntroUpdated(aBoolean);
            }

            @Override
            protected void _onError(String code, String message) {
                // This fragment shows no loading and disables no button, so the toast is the only
                // thing to undo on error.
                ToastUtils.show(getContext(),message);
            }

            @Override
            protected void _onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addSubscription(d);
            }


            /**
             * 回调处理
             */
            protected void onIntroUpdated(final Boolean aBoolean){
                ToastUtils.show(getContext(),aBoolean ? "商号简介修改成功" : "商号简介修改失败");

                if (aBoolean) {
                    // 设置成功
                    Bundle bundle = new Bundle();
                    // Uses the same key as newInstance, so the opener reads the saved text back
                    // with the "intro" string.
                    bundle.putString("intro", intro);
                    setFragmentResult(Activity.RESULT_OK, bundle);
                    pop();
                }

            }

        });

    }


}
