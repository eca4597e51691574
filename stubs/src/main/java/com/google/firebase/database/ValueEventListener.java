package com.google.firebase.database;

/**
 * Part of the Firebase Realtime Database replacement: receives the value at a path.
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
