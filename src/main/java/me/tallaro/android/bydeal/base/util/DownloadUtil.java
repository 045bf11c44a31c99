/*
 * Fetches a url with one shared OkHttpClient and streams the body into a file in the given folder,
 * named after the last part of the url. The call runs on OkHttp's threads, and save copies the
 * bytes while reporting percent progress. Every listener callback is posted to the main looper
 * through one Handler. A download ends in onDownloadSuccess after save returns, or in
 * onDownloadFailed for network errors, non-success HTTP codes, a missing body or write errors.
 */
package me.tallaro.android.bydeal.base.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file from a url into a folder, telling the listener about progress and the end on
 * the main thread.
 */
public class DownloadUtil {

    private static DownloadUtil instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadUtil() {
    }

    /**
     * Synchronized, so two threads asking at the same time still get one instance.
     */
    public static synchronized DownloadUtil getInstance() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    /** The name the file of the url is saved under: the last part of its path. */
    public String getFileName(String url) {
        return FileUtils.getFileName(url);
    }

    /** Saves the url's content as dir/getFileName(url). */
    public void download(final String url, final String dir, final OnDownloadListener listener) {
        // OkHttp's url(String) throws IllegalArgumentException for a malformed url here, on the
        // caller's thread, before anything is enqueued.
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    save(response, new File(dir, getFileName(url)), listener);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess();
                        }
                    });
                } catch (IOException e) {
                    failed(listener, e);
                } finally {
                    // Closing in finally releases the connection whether save finished or threw.
                    response.close();
                }
            }
        });
    }

    private void save(Response response, File file, final OnDownloadListener listener) throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code());
        }
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty response");
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // contentLength is -1 when the server sends no length. In that case total > 0 fails and
        // only the final callback is posted.
        long total = body.contentLength();
        long done = 0;
        int lastProgress = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    // For example, total 200000 and done 8192 give 819200 / 200000 = 4. done * 100
                    // is computed as a long.
                    final int progress = (int) (done * 100 / total);
                    // Posts once per new percent value rather than once per read.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDownloading(progress);
                            }
                        });
                    }
                }
            }
        }
    }

    private void failed(final OnDownloadListener listener, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed(e);
            }
        });
    }

    /**
     * Each method runs on the main thread, and onDownloading may never come when the length is
     * unknown.
     */
    public interface OnDownloadListener {
        void onDownloadSuccess();

        /** progress: 0 to 100. */
        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}
