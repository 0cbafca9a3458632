package com.google.android.gms.games;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Play Games saved games, kept by player and name. Opening a name never committed
 * fails unless it may be created, and then gives an empty snapshot; commitAndClose stores its
 * contents. An opened snapshot is held until commitAndClose or discardAndClose, and opening it
 * again meanwhile fails. With one device there are no conflicts.
 */
public class SnapshotsClient {
    public static final int RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED = 3;

    private static final Map<String, byte[]> s_saved = new HashMap<>();
    private static final Set<String> s_open = new HashSet<>();

    public static class DataOrConflict<T> {
        private final T m_data;

        DataOrConflict(T data) {
            m_data = data;
        }

        public T getData() {
            return m_data;
        }

        public boolean isConflict() {
            return false;
        }
    }

    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound) {
        return open(name, createIfNotFound, RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED);
    }

    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy) {
        String key = PlayGames.currentPlayerName() + "/" + name;
        byte[] saved;
        synchronized (s_saved) {
            saved = s_saved.get(key);
            if (s_open.contains(key)) {
                return PlayGames.failed(new IllegalStateException("The saved game " + name + " is already open"));
            }
            if (saved == null && !createIfNotFound) {
                return PlayGames.failed(new FileNotFoundException("No saved game named " + name));
            }
            s_open.add(key);
        }
        return PlayGames.completed(new DataOrConflict<>(new Snapshot(key, saved == null ? new byte[0] : saved)));
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        synchronized (s_saved) {
            s_saved.put(snapshot.getKey(), snapshot.getSnapshotContents().readBytes());
            s_open.remove(snapshot.getKey());
        }
        return PlayGames.completed(new SnapshotMetadata(change.getDescription()));
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        synchronized (s_saved) {
            s_open.remove(snapshot.getKey());
        }
        return PlayGames.completed(null);
    }
}
