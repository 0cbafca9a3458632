package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tasks API of Google Play services: a result that completes once, through a
 * TaskCompletionSource. Listeners are called on the main looper, also when added after completion.
 */
public class Task<TResult> {
    private final List<Runnable> m_waiting = new ArrayList<>();
    private boolean m_complete = false;
    private TResult m_result = null;
    private Exception m_exception = null;

    public synchronized boolean isComplete() {
        return m_complete;
    }

    public synchronized boolean isSuccessful() {
        return m_complete && m_exception == null;
    }

    /**
     * Throws a plain RuntimeException on failure and gives null before completion, whereas Play
     * services throws RuntimeExecutionException or IllegalStateException.
     */
    public synchronized TResult getResult() {
        if (m_exception != null) {
            throw new RuntimeException(m_exception);
        }
        return m_result;
    }

    public synchronized Exception getException() {
        return m_exception;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return whenDone(() -> listener.onComplete(this));
    }

    /**
     * The listener is dropped when the activity is finishing or gone by the time the task ends.
     */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        // Play services removes such a listener when the activity stops, but here it is only
        // skipped if the activity is finishing or destroyed at delivery.
        return whenDone(() -> {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                listener.onComplete(this);
            }
        });
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return whenDone(() -> {
            if (isSuccessful()) {
                listener.onSuccess(m_result);
            }
        });
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return whenDone(() -> {
            if (!isSuccessful()) {
                listener.onFailure(m_exception);
            }
        });
    }

    private synchronized Task<TResult> whenDone(Runnable call) {
        if (m_complete) {
            new Handler(Looper.getMainLooper()).post(call);
        } else {
            m_waiting.add(call);
        }
        return this;
    }

    synchronized void complete(TResult result, Exception exception) {
        if (m_complete) {
            throw new IllegalStateException("Task is already complete");
        }
        m_complete = true;
        m_result = result;
        m_exception = exception;
        Handler mainThread = new Handler(Looper.getMainLooper());
        for (Runnable call : m_waiting) {
            mainThread.post(call);
        }
        m_waiting.clear();
    }
}
