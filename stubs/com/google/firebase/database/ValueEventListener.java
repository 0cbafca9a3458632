package com.google.firebase.database;

/** Part of the Realtime Database replacement: hears the data at a path. */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
