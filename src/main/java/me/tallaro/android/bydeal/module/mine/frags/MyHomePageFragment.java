/*
 * Shows another user's profile (avatar, nickname and an add-friend button) and lets the viewer add
 * them as a friend, open a chat, delete the friend or toggle the blacklist. init reads the userId
 * and uuid arguments and requests the profile. The reply fills the shared fields mToUserId,
 * mToImUserId, mIsFriend and mIsBlack, and every later action reads those fields. updateMenu
 * rebuilds mListMore from the two flags, and the item handler in onRightTextClick maps click
 * positions to actions in that same order, so the two must change together. Each server action
 * shows a loading state, updates the flags on a true result and calls updateMenu again.
 */
package me.tallaro.android.bydeal.module.mine.frags;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.ExtraActivity;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.biz.im.ImUtils;
import me.tallaro.android.bydeal.base.dialog.CmRightMorePop;
import me.tallaro.android.bydeal.base.entity.ActionEntity;
import me.tallaro.android.bydeal.base.entity.mine.UserHomePageEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.util.task.TaskExecutor;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.message.event.ContactDeleteEvent;
import me.tallaro.android.bydeal.module.message.frags.FriendRequestFrag;
import me.tallaro.android.bydeal.module.mine.event.LongValue;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人主页
 */
