/*
 * Lets the user edit and send the greeting that goes with a friend request. init reads the phone
 * and user id from the arguments and pre-fills the field with the user's nickname. The title's
 * right text sends the request. Sending uses the phone-based request when a phone was given and
 * otherwise the user-id one. The send text is disabled while the request runs, and _onComplete
 * turns it back on.
 */
package me.tallaro.android.bydeal.module.message.frags;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.entity.contact.ResultImEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.base.ClearEditText;

/**
 * 好友验证: the message sent with a friend request, "我是" and the user's nickname to begin with.
 * "发送" asks the person (by phone when given, else by user id) and closes the screen.
 */
@LayoutRes(resId = R.layout.frag_friend_request)
public class FriendRequestFrag extends BaseFragment {

    @BindView(R.id.et_message)
    ClearEditText etMessage;

    /**
     * When this is empty or null, the request goes by mUserId instead.
     */
    private String mFriendPhone;
    private long mUserId;

    public static FriendRequestFrag newInstance(String phone, long userId) {
        Bundle args = new Bundle();
        args.putString("phone", phone);
        args.putLong("userId", userId);
        FriendRequestFrag fragment = new FriendRequestFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.friend_request);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        mFriendPhone = getArguments().getString("phone");
        mUserId = getArguments().getLong("userId");
        setCmTitleRightText(R.string.friend_request_send);
        String nickName = UserMgrImpl.getInstance().getNickName();
        // A null nickname leaves just the prefix; for example, the nickname Ann gives 我是Ann.
        String message = "我是" + (nickName == null ? "" : nickName);
        etMessage.setText(message);
        // Puts the cursor after the text so that typing continues the greeting.
        etMessage.setSelection(message.length());
    }

    @Override
    public void onTitleRightTextClick() {
        // Trimmed; an empty message is not stopped here and is sent as it is.
        String message = etMessage.getEditTextValue().trim();
        // The phone takes priority: a non-empty phone uses addFriend, and anything else falls back
        // to addFriendByUserId with the user id.
        Observable<ResultImEntity> request = TextUtils.isEmpty(mFriendPhone)
                ? RepoProvider.getInstance().getMessageRepo().addFriendByUserId(mUserId, message)
                : RepoProvider.getInstance().getMessageRepo().addFriend(mFriendPhone, message);
        showLoading();
        // Disabled before subscribing so a second tap can't start another request while this one
        // runs.
        getTitleBar().getRightText().setEnabled(false);
        request.subscribe(new RxSubscribe<ResultImEntity>() {
            @Override
            protected void _onNext(ResultImEntity result) {
                ToastUtils.show(getContext(), "好友请求已发送");
                hideSoftInput();
                // On success, hides the keyboard and then closes this screen.
                pop();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            protected void _onError(String code, String msg) {
                ToastUtils.show(getContext(), msg);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
                getTitleBar().getRightText().setEnabled(true);
            }
        });
    }
}
