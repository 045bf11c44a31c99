/*
 * Lets the user write a post with up to MAX_IMAGE pictures and publish it. A tap on the title
 * bar's right text checks the text, uploads the selected images through AliUploadManager, joins
 * the returned addresses with commas and sends them with the text to the Minfo repository.
 * Pictures come from ImagePicker, and onActivityResult replaces the SelectImageVideoView contents
 * with the picker's result. The right text stays disabled and loading stays shown for the whole
 * upload-then-publish chain, and every ending of that chain turns them back. A successful publish
 * posts two EventBus events and pops the page.
 */
package me.tallaro.android.bydeal.module.minfo.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.alibaba.AliMultiCallback;
import me.tallaro.android.bydeal.base.alibaba.AliUploadManager;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.FileUtils;
import me.tallaro.android.bydeal.base.util.ImagePicker;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.deal.view.SelectImageVideoView;
import me.tallaro.android.bydeal.module.merchant.summary.MerchantMarker;
import me.tallaro.android.bydeal.module.minfo.event.DynamicPublishedEvent;
import me.tallaro.base.ClearEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * 动态发布
 */
@LayoutRes(resId = R.layout.frag_minfo_dynamic_publish)
public class MinfoDynamicPublishFrag extends BaseFragment {


    /**
     * Passed both to setMaxLengthImage and to the picker, so changing it here keeps the view and
     * the picker limit in step.
     */
    private static final int MAX_IMAGE = 8;

    @BindView(R.id.etContent)
    ClearEditText etContent;

    @BindView(R.id.select_image_view)
    SelectImageVideoView selectImageView;


    /**
     * No arguments are put in the Bundle, but setting it still makes getArguments() non-null.
     */
    public static MinfoDynamicPublishFrag newInstance() {

        Bundle args = new Bundle();

        MinfoDynamicPublishFrag fragment = new MinfoDynamicPublishFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.minfo_dynamic_publish_title);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // The right text triggers onTitleRightTextClick below; the left text only gets a cancel
        // label here.
        setCmTitleRightText(R.string.common_publish);
        getTitleBar().setLeftText(getString(R.string.common_cancel));

        selectImageView.setMaxLengthImage(MAX_IMAGE);
        selectImageView.addImageResources(R.mipmap.ic_add_img);
        // requestCode is not passed on; the picker's result is handled in onActivityResult.
        selectImageView.setCallback(new SelectImageVideoView.AddImageCallback() {
            @Override
            public void addImage(int requestCode) {
                // Builds the current selection to pass to the picker as existing items. Entries
                // for which isChecked() is true are left out.
                List<LocalMedia> medias = new ArrayList<>();
                for (int i = 0; i < selectImageView.getData().size(); i++) {
                    LocalMedia temp = selectImageView.getData().get(i);
                    if (temp.isChecked()) {
                        continue;
                    }
                    medias.add(temp);
                }

                // medias holds the kept entries, and onActivityResult clears the view before
                // setting the result, so a pick replaces the selection rather than adding to it.
                ImagePicker.open(MinfoDynamicPublishFrag.this, medias, MAX_IMAGE, PictureConfig.TYPE_IMAGE, 4, false);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, null data or an empty result list all leave the current selection
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                if (!ListUtil.isEmpty(result)) {
                    // Only the first item is checked. When its getMimeType() is 2 and its getDuration() exceeds
                    // FileUtils.getMaxVideoDuration(), the whole pick is rejected and the old
                    // selection stays.
                    if (result.get(0).getMimeType() == 2) {
                        if (result.get(0).getDuration() > FileUtils.getMaxVideoDuration()) {
                            ToastUtils.show(getContext(),"视频长度不能大于15秒");
                        } else {
                            // Clearing first is what makes the new result replace the old
                            // selection instead of being appended.
                            selectImageView.getData().clear();
                            selectImageView.setData(this, result);
                        }
                    } else {
                        // Any other type on the first item is accepted without a duration check,
                        // whatever the later items are.
                        selectImageView.getData().clear();
                        selectImageView.setData(this, result);
                    }
                }

            }
        }

    }

    @Override
    public void onTitleRightTextClick() {

        // trim() makes whitespace-only text count as empty, but publish() sends the untrimmed
        // text.
        if (TextUtils.isEmpty(etContent.getEditTextValue().trim())) {
            ToastUtils.show(getContext(),"请输入动态内容");
            return;
        }

        uploadImages();
    }


    /**
     * 先上传图片 再发动态
     */
    private void uploadImages() {
        // Disabled before any async work so a second tap cannot start a parallel upload. The
        // upload failure, the publish error and the publish result each re-enable it and dismiss
        // loading.
        getTitleBar().getRightText().setEnabled(false);
        showLoading();
        if (!ListUtil.isEmpty(selectImageView.getImageList())) {
            // Images go first because the publish call needs the addresses the upload returns.
            AliUploadManager.getInstance().upload(selectImageView.getImageList(), new AliMultiCallback() {
                @Override
                public void onSuccess(List<String> imgs) {

                    StringBuilder sbImg = new StringBuilder();
                    // Addresses are joined only when one came back for each selected image, e.g.
                    // [a, b] gives "a,b,". Otherwise sbImg stays empty and publish() receives "".
                    if (!ListUtil.isEmpty(imgs) && imgs.size() == selectImageView.getImageList().size()) {
                        for (int i = 0; i < imgs.size(); i++) {
                            sbImg.append(imgs.get(i)).append(",");
                        }
                        Logger.d(sbImg.toString());
                        // Removes the trailing comma, so "a,b," becomes "a,b". The non-empty check
                        // above means the loop appended at least one comma, so length() - 1 is a
                        // valid index.
                        sbImg.deleteCharAt(sbImg.length() - 1);
                        Logger.d(sbImg.toString());

                    }

                    publish(sbImg.toString());
                }

                @Override
                public void onFail(String error) {
                    // An upload failure ends the chain before publish(), so nothing is saved.
                    ToastUtils.show(getContext(),error);
                    dismissLoading();
                    getTitleBar().getRightText().setEnabled(true);
                }

                @Override
                public void onComplete() {

                }
            });

        } else {
            // With no images, publish() runs at once with an empty picture string, still under the
            // loading state set above.
            publish("");
        }

    }

    /**
     * 发布动态
     *
     */
    private void publish(String pics) {

        // Sends the text as entered, untrimmed, together with the comma-joined addresses.
        RepoProvider.getInstance().getMinfoRepo().savePublishInfo(
                etContent.getEditTextValue(), pics
        ).subscribe(new RxSubscribe<Boolean>() {
            @Override
            protected void _onNext(Boolean aBoolean) {
                onPublishResult(aBoolean);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(),message);
                getTitleBar().getRightText().setEnabled(true);
                dismissLoading();
            }

            @Override
            protected void _onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addSubscription(d);
            }


            /**
             * 回调处理
             */
            protected void onPublishResult(final Boolean aBoolean){
                // Both true and false re-enable the button and hide loading. Only true posts the
                // events and leaves the page, so after false the user can tap again.
                getTitleBar().getRightText().setEnabled(true);
                dismissLoading();
                ToastUtils.show(getContext(),aBoolean ? "动态发布成功" : "动态发布失败");

                if (aBoolean) {
                    // The default EventBus receives both events through post() before this page is
                    // popped.
                    EventBus.getDefault().post(new DynamicPublishedEvent());
                    EventBus.getDefault().post(new MerchantMarker());
                    pop();
                }

            }

        });


    }
}
