/*
 * Stores, reads and removes values in the private "settings" SharedPreferences file, which every
 * method opens by the same name. createSP and readSP pick the typed put or get from the runtime
 * class of the value passed in: String, Integer, Boolean, Float or Long. Writes go through apply,
 * so they are visible in memory at once and saved to disk in the background.
 */
package com.albelio.game.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SPHelper {
    /**
     * Any other type, such as Double or null, matches no branch and an empty edit is applied, so
     * nothing is stored.
     */
    public static void createSP(Activity act,String key, Object data) {
        SharedPreferences sp = act.getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        if (data instanceof String) {
            spe.putString(key, (String) data);
        }
        if (data instanceof Integer) {
            spe.putInt(key, (Integer) data);
        }
        if (data instanceof Boolean) {
            spe.putBoolean(key, (Boolean) data);
        }
        if (data instanceof Float) {
            spe.putFloat(key, (Float) data);
        }
        if (data instanceof Long) {
            spe.putLong(key, (Long) data);
        }
        spe.apply();
    }

    /**
     * The type of defaultValue chooses the getter, and a missing key gives defaultValue. Any other
     * type returns null. A key stored under another type throws ClassCastException.
     */
    public static Object readSP(Activity act,String key, Object defaultValue) {
        Object data = null;
        SharedPreferences sp = act.getSharedPreferences("settings", Context.MODE_PRIVATE);
        if (defaultValue instanceof String) {
            data = sp.getString(key, (String) defaultValue);
        }
        if (defaultValue instanceof Integer) {
            data = sp.getInt(key, (Integer) defaultValue);
        }
        if (defaultValue instanceof Boolean) {
            data = sp.getBoolean(key, (Boolean) defaultValue);
        }
        if (defaultValue instanceof Float) {
            data = sp.getFloat(key, (Float) defaultValue);
        }
        if (defaultValue instanceof Long) {
            data = sp.getLong(key, (Long) defaultValue);
        }
        return data;
    }

    public static void deleteSP(Activity act,String key) {
        SharedPreferences sp = act.getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.remove(key);
        spe.apply();
    }

    /**
     * Clears every key in the "settings" file, not just ones written by createSP.
     */
    public static void deleteAllSP(Activity act) {
        SharedPreferences sp = act.getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.clear();
        spe.apply();
    }
}
