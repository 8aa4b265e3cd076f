/*
 * Keeps location values in one private SharedPreferences file named "Location", behind a singleton
 * that is built on first use and keyed by enum names. The Context passed to the first start call
 * fixes the instance for the process, and later contexts are ignored. Values are stored as
 * Integer, String, Float, Long or Boolean and come back as raw Objects.
 */
package com.dalletix.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPersistence {

    private static AppPersistence mAppPersistance;
    private SharedPreferences sharedPreferences;

    public enum keys {
        MyLat, MyLng,MyAdd
    }

    public static AppPersistence start(Context context) {
        if (mAppPersistance == null) {
            mAppPersistance = new AppPersistence(context);
        }

        return mAppPersistance;
    }

    private AppPersistence(Context context) {
        sharedPreferences = context.getSharedPreferences("Location", Context.MODE_PRIVATE);
    }

    /**
     * Reads through getAll, so it returns whatever type was stored, or null when the key is
     * absent.
     */
    public Object get(Enum key) {
        return sharedPreferences.getAll().get(key.toString());
    }

    void save(Enum key, Object value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Any other type, null included, matches no branch, so nothing is written even though
        // apply still runs.
        if (value instanceof Integer)
            editor.putInt(key.toString(), (Integer) value);
        else if (value instanceof String)
            editor.putString(key.toString(), String.valueOf(value));
        else if (value instanceof Float)
            editor.putFloat(key.toString(), (Float) value);
        else if (value instanceof Long)
            editor.putLong(key.toString(), (Long) value);
        else if (value instanceof Boolean)
            editor.putBoolean(key.toString(), (Boolean) value);

        editor.apply();
    }

    void remove(Enum key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key.toString());
        editor.apply();
    }

    public void removeAll() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }
}
