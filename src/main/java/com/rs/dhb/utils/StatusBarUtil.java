/*
 * Status bar helpers: setImmersive lets the layout draw behind a transparent status bar, and
 * setStatusBarMode switches the status bar icons between dark and light. Both change only their
 * own flags in the decor view's existing system UI visibility and leave the other flags as they
 * are.
 */
package com.rs.dhb.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {
    /**
     * 内容延伸到透明的状态栏下
     */
    public static void setImmersive(Activity activity) {
        Window window = activity.getWindow();
        // Below Lollipop nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag is cleared and the window is told to draw the bar background
            // itself, so the transparent color set next is what shows.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decor = window.getDecorView();
            // LAYOUT_FULLSCREEN lets content start under the status bar, and LAYOUT_STABLE keeps
            // the insets fixed when bars show or hide.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * @param dark true 时状态栏文字和图标为深色（浅色状态栏），false 时为浅色
     */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        // The light-status-bar flag exists from Android M, so older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
