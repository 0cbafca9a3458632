package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Map;

/** Part of the Realtime Database replacement: a path in one database. */
public class DatabaseReference {
    private final DatabaseTree m_tree;
    private final String m_path;

    DatabaseReference(DatabaseTree tree, String path) {
        m_tree = tree;
        m_path = path;
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(m_tree, DatabaseTree.join(m_path, path));
    }

    /**
     * A child with a new key, unique and later in order than every earlier push. Nothing is written.
     */
    public DatabaseReference push() {
        return child(DatabaseTree.pushKey());
    }

    public String getKey() {
        return DatabaseTree.lastSegment(m_path);
    }

    public Task<Void> setValue(Object value) {
        m_tree.set(m_path, value);
        return done();
    }

    /**
     * Writes each value at its path below this one, together.
     */
    public Task<Void> updateChildren(Map<String, Object> update) {
        m_tree.update(m_path, update);
        return done();
    }

    public void runTransaction(Transaction.Handler handler) {
        m_tree.transact(m_path, handler);
    }

    /**
     * The listener hears the current data, and again after every change at, above or below this
     * path, until it is removed.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        m_tree.addListener(m_path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        m_tree.removeListener(m_path, listener);
    }

    public Task<DataSnapshot> get() {
        TaskCompletionSource<DataSnapshot> source = new TaskCompletionSource<>();
        source.setResult(m_tree.snapshot(m_path));
        return source.getTask();
    }

    private static Task<Void> done() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }
}
