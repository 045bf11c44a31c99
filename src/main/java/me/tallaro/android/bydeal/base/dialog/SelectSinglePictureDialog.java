/*
 * newInstance puts the current picture, crop config and callback into fields before show. The
 * camera button checks the camera permission; if it is missing, it asks through the fragment, and
 * onRequestPermissionsResult calls openCamera once it is granted. The camera's answer is written
 * to a cache file by saveCameraPicture, while the album button goes through PictureSelector's
 * gallery. Both answers arrive in onActivityResult. Only a non-null LocalMedia reaches the
 * callback and closes the sheet; a cancel or an empty answer leaves it open.
 */
package me.tallaro.android.bydeal.base.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import me.tallaro.android.bydeal.base.R;
import me.tallaro.android.bydeal.base.widget.ToastUtils;

/**
 * A sheet for picking one picture: 拍照 takes one with the camera app, 从相册选择 picks one from the
 * gallery, 取消 closes. The picture already chosen, if any, is shown above. The picked picture
 * goes to the callback and the sheet closes. config.enableCrop asks the picker to crop (when no
 * config is given, it does).
 */
public class SelectSinglePictureDialog extends DialogFragment {

    /**
     * The request codes let onActivityResult and onRequestPermissionsResult tell which request an
     * answer belongs to. They are sent through the fragment's own calls, so the answers come back
     * to this fragment.
     */
    private static final int REQUEST_CAMERA = 0x51;
    private static final int REQUEST_ALBUM = 0x52;
    private static final int REQUEST_CAMERA_PERMISSION = 0x53;

    /**
     * Used only for the preview, through getImageURL.
     */
    private LocalMedia selected;
    /**
     * Only enableCrop is read; a null config counts as crop on.
     */
    private PictureSelectionConfig config;
    /**
     * May be null; a pick then only closes the sheet.
     */
    private PictureChooseCallback callback;

    public static SelectSinglePictureDialog newInstance(LocalMedia selected, PictureChooseCallback callback) {
        return newInstance(selected, null, callback);
    }

    public static SelectSinglePictureDialog newInstance(LocalMedia selected, PictureSelectionConfig config,
                                                        PictureChooseCallback callback) {
        SelectSinglePictureDialog dialog = new SelectSinglePictureDialog();
        dialog.selected = selected;
        dialog.config = config;
        dialog.callback = callback;
        return dialog;
    }

    /**
     * The file to show or upload for a picked picture: the cropped one, else the compressed one,
     * else the original.
     */
    public static String getImageURL(LocalMedia media) {
        // A null media gives null, so onCreateView shows no preview.
        if (media == null) {
            return null;
        }
        // Example: empty cut path and a set compress path return the compress path; with both
        // empty, the original path is returned.
        if (!TextUtils.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        if (!TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        return media.getPath();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_dialog_select_picture, container, false);
        String current = getImageURL(selected);
        // The preview ImageView is only made visible when there is a path to load.
        if (!TextUtils.isEmpty(current)) {
            ImageView ivCurrent = (ImageView) view.findViewById(R.id.iv_picture_current);
            ivCurrent.setVisibility(View.VISIBLE);
            Glide.with(this).load(current).into(ivCurrent);
        }
        view.findViewById(R.id.tv_picture_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the permission is already granted the camera opens at once; otherwise the
                // request is made through the fragment, and the answer continues in
                // onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                }
            }
        });
        view.findViewById(R.id.tv_picture_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from this fragment, so the pick comes back to onActivityResult with
                // REQUEST_ALBUM. Single mode with at most one picture means the first entry of the
                // result is the pick.
                PictureSelector.create(SelectSinglePictureDialog.this)
                        .openGallery(PictureConfig.TYPE_IMAGE)
                        .selectionMode(PictureConfig.SINGLE)
                        .maxSelectNum(1)
                        .enableCrop(config == null || config.enableCrop)
                        .forResult(REQUEST_ALBUM);
            }
        });
        view.findViewById(R.id.tv_picture_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        CmChooseDialogFragment.fitBottom(getDialog());
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no app able to handle the capture intent, it shows a toast and returns, since
        // startActivityForResult would otherwise throw ActivityNotFoundException.
        if (intent.resolveActivity(getContext().getPackageManager()) == null) {
            ToastUtils.show(getContext(), R.string.widget_picture_no_app);
            return;
        }
        // No EXTRA_OUTPUT is given, so the camera app returns a small bitmap in the result's
        // "data" extra, which saveCameraPicture reads.
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers to other permission requests are left to super.
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        // An empty result array counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ToastUtils.show(getContext(), R.string.widget_picture_camera_denied);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery returns here and leaves the sheet open.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        LocalMedia media = null;
        if (requestCode == REQUEST_ALBUM) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (!result.isEmpty()) {
                media = result.get(0);
            }
        } else if (requestCode == REQUEST_CAMERA) {
            media = saveCameraPicture(data);
        }
        if (media != null) {
            if (callback != null) {
                callback.onPictureSelect(media);
            }
            // This can run before the fragment is resumed, after its state may have been saved,
            // where a plain dismiss could throw.
            dismissAllowingStateLoss();
        }
    }

    /**
     * The camera app hands back the picture in the answer's "data" extra; it is kept as a JPEG in
     * the app's cache.
     */
    private LocalMedia saveCameraPicture(Intent data) {
        // No extras, or an extra that is not a Bitmap, returns null; the callback is then not
        // called.
        Object picture = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
        if (!(picture instanceof Bitmap)) {
            return null;
        }
        // The file name takes the current time in milliseconds, so each capture is written to its
        // own file in the cache directory.
        File file = new File(getContext().getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // The inner finally closes the stream even if compress throws; an IOException from
            // opening or closing the file lands in the catch below.
            try {
                ((Bitmap) picture).compress(Bitmap.CompressFormat.JPEG, 95, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            ToastUtils.show(getContext(), e.getMessage());
            return null;
        }
        LocalMedia media = new LocalMedia();
        // Only the path and MIME type are set, so getImageURL returns this path, since there is no
        // cut or compressed path.
        media.setPath(file.getAbsolutePath());
        media.setMimeType(PictureConfig.TYPE_IMAGE);
        return media;
    }

    public interface PictureChooseCallback {
        void onPictureSelect(LocalMedia media);
    }
}
