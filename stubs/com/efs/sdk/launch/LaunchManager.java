/*
 * Stand-in for the EFS launch-monitoring SDK (an outside monitoring service, not rebuilt): accepts
 * the page trace calls and sends nothing.
 */
package com.efs.sdk.launch;

import android.content.Context;

public class LaunchManager {
    public static void onTracePage(Context context, String event, boolean isStart) {
    }
}