@LayoutRes(resId = R.layout.frag_my_home_page)
public class MyHomePageFragment extends BaseFragment {
    /**
     * Packs both lookup keys into the arguments bundle. initView reads them back under the same
     * keys "userId" and "uuid", so renaming a key here needs the same change there.
     */
    public static MyHomePageFragment newInstance(String userId, String uuid) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("uuid", uuid);
        MyHomePageFragment fragment = new MyHomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.ll_add_friend)
    Button tvAddFriend;
    @BindView(R.id.iv_logo)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Both flags stay false until the profile reply arrives. After that they change locally after
     * each successful delete or blacklist call, without fetching the profile again.
     */
    private boolean mIsFriend;
    private boolean mIsBlack;

    /**
     * Starts as the userId argument and is replaced by the numeric id from the profile, written as
     * text.
     */
    private String mUserId;
    private String mNickName = null;
    private String mUuId = null;

    /**
     * 右上角菜单
     */
    private List<ActionEntity> mListMore = null;
    /**
     * A new popup is built on every tap of the right title text, so it wraps the current
     * mListMore.
     */
    private CmRightMorePop mMorePop = null;

    /**
     * IM account of the viewed user, used to open chats and to mirror blacklist changes in the IM
     * service; null until the profile loads.
     */
    private String mToImUserId = null;
    /**
     * Numeric id sent to the friend and blacklist endpoints; it holds 0 until the profile loads.
     */
    private long mToUserId = 0;//对方的用户id

    @Override
    protected String getTitle() {
        return "个人信息";
    }

    @Override
    protected void init(View view, Bundle state) {
        // initView must run first, because it fills mUserId and mUuId from the arguments that
        // getData then sends.
        initView();
        getData(mUserId, mUuId);
    }

    private void initView() {
        mUserId = getArguments().getString("userId");
        mUuId = getArguments().getString("uuid");
        // Left empty here and filled by updateMenu once the profile arrives, so the menu has no
        // entries before that.
        mListMore = new ArrayList<>();
        setCmTitleRightText("更多");
    }

    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        mMorePop = new CmRightMorePop(getBaseActivity(), mListMore);
        mMorePop.showPopupWindow(getTitleBar().getRightText());
        mMorePop.setmOnItemClickLinstener(new CmRightMorePop.OnItemClickLinstener() {
            @Override
            public void onItemClick(View view, int position, ActionEntity entity) {
                // Positions follow updateMenu's order. For a friend, 0 is delete and 1 is the
                // blacklist toggle; for a stranger the blacklist toggle is the only entry, at 0.
                // Example: a friend who is not blacklisted taps position 1, so addBlack runs.
                if (mIsFriend) {//好友
                    switch (position) {
                        case 0:
                            deleteFriend(mToUserId);
                            break;
                        case 1:
                            if (mIsBlack) {
                                removeBlack(mToUserId);
                            } else {
                                addBlack(mToUserId);
                            }
                            break;
                        default:
                            break;
                    }
                } else {//陌生人
                    switch (position) {
                        case 0:
                            if (mIsBlack) {
                                removeBlack(mToUserId);
                            } else {
                                addBlack(mToUserId);
                            }
                            break;
                        default:
                            break;
                    }
                }
                // The popup closes as soon as the request starts, not when it finishes.
                mMorePop.dismiss();
            }
        });
    }

    @OnClick({R.id.ll_add_friend, R.id.ll_send_message})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_friend://加好友
                // Sends the numeric mToUserId as the friend-request target; the first argument is
                // null.
                start(FriendRequestFrag.newInstance(null, mToUserId));
                break;
            case R.id.ll_send_message://发信息
                // Chat is opened by the IM account id, not by the numeric user id.
                ImUtils.startChat(getContext(), mToImUserId);
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean onBackClickHandled() {
        // When this page is the content of an ExtraActivity, back closes that activity; otherwise
        // it pops this fragment from the stack. Both branches return true.
        if (_mActivity.getClass() == ExtraActivity.class) {
            _mActivity.finish();
        } else {
            pop();
        }
        return true;
    }

    /**
     * 获取个人信息
     *
     * @param userId
     */
    private void getData(String userId, final String uuid) {
        // The loading state is dismissed only in _onComplete, not in _onNext or _onError.
        showLoading();
        RepoProvider.getInstance().getProfileRepo()
                .getPersonalInfo(userId, uuid).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                // The reply is cast to UserHomePageEntity; a null entity leaves the page
                // unchanged.
                showUserInfo((UserHomePageEntity) o);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addSubscription(disposable);
            }

            protected void showUserInfo(UserHomePageEntity mUserInfo) {
                if (mUserInfo == null) return;
                mToImUserId = mUserInfo.getImId();
                mToUserId = mUserInfo.getUserId();
                mIsFriend = mUserInfo.isFriend();
                mIsBlack = mUserInfo.isBlack();
                // Replaces the argument id with the server's numeric id as text.
                mUserId = String.valueOf(mUserInfo.getUserId());
                mNickName = mUserInfo.getNickName();
                // Add-friend is hidden only for existing friends.
                tvAddFriend.setVisibility(mIsFriend ? View.GONE : View.VISIBLE);
                ImageLoader.load(ivHead, mUserInfo.getHeadUrl(), R.mipmap.ic_my_default_white);
                tvName.setText(mNickName);
                // Must follow the flag updates above, because the menu is built from mIsFriend and
                // mIsBlack.
                updateMenu();
            }

            @Override
            protected void _onError(String code, String msg) {
                ToastUtils.show(getContext(), msg);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });
    }

    private void updateMenu() {
        // Clears and refills the same list object in place, with the friend entry first and the
        // blacklist entry last. Example: a friend who is blacklisted gives [delete friend, remove
        // from blacklist]; a stranger who is not blacklisted gives [add to blacklist].
        if (mListMore.size() > 0) {
            mListMore.clear();
        }
        if (mIsFriend) {
            mListMore.add(new ActionEntity(R.mipmap.ic_home_del, "删除好友"));
        } else {
            // Shows the add-friend button again. This matters after a successful deleteFriend has
            // set mIsFriend to false.
            tvAddFriend.setVisibility(View.VISIBLE);
        }
        if (mIsBlack) {
            mListMore.add(new ActionEntity(R.mipmap.ic_home_blacklist, "移除黑名单"));
        } else {
            mListMore.add(new ActionEntity(R.mipmap.ic_home_blacklist, "加入黑名单"));
        }
    }

    /**
     * 删除好友
     *
     * @param userId
     */
    private void deleteFriend(final long userId) {
        showLoading();
        RepoProvider.getInstance().getMessageRepo()
                .delFriend(userId).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                onDeleteResult((Boolean) o);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addSubscription(disposable);
            }

            protected void onDeleteResult(Boolean aBooleanResult) {
                // Only a true result changes state. A false result shows no message and leaves the
                // friend flag set.
                if (aBooleanResult) {
                    ToastUtils.show(getContext(), "删除成功");
                    mIsFriend = false;
                    // Tells other screens that the contact is gone, carrying both the numeric id
                    // and the IM id.
                    EventBus.getDefault().post(new ContactDeleteEvent(userId, mToImUserId));
                    // With mIsFriend false the delete entry disappears, so the blacklist toggle
                    // moves to position 0, which matches the stranger branch of the click handler.
                    updateMenu();
                }
            }

            @Override
            protected void _onError(String code, String msg) {
                ToastUtils.show(getContext(), msg);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });
    }

    /**
     * 添加黑名单
     *
     * @param userId
     */
    private void addBlack(final long userId) {
        showLoading();
        RepoProvider.getInstance().getMessageRepo()
                .addBlack(userId).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                onAddBlackResult((Boolean) o);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addSubscription(disposable);
            }

            protected void onAddBlackResult(Boolean aBooleanResult) {
                // The server call comes first. Only on its true result does the flag flip and the
                // IM side get updated.
                if (aBooleanResult) {
                    mIsBlack = true;
                    ToastUtils.show(_mActivity, "加入黑名单成功~");
                    updateMenu();

                    // Without an IM id the blacklist is changed on the server only.
                    if (TextUtils.isEmpty(mToImUserId)) {
                        return;
                    }
                    // An IM failure only shows its message: mIsBlack stays true and the menu is
                    // not rolled back.
                    ImUtils.addToBlackList(_mActivity, mToImUserId, new ImUtils.OperateCallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(final String err) {
                            // The error toast is shown from a Runnable handed to TaskExecutor, not
                            // directly inside the callback.
                            TaskExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show(_mActivity, err);
                                }
                            });
                        }
                    });
                }
            }

            @Override
            protected void _onError(String code, String msg) {
                ToastUtils.show(_mActivity, msg);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });
    }

    /**
     * 移除黑名单
     *
     * @param userId
     */
    private void removeBlack(final long userId) {
        showLoading();
        RepoProvider.getInstance().getMessageRepo()
                .removeBlack(userId).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                onRemoveBlackResult((Boolean) o);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addSubscription(disposable);
            }

            protected void onRemoveBlackResult(Boolean aBooleanResult) {
                if (aBooleanResult) {
                    mIsBlack = false;
                    ToastUtils.show(_mActivity, "已从黑名单中移除~");
                    updateMenu();
                    // Posts the unblocked user's numeric id. Adding to the blacklist posts no such
                    // event.
                    EventBus.getDefault().post(new LongValue(userId));

                    // Same rule as in addBlack: with no IM id only the server-side blacklist
                    // changes.
                    if (TextUtils.isEmpty(mToImUserId)) {
                        return;
                    }
                    // As in addBlack, an IM failure leaves mIsBlack false and only shows the
                    // error.
                    ImUtils.removeFromBlackList(_mActivity, mToImUserId, new ImUtils.OperateCallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(final String err) {
                            TaskExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show(_mActivity, err);
                                }
                            });
                        }
                    });
                }
            }

            @Override
            protected void _onError(String code, String msg) {
                ToastUtils.show(_mActivity, msg);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });
    }
}
