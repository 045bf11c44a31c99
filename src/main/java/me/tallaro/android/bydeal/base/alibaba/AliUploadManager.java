/*
 * Uploads picked media to an OSS bucket and reports their URLs in the order given. upload checks
 * first whether any path is local; if none is, a Batch with no client just passes remote paths
 * through. Otherwise it fetches temporary credentials, endpoint and bucket, builds a client, and a
 * Batch puts files one at a time, each success starting the next. Every outcome goes through
 * finish, which posts onSuccess or onFail and then onComplete to the main thread. init must run
 * before any upload that builds a client, since the client takes appContext.
 */
package me.tallaro.android.bydeal.base.alibaba;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;

/**
 * 阿里云 OSS 上传
 * <p>
 * 每次上传先向服务端取 ossAccessKey（accessKeyId、accessKeySecret、securityToken、endpoint、
 * bucketName），再把本地文件逐个传到该 endpoint 的 bucket，回调文件的访问地址。
 * 路径已是 http(s) 地址的文件视为已上传，原样返回。回调都在主线程。
 */
public class AliUploadManager {

    /**
     * Used for every failure except a failed key request that brings its own message.
     */
    private static final String UPLOAD_FAILED = "上传失败";

    private static AliUploadManager instance;
    /**
     * Null until init runs.
     */
    private static Context appContext;

    /**
     * Results from the key request and the OSS client can come on other threads; this handler
     * moves every callback to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AliUploadManager() {
    }

    /**
     * 在 Application 中调用一次
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized AliUploadManager getInstance() {
        if (instance == null) {
            instance = new AliUploadManager();
        }
        return instance;
    }

    public void upload(LocalMedia media, final AliSingleCallback callback) {
        // One file is a one-element list, so the first URL is the only one.
        upload(Collections.singletonList(media), new AliMultiCallback() {
            @Override
            public void onSuccess(List<String> urls) {
                callback.onSuccess(urls.get(0));
            }

            @Override
            public void onFail(String message) {
                callback.onFail(message);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        });
    }

    public void upload(final List<LocalMedia> medias, final AliMultiCallback callback) {
        // No key is fetched when no path is local: the Batch then never touches its null client.
        // An empty list succeeds at once with an empty URL list, and a list holding an empty path
        // fails.
        if (!hasLocalFile(medias)) {
            new Batch(null, null, null, medias, callback).next();
            return;
        }
        RepoProvider.getInstance().getBizRepo().ossAccessKey().subscribe(new RxSubscribe<Object>() {
            @Override
            protected void _onNext(Object key) {
                // The key arrives as an untyped object; a Map is read by name, and anything else
                // counts as having no endpoint, which fails the upload.
                Map<?, ?> map = key instanceof Map ? (Map<?, ?>) key : null;
                String endpoint = map == null ? null : string(map.get("endpoint"));
                String bucket = map == null ? null : string(map.get("bucketName"));
                if (TextUtils.isEmpty(endpoint) || TextUtils.isEmpty(bucket)) {
                    finish(callback, null, UPLOAD_FAILED);
                    return;
                }
                // The three credential fields pass as they are and are null when absent; only
                // endpoint and bucket are checked.
                OSS oss = new OSSClient(appContext, endpoint, new OSSStsTokenCredentialProvider(
                        string(map.get("accessKeyId")), string(map.get("accessKeySecret")),
                        string(map.get("securityToken"))), configuration(endpoint));
                new Batch(oss, endpoint, bucket, medias, callback).next();
            }

            @Override
            protected void _onError(String error, String message) {
                // The server's message when there is one, else UPLOAD_FAILED.
                finish(callback, null, TextUtils.isEmpty(message) ? UPLOAD_FAILED : message);
            }

            @Override
            protected void _onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    /**
     * These six methods all forward unchanged to upload, so images and other files take the same
     * path.
     */
    public void uploadSingle(LocalMedia media, AliSingleCallback callback) {
        upload(media, callback);
    }

    public void uploadImage(LocalMedia media, AliSingleCallback callback) {
        upload(media, callback);
    }

    public void uploadFile(LocalMedia media, AliSingleCallback callback) {
        upload(media, callback);
    }

    public void uploadList(List<LocalMedia> medias, AliMultiCallback callback) {
        upload(medias, callback);
    }

    public void uploadImages(List<LocalMedia> medias, AliMultiCallback callback) {
        upload(medias, callback);
    }

    public void uploadFiles(List<LocalMedia> medias, AliMultiCallback callback) {
        upload(medias, callback);
    }

