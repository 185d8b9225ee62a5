// Stand-in for the AgentWebX5 library (com.just.agentwebX5, minified name d_2): cookie helpers on the
// Tencent X5 CookieManager.
package com.just.agentwebX5;

import com.tencent.smtt.sdk.CookieManager;

public class d_2 {

    /**
     * Sets one "name=value" cookie for the host.
     */
    public static void l(String host, String cookie) {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        manager.setCookie(host, cookie);
    }

    /**
     * Writes the cookies out, ending the sync.
     */
    public static void g() {
        CookieManager.getInstance().flush();
    }
}
