/*
 * Runs a screen where the user writes a brand story in a rich editor, inserts uploaded images and
 * saves the story to the server. Starting text comes from the arguments set by newInstance. The
 * editor's listener keeps content and contentLength current, and getText cuts text longer than
 * 1000 characters. The title-bar publish action checks the isPublish flag and the 10-character
 * minimum, then calls saveBrandstory; on success it posts BrandStoryChangedEvent and closes. The
 * image button opens a source dialog and the picker, and onActivityResult uploads the chosen files
 * and inserts their URLs into the editor.
 */
package me.tallaro.android.bydeal.module.minfo.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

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
import me.tallaro.android.bydeal.base.alibaba.AliUploader;
import me.tallaro.android.bydeal.base.dialog.CmChooseDialogFrag2;
import me.tallaro.android.bydeal.base.dialog.CmChooseDialogFragment;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.dialog.StringItem;
import me.tallaro.android.bydeal.base.entity.palm.FilesBean;
import me.tallaro.android.bydeal.base.inter.NameItem;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.util.FileUtils;
import me.tallaro.android.bydeal.base.util.ImagePicker;
import me.tallaro.android.bydeal.base.widget.RichEditor;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.minfo.event.BrandStoryChangedEvent;

import org.greenrobot.eventbus.EventBus;

@LayoutRes(resId = R.layout.frag_publish_brand_story)
public class PublishBrandStoryFrag extends BaseFragment {
    /**
     * Key under which newInstance stores the starting story and initView reads it back.
     */
    private static final String EXTRA_CONTENT = "extra_content";
    @BindView(R.id.rich_editor)
    RichEditor mEditor;
    /**
     * Latest editor text: seeded from the arguments, replaced on every text change, sent by
     * publishCase and checked by onBackDialog.
     */
    private String content;
    /**
     * Kept as a field so both the item click and onActivityResult can dismiss the source dialog.
     */
    private CmChooseDialogFragment mImageDialog;
    private CmChooseDialogFrag2 mRemoveDialog;
    /**
     * Text length reported by the editor's getText callback; isPublish() refuses anything under
     * 10.
     */
    private int contentLength;
    /**
     * Blocks a second publish while one is running: cleared before the request starts and set back
     * in _onComplete.
     */
    private boolean isPublish = true;

