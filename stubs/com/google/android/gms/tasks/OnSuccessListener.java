// Stand-in for Play Services tasks (com.google.android.gms.tasks, not served here): called with a
// task's result when it succeeds.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
