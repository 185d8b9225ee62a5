/*
 * Writes one string into a private SharedPreferences file. apply() saves asynchronously, so the
 * call returns before the value reaches disk.
 */
package com.rsung.dhbplugin.core;

import android.content.Context;

/**
 * 插件库的键值存储；值为 null 时删除该键
 */
public class PluginStorage {
    private static final String NAME = "dhb_plugin_storage";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
