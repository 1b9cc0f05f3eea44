// Stand-in for the PRDownloader library's PRDownloaderConfig: connect and read timeouts (ms) for
// downloads, made by its Builder.
package com.downloader;

/**
 * Holds only both timeouts; PRDownloader's own config also sets a user agent and database use.
 */
public final class PRDownloaderConfig {

    static final int DEFAULT_TIMEOUT = 20_000;

    final int readTimeout;
    final int connectTimeout;

    private PRDownloaderConfig(Builder builder) {
        readTimeout = builder.readTimeout;
        connectTimeout = builder.connectTimeout;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private int readTimeout = DEFAULT_TIMEOUT;
        private int connectTimeout = DEFAULT_TIMEOUT;

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig(this);
        }
    }
}
