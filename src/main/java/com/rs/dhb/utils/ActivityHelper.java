/*
 * Forces a font scale of 1.0 on the activity's resources, so text ignores the system font-size
 * setting.
 */
package com.rs.dhb.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

public class ActivityHelper {
    /**
     * 页面字体不随系统字体大小缩放，保证布局不被撑乱
     */
    public static void init(Activity activity) {
        Resources res = activity.getResources();
        Configuration config = res.getConfiguration();
        // The update is skipped when the scale is already 1.0; updateConfiguration changes this
        // Resources object in place.
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }
}