    /**
     * Builds the fragment with the starting story in its arguments; a null or empty story opens an
     * empty editor.
     */
    public static PublishBrandStoryFrag newInstance(String content) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CONTENT, content);
        PublishBrandStoryFrag frag = new PublishBrandStoryFrag();
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Sets the title-bar texts before initView wires up the editor.
     */
    @Override
    protected void init(View view, Bundle savedInstanceState) {
        setCmTitleRightText(getString(R.string.common_publish));
        setLeftText(getResources().getString(R.string.common_cancel));
        initView();
    }

    /**
     * Clearing the flag before the request means repeated taps do nothing until _onComplete sets
     * it back.
     */
    @Override
    public void onRightTextClick() {
        if (isPublish()) {
            isPublish = false;
            publishCase();
        }
    }

    @Override
    public void onBackClick() {
        onBackDialog();
    }

    /**
     * Returns true so the system back press is consumed and onBackDialog decides whether to leave.
     */
    @Override
    public boolean onBackPressedSupport() {
        onBackDialog();
        return true;
    }

    /* 有内容时返回需确认退出 */
    private void onBackDialog() {
        // With no content there is nothing to lose, so the screen closes at once; otherwise it
        // closes only when the dialog's primary button is pressed.
        if (TextUtils.isEmpty(content)) {
            pop();
            return;
        }
        CmDialogFragment.getInstance(
                "温馨提示",
                "内容未保存，确认退出？",
                getString(R.string.common_cancel),
                getString(R.string.confirm)
        ).setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                pop();
            }
        }).show(getFragmentManager(), "");
    }

    /**
     * Returns false silently while a publish is in flight; only a too-short text shows a toast.
     */
    private boolean isPublish() {
        if (!isPublish) {
            return false;
        }
        // Example: a contentLength of 9 shows the toast and sends no request, while 10 passes.
        if (contentLength < 10) {
            ToastUtils.show(getContext(), "请输入内容，不少于10个字");
            return false;
        }
        return true;
    }

    private void initView() {
        // Expects the arguments Bundle set by newInstance.
        content = getArguments().getString(EXTRA_CONTENT);
        mEditor.setEditorFontSize(14);
        mEditor.setEditorHeight(210);
        mEditor.setEditorFontColor(getResources().getColor(R.color.txt_333333));
        mEditor.setPlaceholder("填写您的品牌故事，让消费者更懂你");
        if (!TextUtils.isEmpty(content) && content.length() > 0) {
            // A preloaded story sets the length to 11, just over the minimum, so it can be
            // republished before the editor reports a real length.
            contentLength = 11;
            mEditor.setHtml(content);
        }
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                // Every edit replaces content, so publishing and the back check always use the
                // current text.
                content = text;
            }

            @Override
            public void getText(String text) {
                // A null or empty text counts as length 0.
                contentLength = TextUtils.isEmpty(text) ? 0 : text.length();
                // 超过1000字时截掉多出的部分
                if (contentLength > 1000) {
                    // Example: a 1005-character text gives index 5, so the last 5 characters of
                    // the text are dropped from content and the rest is set back into the editor.
                    int index = contentLength - 1000;
                    mEditor.setHtml(RichEditor.trimHtmlText(content, index));
                }
            }

        });
    }

    /**
     * Bound by the view binding to clicks on fl_img.
     */
    @OnClick(R.id.fl_img)
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.fl_img:
                mEditor.focusEditor();
                // Up to 10 images can come from the album; the camera path always takes one.
                showSelectImageDialog(10);
                break;
        }
    }

    /* 选择图片,弹框效果 */
    private void showSelectImageDialog(final int maxSelectNum) {
        CmChooseDialogFragment.Builder builder = new CmChooseDialogFragment.Builder();
        ArrayList<NameItem> items = new ArrayList<>();
        items.add(new StringItem("拍照片"));
        items.add(new StringItem("本地相册"));
        builder.setItems(items);
        mImageDialog = builder.build();
        mImageDialog.setOnItemClickListener(new CmChooseDialogFragment.OnItemClickListener() {
            @Override
            public void onItemClick(NameItem item, int position) {
                // Position 0 takes a single photo; position 1 lets the user pick up to
                // maxSelectNum images from the album.
                if (position == 0) {
                    ImagePicker.open(PublishBrandStoryFrag.this, null, 1, PictureConfig.TYPE_IMAGE, 1, true);
                } else if (position == 1) {
                    ImagePicker.open(PublishBrandStoryFrag.this, null, maxSelectNum, PictureConfig.TYPE_IMAGE, 2, false);
                }
                // The dialog closes after either choice.
                mImageDialog.dismiss();
            }
        });
        mImageDialog.show(getChildFragmentManager(), CmChooseDialogFragment.class.getSimpleName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are uploaded and requestCode is not checked, so a cancelled pick
        // uploads nothing.
        if (resultCode == Activity.RESULT_OK) {
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            if (!ListUtil.isEmpty(localMedias)) {
                uploadImageList(localMedias);
            }
        }
        // Dismisses the source dialog again in case it is still showing when the picker returns.
        if (mImageDialog != null) {
            mImageDialog.dismiss();
        }
    }

    /* 上传图片并插入编辑器 */
    private void uploadImageList(List<LocalMedia> localMedias) {
        List<FilesBean> files = new ArrayList<>();
        if (ListUtil.isEmpty(localMedias)) {
            return;
        }
        AliUploader.getInstance().upload(localMedias, new AliMultiCallback() {
            @Override
            public void onSuccess(List<String> imageList) {
                // Paths and URLs are paired by index, so the counts must match; on a mismatch
                // onFail shows a toast and no image is inserted.
                if (localMedias.size() == imageList.size()) {
                    for (int i = 0; i < localMedias.size(); i++) {
                        FilesBean bean = new FilesBean();
                        bean.setExe(FileUtils.getFileExtension(localMedias.get(i).getPath()));
                        bean.setName(FileUtils.getFileName(localMedias.get(i).getPath()));
                        bean.setType("pic");
                        bean.setSize(FileUtils.getFileSize(localMedias.get(i).getPath()));
                        bean.setUrl(imageList.get(i));
                        files.add(bean);
                    }
                    for (int i = 0; i < imageList.size(); i++) {
                        // URLs are inserted in the same order as the selected files.
                        mEditor.insertImage(imageList.get(i), "");
                    }
                } else {
                    onFail("上传失败");
                }
            }

            @Override
            public void onFail(String error) {
                ToastUtils.show(getContext(), error);
            }

            @Override
            public void onComplete() {
                // Hides the loading indicator once the upload ends.
                dismissLoading();
            }
        });
    }

    /* 发布 */
    private void publishCase() {
        // Sends the current content; the Disposable goes to addSubscription.
        RepoProvider.getInstance().getExtraRepoJ().saveBrandstory(content)
                .subscribe(new RxSubscribe<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onNext(Boolean success) {
                        // The event lets other screens refresh before this one closes.
                        EventBus.getDefault().post(new BrandStoryChangedEvent());
                        ToastUtils.show(getContext(), "发布成功");
                        pop();
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // On error the message is shown and the screen stays open with its text.
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        // Turns publishing back on once the request completes.
                        isPublish = true;
                        dismissLoading();
                    }
                });

    }

    /**
     * Title shown in the fragment's title bar.
     */
    @Override
    protected String getTitle() {
        return "品牌故事";
    }

}
