// Stand-in for the PRDownloader library's DownloadRequest: one download of a URL into
// dirPath/fileName. start() runs it with OkHttp on a background thread, writing to
// fileName.temp and renaming that to fileName once the whole body has arrived; listeners are
// called on the main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long PROGRESS_INTERVAL_MS = 100;

    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnStartOrResumeListener onStartOrResumeListener;
    /**
     * Stored but never called: this stub has no pause, unlike PRDownloader, whose pause() stops a
     * running download and calls this listener.
     */
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;
    private int downloadId;
    private volatile boolean cancelled;
    private volatile Call call;
    private final AtomicBoolean finished = new AtomicBoolean();

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Queues the download and returns its id (for PRDownloader.cancel). */
    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        downloadId = PRDownloader.register(this);
        MAIN.post(() -> {
            if (!cancelled && onStartOrResumeListener != null) onStartOrResumeListener.onStartOrResume();
        });
        PRDownloader.executor().execute(this::run);
        return downloadId;
    }

    void cancel() {
        cancelled = true;
        Call running = call;
        if (running != null) running.cancel();
        if (finished.compareAndSet(false, true)) {
            PRDownloader.unregister(downloadId);
            MAIN.post(() -> {
                if (onCancelListener != null) onCancelListener.onCancel();
            });
        }
    }

    private void run() {
        if (cancelled) return;
        File temp = null;
        try {
            if (url == null || url.isEmpty() || dirPath == null || fileName == null) {
                throw new IOException("Bad download request: url=" + url + ", dir=" + dirPath + ", file=" + fileName);
            }
            File dir = new File(dirPath);
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
            File target = new File(dir, fileName);
            temp = new File(dir, fileName + ".temp");

            call = PRDownloader.client().newCall(new Request.Builder().url(url).build());
            if (cancelled) call.cancel();
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    fail(Error.server(response.code(), response.message()));
                    return;
                }
                ResponseBody body = response.body();
                long total = body.contentLength();
                long current = 0;
                long lastReport = 0;
                byte[] buffer = new byte[8192];
                // Opened afresh on every run and never appended to, so each start fetches the
                // whole body. PRDownloader instead resumes a paused download from its .temp file.
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        if (cancelled) throw new IOException("Cancelled");
                        out.write(buffer, 0, n);
                        current += n;
                        long now = SystemClock.uptimeMillis();
                        if (now - lastReport >= PROGRESS_INTERVAL_MS || current == total) {
                            lastReport = now;
                            reportProgress(new Progress(current, total));
                        }
                    }
                }
                if (total >= 0 && current != total) throw new IOException("Incomplete body: " + current + " of " + total);
            }
            if (cancelled) throw new IOException("Cancelled");
            if (target.exists() && !target.delete()) throw new IOException("Cannot replace " + target);
            if (!temp.renameTo(target)) throw new IOException("Cannot rename " + temp + " to " + target);
            if (finished.compareAndSet(false, true)) {
                PRDownloader.unregister(downloadId);
                MAIN.post(() -> {
                    if (onDownloadListener != null) onDownloadListener.onDownloadComplete();
                });
            }
        } catch (IOException | RuntimeException e) {
            if (temp != null) temp.delete();
            if (!cancelled) fail(Error.connection(e));
        }
    }

    private void reportProgress(Progress progress) {
        if (onProgressListener == null) return;
        MAIN.post(() -> {
            if (!cancelled && onProgressListener != null) onProgressListener.onProgress(progress);
        });
    }

    private void fail(Error error) {
        if (finished.compareAndSet(false, true)) {
            PRDownloader.unregister(downloadId);
            MAIN.post(() -> {
                if (onDownloadListener != null) onDownloadListener.onError(error);
            });
        }
    }
}
