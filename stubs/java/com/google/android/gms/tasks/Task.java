// Stand-in for the Google Play services Tasks library's Task: the result of an asynchronous call
// whose completion listeners run on the main looper.
package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Activity-scoped listeners here survive onStop; the Tasks library removes them when the activity
 * stops.
 */
public abstract class Task<TResult> {

    /** True once the task has finished without an exception. */
    public abstract boolean isSuccessful();

    /** The value the task finished with; null while it is still running. */
    public abstract TResult getResult();

    /** Calls the listener on the main looper when the task finishes (at once if it has). */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    /** Same, but the call is dropped if the activity is finishing or destroyed by then. */
    public abstract Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener);
}
