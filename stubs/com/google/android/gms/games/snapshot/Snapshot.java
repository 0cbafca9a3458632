package com.google.android.gms.games.snapshot;

/** Stand-in for Play Games: an open saved game and its contents. */
public class Snapshot {
    private final String m_key;
    private final SnapshotContents m_contents;

    public Snapshot(String key, byte[] contents) {
        m_key = key;
        m_contents = new SnapshotContents(contents);
    }

    public String getKey() {
        return m_key;
    }

    public SnapshotContents getSnapshotContents() {
        return m_contents;
    }
}
