/*
 * Collects the profile that finishes registration: nickname, sex, area and an optional avatar. The
 * three text fields drive whether the finish button is enabled, and the dialogs opened from
 * onClick fill them and the province, city, area and localMedia fields. Pressing finish runs a
 * chain: check() screens the nickname, then uploads the avatar if one was picked, then fixUpInfo()
 * sends the profile. On success, fixUpInfo() writes the same values into the cached user, saves
 * and broadcasts the login, and pops back to MainFragment.
 */
package me.tallaro.android.bydeal.module.login.frag;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.tallaro.android.bydeal.MainFragment;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.alibaba.AliSingleCallback;
import me.tallaro.android.bydeal.base.alibaba.AliUploadManager;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.biz.user.UserStateNotifier;
import me.tallaro.android.bydeal.base.dialog.CmChooseDialogFragment;
import me.tallaro.android.bydeal.base.dialog.SelectAddressDialog;
import me.tallaro.android.bydeal.base.dialog.SelectSinglePictureDialog;
import me.tallaro.android.bydeal.base.entity.AreaModel;
import me.tallaro.android.bydeal.base.entity.ClassicConstantEntity;
import me.tallaro.android.bydeal.base.entity.profile.UserEntity;
import me.tallaro.android.bydeal.base.inter.NameItem;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.view.CircleImageView;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.login.event.LoginEvent;
import me.tallaro.base.ClearEditText;

import org.greenrobot.eventbus.EventBus;

@LayoutRes(resId = R.layout.frag_perfect_information)
public class PerfectInformationFrag extends BaseFragment {

    @BindView(R.id.btn_finish)
    Button btnFinish;

    @BindView(R.id.et_nickname)
    ClearEditText etNickname;

    @BindView(R.id.iv_logo)
    CircleImageView ivLogo;

    @BindView(R.id.tv_area)
    TextView tvArea;

    @BindView(R.id.tv_sex)
    TextView tvSex;

    /**
     * 头像图片
     */
    private LocalMedia localMedia;

    /**
     * Set together by the area dialog callback and read by fixUpInfo() both for the request and
     * for the locally cached user, so they must describe the same choice that tvArea shows.
     */
    AreaModel province, city, area;

    /**
     * The nickname travels in the arguments Bundle under "nickName" and is copied into the edit
     * field by init().
     */
    public static PerfectInformationFrag newInstance(String nickName) {
        Bundle args = new Bundle();
        args.putString("nickName",nickName);
        PerfectInformationFrag fragment = new PerfectInformationFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        Bundle data = getArguments();
        if (data!=null) {
            String nickName = data.getString("nickName");
            etNickname.setText(nickName);
        }
        // Each of the three fields gets its own watcher, and every watcher re-evaluates all three.
        // The button therefore updates whichever field changes, including the nickname prefilled
        // just above.
        etNickname.addTextWatcher(new ButtonEnableWatcher());
        tvSex.addTextChangedListener(new ButtonEnableWatcher());
        tvArea.addTextChangedListener(new ButtonEnableWatcher());
    }

