package me.tallaro.android.bydeal.module.goods.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLException;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.constant.StorageConstants;
import me.tallaro.android.bydeal.base.util.DownloadUtil;
import me.tallaro.android.bydeal.base.util.ImagePicker;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.base.autolayout.AutoLinearLayout;
import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

/**
 * Horizontal strip of LocalMedia items. While editing, the list is kept ending with one entry
 * whose isChecked() is true. Tapping that entry asks AddImageCallback for more items instead of opening a
 * preview.
 */
public class GoodsImageView extends AutoLinearLayout {

    private RecyclerView rvUploadImg;
    private BaseQuickAdapter<LocalMedia, BaseViewHolder> imgAdapter;
    private SwipeBackFragment baseFragment;
    /**
     * Cap on adapter size. The trailing isChecked() entry is appended only below this size. setMaxLength
     * and setMaxLengthImage both write it.
     */
    private int maxLength = 10;
    /**
     * Count of items without the trailing isChecked() entry, taken in setData and decreased on delete. It
     * feeds maxLength - selectDataNumber, e.g. 10 - 4 = 6 free slots.
     */
    private int selectDataNumber;
    private int addImageResources;
    /**
     * 当前是否是预览图片模式
     */
    private boolean isPreView;

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public BaseQuickAdapter<LocalMedia, BaseViewHolder> getImgAdapter() {
        return imgAdapter;
    }

    private AddImageCallback callback;
    private OnImageRemoveCallback removeCallback;

    public void setCallback(AddImageCallback callback) {
        this.callback = callback;
    }

    public void setRemoveCallback(OnImageRemoveCallback removeCallback) {
        this.removeCallback = removeCallback;
    }

    public GoodsImageView(Context context) {
        this(context, null);
    }

