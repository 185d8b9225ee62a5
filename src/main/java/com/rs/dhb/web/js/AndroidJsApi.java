/*
 * Keeps the AgentWebX5 instance and host activity given at construction in final fields.
 */
package com.rs.dhb.web.js;

import android.app.Activity;

import com.just.agentwebX5.AgentWebX5;

/**
 * 注入网页的JS对象 android
 */
public class AndroidJsApi {
    private final AgentWebX5 agentWeb;
    private final Activity activity;

    public AndroidJsApi(AgentWebX5 agentWeb, Activity activity) {
        this.agentWeb = agentWeb;
        this.activity = activity;
    }
}
