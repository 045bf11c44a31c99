/*
 * Runs the screen where a user writes a new cooperation case, or edits an existing one, with a
 * cover image, a title and rich-text content. On entry, new mode restores a JSON draft from the
 * "publish_case" preference, and update mode loads the case from the industry repo. Image picks go
 * through a chooser dialog and come back in onActivityResult: a cover stays a local path until
 * save, while content images are uploaded at once and inserted into the editor. Save runs
 * validation, then the cover upload, then publishCase or updateCase. Back offers to save or
 * discard the draft. All steps read and write the shared businessCaseEntity.
 */
package me.tallaro.android.bydeal.module.minfo.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.alibaba.AliMultiCallback;
import me.tallaro.android.bydeal.base.alibaba.AliSingleCallback;
import me.tallaro.android.bydeal.base.alibaba.AliUploadManager;
import me.tallaro.android.bydeal.base.dialog.CmChooseDialogFrag2;
import me.tallaro.android.bydeal.base.dialog.CmChooseDialogFragment;
import me.tallaro.android.bydeal.base.dialog.StringItem;
import me.tallaro.android.bydeal.base.entity.minfo.BusinessCaseEntity;
import me.tallaro.android.bydeal.base.entity.palm.FilesBean;
import me.tallaro.android.bydeal.base.inter.NameItem;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.FileUtils;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.util.ImagePicker;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.util.PrefUtils;
import me.tallaro.android.bydeal.base.widget.RichEditor;
import me.tallaro.android.bydeal.base.widget.RoundImageView;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.merchant.summary.MerchantMarker;
import me.tallaro.android.bydeal.module.minfo.event.CooperationCaseChangedEvent;
import me.tallaro.base.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加合作案例
 */
@LayoutRes(resId = R.layout.frag_publish_add_case)
public class PublishAddCaseFrag extends BaseFragment {

    /**
     * These four views are assigned by PublishAddCaseFrag_ViewBinding, so they must stay
     * non-private.
     */
    @BindView(R.id.edt_title)
    EditText edtTitle;
    @BindView(R.id.rich_editor)
    RichEditor mEditor;
    @BindView(R.id.ll_all)
    AutoLinearLayout llAll;
    @BindView(R.id.iv_cover_img)
    RoundImageView ivCoverImg;

    /**
     * mImageDialog is rebuilt on every showSelectImageDialog call, while mRemoveDialog is built
     * once and reused.
     */
    private CmChooseDialogFragment mImageDialog;
    private CmChooseDialogFrag2 mRemoveDialog;
    /**
     * Length of the editor text as last reported by the getText callback; isPublish() needs at
     * least 10.
     */
    private int contentLength;
    private static final String EXTRA_IS_UPDATE = "extra_is_update";
    private static final String EXTRA_CASE_ID = "extra_case_id";
    private boolean isUpdate;
    private String caseId;
    /**
     * Working copy of the case, filled by the title field, the editor callback and image results.
     * It is replaced by a restored draft or by the server entity.
     */
    private BusinessCaseEntity businessCaseEntity;
    /**
     * isSelectCoverImg tells onActivityResult where picked images go. isPublish starts true and
     * blocks a second save while one is running. isUpdateCoverImg marks a newly picked cover that
     * must be uploaded in update mode.
     */
    private boolean isSelectCoverImg, isPublish = true, isUpdateCoverImg;

