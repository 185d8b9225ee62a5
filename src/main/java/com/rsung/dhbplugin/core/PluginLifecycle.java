/*
 * Tracks host activities as weak references in registration order, so a tracked page can still be
 * garbage-collected. register appends an entry; unregister removes the given activity and any
 * cleared entries. current scans from the newest entry.
 */
package com.rsung.dhbplugin.core;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 插件库记录宿主当前存活的页面，供无上下文的调用（如提示）使用
 */
public class PluginLifecycle {
    private static final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static void register(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public static void unregister(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            // Walking backwards keeps the remaining indices valid while entries are removed.
            if (a == null || a == activity) activities.remove(i);
        }
    }

    /**
     * 最近登记且仍存活的页面，没有时为 null
     */
    public static Activity current() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            // Finishing activities are skipped, so a page that is closing is never returned.
            if (a != null && !a.isFinishing()) return a;
        }
        return null;
    }
}