    /**
     * Only afterTextChanged does work; the other two callbacks are required by TextWatcher and
     * left empty.
     */
    private class ButtonEnableWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            btnFinish.setEnabled(isEnable());
        }
    }


    /**
     * The finish button needs a non-empty nickname, sex and area text. The avatar is optional,
     * because localMedia is not checked here.
     */
    private boolean isEnable() {
        if(TextUtils.isEmpty(etNickname.getEditTextValue())) {
            return false;
        }
        if (TextUtils.isEmpty(tvSex.getText().toString())) {
            return false;
        }
        if (TextUtils.isEmpty(tvArea.getText().toString())) {
            return false;
        }

        return true;
    }


    @OnClick({R.id.iv_logo, R.id.view_sex, R.id.view_area, R.id.btn_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_logo:
                //选择头像图片
                SelectSinglePictureDialog.newInstance(null, new SelectSinglePictureDialog.PictureChooseCallback() {
                    @Override public void onPictureSelect(LocalMedia media) {
                        // The compressed path is what gets displayed, while the whole LocalMedia
                        // is kept for the later upload in check().
                        ImageLoader.load(ivLogo,media.getCompressPath());
                        //记录图片
                        localMedia = media;
                        btnFinish.setEnabled(isEnable());
                    }
                }).show(getChildFragmentManager(), "");
                break;
            case R.id.view_sex:
                // The two choices are "男" (male) and "女" (female). The chosen name is written to
                // tvSex, and its watcher then re-evaluates the finish button.
                ArrayList<NameItem> items = new ArrayList<>();
                items.add(new ClassicConstantEntity("男"));
                items.add(new ClassicConstantEntity("女"));
               CmChooseDialogFragment dialogFragment = new CmChooseDialogFragment.Builder()
                       .setItems(items)
                       .build();
                dialogFragment.setOnItemClickListener(new CmChooseDialogFragment.OnItemClickListener() {
                    @Override public void onItemClick(NameItem item, int position) {
                        tvSex.setText(item.getName());
                    }
                });
                dialogFragment.show(getChildFragmentManager(), "");
                break;
            case R.id.view_area:
                SelectAddressDialog.create().setChooseCallback(new SelectAddressDialog.SelectAddressCallback() {
                    @Override public void address(AreaModel provinceEntity, AreaModel cityEntity, AreaModel areaEntity) {
                        province = provinceEntity;
                        city = cityEntity;
                        area = areaEntity;
                        // Joins the non-null names with single spaces. For example, province "A",
                        // city "B" and no area give "A B". The text becomes non-empty as soon as a
                        // province is present.
                        StringBuilder builder = new StringBuilder();
                        if (provinceEntity != null) {
                            builder.append(provinceEntity.getName());
                        }
                        if (cityEntity != null) {
                            builder.append(" ").append(cityEntity.getName());
                        }
                        if (areaEntity != null) {
                            builder.append(" ").append(areaEntity.getName());
                        }
                        tvArea.setText(builder.toString());
                    }
                }).show(getChildFragmentManager());
                break;
            case R.id.btn_finish:
                check();
                break;
        }
    }

    /**
     * Runs the remote sensitive-word check on the nickname before anything is uploaded. Only a
     * false result continues to the avatar upload or straight to fixUpInfo().
     */
    private void check() {
        showLoading();
        RepoProvider.getInstance().getBizRepo()
            .isContaintSensitiveWord(etNickname.getEditTextValue(), 2)
            .subscribe(new RxSubscribe<Boolean>() {

                @Override protected void _onNext(Boolean aBoolean) {
                    handleResult(aBoolean);
                }

                @Override protected void _onError(String errorCode, String message) {
                    ToastUtils.show(_mActivity, message);
                }

                protected void handleResult(Boolean aBoolean) {
                    // True means the nickname contains sensitive words; the toast asks the user to
                    // change it and nothing is sent.
                    if (aBoolean) {
                        ToastUtils.show(_mActivity, "昵称包含敏感词汇，请修改重试~");
                    } else {
                        //检测通过
                        if (localMedia != null) {
                            // The upload has its own loading phase, which its onComplete callback
                            // ends whether the upload succeeded or failed. On failure only a toast
                            // is shown and fixUpInfo() is not called.
                            showLoading();
                            AliUploadManager.getInstance().upload(localMedia, new AliSingleCallback() {
                                @Override public void onSuccess(String imgUrl) {
                                    fixUpInfo(imgUrl);
                                }

                                @Override public void onFail(String failMsg) {
                                    ToastUtils.show(_mActivity, failMsg);
                                }

                                @Override public void onComplete() {
                                    dismissLoading();
                                }
                            });
                        } else {
                            //直接上传
                            fixUpInfo(null);
                        }
                    }
                }

                // This subscriber hides the loading indicator in the public onComplete override,
                // while its _onComplete is left empty.
                @Override public void onComplete() {
                    dismissLoading();
                }

                @Override protected void _onComplete() {
                }

                @Override public void onSubscribe(Disposable d) {
                    addSubscription(d);
                }
            });
    }

    /**
     * Province must already be set by the area dialog, because it is dereferenced without a null
     * check. City and area may be null, and then their codes and names are sent as null. Sex is
     * sent as "male" only for "男"; any other text is sent as "female". headImgUrl is null when no
     * avatar was picked.
     */
    private void fixUpInfo(final String headImgUrl) {
        showLoading();
        // Sex is derived from the displayed text, not from a stored value. Location codes and
        // names are sent as the strings held by the AreaModel objects.
        RepoProvider.getInstance().getProfileRepo()
            .modifyUserInfo(headImgUrl, etNickname.getText().toString(),
                "男".equals(tvSex.getText().toString()) ? "male" : "female",
                province.getCode(), province.getName(), city == null ? null : city.getCode(),
                city == null ? null : city.getName(), area == null ? null : area.getCode(), area == null ? null : area.getName())
            .subscribe(new RxSubscribe<Boolean>() {
                @Override protected void _onNext(Boolean aBoolean) {
                    handleResult(aBoolean);
                }

                @Override protected void _onError(String errorCode, String message) {
                    ToastUtils.show(_mActivity, message);
                }

                protected void handleResult(Boolean aBoolean) {
                    // Only a true result updates local state; false produces no message here.
                    if (aBoolean) {
                        ToastUtils.show(_mActivity, "注册成功~");
                        // If no user is cached, nothing is saved or posted and the fragment stays
                        // open.
                        UserEntity user = UserMgrImpl.getInstance().getUser();
                        if (user!=null) {
                            UserEntity.UserBean userInfo = user.getUser();
                            if (userInfo==null) {
                                userInfo = new UserEntity.UserBean();
                            }
                            if (area!=null) {
                                userInfo.setArea(area.getName());
                            }
                            userInfo.setCity(city == null ? null : city.getName());
                            userInfo.setProvince(province.getName());
                            userInfo.setUserImageSource(headImgUrl);
                            userInfo.setUser_l_image(headImgUrl);
                            userInfo.setUser_m_image(headImgUrl);
                            userInfo.setUser_s_image(headImgUrl);
                            // Codes are parsed to long in the order area, city, province. If one
                            // code is not numeric, the exception skips the codes after it, but the
                            // rest of the update still runs. For example, code "110000" becomes
                            // 110000L.
                            try{
                                if (area!=null) {
                                    userInfo.setAreaCode(Long.parseLong(area.getCode()));
                                }
                                if (city!=null) {
                                    userInfo.setCityCode(Long.parseLong(city.getCode()));
                                }
                                userInfo.setProvinceCode(Long.parseLong(province.getCode()));
                            } catch (Exception e ) {
                                e.printStackTrace();
                            }
                            userInfo.setNickName(etNickname.getEditTextValue());
                            // Uses the same "男" to "male", otherwise "female" mapping as the
                            // request, so the cache matches what was sent.
                            userInfo.setSex("男".equals(tvSex.getText().toString()) ? "male"
                                    : "female");
                            user.setUser(userInfo);
                            //保存登录信息
                            UserMgrImpl.getInstance().saveUser(user);
                            UserStateNotifier.getInstance().notifyLogin(user);
                            //通知登录成功
                            EventBus.getDefault().post(new LoginEvent());
                            //pop
                            popTo(MainFragment.class,false);
                        }
                    }
                }

                @Override protected void _onComplete() {
                    dismissLoading();
                }

                @Override public void onSubscribe(Disposable d) {
                    addSubscription(d);
                }
            });
    }

    /**
     * Returning true consumes the back press, so the user cannot leave this step by going back.
     */
    @Override public boolean onBackPressedSupport() {
        return true;
    }

    @Override protected String getTitle() {
        return null;
    }
}
