/*
 * Only the description can be set here, whereas Play Games also takes played time, a progress
 * value and a cover image.
 */
package com.google.android.gms.games.snapshot;

/** Stand-in for Play Games: the metadata to commit with a saved game. */
public class SnapshotMetadataChange {
    private final String m_description;

    private SnapshotMetadataChange(String description) {
        m_description = description;
    }

    public String getDescription() {
        return m_description;
    }

    public static class Builder {
        private String m_description = "";

        public Builder setDescription(String description) {
            m_description = description;
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange(m_description);
        }
    }
}