    public GoodsImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The adapter is created here, and every public method relies on it existing.
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.view_select_image, this);
        rvUploadImg = view.findViewById(R.id.rv_upload_img);
        rvUploadImg.setFocusable(false);
        List<LocalMedia> newData = new ArrayList<>();
        // imgAdapter is still null at this point, so addImage() skips its setNum(int) call for this
        // first entry.
        newData.add(addImage());
        imgAdapter = new BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.compt_goods_image, newData) {
            @Override
            protected void convert(BaseViewHolder helper, LocalMedia item) {
                setDefaultTabSelected(helper, item);
            }
        };
        // Horizontal by default; setLayoutManager can replace it.
        rvUploadImg.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvUploadImg.setAdapter(imgAdapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        rvUploadImg.setLayoutManager(manager);
    }

    /**
     * A null list is ignored and leaves baseFragment unchanged. The trailing isChecked() entry is removed
     * first so new items land before it. It is re-appended only while the size stays below
     * maxLength.
     */
    public void setData(BaseFragment baseFragment, List<LocalMedia> data) {
        if (data == null) {
            return;
        }
        this.baseFragment = baseFragment;
        if (!ListUtil.isEmpty(imgAdapter.getData())) {
            if (imgAdapter.getData().get(imgAdapter.getData().size() - 1).isChecked()) {
                imgAdapter.remove(imgAdapter.getData().size() - 1);
            }
        }
        // If the first incoming item has getMimeType() == 2, only that item is used. It replaces any
        // existing getMimeType() == 2 item at index 0, and the rest of data is not added.
        if (data.size() > 0 && data.get(0).getMimeType() == 2) {
            //如果选择的是视频，就设置视频到第一个位置
            List<LocalMedia> imageList = new ArrayList<>();
            imageList.addAll(imgAdapter.getData());
            // Only the first match is removed, so this path keeps at most one getMimeType() == 2 item.
            for (int i = 0; i < imageList.size(); i++) {
                if (imageList.get(i).getMimeType() == 2) {
                    imageList.remove(i);
                    break;
                }
            }
            imageList.add(0, data.get(0));
            imgAdapter.replaceData(imageList);
        } else {
            imgAdapter.addData(data);
        }
        // Read before the trailing entry is re-added, so it counts only real items.
        selectDataNumber = imgAdapter.getData().size();
        // E.g. with maxLength 10 and 10 items, no isChecked() entry is appended and nothing more can be
        // added.
        if (!ListUtil.isEmpty(imgAdapter.getData()) &&
                !imgAdapter.getData().get(imgAdapter.getData().size() - 1).isChecked() &&
                imgAdapter.getData().size() < maxLength) {
            imgAdapter.addData(addImage());
        }
        // A full rebind refreshes the positions captured in setDefaultTabSelected.
        imgAdapter.notifyDataSetChanged();
    }

    public List<LocalMedia> getData() {
        return imgAdapter.getData();
    }

    public boolean isSelectVideo() {
        for (int i = 0; i < imgAdapter.getData().size(); i++) {
            if (imgAdapter.getData().get(i).getMimeType() == 2) {
                return true;
            }
        }
        return false;
    }

    public LocalMedia getVideo() {
        for (int i = 0; i < imgAdapter.getData().size(); i++) {
            if (imgAdapter.getData().get(i).getMimeType() == 2) {
                return imgAdapter.getData().get(i);
            }
        }
        return null;
    }

    /**
     * Returns a new list, in adapter order, of items that are neither isChecked() entries nor getMimeType() == 2.
     */
    public List<LocalMedia> getImageList() {
        List<LocalMedia> localMedias = new ArrayList<>();
        for (int i = 0; i < imgAdapter.getData().size(); i++) {
            if (!imgAdapter.getData().get(i).isChecked() && imgAdapter.getData().get(i).getMimeType() != 2) {
                localMedias.add(imgAdapter.getData().get(i));
            }
        }
        return localMedias;
    }

    /**
     * True when the first item is not an isChecked() entry.
     */
    public boolean isData() {
        return !ListUtil.isEmpty(imgAdapter.getData()) && !imgAdapter.getData().get(0).isChecked();
    }


    /**
     * 绑定单个图片项，并设置点击与删除回调
     */
    private void setDefaultTabSelected(BaseViewHolder helper, LocalMedia item) {
        // The click handlers below use this position captured at bind time, not the current
        // adapter index.
        final int position = helper.getPosition();
        ImageCompt layout = (ImageCompt) helper.itemView;
        layout.setData(item);
        layout.setMaxImages(maxLength);
        // No delete button in preview mode or on the isChecked() entry.
        layout.setVisilibityDelete(isPreView||item.isChecked() ? View.INVISIBLE : View.VISIBLE);
        layout.setCallback(new ImageCompt.SelectImageCallback() {
            @Override
            public void image() {
                if (item.isChecked()) {
                    if (callback != null) {
                        callback.addImage(maxLength - selectDataNumber);
                    }
                } else {
                    toMaxImage(position, layout);
                }
            }

            @Override
            public void delete() {
                // The copy of getPath() and isChecked() is taken before removal. The remove callback gets this
                // copy, not the adapter's instance.
                LocalMedia localMedia = new LocalMedia();
                LocalMedia localMediaData = imgAdapter.getData().get(position);
                localMedia.setPath(localMediaData.getPath());
                localMedia.setChecked(localMediaData.isChecked());
                imgAdapter.remove(position);
                selectDataNumber--;
                // Re-opens the add slot when the list emptied or its last item is not an isChecked()
                // entry, e.g. after deleting from a full list of 10.
                if (ListUtil.isEmpty(imgAdapter.getData()) ||
                        !imgAdapter.getData().get(imgAdapter.getData().size() - 1).isChecked()) {
                    imgAdapter.addData(addImage());
                }
                if (removeCallback != null) {
                    removeCallback.onImageRemove(localMedia);
                }

            }
        });
    }

    /**
     * Builds the trailing entry. setNum(addImageResources) is applied only once the adapter exists.
     */
    public LocalMedia addImage() {
        LocalMedia localMedia = new LocalMedia();
        localMedia.setChecked(true);
        localMedia.setPath("");
        if (imgAdapter != null) {
            localMedia.setNum(addImageResources);
        }
        return localMedia;
    }


    public void setMaxLengthImage(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * Drops every item, leaving a single addImage() entry.
     */
    public void addImageResources(int resources) {
        addImageResources = resources;
        imgAdapter.setNewData(null);
        selectDataNumber = 0;
        imgAdapter.addData(addImage());
    }

    private void toMaxImage(int position, ImageCompt imageCompt) {
        if (imgAdapter.getData().size() > 0 &&
                imgAdapter.getData().get(position).getMimeType() == 2) {
            if (baseFragment != null) {
                String videoPath = imgAdapter.getData().get(position).getPath();
                if (!videoPath.contains("http://") && !videoPath.contains("https://")) {
                    PictureSelector.create(baseFragment)
                            .externalPictureVideo(videoPath);
                } else {
                    //如果是视频
                    String fileName = DownloadUtil.getInstance().getFileName(videoPath);
                    try {
                        final File file = new File(StorageConstants.getDownloadDir(getContext()) + File.separator + fileName);
                        // A file that exists while a download is running is not opened.
                        if (file.exists() && !isDownLoad) {
                            PictureSelector.create(baseFragment)
                                    .externalPictureVideo(file.getAbsolutePath());
                        } else {
                            // isDownLoad blocks a second download while one is in flight.
                            if (isDownLoad) return;
                            isDownLoad = true;
                            imageCompt.setProgressVisible(true);
                            DownloadUtil.getInstance().download(videoPath, StorageConstants.getDownloadDir(getContext()), new DownloadUtil.OnDownloadListener() {
                                @Override
                                public void onDownloadSuccess() {
                                    try {
                                        PictureSelector.create(baseFragment)
                                                .externalPictureVideo(file.getAbsolutePath());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The flag is cleared and progress hidden even if opening the
                                    // file throws.
                                    isDownLoad = false;
                                    imageCompt.setProgressVisible(false);

                                }

                                @Override
                                public void onDownloading(int progress) {

                                }

                                @Override
                                public void onDownloadFailed(Exception e) {
                                    isDownLoad = false;
                                    if (e instanceof SSLException) {
                                        ToastUtils.show(getContext(), "网络异常，下载中断");
                                    } else if (e instanceof IOException) {
                                        ToastUtils.show(getContext(), "读写异常，下载中断");
                                    } else {
                                        ToastUtils.show(getContext(), e.getMessage());
                                    }
                                    imageCompt.setProgressVisible(false);
                                    // The file is deleted so a later tap downloads again rather
                                    // than reusing it through the exists() branch.
                                    file.delete();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // The preview excludes the first getMimeType() == 2 item and the trailing isChecked() entry, and the
            // index shifts with it. E.g. [J, A, B, isChecked()]: tapping B at 2 previews [A, B] at index
            // 1.
            List<LocalMedia> images = new ArrayList<>();
            images.addAll(imgAdapter.getData());

            int itemPosition = position;
            for (int i = 0; i < images.size(); i++) {
                if (images.get(i).getMimeType() == 2) {
                    images.remove(i);
                    if (i < position) {
                        itemPosition -= 1;
                    }
                    break;
                }
            }

            if (images.get(images.size() - 1).isChecked()) {
                images.remove(images.size() - 1);
            }
            if (baseFragment != null) {
                ImagePicker.openPreview(baseFragment, itemPosition, images);
            }
        }

    }

    /**
     * One flag for the whole view, so only one download runs at a time across all items.
     */
    boolean isDownLoad = false;

    /**
     * 以预览模式设置数据，预览时不显示删除按钮
     */
    public void setDataPreview(SwipeBackFragment baseFragmentment, List<LocalMedia> localMedias) {
        // Cleared first, so empty or null input leaves an empty strip with baseFragment and
        // isPreView untouched. No isChecked() entry is added in preview.
        imgAdapter.replaceData(new ArrayList<>());
        if (ListUtil.isEmpty(localMedias))
            return;
        this.baseFragment = baseFragmentment;
        // isPreView is only ever set true, so later binds keep delete buttons hidden.
        isPreView = true;
        imgAdapter.addData(localMedias);
    }

    /**
     * number is maxLength - selectDataNumber.
     */
    public interface AddImageCallback {
        void addImage(int number);
    }

    public interface OnImageRemoveCallback {
        void onImageRemove(LocalMedia localMedia);
    }

}
