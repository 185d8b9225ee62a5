/*
 * Shows short toasts, either on a given context or on the activity that PluginLifecycle.current()
 * returns.
 */
package com.rsung.dhbplugin.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.rsung.dhbplugin.core.PluginLifecycle;

/**
 * 短提示
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        // A null context is skipped silently, so showMessage shows nothing when
        // PluginLifecycle.current() gives null.
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** 无上下文时用当前显示的Activity */
    public static void showMessage(String msg) {
        Activity activity = PluginLifecycle.current();
        showToast(activity, msg);
    }
}
