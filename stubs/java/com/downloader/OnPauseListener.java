// Stand-in for the PRDownloader library's OnPauseListener: told when a download is paused (on the main thread; this stand-in has no pause, so it is never called).
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
