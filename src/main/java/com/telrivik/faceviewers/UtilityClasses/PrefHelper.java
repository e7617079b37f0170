/*
 * Reads and writes user settings in one private preference file, "UserPreferences", held in a
 * static field that init fills. The getters return false, 0 or an empty string when init has not
 * run or the key is missing. The setters store through apply(), which writes to disk in the
 * background.
 */
package com.telrivik.faceviewers.UtilityClasses;

import android.content.Context;
import android.content.SharedPreferences;

//for keeping user preferences on shared preferences
public class PrefHelper {
    public static SharedPreferences prefs;
    /**
     * Reused by each setter, which takes a fresh editor from prefs before writing.
     */
    public static SharedPreferences.Editor editor;
    public static PrefHelper instance;

    /**
     * Must run before any setter; only the getters check for a missing prefs.
     */
    public void init(Context ctx) {
        prefs = ctx.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE);
    }

    public static PrefHelper getInstance() {
        if (instance == null)
            instance = new PrefHelper();

        return instance;
    }

    /**
     * Clears WebView cookies as well as every stored preference.
     */
    public void clearAll() {
        CoreApp.clearCookies();
        prefs.edit().clear().apply();
    }

    public static void putString(String key, String value) {
        editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getString(String key) {
        if (prefs == null) {
            return "";
        }
        return prefs.getString(key, "");
    }

    public static void putBoolean(String key, boolean value) {
        editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean(String key) {
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean(key, false);
    }

    public static void putInt(String key, int value) {
        editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getInt(String key) {
        if (prefs == null) {
            return 0;
        }
        return prefs.getInt(key, 0);
    }

    public static long getLong(String key) {
        if (prefs == null) {
            return 0;
        }
        return prefs.getLong(key, 0);
    }

    public static void putLong(String key, long value) {
        editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

}
