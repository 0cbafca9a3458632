package com.google.android.gms.games.snapshot;

/** Stand-in for Play Games: what is known of a committed saved game. */
public class SnapshotMetadata {
    private final String m_description;

    public SnapshotMetadata(String description) {
        m_description = description;
    }
}
