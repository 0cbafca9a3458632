package com.google.firebase.database;

/** Part of the Realtime Database replacement: why an operation failed. */
public class DatabaseError {
    public static final int USER_CODE_EXCEPTION = -11;

    private final int m_code;
    private final String m_message;

    DatabaseError(int code, String message) {
        m_code = code;
        m_message = message;
    }
}
