// Stand-in for the PRDownloader library's OnDownloadListener: told once when a download finishes: complete, or failed with an Error (on the main thread).
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();
    void onError(Error error);
}
