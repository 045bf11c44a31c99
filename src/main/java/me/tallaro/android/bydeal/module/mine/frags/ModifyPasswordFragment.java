/*
 * Lets the user change their password. Tapping the title bar's save text checks the old password
 * and the two new entries, and shows the first failing rule as a toast. Only when every check
 * passes are the old and new passwords sent to the profile repository. A true result shows a
 * success toast and pops back. Loading starts before the request and is dismissed in _onComplete.
 */
package me.tallaro.android.bydeal.module.mine.frags;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;
import me.tallaro.android.bydeal.base.widget.ToastUtils;

@LayoutRes(resId = R.layout.frag_modify_password)
public class ModifyPasswordFragment extends BaseFragment {

    @BindView(R.id.item_old)
    ItemFunctionInputCompt itemOld;
    @BindView(R.id.item_new1)
    ItemFunctionInputCompt itemNew1;
    @BindView(R.id.item_new2)
    ItemFunctionInputCompt itemNew2;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static ModifyPasswordFragment newInstance() {

        Bundle args = new Bundle();

        ModifyPasswordFragment fragment = new ModifyPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.modify_password);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        setCmTitleRightText(R.string.save);
    }

    @Override
    public void onTitleRightTextClick() {
        // The checks run in order and stop at the first failure: old empty, new empty, new shorter
        // than 6 or not mixing digits and letters, confirmation empty or malformed, then the two
        // new values differing. Example: a new value of "abc12" fails on its length of 5. "abc123"
        // with confirmation "abc124" passes the format checks but fails the equality check.
        String old = itemOld.getEditTextValue();
        String new1 = itemNew1.getEditTextValue();
        String new2 = itemNew2.getEditTextValue();
        if (TextUtils.isEmpty(old)) {
            ToastUtils.show(getContext(), "请输入原密码");
        } else if (TextUtils.isEmpty(new1)) {
            ToastUtils.show(getContext(), "请输入新密码");
        } else if (new1.length() < 6 || !itemNew1.isIncludeNumAndLetter()) {
            ToastUtils.show(getContext(), "请输入6至18位数字+字母组合密码");
        } else if (TextUtils.isEmpty(new2)) {
            ToastUtils.show(getContext(), "请再次输入新密码");
        } else if (new2.length() < 6 || !itemNew2.isIncludeNumAndLetter()) {
            ToastUtils.show(getContext(), "请输入6至18位数字+字母组合密码");
        } else if (!TextUtils.equals(new1, new2)) {
            ToastUtils.show(getContext(), "新密码不一致，请重新输入");
        } else {
            // At this point new1 and new2 are equal, so passing new2 sends the password the user
            // typed twice.
            save(old, new2);
        }
    }

    private void save(String old, String pwd) {
        showLoading();
        RepoProvider.getInstance()
                .getProfileRepo()
                .modifyUserPasswd(old, pwd)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean result) {
                        handleResult(result);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    // A false result leaves the user on this screen with no message.
                    protected void handleResult(Boolean result) {
                        if (result) {
                            ToastUtils.show(getContext(), "密码重置成功");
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
                    }
                });
    }
}
