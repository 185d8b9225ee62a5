/*
 * Application subclass that publishes itself and its application context through static fields in
 * onCreate, so other code can reach them without holding a reference. config stays null until
 * something assigns it.
 */
package com.rs.dhb.base.app;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口，保存全局上下文和订货端配置
 */
public class DhbApplication extends Application {
    public static DhbApplication app;
    public static Context context;
    /** 订货端的系统配置，登录后取得 */
    public static ClientConfig config;

    public static DhbApplication getInstance() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        context = getApplicationContext();
    }
}
