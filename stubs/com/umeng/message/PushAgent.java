/*
 * Stand-in for the Umeng push SDK (an outside push service, not rebuilt): one agent per app that
 * accepts the app-start call and sends nothing.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public void onAppStart() {
    }
}
