package com.google.android.gms.tasks;

/**
 * Stand-in for the Tasks API: the side that completes a Task.
 */
public class TaskCompletionSource<TResult> {
    private final Task<TResult> m_task = new Task<>();

    public Task<TResult> getTask() {
        return m_task;
    }

    public void setResult(TResult result) {
        m_task.complete(result, null);
    }

    public void setException(Exception exception) {
        m_task.complete(null, exception);
    }
}
