// Stand-in for the PRDownloader library's OnStartOrResumeListener: told when a download starts (on the main thread).
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
