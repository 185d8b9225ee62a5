/*
 * Sends a page_background analytics event through Umeng, with PageTracker.currentPage, which may
 * be null, as its value.
 */
package tracking.page;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 页面退到后台时上报当时所在的页面
 */
public class BackgroundReporter {
    public void report(Context context) {
        MobclickAgent.onEvent(context, "page_background", PageTracker.currentPage);
    }
}
