// Stand-in for the PRDownloader library's OnProgressListener: told the bytes received so far while a download runs (on the main thread).
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
