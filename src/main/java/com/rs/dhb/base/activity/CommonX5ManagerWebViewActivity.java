/*
 * Reuses the client web activity for the manager side. It adds two launchers, returns
 * AppFlags.managerSkey from getSkey so buildUrl appends that skey, and passes false instead of
 * true for the status bar mode.
 */
package com.rs.dhb.base.activity;

import android.app.Activity;
import android.content.Intent;

import com.rs.dhb.base.app.AppFlags;
import com.rs.dhb.utils.StatusBarUtil;

import java.util.Map;

import rs.dhb.manager.map.SerializableMap;

/**
 * 管理者端Web页面使用AgentWebX5框架
 */

public class CommonX5ManagerWebViewActivity extends CommonX5ClientWebViewActivity {

    /**
     * Only the url is passed, so the parent hides the header by default and injects no cookies.
     */
    public static void startUrl(Activity activity, String url) {
        Intent intent = new Intent(activity, CommonX5ManagerWebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Only a non-null, non-empty cookie map is wrapped in a SerializableMap extra; otherwise the
     * extra is left out and the parent's cookieMap stays null. HIDE_TITLE is always set here, so
     * the caller decides whether the header shows.
     */
    public static void startWithTitle(Activity activity, String title, String url,
                                      Map<String, String> cookieMap, boolean hideTitle) {

        Intent intent = new Intent(activity, CommonX5ManagerWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        if (cookieMap != null && cookieMap.size() > 0) {
            SerializableMap map = new SerializableMap();
            map.setMap(cookieMap);
            intent.putExtra("intent_cookie_map", map);
        }

        intent.putExtra("HIDE_TITLE", hideTitle);
        activity.startActivity(intent);
    }


    @Override
    public String getSkey() {
        return AppFlags.managerSkey;
    }

    @Override
    public void applyStatusBarStyle() {
        StatusBarUtil.setStatusBarMode(this, false);
    }

}