    /**
     * With an empty bundle, init reads isUpdate as false and caseId as null, so the screen
     * composes a new case.
     */
    public static PublishAddCaseFrag newInstance() {
        Bundle bundle = new Bundle();
        PublishAddCaseFrag fragment = new PublishAddCaseFrag();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Opens the screen in update mode for the given case id, which updateCase sends back to the
     * repo.
     */
    public static PublishAddCaseFrag newInstance(boolean isUpdate, String caseId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_IS_UPDATE, isUpdate);
        bundle.putString(EXTRA_CASE_ID, caseId);
        PublishAddCaseFrag fragment = new PublishAddCaseFrag();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected String getTitle() {
        return "添加合作案例";
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // Both factories set a bundle, so getArguments() is non-null when the fragment is created
        // through them.
        isUpdate = getArguments().getBoolean(EXTRA_IS_UPDATE);
        caseId = getArguments().getString(EXTRA_CASE_ID);
        // A fresh entity gives the editor callbacks a non-null target before any draft or server
        // data arrives.
        businessCaseEntity = new BusinessCaseEntity();
        setCmTitleRightText(getString(R.string.common_save));
        setLeftText(getResources().getString(R.string.common_cancel));
        initView();
    }

    @Override
    public void onRightTextClick() {
        // isPublish() also copies the title into the entity, so the upload that follows sends the
        // current title.
        if (!isPublish()) return;
        uploadCoverImg();
    }

    /**
     * Checks run in order: the in-flight gate, cover, title, then content length. For example,
     * with a cover, title "A" and 9 characters of content, the third check fails and a toast is
     * shown.
     */
    private boolean isPublish() {
        if (!isPublish) {
            return false;
        }
        if (TextUtils.isEmpty(businessCaseEntity.getPic())) {
            ToastUtils.show(getContext(), "请选择封面图");
            return false;
        }
        businessCaseEntity.setTitle(edtTitle.getText().toString());
        if (TextUtils.isEmpty(businessCaseEntity.getTitle())) {
            ToastUtils.show(getContext(), "请输入标题");
            return false;
        }
        if (contentLength < 10) {
            ToastUtils.show(getContext(), "请输入内容，不少于10个字");
            return false;
        }
        return true;
    }


    @Override
    public void onBackClick() {
        onBackDialog();
    }

    @Override
    public boolean onBackPressedSupport() {
        onBackDialog();
        return true;
    }

    /**
     * When both title and content are empty, the screen closes with no prompt. Otherwise the title
     * is copied in first, so a saved draft includes it.
     */
    private void onBackDialog() {
        if (TextUtils.isEmpty(edtTitle.getText().toString())
                && TextUtils.isEmpty(businessCaseEntity.getContent())) {
            pop();
            return;
        }
        businessCaseEntity.setTitle(edtTitle.getText().toString());
        // The listener reads the businessCaseEntity field when clicked, so the dialog reused on
        // later back presses saves the latest edits.
        if (mRemoveDialog == null) {
            ArrayList<NameItem> nameItems = new ArrayList<>();
            nameItems.add(new StringItem(getString(R.string.save)));
            nameItems.add(new StringItem(getString(R.string.circle_un_save)));
            mRemoveDialog = new CmChooseDialogFrag2.ChooseDialogBuilder()
                    .setCancelable(true)
                    .setTitle(getString(R.string.circle_save_hint))
                    .setItems(nameItems)
                    .build();
            mRemoveDialog.setOnItemClickListener(
                    new CmChooseDialogFrag2.OnItemClickListener() {
                        @Override
                        public void onItemClick(NameItem nameItem, int position) {
                            if (getString(R.string.save).equals(nameItem.getName())) {
                                // Save serializes the whole entity, including a local cover path;
                                // only new mode in initView reads it back.
                                PrefUtils.put(getContext(), "publish_case", new Gson().toJson(businessCaseEntity));
                                pop();
                            } else if (getString(R.string.circle_un_save).equals(nameItem.getName())) {
                                // Discard stores an empty string, which initView treats as no
                                // draft.
                                PrefUtils.put(getContext(), "publish_case", "");
                                pop();
                            }
                            mRemoveDialog.dismiss();
                        }
                    });
        }
        // Shown on every back attempt; onBackPressedSupport returns true, so the system back key
        // never closes the screen directly.
        mRemoveDialog.show(getFragmentManager());
    }


    private void initView() {
        mEditor.setEditorFontSize(14);
        mEditor.setEditorHeight(210);
        mEditor.setEditorFontColor(getResources().getColor(R.color.txt_333333));
        mEditor.setPlaceholder("请输入内容，不少于10个字");
        //获取本地缓存值
        String textJson = (String) PrefUtils.get(getContext(), "publish_case", "");
        // Update mode ignores any local draft and loads from the server.
        if (isUpdate) { //查看更新
            // 11 already passes the under-10 check, so unchanged content can be saved; the getText
            // callback overwrites this value when the editor reports text.
            contentLength = 11;
            requestData();
        } else {
            // An empty string is what discard and a successful publish write, meaning no draft.
            if (!TextUtils.isEmpty(textJson)) {
                businessCaseEntity = new Gson().fromJson(textJson, BusinessCaseEntity.class);
                setData(businessCaseEntity);
            }
        }
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                // Content is stored on every change, so drafts and saves always carry the editor's
                // latest text.
                businessCaseEntity.setContent(text);
            }

            @Override
            public void getText(String text) {
                contentLength = TextUtils.isEmpty(text) ? 0 : text.length();
                // The text is capped at 1000 characters by trimming stored content. For example, a
                // length of 1005 gives num 5, so the last 5 characters of the text are dropped
                // from the stored content and the result is set back into the editor.
                if (contentLength > 1000) {
                    int num = contentLength - 1000;
                    mEditor.setHtml(RichEditor.trimHtmlText(businessCaseEntity.getContent(), num));
                }
            }
        });
    }

    /**
     * A null entity is ignored. The cover view is made visible only when a picture is present.
     */
    private void setData(BusinessCaseEntity entity) {
        if (entity == null) return;
        edtTitle.setText(entity.getTitle());
        mEditor.setHtml(entity.getContent());
        if (!TextUtils.isEmpty(entity.getPic())) {
            ivCoverImg.setVisibility(View.VISIBLE);
            ImageLoader.display(ivCoverImg, entity.getPic());
        }
    }

    /**
     * The showLoading here is paired with dismissLoading in _onComplete.
     */
    private void requestData() {
        showLoading();
        RepoProvider.getInstance().getIndustryRepo().getEditableCase(caseId)
                .subscribe(new RxSubscribe<BusinessCaseEntity>() {
                    @Override
                    protected void _onNext(BusinessCaseEntity s) {
                        handleEntity(s);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleEntity(BusinessCaseEntity bean) {
                        if (bean == null) {
                            return;
                        }
                        // After this, pic holds the server's picture value. Because
                        // isUpdateCoverImg stays false, uploadCoverImg sends that value unchanged.
                        businessCaseEntity = bean;
                        setData(bean);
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
     * isSelectCoverImg is set before the dialog opens so the later result is routed correctly.
     * Content images have no count limit (Integer.MAX_VALUE); the cover allows 1.
     */
    @OnClick({R.id.fl_img, R.id.ll_add_cover})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_img:
                isSelectCoverImg = false;
                mEditor.focusEditor();
                showSelectImageDialog(Integer.MAX_VALUE);
                break;
            case R.id.ll_add_cover:
                isSelectCoverImg = true;
                showSelectImageDialog(1);
                break;
            default:
                break;
        }
    }

    /**
     * Item 0 opens the picker limited to 1 image with the camera-style arguments; item 1 opens it
     * with the requested count.
     */
    private void showSelectImageDialog(int imageNum) {
        CmChooseDialogFragment.Builder builder = new CmChooseDialogFragment.Builder();
        ArrayList<NameItem> nameItems = new ArrayList<>();
        nameItems.add(new StringItem("拍照片"));
        nameItems.add(new StringItem("本地相册"));
        builder.setItems(nameItems);
        mImageDialog = builder.build();
        mImageDialog.setOnItemClickListener(new CmChooseDialogFragment.OnItemClickListener() {
            @Override
            public void onItemClick(NameItem nameItem, int position) {
                int size = imageNum;
                if (position == 0) {
                    ImagePicker.openPicker(PublishAddCaseFrag.this, null, 1, PictureConfig.TYPE_IMAGE, 1, true);
                } else if (position == 1) {
                    ImagePicker.openPicker(PublishAddCaseFrag.this, null, size, PictureConfig.TYPE_IMAGE, 2, false);
                }
                mImageDialog.dismiss();
            }
        });

        mImageDialog.show(getChildFragmentManager(), CmChooseDialogFragment.class.getSimpleName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick skips processing, but the chooser dialog is still dismissed
        // below.
        if (resultCode == Activity.RESULT_OK) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            // Only the first picked item becomes the cover. Its local path is kept, and
            // uploadCoverImg uploads it at save time.
            if (isSelectCoverImg && !ListUtil.isEmpty(localMedia)) {
                ivCoverImg.setVisibility(View.VISIBLE);
                ImageLoader.display(ivCoverImg, localMedia.get(0).getPath());
                businessCaseEntity.setPic(localMedia.get(0).getPath());
                isUpdateCoverImg = true;
            } else if (!ListUtil.isEmpty(localMedia)) {
                uploadImageList(localMedia);
            }
        }
        if (mImageDialog != null) {
            mImageDialog.dismiss();
        }
    }

    /**
     * URLs are matched to picks by index, so the batch is used only when the counts match. For
     * example, 3 picks with 2 URLs shows "上传失败" and inserts nothing. Otherwise each URL is
     * inserted into the editor in order.
     */
    private void uploadImageList(List<LocalMedia> medias) {
        List<FilesBean> fileBeans = new ArrayList<>();
        if (ListUtil.isEmpty(medias)) {
            return;
        }
        AliUploadManager.getInstance().uploadList(medias, new AliMultiCallback() {
            @Override
            public void onSuccess(List<String> remoteUrls) {
                if (medias.size() == remoteUrls.size()) {
                    for (int i = 0; i < medias.size(); i++) {
                        FilesBean filesBean = new FilesBean();
                        filesBean.setExe(FileUtils.getExtension(medias.get(i).getPath()));
                        filesBean.setName(FileUtils.getName(medias.get(i).getPath()));
                        filesBean.setType("pic");
                        filesBean.setSize(FileUtils.getSize(medias.get(i).getPath()));
                        filesBean.setUrl(remoteUrls.get(i));
                        fileBeans.add(filesBean);
                    }
                    for (int j = 0; j < remoteUrls.size(); j++) {
                        mEditor.insertImage(remoteUrls.get(j), "");
                    }
                } else {
                    onFail("上传失败");
                }
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            public void onComplete() {
                dismissLoading();
            }
        });
    }

    //更新封面图
    private void uploadCoverImg() {
        // The gate is closed before the asynchronous work, so repeated Save taps stop in
        // isPublish() until a callback reopens it.
        isPublish = false;
        showLoading();
        // In update mode with no new cover, the existing picture value is sent as is, with no
        // upload.
        if (isUpdate && !isUpdateCoverImg) { //不修改封面图
            updateCase(businessCaseEntity.getPic());
        } else {
            LocalMedia media = new LocalMedia();
            media.setPath(businessCaseEntity.getPic());
            AliUploadManager.getInstance().uploadSingle(media, new AliSingleCallback() {
                @Override
                public void onSuccess(String remoteUrl) {
                    // Once the cover is uploaded, its remote URL goes to the call for the current
                    // mode.
                    if (isUpdate) {
                        updateCase(remoteUrl);
                    } else {
                        publishCase(remoteUrl);
                    }
                }

                @Override
                public void onFail(String message) {
                    // On upload failure, the loading indicator is cleared and the gate reopened so
                    // the user can retry.
                    ToastUtils.show(getContext(), message);
                    dismissLoading();
                    isPublish = true;
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    //发布
    private void publishCase(String remoteUrl) {
        RepoProvider.getInstance().getIndustryRepo()
                .sendBusinessCase(remoteUrl, businessCaseEntity.getTitle(),
                        businessCaseEntity.getContent())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void _onNext(String s) {
                        handleResult(s);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    // A successful publish tells other screens to refresh, clears the saved draft
                    // and closes the screen.
                    protected void handleResult(String bean) {
                        EventBus.getDefault().post(new CooperationCaseChangedEvent());
                        EventBus.getDefault().post(new MerchantMarker());
                        ToastUtils.show(getContext(), "发布成功");
                        PrefUtils.put(getContext(), "publish_case", "");
                        pop();
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        ToastUtils.show(getContext(), msg);
                    }

                    @Override
                    protected void _onComplete() {
                        // The save gate and the loading indicator are reset in _onComplete.
                        isPublish = true;
                        dismissLoading();
                    }
                });
    }

    //修改
    private void updateCase(String remoteUrl) {
        RepoProvider.getInstance().getIndustryRepo()
                .updateBusinessCase(caseId, remoteUrl, businessCaseEntity.getTitle(), businessCaseEntity.getContent())
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean s) {
                        handleResult(s);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    // Same events and close as publishing, but the local draft is left untouched
                    // because update mode never used it.
                    protected void handleResult(Boolean bean) {
                        EventBus.getDefault().post(new CooperationCaseChangedEvent());
                        EventBus.getDefault().post(new MerchantMarker());
                        ToastUtils.show(getContext(), "发布成功");
                        pop();
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        ToastUtils.show(getContext(), msg);
                    }

                    @Override
                    protected void _onComplete() {
                        isPublish = true;
                        dismissLoading();
                    }
                });
    }
}
