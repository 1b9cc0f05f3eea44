// Stand-in for the Facebook SDK's AppEventsLogger: app events are written to the log instead of
// being sent to Facebook.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public final class AppEventsLogger {

    private final String packageName;

    private AppEventsLogger(Context context) {
        packageName = context.getPackageName();
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    public void logEvent(String eventName) {
        Log.d("AppEventsLogger", packageName + ": " + eventName);
    }
}
