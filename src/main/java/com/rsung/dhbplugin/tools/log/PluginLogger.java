/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.rsung.dhbplugin.tools.log;

import android.util.Log;

public class PluginLogger {
    private static final String TAG = "dhbplugin";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
