/*
 * Base activity that shows a web page in an AgentWeb built from overridable hook methods. A
 * subclass sets its content view, and the setContentView overrides then call initAgentWeb. That
 * method reads every hook, the WebConfig layouts and getUrl, and builds the web view inside
 * getWebContainer. The lifecycle and key handlers then forward pause, resume, destroy and key
 * events to the shared agentWeb field. Hooks that are not overridden return null or fixed
 * defaults.
 */
package com.rs.dhb.base.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.a0;
import com.just.agentweb.a_2;
import com.just.agentweb.g_2;
import com.just.agentweb.l0;
import com.just.agentweb.m0;
import com.just.agentweb.n0;
import com.just.agentweb.v;
import com.orhanobut.logger.d_2;
import com.rs.dhb.R;

/**
 * web视图的底层activity
 */
public abstract class BaseAgentWebActivity extends DHBActivity {
    /**
     * a web container used to show web page
     */
    protected AgentWeb agentWeb;
    private g_2 eventHandler;
    private WebConfig webConfig;

    /**
     * lazily create the web config of {@link WebConfig}
     *
     * @return the config of web
     */
    @NonNull
    protected WebConfig getWebConfig() {
        // Created on first use, so a subclass can set its layouts before setContentView. Values
        // set after initAgentWeb has run are not read again.
        if (webConfig == null) webConfig = new WebConfig();
        return webConfig;
    }

    /**
     * the webview's container
     *
     * @return the container
     */
    @NonNull
    protected abstract ViewGroup getWebContainer();

    /**
     * Read only once, when initAgentWeb runs during setContentView, so the URL must be known by
     * then.
     */
    @Nullable
    protected abstract String getUrl();

    @Nullable
    protected WebView getWebView() {
        return null;
    }

    @Nullable
    public g_2 getEventHandler() {
        return null;
    }

    @Nullable
    protected WebViewClient getWebViewClient() {
        return null;
    }

    /**
     * Passed with getIndicatorColor to the builder's e call. The defaults are 3 and #ff0000, which
     * parses to an opaque red ARGB int.
     */
    protected int getIndicatorHeight() {
        return 3;
    }

    @ColorInt
    protected int getIndicatorColor() {
        return Color.parseColor("#ff0000");
    }

    @Nullable
    protected WebChromeClient getWebChromeClient() {
        return null;
    }

    protected void onPageLoad(WebView view, String url) {

    }

    @Nullable
    protected n0 getWebInterceptor() {
        return null;
    }

    @Nullable
    protected a0 getSecurityHandler() {
        return null;
    }

    @Nullable
    protected DownloadListener getDownloadListener() {
        return null;
    }

    /**
     * Returns a new empty anonymous l0 on each call instead of null, which keeps the NonNull
     * contract; getWebChromeInterceptor does the same with m0.
     */
    @NonNull
    protected l0 getPermissionInterceptor() {
        return new l0() {
        };
    }

    @NonNull
    protected m0 getWebChromeInterceptor() {
        return new m0() {
        };
    }

    @Nullable
    public DefaultWebClient.OpenOtherPageWays getOpenPageWays() {
        return null;
    }

    @Nullable
    public v getWebFactory() {
        return a_2.h();
    }

    /**
     * create an agentWeb and then config it
     */
    protected void initAgentWeb() {
        // Runs after the layout is set, so getWebContainer can find its view, and the web view
        // fills that container in both directions. Each hook is called once, in builder order. The
        // URL from getUrl goes through d_2.f to the final call. Calling this again builds a new
        // AgentWeb and replaces the field.
        WebConfig config = getWebConfig();
        agentWeb = AgentWeb.z(this)
                .l0(getWebContainer(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .e(getIndicatorColor(), getIndicatorHeight())
                .n(getWebChromeClient())
                .q(getWebViewClient())
                .p(getWebView())
                .l(getWebInterceptor())
                .o(getSecurityHandler())
                .f(getEventHandler())
                .e()
                .k(getOpenPageWays())
                .r(getPermissionInterceptor())
                .s(getWebChromeInterceptor())
                .g(getWebFactory())
                .i(config.errorLayoutRes, config.loadingLayoutRes)
                .m(AgentWeb.SecurityType.STRICT_CHECK)
                .d()
                .b()
                .a(d_2.f(getUrl()));
    }

    /**
     * get web activity's agentWeb
     *
     * @return the agentWeb which web activity has hold
     */
    protected AgentWeb getAgentWeb() {
        return agentWeb;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // super runs first so the layout exists before initAgentWeb looks up the container; the
        // View overload follows the same order.
        super.setContentView(layoutResID);
        initAgentWeb();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initAgentWeb();
    }

    @Override
    protected void onPause() {
        // agentWeb stays null until a setContentView overload has run, so each lifecycle forward
        // checks it first.
        if (agentWeb != null) agentWeb.t().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (agentWeb != null) agentWeb.t().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (agentWeb != null) agentWeb.t().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When agentWeb.w reports the key as handled, returning true stops it here; otherwise, or
        // when agentWeb is null, the default handling runs.
        if (agentWeb != null && agentWeb.w(keyCode, event)) return true;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Layout resources read by initAgentWeb, which reads the private fields directly;
     * loadingLayoutRes stays 0 until it is set.
     */
    protected static class WebConfig {
        // defaultly set the error layout up
        private int errorLayoutRes = R.layout.agentweb_error_page;
        private int loadingLayoutRes;

        public void setErrorLayoutRes(int errorLayoutRes) {
            this.errorLayoutRes = errorLayoutRes;
        }

        public void setLoadingLayoutRes(int loadingLayoutRes) {
            this.loadingLayoutRes = loadingLayoutRes;
        }
    }
}
