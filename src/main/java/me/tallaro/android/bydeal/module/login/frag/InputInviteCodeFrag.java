/*
 * Invite code screen with no way back. The back arrow is hidden and back presses are consumed. A
 * complete code is saved on the server, and either a success or the right-hand skip action leads
 * to PerfectInformationFrag with the current user's nickname. A rejected code shows a dialog that
 * clears the input. The skip action is disabled while a save request is running.
 */
package me.tallaro.android.bydeal.module.login.frag;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.biz.user.UserManager;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.base.view.VerificationCodeInput;

@LayoutRes(resId = R.layout.frag_input_invite_code)
public class InputInviteCodeFrag extends BaseFragment {

    @BindView(R.id.input_code)
    VerificationCodeInput inputCode;

    public static InputInviteCodeFrag newInstance() {
        // The bundle is empty because this screen takes no parameters.
        Bundle args = new Bundle();
        InputInviteCodeFrag fragment = new InputInviteCodeFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        setCmTitleRightText(R.string.skip);
        // Hiding the back arrow, together with onBackPressedSupport, leaves skip and a successful
        // save as the only ways forward.
        getTitleBar().getImgBack().setVisibility(View.GONE);

        inputCode.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                saveInviteCode(content);
            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true marks every back press as handled, so back does nothing on this screen.
        return true;
    }

    @Override
    public void onTitleRightTextClick() {
        start(PerfectInformationFrag.newInstance(UserManager.getInstance().getNickName()));
    }

    private void saveInviteCode(final String code){
        showLoading();
        // Skip is disabled during the save, so the user cannot navigate while a code is being
        // checked. It is enabled again in _onComplete.
        getTitleBar().getRightText().setEnabled(false);
        RepoProvider.getInstance().getBizRepo().saveInvitationCode(code).subscribe(new RxSubscribe<Boolean>() {
            @Override
            protected void _onNext(Boolean data) {
                handleResult(data);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            protected void handleResult(Boolean data){
                // A true result moves on exactly like skip. A false result keeps the user here
                // with a dialog.
                if(data)
                    start(PerfectInformationFrag.newInstance(UserManager.getInstance().getNickName()));
                else{
                    final CmDialogFragment dialog = CmDialogFragment.getInstance(null, "邀请码错误，请重新输入", null, "好的");
                    dialog.setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
                        @Override
                        public void onPrimaryClick() {
                            // Confirming the dialog clears the entered code for a new attempt.
                            inputCode.clear();
                        }
                    }).show(getChildFragmentManager(), "");
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(),message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
                getTitleBar().getRightText().setEnabled(true);
            }
        });
    }

}
