// Stand-in for the TikTok Business SDK's TikTokBusinessSdk (with its TTConfig and LogLevel):
// nothing is sent to TikTok; once initialised and started, tracked events are written to the log
// at the configured log level.
package com.tiktok;

import android.content.Context;
import android.util.Log;

import com.tiktok.appevents.TTPurchaseInfo;

import java.util.List;

public final class TikTokBusinessSdk {

    private static final String TAG = "TikTokBusinessSdk";
    private static TTConfig config;
    private static boolean tracking;

    public enum LogLevel {
        INFO
    }

    public static final class TTConfig {
        private String appId;
        private String ttAppId;
        private LogLevel logLevel;

        public TTConfig(Context context) {
        }

        public TTConfig setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public TTConfig setTTAppId(String ttAppId) {
            this.ttAppId = ttAppId;
            return this;
        }

        public TTConfig setLogLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }
    }

    private TikTokBusinessSdk() {
    }

    public static synchronized void initializeSdk(TTConfig ttConfig) {
        config = ttConfig;
    }

    public static synchronized void startTrack() {
        tracking = config != null;
    }

    public static void trackEvent(String event) {
        log("event " + event);
    }

    public static void trackGooglePlayPurchase(List<TTPurchaseInfo> purchases) {
        for (TTPurchaseInfo purchase : purchases) log("purchase " + purchase);
    }

    private static synchronized void log(String message) {
        if (tracking && config.logLevel != null) {
            Log.i(TAG, config.appId + "/" + config.ttAppId + ": " + message);
        }
    }
}
