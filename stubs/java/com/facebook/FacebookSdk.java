// Stand-in for the Facebook SDK's FacebookSdk: gives the application context (taken from the
// process's ActivityThread, since no SDK init provider runs).
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static Context getApplicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) return (Context) app;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application context", e);
        }
        // Both failures throw IllegalStateException here; FacebookSdk throws
        // FacebookSdkNotInitializedException when called before the SDK is initialized.
        throw new IllegalStateException("No application context yet");
    }
}
