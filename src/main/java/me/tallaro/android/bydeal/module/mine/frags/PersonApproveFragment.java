/*
 * Handles a real-name attestation. The user fills in a name and an ID number and picks a picture
 * for each side of the card through a dialog. On submit the input is checked, both pictures are
 * uploaded together and the returned URLs are saved with the text. The stored attestation is then
 * fetched again and returned to the caller. The loading indicator starts before the upload and is
 * cleared by whichever step ends the chain: a failed upload or the save's _onComplete.
 */
package me.tallaro.android.bydeal.module.mine.frags;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.alibaba.AliMultiCallback;
import me.tallaro.android.bydeal.base.alibaba.AliUploadManager;
import me.tallaro.android.bydeal.base.dialog.SelectSinglePictureDialog;
import me.tallaro.android.bydeal.base.entity.mine.MineInfoEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;
import me.tallaro.android.bydeal.base.widget.ToastUtils;

/**
 * 实名认证: the real name, the ID card number and photos of both sides of the ID card. "提交"
 * uploads the photos, saves the attestation and hands the new attestation (now under review) back
 * under "extra" with RESULT_OK.
 */
@LayoutRes(resId = R.layout.frag_person_approve)
public class PersonApproveFragment extends BaseFragment {

    @BindView(R.id.item_name)
    ItemFunctionInputCompt itemName;
    @BindView(R.id.item_id_card)
    ItemFunctionInputCompt itemIdCard;
    @BindView(R.id.iv_front)
    ImageView ivFront;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Each picked picture stays null until the user chooses one; commit refuses to go on while
     * either is null.
     */
    private LocalMedia mFront;
    private LocalMedia mBack;

    /**
     * The attestation to correct (its name is filled in), or null for a first one.
     */
    public static PersonApproveFragment newInstance(MineInfoEntity.UserAttestation attestation) {
        Bundle args = new Bundle();
        args.putParcelable("attestation", attestation);
        PersonApproveFragment fragment = new PersonApproveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.person_approve);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        MineInfoEntity.UserAttestation attestation = getArguments().getParcelable("attestation");
        // Only the real name is filled in from an earlier attestation; the ID number and the
        // pictures must be entered again.
        if (attestation != null && !TextUtils.isEmpty(attestation.getRealName())) {
            itemName.setEditTextValue(attestation.getRealName());
        }
    }

    /**
     * The binding class routes taps on all three views here, and the view id decides which action
     * runs.
     */
    @OnClick({R.id.iv_front, R.id.iv_back, R.id.btn_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_front:
                pickPicture(true);
                break;
            case R.id.iv_back:
                pickPicture(false);
                break;
            case R.id.btn_commit:
                commit();
                break;
            default:
                break;
        }
    }

    private void pickPicture(final boolean front) {
        // The current pick for that side is handed to the dialog so it can start from it; the
        // callback then replaces it and shows the new image.
        SelectSinglePictureDialog.newInstance(front ? mFront : mBack, new SelectSinglePictureDialog.PictureChooseCallback() {
            @Override
            public void onPictureSelect(LocalMedia media) {
                if (front) {
                    mFront = media;
                    ImageLoader.display(ivFront, SelectSinglePictureDialog.getImageURL(media));
                } else {
                    mBack = media;
                    ImageLoader.display(ivBack, SelectSinglePictureDialog.getImageURL(media));
                }
            }
        }).show(getChildFragmentManager(), null);
    }

    private void commit() {
        final String name = itemName.getEditTextValue().trim();
        final String idCard = itemIdCard.getEditTextValue().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(getContext(), "请输入真实姓名");
        } else if (!(idCard.length() == 15 || idCard.length() == 18)) {
            ToastUtils.show(getContext(), "请输入正确的身份证号");
        } else if (mFront == null) {
            ToastUtils.show(getContext(), "请上传身份证正面照");
        } else if (mBack == null) {
            ToastUtils.show(getContext(), "请上传身份证反面照");
        } else {
            showLoading();
            // The front is added before the back because onSuccess reads the URLs by position:
            // index 0 as the front and index 1 as the back.
            List<LocalMedia> medias = new ArrayList<>();
            medias.add(mFront);
            medias.add(mBack);
            AliUploadManager.getInstance().upload(medias, new AliMultiCallback() {
                @Override
                public void onSuccess(List<String> urls) {
                    save(name, idCard, urls.get(0), urls.get(1));
                }

                @Override
                public void onFail(String message) {
                    // On failure the loading indicator is cleared here. On success it stays up
                    // until the save request completes.
                    dismissLoading();
                    ToastUtils.show(getContext(), message);
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    private void save(String name, String idCard, String front, String back) {
        // The repo hands its arguments on in the API's order: realName, idCardNumber, the
        // pictures of the front and of the back.
        RepoProvider.getInstance().getProfileRepo().saveOrUpadteUserAttestation(name, idCard, front, back)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean result) {
                        if (result != null && result) {
                            // The attestation is fetched again after a successful save rather than
                            // built here, so the caller gets the record as the server now holds
                            // it.
                            returnAttestation();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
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

    private void returnAttestation() {
        RepoProvider.getInstance().getProfileRepo().getUserAttestation()
                .subscribe(new RxSubscribe<MineInfoEntity.UserAttestation>() {
                    @Override
                    protected void _onNext(MineInfoEntity.UserAttestation attestation) {
                        ToastUtils.show(getContext(), "提交成功，请等待审核");
                        Bundle data = new Bundle();
                        data.putParcelable("extra", attestation);
                        // The caller reads the attestation under the key "extra" from this
                        // RESULT_OK bundle.
                        setFragmentResult(RESULT_OK, data);
                        pop();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // If this fetch fails, the attestation has already been saved but the
                        // fragment stays open and returns no result.
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                    }
                });
    }
}
