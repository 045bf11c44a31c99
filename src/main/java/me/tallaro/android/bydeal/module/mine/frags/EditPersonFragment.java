/*
 * Edits the current user's avatar and nickname. `init` reads the user from `UserMgrImpl` and fills
 * the avatar and nickname row. A new avatar is picked through `SelectSinglePictureDialog` and kept
 * locally until save. The nickname is edited on `SettingNickFragment` and returned through
 * `onFragmentResult`. Saving uploads the new picture first if there is one, then calls
 * `modifyUserInfo`, then writes the changes into the cached user entity, saves it and closes the
 * screen.
 */
package me.tallaro.android.bydeal.module.mine.frags;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.alibaba.AliSingleCallback;
import me.tallaro.android.bydeal.base.alibaba.AliUploadManager;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.dialog.SelectSinglePictureDialog;
import me.tallaro.android.bydeal.base.entity.profile.UserEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.view.CircleImageView;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;
import me.tallaro.android.bydeal.base.widget.ToastUtils;

@LayoutRes(resId = R.layout.frag_edit_person)
public class EditPersonFragment extends BaseFragment {

    /**
     * Request code shared by `startForResult` and `onFragmentResult` to recognise the nickname
     * result.
     */
    private static final int NICK_REQUEST_CODE = 0x01;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.item_nick)
    ItemFunctionInputCompt itemNick;
    /**
     * A picked image that has not been uploaded yet. When it is non-null, saving uploads it before
     * committing.
     */
    private LocalMedia mLocalMedia = null;
    private String mNickName = null;
    /**
     * Set only after a successful upload. `handleResult` uses it to decide which URL goes into the
     * cached user.
     */
    private String mNewLogoUrl = null;
    /**
     * The avatar URL at the time the screen opened. When it is empty, the user must pick a picture
     * before saving.
     */
    private String mOldLogoUrl = null;
    private UserEntity mUserEntity = null;

    public static EditPersonFragment newInstance() {
        Bundle args = new Bundle();
        EditPersonFragment fragment = new EditPersonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.person_info);
    }

    @Override
    protected void init(View view, Bundle savedState) {
        setCmTitleRightText(getString(R.string.save));

        // `mUserEntity` is dereferenced without a null check, so this screen requires a logged-in
        // user.
        mUserEntity = UserMgrImpl.getInstance().getUser();
        UserEntity.UserBean user = mUserEntity.getUser();
        if (user != null) {
            mOldLogoUrl = user.getUserImageSource();
            mNickName = user.getNickName();

            ImageLoader.display(ivHead, mOldLogoUrl, R.mipmap.ic_my_default_white);
            itemNick.setValueCenter(mNickName);
        }

    }

    @Override
    public void onTitleRightTextClick() {
        // With no existing avatar, both a picked picture and a nickname are required, and the
        // picture is uploaded. With an existing avatar only the nickname is required: a newly
        // picked picture is uploaded, otherwise the old URL is committed unchanged.
        if (TextUtils.isEmpty(mOldLogoUrl)) {
            if (mLocalMedia == null) {
                ToastUtils.show(getContext(), "请上传头像");
            } else if (TextUtils.isEmpty(mNickName)) {
                ToastUtils.show(getContext(), "请输入昵称");
            } else {
                uploadPicture(mLocalMedia);
            }
        } else {
            if (TextUtils.isEmpty(mNickName)) {
                ToastUtils.show(getContext(), "请输入昵称");
            } else {
                if (mLocalMedia != null) {
                    uploadPicture(mLocalMedia);
                } else {
                    commit(mOldLogoUrl, mNickName);
                }
            }
        }

    }

    @OnClick({R.id.rl_head, R.id.item_nick})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_head:
                dialogPicture();
                break;
            case R.id.item_nick:
                // The current label is passed along so the nickname screen opens prefilled.
                mNickName = itemNick.getTvCenterValue();
                startForResult(SettingNickFragment.newInstance(mNickName), NICK_REQUEST_CODE);
                break;
        }

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied. The new nickname is read from the "nick" key of the
        // result bundle.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case NICK_REQUEST_CODE:
                    mNickName = data.getString("nick");
                    itemNick.setValueCenter(mNickName);
                    break;
            }
        }
    }

    private void uploadPicture(LocalMedia localMedia) {
        // A successful upload chains directly into `commit` with the new URL. A failure only shows
        // a toast and nothing is submitted. No loading indicator is shown during the upload,
        // because `showLoading` is called only in `commit`.
        AliUploadManager.getInstance().uploadFile(localMedia, new AliSingleCallback() {
            @Override
            public void onSuccess(String url) {
                mNewLogoUrl = url;
                commit(mNewLogoUrl, mNickName);
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void commit(String profile_image, String nick) {
        showLoading();
        RepoProvider.getInstance().getProfileRepo()
                .modifyUserInfo(profile_image, nick)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        Boolean flag = (Boolean) o;
                        handleResult(flag);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleResult(Boolean result) {
                        if (result) {

                            // All four image fields get the same URL: the uploaded one if present,
                            // otherwise the old one. The nickname is overwritten only when
                            // non-empty.
                            if (mUserEntity.getUser() != null) {
                                if (!TextUtils.isEmpty(mNewLogoUrl)) {
                                    mUserEntity.getUser().setUser_m_image(mNewLogoUrl);
                                    mUserEntity.getUser().setUser_s_image(mNewLogoUrl);
                                    mUserEntity.getUser().setUser_l_image(mNewLogoUrl);
                                    mUserEntity.getUser().setUserImageSource(mNewLogoUrl);
                                } else {
                                    mUserEntity.getUser().setUser_m_image(mOldLogoUrl);
                                    mUserEntity.getUser().setUser_s_image(mOldLogoUrl);
                                    mUserEntity.getUser().setUser_l_image(mOldLogoUrl);
                                    mUserEntity.getUser().setUserImageSource(mOldLogoUrl);
                                }

                                if (!TextUtils.isEmpty(mNickName)) {
                                    mUserEntity.getUser().setNickName(mNickName);
                                }
                            }
                            // The modified entity is written back through `UserMgrImpl`, the same
                            // source `init` read it from.
                            UserMgrImpl.getInstance().saveUser(mUserEntity);
                            ToastUtils.show(getContext(), "保存成功");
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

    private void dialogPicture() {
        SelectSinglePictureDialog.newInstance(null, new SelectSinglePictureDialog.PictureChooseCallback() {
            @Override
            public void onPictureSelect(LocalMedia localMedia) {
                mLocalMedia = localMedia;
                // The compressed file is previewed immediately, but it is uploaded only when the
                // user saves.
                ImageLoader.display(ivHead, mLocalMedia.getCompressPath());
            }
        }).show(getChildFragmentManager(), null);
    }

}
