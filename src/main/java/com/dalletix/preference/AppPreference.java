/*
 * Static String wrappers over the AppPersistence singleton. getPreference casts the stored value,
 * so a key saved with a non-String type throws ClassCastException.
 */
package com.dalletix.preference;

import android.content.Context;

public class AppPreference {
    public static void setPreference(Context context, Enum key, String value) {
        AppPersistence.start(context).save(key, value);
    }

    public static String getPreference(Context context, Enum key) {
        return (String) AppPersistence.start(context).get(key);
    }

    public static void removePreference(Context context, Enum key) {
        AppPersistence.start(context).remove(key);
    }
}
