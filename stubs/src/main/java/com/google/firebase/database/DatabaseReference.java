package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Part of the Firebase Realtime Database replacement: a path in the JSON file. A listener gets the
 * value at the path on the main looper, or onCancelled when the file can't be read, unless it is
 * removed before that.
 */
public class DatabaseReference {
    private static final Set<ValueEventListener> listening = new HashSet<>();
    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        String[] child = Arrays.copyOf(path, path.length + 1);
        child[path.length] = name;
        return new DatabaseReference(child);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        addValueEventListener(listener);
        new Handler(Looper.getMainLooper()).post(() -> listening.remove(listener));
    }

    public void removeEventListener(ValueEventListener listener) {
        listening.remove(listener);
    }

    /**
     * Reads the file once and answers once, so unlike the Firebase client, later changes to the
     * file never reach a listener kept with addValueEventListener.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listening.add(listener);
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
        Runnable delivery = answer;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listening.contains(listener)) delivery.run();
        });
        return listener;
    }
}
