package com.google.android.gms.games.snapshot;

import java.io.IOException;

/** Stand-in for Play Games: the bytes of an open saved game. */
public class SnapshotContents {
    private byte[] m_bytes;

    SnapshotContents(byte[] bytes) {
        m_bytes = bytes.clone();
    }

    public byte[] readFully() throws IOException {
        return readBytes();
    }

    public byte[] readBytes() {
        return m_bytes.clone();
    }

    public boolean writeBytes(byte[] bytes) {
        m_bytes = bytes.clone();
        return true;
    }
}
