// Stand-in for the Google Play services Tasks library's OnCompleteListener: called with the
// finished Task.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
