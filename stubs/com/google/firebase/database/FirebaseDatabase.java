package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for the Firebase Realtime Database, in memory: one JSON tree per database URL, shared
 * by every client of that URL in the process, for the life of the process. Writes apply at once;
 * listeners, transactions and task listeners are called later on the main looper.
 */
public class FirebaseDatabase {
    private static final Map<String, DatabaseTree> s_trees = new HashMap<>();

    private final DatabaseTree m_tree;

    private FirebaseDatabase(DatabaseTree tree) {
        m_tree = tree;
    }

    public static FirebaseDatabase getInstance(String url) {
        synchronized (s_trees) {
            return new FirebaseDatabase(s_trees.computeIfAbsent(url, key -> new DatabaseTree()));
        }
    }

    /**
     * Accepted; the tree lives in memory for the life of the process either way.
     */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(m_tree, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(m_tree, DatabaseTree.join("", path));
    }
}
