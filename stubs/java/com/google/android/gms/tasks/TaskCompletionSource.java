// Stand-in for the Google Play services Tasks library's TaskCompletionSource: the producer side of
// a Task. The producer sets the result or the exception once; listeners run on the main looper.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TaskCompletionSource<TResult> {

    private final SourceTask<TResult> task = new SourceTask<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.finish(result, null);
    }

    public void setException(Exception e) {
        task.finish(null, e);
    }

    private static final class SourceTask<T> extends Task<T> {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final List<Runnable> pending = new ArrayList<>();
        private boolean complete;
        private T result;
        private Exception exception;

        void finish(T value, Exception e) {
            List<Runnable> toRun;
            synchronized (this) {
                if (complete) throw new IllegalStateException("Task is already complete");
                complete = true;
                result = value;
                exception = e;
                toRun = new ArrayList<>(pending);
                pending.clear();
            }
            for (Runnable r : toRun) mainHandler.post(r);
        }

        @Override
        public synchronized boolean isSuccessful() {
            return complete && exception == null;
        }

        @Override
        public synchronized T getResult() {
            // Before completion this returns null, and a failure comes wrapped in a plain
            // RuntimeException; the Tasks library throws IllegalStateException and
            // RuntimeExecutionException instead.
            if (exception != null) throw new RuntimeException(exception);
            return result;
        }

        @Override
        public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
            return addOnCompleteListener(null, listener);
        }

        @Override
        public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
            Runnable call = () -> {
                if (activity != null && (activity.isFinishing() || activity.isDestroyed())) return;
                listener.onComplete(this);
            };
            boolean now;
            synchronized (this) {
                now = complete;
                if (!now) pending.add(call);
            }
            if (now) mainHandler.post(call);
            return this;
        }
    }
}
