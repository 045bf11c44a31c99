/*
 * Form screen that creates a team staff member or, when opened with an existing entity, edits it.
 * All input collects into one TeamStaffEntity: getData copies the text fields into it, while sex,
 * category and headshot are set as the user picks them from a dialog, a category screen or a
 * picture chooser. Submitting validates the form and, if a new headshot was picked, uploads it
 * through AliUploadManager first. It then calls the add or modify endpoint; on success it posts
 * StaffAddedEvent or StaffUpdatedEvent on the EventBus and pops the screen. The isPublish flag
 * blocks repeat submits while a request is running.
 */
package me.tallaro.android.bydeal.module.team.frag;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.alibaba.AliSingleCallback;
import me.tallaro.android.bydeal.base.alibaba.AliUploadManager;
import me.tallaro.android.bydeal.base.dialog.CmChooseDialogFragment;
import me.tallaro.android.bydeal.base.dialog.SelectSinglePictureDialog;
import me.tallaro.android.bydeal.base.dialog.StringItem;
import me.tallaro.android.bydeal.base.entity.team.CategoryEntity;
import me.tallaro.android.bydeal.base.entity.team.TeamStaffEntity;
import me.tallaro.android.bydeal.base.inter.NameItem;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.view.CircleImageView;
import me.tallaro.base.ClearEditText;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.team.TeamConstant;
import me.tallaro.android.bydeal.module.team.event.StaffAddedEvent;
import me.tallaro.android.bydeal.module.team.event.StaffUpdatedEvent;

import org.greenrobot.eventbus.EventBus;

@LayoutRes(resId = R.layout.frag_add_staff)
public class AddStaffFrag extends BaseFragment {
    private static final String EXTRA_STAFF_ENTITY = "extra_staff_entity";

    /**
     * Request code for the category picker; onFragmentResult acts only on results that carry it.
     */
    private final int SELECT_CATEGORY = 1;

