/*
 * Reads and writes ints and strings in one private SharedPreferences file, which is looked up by
 * name again on each call.
 */
package com.rsung.dhbplugin.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地键值存储，全部存在一个SharedPreferences文件中
 */
public class SharedPrefsUtil {

    private static final String FILE_NAME = "dhb_plugin_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** 没有时返回0 */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    /** 没有时返回空串，便于拼接成其他键 */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putInt(Context context, String key, int value) {
        // apply() updates the in-memory values at once and writes the file asynchronously, so a
        // getInt right after already returns the new value.
        prefs(context).edit().putInt(key, value).apply();
    }
}