    /**
     * 上传用的路径：压缩图优先，其次裁剪图，否则原图
     */
    private static String pathOf(LocalMedia media) {
        if (!TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (!TextUtils.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        return media.getPath();
    }

    private static boolean isRemote(String path) {
        // The prefix match is case-sensitive.
        return path.startsWith("http://") || path.startsWith("https://");
    }

    private static boolean hasLocalFile(List<LocalMedia> medias) {
        // A null or empty path does not count as local.
        for (LocalMedia media : medias) {
            String path = pathOf(media);
            if (!TextUtils.isEmpty(path) && !isRemote(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * endpoint 是 IP 地址时，OSS 需要知道请求头 Host 的值：取 endpoint 的主机与端口
     */
    private static ClientConfiguration configuration(String endpoint) {
        ClientConfiguration configuration = new ClientConfiguration();
        Uri uri = Uri.parse(endpoint);
        if (isIp(uri.getHost())) {
            configuration.setIpWithHeader(uri.getPort() > 0 ? uri.getHost() + ":" + uri.getPort() : uri.getHost());
        }
        return configuration;
    }

    private static boolean isIp(String host) {
        try {
            // A null host, which Uri gives for an endpoint without a scheme, reaches this check
            // too; any exception counts as not an IP.
            return OSSUtils.isValidateIP(host);
        } catch (Exception e) {
            return false;
        }
    }

    private static String string(Object value) {
        // Keeps null as null rather than the text "null", so the isEmpty checks see a missing
        // value.
        return value == null ? null : String.valueOf(value);
    }

    /**
     * 在主线程回调结果：urls 为 null 时表示失败
     */
    private void finish(final AliMultiCallback callback, final List<String> urls, final String message) {
        // Posted even when already on the main thread, so callbacks never run inside the upload
        // call itself.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (urls != null) {
                    callback.onSuccess(urls);
                } else {
                    callback.onFail(message);
                }
                callback.onComplete();
            }
        });
    }

    /**
     * 一次上传：按顺序逐个上传，地址顺序与文件顺序相同
     */
    private class Batch {
        /**
         * oss, endpoint and bucket are null when no path was local.
         */
        private final OSS oss;
        private final String endpoint;
        private final String bucket;
        private final List<LocalMedia> medias;
        private final AliMultiCallback callback;
        /**
         * Also the cursor: its size is the index of the next media to handle.
         */
        private final List<String> urls = new ArrayList<>();

        Batch(OSS oss, String endpoint, String bucket, List<LocalMedia> medias, AliMultiCallback callback) {
            this.oss = oss;
            this.endpoint = endpoint;
            this.bucket = bucket;
            this.medias = medias;
            this.callback = callback;
        }

        void next() {
            // With three media, two done leaves size 2, so media 2 is handled next; the third
            // success makes 3 and ends the batch.
            if (urls.size() == medias.size()) {
                finish(callback, urls, null);
                return;
            }
            String path = pathOf(medias.get(urls.size()));
            // The whole batch fails; URLs gathered so far are dropped, and objects already put are
            // not removed here.
            if (TextUtils.isEmpty(path)) {
                finish(callback, null, UPLOAD_FAILED);
                return;
            }
            // Passes through without uploading; a run of remote paths recurses once per path.
            if (isRemote(path)) {
                urls.add(path);
                next();
                return;
            }
            final String key = objectKey(path);
            // A content: path is put from its Uri, any other as a file path.
            PutObjectRequest request = path.startsWith("content:")
                    ? new PutObjectRequest(bucket, key, Uri.parse(path))
                    : new PutObjectRequest(bucket, key, path);
            oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // Runs on the client's callback thread, which therefore starts the next put.
                    urls.add(urlOf(key));
                    next();
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException,
                                      ServiceException serviceException) {
                    // Only the log gets the detail; the callback receives UPLOAD_FAILED.
                    Logger.e("oss upload failed: " + (serviceException != null ? serviceException.getRawMessage()
                            : clientException != null ? clientException.getMessage() : ""));
                    finish(callback, null, UPLOAD_FAILED);
                }
            });
        }

        /**
         * 对象名：app/日期/随机串，保留原文件的扩展名
         */
        private String objectKey(String path) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            int dot = name.lastIndexOf('.');
            // For "photo.jpeg" the dot is at 5 and 10 - 5 = 5, so ".jpeg" is kept; an extension of
            // more than five characters after the dot is dropped.
            String ext = dot >= 0 && name.length() - dot <= 6 ? name.substring(dot) : "";
            // The day is in the device's time zone; Locale.US keeps the digits ASCII.
            String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
            return "app/" + day + "/" + UUID.randomUUID().toString().replace("-", "") + ext;
        }

        /**
         * 访问地址：OSS 自己的域名用 bucket 的公开地址，其他 endpoint（自定义域名、IP）为 endpoint/对象名
         */
        private String urlOf(String key) {
            // On an OSS host the client builds the bucket's public URL; any other endpoint has one
            // trailing slash trimmed so the key joins with a single slash.
            if (OSSUtils.isOssOriginHost(Uri.parse(endpoint).getHost())) {
                return oss.presignPublicObjectURL(bucket, key);
            }
            String base = endpoint.endsWith("/") ? endpoint.substring(0, endpoint.length() - 1) : endpoint;
            return base + "/" + key;
        }
    }
}
