package me.tallaro.android.bydeal.base.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

/**
 * Opens the picture picker for a fragment and shows picked pictures. The pick comes back to the
 * fragment's onActivityResult under the request code given; PictureSelector.obtainMultipleResult
 * reads it.
 */
public class ImagePicker {

    /**
     * Opens the picker.
     *
     * @param selected      what is picked already; the system picker cannot show it, so the
     *                      answer holds only what is picked now
     * @param maxSelectNum  how many may be picked; 1 picks a single item
     * @param mimeType      PictureConfig.TYPE_ALL, TYPE_IMAGE or TYPE_VIDEO
     * @param requestCode   the code onActivityResult gets
     * @param enableCrop    whether a single picture is to be cropped
     */
    public static void open(Fragment fragment, List<LocalMedia> selected, int maxSelectNum, int mimeType,
                            int requestCode, boolean enableCrop) {
        PictureSelector.create(fragment)
                .openGallery(mimeType)
                .selectionMode(maxSelectNum > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .maxSelectNum(maxSelectNum)
                .enableCrop(enableCrop)
                .forResult(requestCode);
    }

    /** Same as open. */
    public static void pick(Fragment fragment, List<LocalMedia> selected, int maxSelectNum, int mimeType,
                            int requestCode, boolean enableCrop) {
        open(fragment, selected, maxSelectNum, mimeType, requestCode, enableCrop);
    }

    /** Same as open. */
    public static void openPicker(Fragment fragment, List<LocalMedia> selected, int maxSelectNum, int mimeType,
                                  int requestCode, boolean enableCrop) {
        open(fragment, selected, maxSelectNum, mimeType, requestCode, enableCrop);
    }

    /** Same as open. */
    public static void selectPhotos(Fragment fragment, List<LocalMedia> selected, int maxSelectNum, int mimeType,
                                    int requestCode, boolean enableCrop) {
        open(fragment, selected, maxSelectNum, mimeType, requestCode, enableCrop);
    }

    /**
     * Shows the item at position in the system's viewer: a video plays in the player, a picture
     * opens in the picture viewer.
     */
    public static void openPreview(Fragment fragment, int position, List<LocalMedia> medias) {
        if (fragment == null || medias == null || position < 0 || position >= medias.size()) {
            return;
        }
        LocalMedia media = medias.get(position);
        String path = media.getPath();
        if (TextUtils.isEmpty(path) || fragment.getActivity() == null) {
            return;
        }
        if (media.getMimeType() == PictureConfig.TYPE_VIDEO) {
            PictureSelector.create(fragment).externalPictureVideo(path);
            return;
        }
        Uri uri = Uri.parse(path);
        if (uri.getScheme() == null) {
            uri = FileProvider.getUriForFile(fragment.getActivity(),
                    fragment.getActivity().getPackageName() + ".fileprovider", new File(path));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.getActivity(), "没有可以查看图片的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /** Same as openPreview. */
    public static void previewPhotos(Fragment fragment, int position, List<LocalMedia> medias) {
        openPreview(fragment, position, medias);
    }
}
