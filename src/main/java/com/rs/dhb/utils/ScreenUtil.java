/*
 * Looks up the platform status_bar_height dimension by name and returns its pixel size, or 0 when
 * the resource is not found.
 */
package com.rs.dhb.utils;

import android.content.Context;

public class ScreenUtil {
    /**
     * 状态栏高度（像素）
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
