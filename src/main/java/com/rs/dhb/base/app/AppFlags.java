/*
 * Process-wide mutable state kept in static fields that any code may read or overwrite, plus two
 * helpers: an API-level check for the translucent status bar and an activity launch that only
 * forwards the intent. The class cannot be instantiated.
 */
package com.rs.dhb.base.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * 运行期的全局标记：登录得到的skey、当前公司和服务类型等
 */
public final class AppFlags {
    /** 订货端登录的skey */
    public static String clientSkey;
    /** 管理端登录的skey */
    public static String managerSkey;
    /** 上传等接口使用的订货端skey */
    public static String sKey;
    /** 上传等接口使用的管理端skey */
    public static String mSKey;
    /**
     * C.getCurrentCompanyId() reads this field; it stays null until something assigns it.
     */
    public static String MyCompanyID;
    public static String MyServiceType;
    /** 运行期禁止自动预付款 */
    public static boolean autoPayBlocked;

    private AppFlags() {
    }

    /**
     * 沉浸式状态栏从 Android 4.4 起可用
     */
    public static boolean isTranslucentStatusEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static void startActivity(Intent intent, Activity activity) {
        activity.startActivity(intent);
    }

    /**
     * Has the same effect as startActivity, because it only delegates to it.
     */
    public static void launchActivity(Intent intent, Activity activity) {
        startActivity(intent, activity);
    }
}
