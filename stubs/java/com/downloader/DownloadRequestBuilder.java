// Stand-in for the PRDownloader library's DownloadRequestBuilder: what PRDownloader.download()
// returns; build() makes the DownloadRequest.
package com.downloader;

/**
 * Unlike PRDownloader's builder, this one sets no headers, timeouts or priority.
 */
public final class DownloadRequestBuilder {

    private final String url;
    private final String dirPath;
    private final String fileName;

    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return new DownloadRequest(url, dirPath, fileName);
    }
}
