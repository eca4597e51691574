package com.google.firebase.database;

/**
 * Replacement for the Firebase Realtime Database client (not served): the database is the JSON file
 * named by the setting "firebase.database", by default stubs/database.json.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}
