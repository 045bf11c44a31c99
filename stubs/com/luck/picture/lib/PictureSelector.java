/*
 * Stand-in for PictureSelector (com.luck.picture.lib): written for this project from its callers;
 * not the library's code. Picking goes through the system picker.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures and videos from the system picker for a fragment or an activity, reads the
 * picker's answer into LocalMedia, and hands a video to the system's player.
 */
public final class PictureSelector {
    /** The application and the settings of the last pick opened, for reading its answer. */
    private static Context sAppContext;
    private static PictureSelectionConfig sLastConfig;

    private final WeakReference<Activity> mActivity;
    private final WeakReference<Fragment> mFragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        mActivity = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
        if (activity != null) sAppContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** mimeType: PictureConfig.TYPE_ALL, TYPE_IMAGE or TYPE_VIDEO. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    void startForResult(Intent intent, int requestCode, PictureSelectionConfig config) {
        sLastConfig = config;
        Fragment fragment = mFragment.get();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (mActivity.get() != null) {
            mActivity.get().startActivityForResult(intent, requestCode);
        }
    }

    /** Plays the video (a file path or a URI) in the system's player. */
    public void externalPictureVideo(String path) {
        Activity activity = mActivity.get();
        if (activity == null || TextUtils.isEmpty(path)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(toUri(activity, path), "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可以播放视频的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /** A plain file path goes out through the app's FileProvider; a file: URI may not leave it. */
    private static Uri toUri(Activity activity, String path) {
        Uri uri = Uri.parse(path);
        if (uri.getScheme() == null) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
                    new File(path));
        }
        return uri;
    }

    /**
     * The items in the picker's answer (its ClipData, else its data URI), at most as many as the
     * pick allowed. A file: URI gives its file path; any other URI is kept as its string.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) uris.add(uri);
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        PictureSelectionConfig config = sLastConfig;
        int max = uris.size();
        if (config != null && config.maxSelectNum > 0) {
            max = Math.min(max, config.selectionMode == PictureConfig.SINGLE ? 1 : config.maxSelectNum);
        }
        for (int i = 0; i < max; i++) {
            Uri uri = uris.get(i);
            LocalMedia media = new LocalMedia();
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                media.setPath(uri.getPath());
            } else {
                media.setPath(uri.toString());
            }
            media.setMimeType(mimeTypeOf(uri, data, config));
            if (media.getMimeType() == PictureConfig.TYPE_VIDEO) {
                media.setDuration(durationOf(uri));
            }
            result.add(media);
        }
        return result;
    }

    private static int mimeTypeOf(Uri uri, Intent data, PictureSelectionConfig config) {
        String type = null;
        if (sAppContext != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            type = sAppContext.getContentResolver().getType(uri);
        }
        if (type == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (!TextUtils.isEmpty(extension)) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            }
        }
        if (type == null) type = data.getType();
        if (type != null && type.startsWith("video/")) return PictureConfig.TYPE_VIDEO;
        if (type != null && type.startsWith("image/")) return PictureConfig.TYPE_IMAGE;
        if (config != null && config.mimeType == PictureConfig.TYPE_VIDEO) return PictureConfig.TYPE_VIDEO;
        return PictureConfig.TYPE_IMAGE;
    }

    /** The video's length in ms, 0 when it cannot be read. */
    private static long durationOf(Uri uri) {
        if (sAppContext == null) return 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(sAppContext, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }
}