    @BindView(R.id.edt_name)
    ClearEditText edtName;
    @BindView(R.id.edt_phone)
    ClearEditText edtPhone;
    @BindView(R.id.tv_introduction)
    ClearEditText tvIntroduction;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_sex)
    TextView tvSex;

    /**
     * Created on first use and then reused, so its items and listener are set only once.
     */
    private CmChooseDialogFragment mGenderDialog = null;

    /**
     * Headshot picked in this session but not yet uploaded; when it is non-null, upload() must
     * send it before publishing.
     */
    private LocalMedia mLocalMedia = null;
    /**
     * Single model the form edits; init makes sure it is non-null.
     */
    private TeamStaffEntity staffEntity;
    /**
     * True when an entity came in the arguments; it selects modifyMembers over addMembers.
     */
    private boolean isUpdate;
    /**
     * Set while an upload or publish is running, so further submit taps are ignored.
     */
    private boolean isPublish;

    public static AddStaffFrag newInstance() {
        Bundle bundle = new Bundle();
        AddStaffFrag fragment = new AddStaffFrag();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passes the entity to edit; init switches to update mode when it finds it.
     */
    public static AddStaffFrag newInstance(TeamStaffEntity staffEntity) {
        Bundle bundle = new Bundle();
        AddStaffFrag fragment = new AddStaffFrag();
        bundle.putParcelable(EXTRA_STAFF_ENTITY, staffEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // Both factories set a Bundle, so getArguments is non-null here; the no-arg factory leaves
        // the parcelable absent, which yields null.
        staffEntity = getArguments().getParcelable(EXTRA_STAFF_ENTITY);
        setCmTitleRightText(getString(R.string.common_submit));
        setLeftText(getString(R.string.common_cancel));
        // A blank entity keeps the later pickers and getData from dereferencing null.
        if (staffEntity == null) {
            isUpdate = false;
            staffEntity = new TeamStaffEntity();
        } else {
            isUpdate = true;
            setCmTitle("修改成员");
            setView(staffEntity);
        }
    }

    @Override
    public void onRightTextClick() {
        // Validation runs first and also copies the text fields into staffEntity; upload starts
        // only if validation passes and no submit is already running.
        if (isAdd() && !isPublish) {
            upload();
        }
    }

    private void setView(TeamStaffEntity staffEntity) {
        if (staffEntity == null) {
            return;
        }

        tvType.setText(staffEntity.getCategoryName());
        ImageLoader.load(ivHead, staffEntity.getHeadshot());
        edtName.setText(staffEntity.getMembersName());
        // Only the MALE value shows the first label; FEMALE, null or any other value shows the
        // second.
        tvSex.setText(TeamConstant.Sex.MALE.equals(staffEntity.getSex()) ? "男" : "女");
        edtPhone.setText(staffEntity.getPhone());
        tvIntroduction.setText(staffEntity.getIntroduction());
    }

    /**
     * Overwrites name, phone and introduction from the inputs on every call, leaving sex, category
     * and headshot as the pickers set them.
     */
    private TeamStaffEntity getData() {
        if (staffEntity == null) {
            staffEntity = new TeamStaffEntity();
        }
        staffEntity.setMembersName(edtName.getText().toString());
        staffEntity.setPhone(edtPhone.getText().toString());
        staffEntity.setIntroduction(tvIntroduction.getText().toString());
        return staffEntity;
    }

    @OnClick({R.id.ll_type, R.id.ll_head, R.id.ll_sex})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_head:
                dialogPicture();
                break;
            case R.id.ll_sex:
                dialogGender();
                break;
            case R.id.ll_type:
                // The chosen category comes back through onFragmentResult with request code
                // SELECT_CATEGORY.
                startForResult(TeamCategoryFrag.newInstance(true), SELECT_CATEGORY);
                break;
        }
    }

    private void dialogGender() {
        if (mGenderDialog == null) {
            CmChooseDialogFragment.Builder builder = new CmChooseDialogFragment.Builder();
            ArrayList<NameItem> list = new ArrayList<>();
            list.add(new StringItem("男"));
            list.add(new StringItem("女"));
            builder.setItems(list);
            mGenderDialog = builder.build();
            mGenderDialog.setOnItemClickListener(new CmChooseDialogFragment.OnItemClickListener() {
                @Override
                public void onItemClick(NameItem item, int position) {
                    // Item order matters: position 0 stores MALE and position 1 stores FEMALE,
                    // matching the order of the labels added above.
                    if (position == 0) {
                        staffEntity.setSex(TeamConstant.Sex.MALE);
                    } else if (position == 1) {
                        staffEntity.setSex(TeamConstant.Sex.FEMALE);
                    }
                    tvSex.setText(item.getName());
                    mGenderDialog.dismiss();
                }
            });
        }
        // Showing the cached dialog again reuses its listener, which still writes to the current
        // staffEntity.
        mGenderDialog.show(getChildFragmentManager(), CmChooseDialogFragment.class.getSimpleName());
    }

    private void dialogPicture() {
        SelectSinglePictureDialog.newInstance(null, new SelectSinglePictureDialog.PictureChooseCallback() {
            @Override
            public void onPictureSelect(LocalMedia media) {
                // Kept for upload at submit time; for now only the preview is loaded, from the
                // compressed file path.
                mLocalMedia = media;
                ImageLoader.load(ivHead, media.getCompressPath());
            }
        }).show(getChildFragmentManager(), null);
    }

    /**
     * Checks fields in a fixed order and toasts only the first missing one, so the user fixes one
     * field per tap. A headshot passes if either a saved URL or a newly picked image exists.
     */
    private boolean isAdd() {
        TeamStaffEntity data = getData();
        if (TextUtils.isEmpty(data.getCategoryName())) {
            ToastUtils.show(getContext(), "请选择类别");
            return false;
        }
        if (TextUtils.isEmpty(data.getHeadshot()) && mLocalMedia == null) {
            ToastUtils.show(getContext(), "请选择头像");
            return false;
        }
        if (TextUtils.isEmpty(data.getMembersName())) {
            ToastUtils.show(getContext(), "请输入姓名");
            return false;
        }
        if (TextUtils.isEmpty(data.getSex())) {
            ToastUtils.show(getContext(), "请选择性别");
            return false;
        }
        if (TextUtils.isEmpty(data.getPhone())) {
            ToastUtils.show(getContext(), "请输入手机号");
            return false;
        }
        if (TextUtils.isEmpty(data.getIntroduction())) {
            ToastUtils.show(getContext(), "请输入简介");
            return false;
        }
        return true;
    }

    private void upload() {
        showLoading();
        isPublish = true;
        // With no new image, the existing headshot URL (for example, from the entity being edited)
        // is sent unchanged.
        if (mLocalMedia == null) {
            publish();
        } else {
            AliUploadManager.getInstance().upload(mLocalMedia, new AliSingleCallback() {
                @Override
                public void onSuccess(String imgUrl) {
                    // The uploaded URL replaces the headshot before publish reads it through
                    // getData.
                    staffEntity.setHeadshot(imgUrl);
                    publish();
                }

                @Override
                public void onFail(String message) {
                    ToastUtils.show(getContext(), message);
                    dismissLoading();
                    // Clearing the flag lets the user submit again after a failed upload.
                    isPublish = false;
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    private void publish() {
        if (isUpdate) {
            update();
        } else {
            addStaff();
        }
    }

    private void addStaff() {
        TeamStaffEntity data = getData();
        // Sends the entity's fields; _onNext casts the response to TeamStaffEntity.
        RepoProvider.getInstance().getShareRepo()
                .addMembers(data.getCategoryId(), data.getHeadshot(), data.getMembersName(), data.getSex(), data.getPhone(),
                        data.getIntroduction())
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object data) {
                        handleAdded((TeamStaffEntity) data);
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
                        // Loading and the submit lock are released only once the stream completes.
                        dismissLoading();
                        isPublish = false;
                    }

                    protected void handleAdded(TeamStaffEntity staffEntity) {
                        ToastUtils.show(getContext(), "添加成功");
                        // Subscribers receive the entity returned by the server, not the local
                        // form copy.
                        EventBus.getDefault().post(new StaffAddedEvent(staffEntity));
                        pop();
                    }
                });
    }

    private void update() {
        final TeamStaffEntity data = getData();
        // Same flow as addStaff, but it also sends the member id. The reply is cast to Boolean and
        // passed to handleUpdated, which does not read it.
        RepoProvider.getInstance().getShareRepo()
                .modifyMembers(data.getMembersId(), data.getCategoryId(), data.getHeadshot(), data.getMembersName(), data.getSex(),
                        data.getPhone(),
                        data.getIntroduction())
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object data) {
                        handleUpdated((Boolean) data);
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
                        isPublish = false;
                    }

                    protected void handleUpdated(Boolean result) {
                        ToastUtils.show(getContext(), "修改成功");
                        // Posts the locally edited entity captured as data, because the reply
                        // carries no entity.
                        EventBus.getDefault().post(new StaffUpdatedEvent(data));
                        pop();
                    }
                });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Canceled results and other request codes are ignored, so the current category stays
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_CATEGORY:
                    if (data != null) {
                        CategoryEntity entity = data.getParcelable(TeamConstant.Extra.CATEGORY_ENTITY);
                        if (entity != null) {
                            // Both id and name are stored: the id is sent to the server, and the
                            // name satisfies the first check in isAdd.
                            staffEntity.setCategoryId(entity.getCategoryId());
                            staffEntity.setCategoryName(entity.getCategoryName());
                            tvType.setText(entity.getCategoryName());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Default title; init replaces it through setCmTitle in the edit case.
     */
    @Override
    protected String getTitle() {
        return "添加成员";
    }
}
