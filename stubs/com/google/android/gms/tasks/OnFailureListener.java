package com.google.android.gms.tasks;

/** Stand-in for the Tasks API: called with the exception of a failed task. */
public interface OnFailureListener {
    void onFailure(Exception e);
}
