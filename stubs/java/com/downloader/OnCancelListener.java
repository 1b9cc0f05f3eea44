// Stand-in for the PRDownloader library's OnCancelListener: told when a download is cancelled (on the main thread).
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
