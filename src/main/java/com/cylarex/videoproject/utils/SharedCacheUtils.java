/*
 * Wraps one private SharedPreferences file behind static getters and setters for booleans and
 * strings. Whichever method runs first opens the file lazily, and every later call shares that
 * instance, so the Context passed to later calls is ignored.
 */
package com.cylarex.videoproject.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Function:sharedPreference工具类
 */

public class SharedCacheUtils {
    /**
     * Stays null until the first call opens the file; every method reuses it afterwards.
     */
    private static SharedPreferences sp;
    private static final String SP_NAME = "qianliyan";

    public static void putBoolean(Context context, String key, boolean value) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        // commit() writes synchronously, and its success flag is dropped; the other setters and
        // removeInfo do the same.
        sp.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp.getBoolean(key, false);
    }

    public static void putString(Context context, String key, String value) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        // An absent key reads as the empty string, so it cannot be told apart from a stored empty
        // value; getBoolean likewise defaults to false.
        return sp.getString(key, "");
    }

    public static void removeInfo(Context context, String key) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().remove(key).commit();
    }
}
