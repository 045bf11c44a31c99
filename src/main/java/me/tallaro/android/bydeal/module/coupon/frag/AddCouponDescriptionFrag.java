/*
 * Edits a coupon's rich-text details in a RichEditor and returns them to the fragment that opened
 * it. newInstance passes the starting HTML, and init reads it and sets up the title bar. initView
 * loads the HTML into the editor and tracks edits in the content and plainText fields. The image
 * button opens a camera-or-album chooser, picked images are uploaded through AliUploadManager, and
 * the returned URLs are inserted into the editor. Submit returns the HTML and plain text as a
 * fragment result, while back asks for confirmation before leaving.
 */
package me.tallaro.android.bydeal.module.coupon.frag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.alibaba.AliMultiCallback;
import me.tallaro.android.bydeal.base.alibaba.AliUploadManager;
import me.tallaro.android.bydeal.base.dialog.CmChooseDialogFragment;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.dialog.StringItem;
import me.tallaro.android.bydeal.base.entity.palm.FilesBean;
import me.tallaro.android.bydeal.base.inter.NameItem;
import me.tallaro.android.bydeal.base.util.FileUtils;
import me.tallaro.android.bydeal.base.util.ImagePicker;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.widget.RichEditor;
import me.tallaro.android.bydeal.base.widget.ToastUtils;

/**
 * 优惠卷_图文详情
 */
@LayoutRes(resId = R.layout.frag_publish_brand_story)
public class AddCouponDescriptionFrag extends BaseFragment {

    @BindView(R.id.rich_editor)
    RichEditor mEditor;

    /**
     * Current HTML of the editor, starting as the argument value and replaced on every text change
     * the editor reports.
     */
    private String content;
    /**
     * Plain text last reported by the editor; it stays null until the editor reports it, and the
     * result then carries null.
     */
    private String plainText;
    private CmChooseDialogFragment mImageDialog;

    public static AddCouponDescriptionFrag newInstance(String content) {
        Bundle args = new Bundle();
        AddCouponDescriptionFrag fragment = new AddCouponDescriptionFrag();
        args.putString("coupon_description_text", content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // The starting HTML is read from the coupon_description_text key, which the result uses
        // for plain text instead.
        content = getArguments().getString("coupon_description_text");
        setCmTitleRightText(getString(R.string.common_submit));
        setLeftText(getResources().getString(R.string.common_cancel));
        initView();
    }

    @Override
    public void onRightTextClick() {
        Bundle result = new Bundle();
        // Returns the HTML under coupon_description and the plain text under
        // coupon_description_text, and the caller reads both after this fragment is popped.
        result.putString("coupon_description", content);
        result.putString("coupon_description_text", plainText);
        setFragmentResult(RESULT_OK, result);
        pop();
    }

    @Override
    public void onBackClick() {
        onBackDialog();
    }

    @Override
    public boolean onBackPressedSupport() {
        onBackDialog();
        // Returning true consumes the back press, leaving the confirmation dialog to decide
        // whether to pop.
        return true;
    }

    /**
     * Both back paths always ask before leaving, whether or not anything was edited.
     */
    private void onBackDialog() {
        CmDialogFragment.getInstance("温馨提示", "内容未保存，确认退出？", getString(R.string.common_cancel), getString(R.string.confirm))
                .setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
                    @Override
                    public void onPrimaryClick() {
                        pop();
                    }
                }).show(getFragmentManager(), "");
    }

    private void initView() {
        mEditor.setEditorFontSize(14);
        mEditor.setEditorHeight(210);
        mEditor.setEditorFontColor(getResources().getColor(R.color.txt_333333));
        mEditor.setPlaceholder("请输入图文详情");
        // Null or empty content leaves the editor blank so its placeholder shows.
        if (!TextUtils.isEmpty(content)) {
            mEditor.setHtml(content);
        }

        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                content = text;
            }

            @Override
            public void getText(String plain) {
                plainText = plain;
                int len = TextUtils.isEmpty(plain) ? 0 : plain.length();
                // Caps the plain text at 500 characters by passing the excess count to
                // trimHtmlText; for example, 520 characters gives an excess of 20.
                if (len > 500) {
                    mEditor.setHtml(RichEditor.trimHtmlText(content, len - 500));
                }
            }
        });
    }

    @OnClick({R.id.fl_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_img:
                mEditor.focusEditor();
                // Allows up to 10 images per album pick.
                showSelectImageDialog(10);
                break;
        }
    }

    /**
     * 选择要插入的图片
     */
    private void showSelectImageDialog(final int mMaxUploads) {
        CmChooseDialogFragment.Builder builder = new CmChooseDialogFragment.Builder();
        ArrayList<NameItem> items = new ArrayList<>();
        items.add(new StringItem("拍照片"));
        items.add(new StringItem("本地相册"));
        builder.setItems(items);
        mImageDialog = builder.build();
        mImageDialog.setOnItemClickListener(new CmChooseDialogFragment.OnItemClickListener() {
            @Override
            public void onItemClick(NameItem item, int position) {
                // Item 0 takes the camera path with a limit of one image, and item 1 opens the
                // album with up to mMaxUploads images.
                if (position == 0) {
                    ImagePicker.open(AddCouponDescriptionFrag.this, null, 1, PictureConfig.TYPE_IMAGE, 1, true);
                    //直接点击拍照
                } else if (position == 1) {
                    ImagePicker.open(AddCouponDescriptionFrag.this, null, mMaxUploads, PictureConfig.TYPE_IMAGE, 2, false);
                }
                // The chooser closes as soon as a picker is launched, and onActivityResult
                // dismisses it again as well.
                mImageDialog.dismiss();
            }
        });
        mImageDialog.show(getChildFragmentManager(), CmChooseDialogFragment.class.getSimpleName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result, such as a cancelled pick, uploads nothing, but the chooser is still
        // dismissed below.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            if (!ListUtil.isEmpty(images)) {
                uploadImageList(images);
            }
        }
        if (mImageDialog != null) {
            mImageDialog.dismiss();
        }
    }

    private void uploadImageList(final List<LocalMedia> images) {
        final List<FilesBean> uploadedFiles = new ArrayList<>();
        if (ListUtil.isEmpty(images)) {
            return;
        }

        AliUploadManager.getInstance().upload(images, new AliMultiCallback() {
            @Override
            public void onSuccess(List<String> urls) {
                // Each local image is paired with the URL at the same index, so a count mismatch
                // is treated as a failure and nothing is inserted.
                if (images.size() == urls.size()) {
                    for (int i = 0; i < images.size(); i++) {
                        FilesBean bean = new FilesBean();
                        bean.setExe(FileUtils.getFileExtension(images.get(i).getPath()));
                        bean.setName(FileUtils.getFileName(images.get(i).getPath()));
                        bean.setType("pic");
                        bean.setSize(FileUtils.getFileSize(images.get(i).getPath()));
                        bean.setUrl(urls.get(i));

                        uploadedFiles.add(bean);
                    }
                    // Inserts each returned URL into the editor in list order.
                    for (int i = 0; i < urls.size(); i++) {
                        mEditor.insertImage(urls.get(i), "");
                    }
                } else {
                    onFail("上传失败");
                }
            }

            @Override
            public void onFail(String msg) {
                // Shows the failure message as a toast, and onSuccess also sends a count mismatch
                // here.
                ToastUtils.show(getContext(), msg);
            }

            @Override
            public void onComplete() {
                // Hides the loading indicator once the upload manager reports completion.
                dismissLoading();
            }
        });
    }

    @Override
    protected String getTitle() {
        return "图文详情";
    }
}
