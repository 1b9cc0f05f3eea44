// Stand-in for the PRDownloader library's PRDownloader: downloads files with OkHttp on background
// threads (see DownloadRequest), keeps the running ones by id so they can be cancelled.
package com.downloader;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class PRDownloader {

    private static final Map<Integer, DownloadRequest> running = new HashMap<>();
    private static int lastId;
    private static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();
    private static OkHttpClient client;
    private static ExecutorService executor;

    private PRDownloader() {
    }

    /** Sets the timeouts for downloads started from now on. */
    public static synchronized void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        // The context is not used in this stub, whereas PRDownloader itself keeps it to set up its
        // own components.
        config = downloaderConfig;
        client = null;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static void cancel(int downloadId) {
        DownloadRequest request;
        synchronized (PRDownloader.class) {
            request = running.get(downloadId);
        }
        if (request != null) request.cancel();
    }

    public static void cancelAll() {
        List<DownloadRequest> all;
        synchronized (PRDownloader.class) {
            all = new ArrayList<>(running.values());
        }
        for (DownloadRequest request : all) request.cancel();
    }

    static synchronized int register(DownloadRequest request) {
        // Ids here count up from 1 per request, so restarting the same download gets a new id;
        // PRDownloader derives the id from the url, directory and file name.
        int id = ++lastId;
        running.put(id, request);
        return id;
    }

    static synchronized void unregister(int downloadId) {
        running.remove(downloadId);
    }

    static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }

    static synchronized ExecutorService executor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(3, r -> {
                Thread thread = new Thread(r, "PRDownloader");
                thread.setDaemon(true);
                return thread;
            });
        }
        return executor;
    }
}
