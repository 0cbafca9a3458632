package com.google.android.gms.tasks;

/** Stand-in for the Tasks API: called when a task completes, successfully or not. */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
