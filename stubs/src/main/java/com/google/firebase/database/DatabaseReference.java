package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.Reader;
import java.util.Arrays;

/**
 * Part of the Firebase Realtime Database replacement: a path in the JSON file. A listener gets the
 * value at the path on the main looper, or onCancelled when the file can't be read.
 */
public class DatabaseReference {
    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        String[] child = Arrays.copyOf(path, path.length + 1);
        child[path.length] = name;
        return new DatabaseReference(child);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Runnable answer;
        try (Reader reader = new FileReader(System.getProperty("firebase.database", "stubs/database.json"))) {
            JsonElement value = new JsonParser().parse(reader);
            for (String name : path) {
                value = value != null && value.isJsonObject() ? value.getAsJsonObject().get(name) : null;
            }
            DataSnapshot snapshot = new DataSnapshot(value);
            answer = () -> listener.onDataChange(snapshot);
        } catch (Exception e) {
            DatabaseError error = new DatabaseError(e.toString());
            answer = () -> listener.onCancelled(error);
        }
        new Handler(Looper.getMainLooper()).post(answer);
        return listener;
    }
}
