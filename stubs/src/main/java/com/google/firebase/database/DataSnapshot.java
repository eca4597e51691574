package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Part of the Firebase Realtime Database replacement: the value at a path, converted with Gson to
 * the class asked for; null where the path holds nothing.
 */
public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        return new Gson().fromJson(value, valueType);
    }
}
