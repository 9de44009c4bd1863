// Stand-in for Play Services tasks (com.google.android.gms.tasks, not served here): called with a
// task's exception when it fails.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
