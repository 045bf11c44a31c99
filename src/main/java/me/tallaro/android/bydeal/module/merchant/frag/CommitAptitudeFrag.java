/*
 * Lets a person or a business submit certification pictures for the MerchantEntity passed to
 * newInstance: both sides of an ID card, plus a licence or qualification picture. A non-empty sex
 * on the entity selects person mode when init lays out the screen and at every later branch.
 * Submitting runs a strict chain: onRightTextClick checks the picks, then uploadFront,
 * uploadBehind and, if a licence was picked, uploadLicense run one after another. Each step stores
 * its URL in a field and starts the next from its success callback, and the last step calls
 * commitPerson or commitBusiness. An accepted audit posts AuthRefreshEvent and pops back to
 * MerchantAuthFirstFrag.
 */
package me.tallaro.android.bydeal.module.merchant.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.event.AuthRefreshEvent;
import me.tallaro.android.bydeal.base.alibaba.AliSingleCallback;
import me.tallaro.android.bydeal.base.alibaba.AliUploadManager;
import me.tallaro.android.bydeal.base.dialog.SelectSinglePictureDialog;
import me.tallaro.android.bydeal.base.entity.merchant.IdentityEntity;
import me.tallaro.android.bydeal.base.entity.merchant.MerchantEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.util.JsonHelper;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.mine.MineConstant;
import me.tallaro.base.PhoneTextView;
import me.tallaro.base.autolayout.AutoLinearLayout;
import me.tallaro.base.autolayout.AutoRelativeLayout;

import org.greenrobot.eventbus.EventBus;

@LayoutRes(resId = R.layout.frag_commit_aptitude)
public class CommitAptitudeFrag extends BaseFragment {

