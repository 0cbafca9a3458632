package com.google.firebase.database;

/** Part of the Realtime Database replacement: a read-and-write of one path, applied at once. */
public class Transaction {
    public static Result success(MutableData data) {
        return new Result(true);
    }

    public static class Result {
        private final boolean m_success;

        private Result(boolean success) {
            m_success = success;
        }

        public boolean isSuccess() {
            return m_success;
        }
    }

    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }
}
