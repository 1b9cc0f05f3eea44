// Stand-in for the Firebase Cloud Messaging library's FirebaseMessaging: no push service is
// reached; the registration token is a random id made here, kept until deleteToken() drops it.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public final class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private boolean autoInitEnabled = true;
    private String token;

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }

    public synchronized void setAutoInitEnabled(boolean enable) {
        // Kept in memory only; the library persists this setting across restarts and reads its
        // default from the manifest.
        autoInitEnabled = enable;
    }

    /** The current token, made on first request. */
    public Task<String> getToken() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        synchronized (this) {
            if (token == null) token = UUID.randomUUID().toString().replace("-", "");
            source.setResult(token);
        }
        return source.getTask();
    }

    /** Drops the token; the next getToken() makes a new one. */
    public Task<Void> deleteToken() {
        synchronized (this) {
            token = null;
        }
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }
}