    @BindView(R.id.ll_business)
    AutoLinearLayout llBusiness;
    @BindView(R.id.tv_business_name)
    TextView tvBusinessName;
    @BindView(R.id.tv_business_address)
    TextView tvBusinessAddress;
    @BindView(R.id.rl_person)
    AutoRelativeLayout rlPerson;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.tv_person_post)
    TextView tvPersonPost;
    @BindView(R.id.tv_person_address)
    TextView tvPersonAddress;
    @BindView(R.id.tv_person_phone)
    TextView tvPersonPhone;
    @BindView(R.id.tv_tip_top)
    TextView tvTipTop;
    @BindView(R.id.tv_tip_bottom)
    TextView tvTipBottom;
    @BindView(R.id.tv_img_left_tip)
    TextView tvImgLeftTip;
    @BindView(R.id.iv_front)
    ImageView ivFront;
    @BindView(R.id.iv_behind)
    ImageView ivBehind;
    @BindView(R.id.iv_license)
    ImageView ivLicense;

    /**
     * Set once in init from the arguments and read by every later step. The fragment must be built
     * through newInstance, because without arguments init fails on a null bundle.
     */
    private MerchantEntity mEntity = null;

    /**
     * Remote URLs filled in chain order by the upload callbacks. When no licence picture was
     * picked, mLicenseUrl keeps its initial value, and that value is what the person commit sends
     * as businessImage.
     */
    private String mFrontUrl = "";
    private String mBehindUrl = "";
    private String mLicenseUrl = "";

    /**
     * Pictures chosen in the picker dialogs, where null means not chosen yet. onRightTextClick
     * checks these before any upload starts, and a new pick replaces the earlier one.
     */
    private LocalMedia mFrontMedia = null;
    private LocalMedia mBehindMedia = null;
    private LocalMedia mLicenseMedia = null;

    public static CommitAptitudeFrag newInstance(MerchantEntity entity) {
        Bundle bundle = new Bundle();
        // The key "entity" must match the one init reads back.
        bundle.putParcelable("entity", entity);
        CommitAptitudeFrag fragment = new CommitAptitudeFrag();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "提交资质";
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        setCmTitleRightText(getString(R.string.commit));
        Bundle bundle = getArguments();
        mEntity = bundle.getParcelable("entity");
        // Person mode. The same sex test is repeated in onRightTextClick, uploadBehind and
        // uploadLicense, so all four places must change together if the rule changes.
        if (!TextUtils.isEmpty(mEntity.getSex())) {// 认证的为个人
            tvTipTop.setText("身份证（需与职业资格证对应）");
            tvTipBottom.setText("职业资格证");
            tvImgLeftTip.setText("上传职业资格证");
            setPersonData(mEntity);
        } else {
            tvTipTop.setText("身份证（需与营业执照对应）");
            tvTipBottom.setText("营业执照");
            tvImgLeftTip.setText("上传营业执照");
            setBusinessData(mEntity);
        }
    }

    @Override
    public void onRightTextClick() {
        if (!TextUtils.isEmpty(mEntity.getSex())) {
            if (mFrontMedia == null || mBehindMedia == null) {
                ToastUtils.show(getContext(), "请上传身份证正反面");
            } else {
                uploadFront();
            }
        } else {
            if (mFrontMedia == null || mBehindMedia == null) {
                ToastUtils.show(getContext(), "请上传身份证正反面");
            } else {
                if (mLicenseMedia == null) {
                    ToastUtils.show(getContext(), "请上传营业执照");
                } else {
                    uploadFront();
                }
            }
        }
    }

    @OnClick({R.id.iv_front, R.id.iv_behind, R.id.iv_license})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_front:
                selectFrontPicture();
                break;
            case R.id.iv_behind:
                selectBehindPicture();
                break;
            case R.id.iv_license:
                selectLicensePicture();
                break;
        }
    }

    /**
     * The three select methods differ only in which media field and ImageView their callback
     * fills. A pick only previews the local path, and nothing is uploaded until the commit text is
     * tapped.
     */
    private void selectFrontPicture() {
        PictureSelectionConfig config = new PictureSelectionConfig();
        config.enableCrop = false;
        SelectSinglePictureDialog.newInstance(null, config, new SelectSinglePictureDialog.PictureChooseCallback() {
            @Override
            public void onPictureSelect(LocalMedia localMedia) {
                mFrontMedia = localMedia;
                ImageLoader.load(ivFront, mFrontMedia.getPath());
            }
        }).show(getChildFragmentManager(), null);
    }

    private void selectBehindPicture() {
        PictureSelectionConfig config = new PictureSelectionConfig();
        config.enableCrop = false;
        SelectSinglePictureDialog.newInstance(null, config, new SelectSinglePictureDialog.PictureChooseCallback() {
            @Override
            public void onPictureSelect(LocalMedia localMedia) {
                mBehindMedia = localMedia;
                ImageLoader.load(ivBehind, mBehindMedia.getPath());
            }
        }).show(getChildFragmentManager(), null);
    }

    private void selectLicensePicture() {
        PictureSelectionConfig config = new PictureSelectionConfig();
        config.enableCrop = false;
        SelectSinglePictureDialog.newInstance(null, config, new SelectSinglePictureDialog.PictureChooseCallback() {
            @Override
            public void onPictureSelect(LocalMedia localMedia) {
                mLicenseMedia = localMedia;
                ImageLoader.load(ivLicense, mLicenseMedia.getPath());
            }
        }).show(getChildFragmentManager(), null);
    }

    private void uploadFront() {
        // Loading is shown and the commit text is disabled so a second tap cannot start another
        // chain. Every onFail below, and each commit's _onComplete, restore both.
        showLoading();
        getTitleBar().getRightText().setEnabled(false);
        // The next step starts only from onSuccess, so uploads run one at a time in front, back,
        // licence order. onComplete is left empty because control moves on from onSuccess.
        AliUploadManager.getInstance().upload(mFrontMedia, new AliSingleCallback() {
            @Override
            public void onSuccess(String url) {
                mFrontUrl = url;
                uploadBehind();
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.show(getContext(), errorMsg);
                dismissLoading();
                getTitleBar().getRightText().setEnabled(true);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void uploadBehind() {
        AliUploadManager.getInstance().upload(mBehindMedia, new AliSingleCallback() {
            @Override
            public void onSuccess(String url) {
                mBehindUrl = url;
                // The licence is uploaded whenever one was picked, in either mode. Since
                // onRightTextClick requires a licence for a business, only a person arrives here
                // without one, and its commit sends mLicenseUrl unchanged.
                if (mLicenseMedia == null) {
                    if (!TextUtils.isEmpty(mEntity.getSex())) {// 个人
                        // Arguments are positional and must line up with commitPerson's
                        // parameters. The licence URL becomes businessImage, the logo becomes
                        // headPortrait, and the front and back URLs become imgOpposite and
                        // reverseSideImage.
                        commitPerson(false,
                                mEntity.getBusinessId(),
                                mEntity.getBusinessName(),
                                mEntity.getSex(),
                                mEntity.getPhone(),
                                mEntity.getProvince(),
                                mEntity.getCity(),
                                mEntity.getCounty(),
                                mEntity.getProvinceKey(),
                                mEntity.getCityKey(),
                                mEntity.getCountyKey(),
                                mEntity.getIdentity(),
                                mLicenseUrl,
                                mEntity.getIntroduction(),
                                mEntity.getLogo(),
                                mEntity.getChildIdentityKey(),
                                mFrontUrl,
                                mBehindUrl);
                    } else {
                        commitBusiness(mEntity.getBusinessId(), mLicenseUrl, mFrontUrl, mBehindUrl);
                    }
                } else {
                    uploadLicense();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // A failed step ends the chain. URLs stored so far stay in their fields, but the
                // next submit restarts at uploadFront and overwrites them.
                ToastUtils.show(getContext(), errorMsg);
                dismissLoading();
                getTitleBar().getRightText().setEnabled(true);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void uploadLicense() {
        AliUploadManager.getInstance().upload(mLicenseMedia, new AliSingleCallback() {
            @Override
            public void onSuccess(String url) {
                // At this point all three URL fields hold uploaded addresses, so either commit
                // receives a real licence URL.
                mLicenseUrl = url;
                if (!TextUtils.isEmpty(mEntity.getSex())) {// 个人
                    commitPerson(false,
                            mEntity.getBusinessId(),
                            mEntity.getBusinessName(),
                            mEntity.getSex(),
                            mEntity.getPhone(),
                            mEntity.getProvince(),
                            mEntity.getCity(),
                            mEntity.getCounty(),
                            mEntity.getProvinceKey(),
                            mEntity.getCityKey(),
                            mEntity.getCountyKey(),
                            mEntity.getIdentity(),
                            mLicenseUrl,
                            mEntity.getIntroduction(),
                            mEntity.getLogo(),
                            mEntity.getChildIdentityKey(),
                            mFrontUrl,
                            mBehindUrl);
                } else {
                    commitBusiness(mEntity.getBusinessId(), mLicenseUrl, mFrontUrl, mBehindUrl);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.show(getContext(), errorMsg);
                dismissLoading();
                getTitleBar().getRightText().setEnabled(true);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void commitBusiness(String businessId, String imageUrl, String frontUrl, String behindUrl) {
        RepoProvider.getInstance().getMerchantRepo().auditMerchantById(businessId, imageUrl, frontUrl, behindUrl)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        // The result is cast to Boolean. A value of another type throws
                        // ClassCastException, and a null fails when handleResult's if unboxes it.
                        handleResult((Boolean) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onError(String errorCode, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        // Restores the commit text and hides the loading set in uploadFront.
                        getTitleBar().getRightText().setEnabled(true);
                        dismissLoading();
                    }

                    protected void handleResult(Boolean result) {
                        if (result) {
                            ToastUtils.show(getContext(), "提交成功");
                            // On true, subscribers on the default EventBus receive
                            // AuthRefreshEvent before the stack returns to MerchantAuthFirstFrag.
                            // On false the user stays here with the picks kept and can submit
                            // again, which re-uploads every picture.
                            EventBus.getDefault().post(new AuthRefreshEvent());
                            popTo(MerchantAuthFirstFrag.class, true);
                        } else {
                            ToastUtils.show(getContext(), "提交失败，请重新提交");
                        }
                    }
                });
    }

    private void commitPerson(boolean isNew, String businessId, String businessName, String sex, String phone, String province,
                              String city, String county, String provinceId, String cityId, String countyId, String identity,
                              String businessImage, String introduction, String headPortrait, String childIdentity,
                              String imgOpposite, String reverseSideImage) {
        // isNew is always false from this fragment, and the argument after identity is passed as
        // null. The remaining values are forwarded in their declared order.
        RepoProvider.getInstance().getMerchantRepo().auditPersonV2(isNew, businessId, businessName, sex, phone, province, city, county,
                provinceId, cityId, countyId, identity, null, businessImage, introduction, headPortrait, childIdentity, imgOpposite, reverseSideImage)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleResult((Boolean) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onError(String errorCode, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        getTitleBar().getRightText().setEnabled(true);
                        dismissLoading();
                    }

                    protected void handleResult(Boolean result) {
                        if (result) {
                            ToastUtils.show(getContext(), "提交成功");
                            EventBus.getDefault().post(new AuthRefreshEvent());
                            popTo(MerchantAuthFirstFrag.class, true);
                        } else {
                            ToastUtils.show(getContext(), "提交失败，请重新提交");
                        }
                    }
                });
    }


    private void setPersonData(MerchantEntity entity) {
        rlPerson.setVisibility(View.VISIBLE);
        tvPersonName.setText(entity.getBusinessName());
        if (!TextUtils.isEmpty(entity.getIdentity())) {
            // Parsed only when identity is non-empty. The post shows name2 and falls back to
            // name1, and an empty identity hides the post view instead.
            IdentityEntity identityEntity = JsonHelper.getInstance().fromJson(entity.getIdentity(),
                    IdentityEntity.class);
            if (!TextUtils.isEmpty(identityEntity.getName2())) {
                tvPersonPost.setText(identityEntity.getName2());
            } else {
                tvPersonPost.setText(identityEntity.getName1());
            }
        } else {
            tvPersonPost.setVisibility(View.GONE);
        }
        MineConstant.setGenderIcon(tvPersonName, entity.getSex());
        // Province, city and county are joined with no separator. StringBuilder writes a null part
        // as the text "null", so each part is expected to be set.
        tvPersonAddress.setText(new StringBuilder().append(entity.getProvince())
                .append(entity.getCity()).append(entity.getCounty()));
        tvPersonPhone.setText(PhoneTextView.formatPhoneByAs(entity.getPhone()));
    }

    private void setBusinessData(MerchantEntity entity) {
        // Business mode shows only the name and the address. Each setter makes only its own block
        // visible.
        llBusiness.setVisibility(View.VISIBLE);
        tvBusinessName.setText(entity.getBusinessName());
        tvBusinessAddress.setText(entity.getAddress());
    }

}
