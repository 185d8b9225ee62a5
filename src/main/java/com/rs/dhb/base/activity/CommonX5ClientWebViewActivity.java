/*
 * Hosts a web page inside an AgentWebX5 view. onCreate applies the status bar style, picks a
 * layout by process, and reads the url, title, header flag and optional cookie map from the
 * launching Intent; it finishes at once if the url is empty. Otherwise buildUrl appends any
 * missing query parameters, initViews sets up the header, and initAgentWeb passes the cookies to
 * d_2.l, builds the AgentWebX5 instance loading the final url, and registers three JavaScript
 * objects. Lifecycle, key and activity-result callbacks are forwarded to agentWeb, so they rely on
 * onCreate having built it. Subclasses change the skey and status bar style by overriding getSkey
 * and applyStatusBarStyle.
 */
package com.rs.dhb.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.just.agentwebX5.AgentWebX5;
import com.just.agentwebX5.DefaultWebClient;
import com.just.agentwebX5.d_2;
import com.just.agentwebX5.j;
import com.just.agentwebX5.l0;
import com.just.agentwebX5.m0;
import com.rs.dhb.AppConfig;
import com.rs.dhb.R;
import com.rs.dhb.base.app.AppFlags;
import com.rs.dhb.web.js.AndroidBridge;
import com.rs.dhb.web.js.AndroidJsApi;
import com.rs.dhb.utils.CommonUtil;
import com.rs.dhb.utils.ScreenUtil;
import com.rs.dhb.utils.StatusBarUtil;
import com.rs.dhb.view.WebLoadingView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.Serializable;
import java.net.URL;
import java.util.Map;

import rs.dhb.manager.map.SerializableMap;

/**
 * Web页面使用AgentWebX5框架
 */

public class CommonX5ClientWebViewActivity extends DHBActivity {
    private static final String TAG = CommonX5ClientWebViewActivity.class.getSimpleName();

    @BindView(R.id.base_web_container)
    LinearLayout mLinearLayout;
    @BindView(R.id.header_back)
    View headerBack;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.header_root)
    View headerRoot;

    /**
     * Holds the raw Intent url until onCreate replaces it with the buildUrl result, which is what
     * getUrl later hands to injectCookies and the AgentWebX5 builder.
     */
    private String url;
    private String title;
    /**
     * Stays null unless the Intent carried a cookie map, in which case injectCookies does nothing.
     */
    private Map<String, String> cookieMap;
    private boolean hideTitle;  //是否需要隐藏头部标题
    private l0 webSettings;
    private m0 webConfig;
    /**
     * Assigned only in initAgentWeb, so it stays null when onCreate finishes early on an empty
     * url.
     */
    protected AgentWebX5 agentWeb;

    /**
     * The page-start callback is empty and page-finish only calls super, so this client adds no
     * behaviour of its own to the builder.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
        }
    };

    /**
     * Receives a WebView and a title through a, but the body is empty, so the header text stays
     * whatever initViews set.
     */
    private j.c_2 webCallback = new j.c_2() {
        @Override
        public void a(WebView webView, String title) {
        }
    };


    /**
     * When absent, HIDE_TITLE defaults to true, so a launch without it hides the header, and url
     * and title are null. The cookie extra is cast to SerializableMap, so any other Serializable
     * under that key throws ClassCastException.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        hideTitle = intent.getBooleanExtra("HIDE_TITLE", true);
        Serializable map = intent.getSerializableExtra("intent_cookie_map");
        if (map != null) {
            cookieMap = ((SerializableMap) map).getMap();
        }
    }

    /**
     * Each key is found with a plain substring test over the whole url, so a key appearing
     * anywhere, even inside the path or another word, suppresses its parameter. Example: a url
     * with no '?' and none of the keys gains
     * '?from=android&statusBarHeight=H&skey=S&platform=android', the fixed schema pair and
     * '&statusHeight=H', where H is the status bar height and S is getSkey(). Null or empty input
     * is returned unchanged.
     */
    private String buildUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            StringBuilder fullUrl = new StringBuilder(url);
            if (!url.contains("?")) {
                fullUrl.append("?");
            } else {
                fullUrl.append("&");
            }

            if (!url.contains("from")) {
                fullUrl.append("from=android");
            }

            if (!url.contains("statusBarHeight")) {
                fullUrl.append("&statusBarHeight=" + ScreenUtil.getStatusBarHeight(this));
            }

            if (!url.contains("skey")) {
                fullUrl.append("&skey=" + getSkey());
            }

            if (!url.contains("platform")) {
                fullUrl.append("&platform=android");
            }

            if (!url.contains("schema")) {
                fullUrl.append("&schema=dhbalipayyzj");
            }

            if (!url.contains("statusHeight")) {
                fullUrl.append("&statusHeight=" + ScreenUtil.getStatusBarHeight(context));
            }

            return fullUrl.toString();

        } else {
            return url;
        }
    }

    /**
     * Supplies the skey appended by buildUrl; the manager subclass overrides it with its own
     * value.
     */
    public String getSkey() {
        return AppFlags.clientSkey;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Called from onCreate before setContentView; the manager subclass passes false instead of
     * true.
     */
    public void applyStatusBarStyle() {
        StatusBarUtil.setStatusBarMode(this, true);
    }

    public l0 getWebSettings() {
        return webSettings;
    }

    public m0 getWebConfig() {
        return webConfig;
    }

    /**
     * 注入cookie
     */
    private void injectCookies() {
        // Each entry becomes a "key=value" string passed to d_2.l with the host of the final url;
        // this runs before the builder loads that url.
        if (cookieMap != null) {
            for (Map.Entry<String, String> entry : cookieMap.entrySet()) {
                d_2.l(getHost(getUrl()), entry.getKey() + "=" + entry.getValue());
            }
        }
    }

    /**
     * On a malformed URL the stack trace is printed and the input string is returned as it is, so
     * d_2.l then receives the whole url.
     */
    private String getHost(String url) {
        try {
            URL urlNew = new URL(url);
            return urlNew.getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    private void initViews() {
        // Hiding the header also turns off fitsSystemWindows on the web container, so it gets no
        // system-window padding.
        if (hideTitle) {
            headerRoot.setVisibility(View.GONE);
            mLinearLayout.setFitsSystemWindows(false);
        } else {
            headerRoot.setVisibility(View.VISIBLE);
        }

        headerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonX5ClientWebViewActivity.this.finish();
            }
        });

        // A null title becomes empty text so the header never shows stale content.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        headerTitle.setText(title);

        // Must run after ButterKnife.bind, since the builder attaches the web view to
        // mLinearLayout.
        initAgentWeb();
    }

    private void initAgentWeb() {
        injectCookies();
        // The chain supplies the title callback, chrome client, web client, getWebSettings and
        // getWebConfig values, the ASK mode for opening other pages, the strict security type and
        // a WebLoadingView, and its last call loads getUrl().
        agentWeb = AgentWebX5.G(this)
                .l0(mLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .c()
                .a()
                .l(webCallback)
                .n(webChromeClient)
                .s(webViewClient)
                .t(getWebSettings())
                .u(getWebConfig())
                .j(DefaultWebClient.OpenOtherPageWays.ASK)
                .f()
                .m(AgentWebX5.SecurityType.strict)
                .p(new WebLoadingView(this))
                .e()
                .b()
                .a(getUrl());

        // Pages reach these objects under the JavaScript names backapp, AndroidBridge and android.
        agentWeb.r().a("backapp", new BackJsBridge(agentWeb, this));
        agentWeb.r().a("AndroidBridge", new AndroidBridge(agentWeb, this));
        agentWeb.r().a("android", new AndroidJsApi(agentWeb, this));
    }

    /**
     * Puts only the url in the Intent, so HIDE_TITLE defaults to true and no title or cookies are
     * passed.
     */
    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, CommonX5ClientWebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }


    /**
     * Exposed to pages as backapp; either back overload closes the hosting activity.
     */
    public class BackJsBridge {
        private AgentWebX5 agentWeb;
        private Context context;
        private Handler mHandler = new Handler(Looper.getMainLooper());

        public BackJsBridge(AgentWebX5 agentWeb, Context context) {
            this.agentWeb = agentWeb;
            this.context = context;
        }

        @JavascriptInterface
        public void back(String msg) {
            CommonX5ClientWebViewActivity.this.finish();
        }

        @JavascriptInterface
        public void back() {
            CommonX5ClientWebViewActivity.this.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach agentWeb before the default activity handling.
        agentWeb.F(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatusBarStyle();
        // The main process uses activity_base_web; any other process uses activity_m_base_web.
        if (AppConfig.APPLICATION_ID.equals(CommonUtil.getCurrentProcessName())) {
            setContentView(R.layout.activity_base_web);
        } else {
            setContentView(R.layout.activity_m_base_web);
        }
        ButterKnife.bind(this);
        getIntentData();
        // A missing or empty url closes the screen before any web view is built.
        if (TextUtils.isEmpty(url)) {
            CommonX5ClientWebViewActivity.this.finish();
            return;
        }
        // Replacing the field means getUrl and getHost both see the url with its added parameters.
        url = buildUrl(url);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Exceptions from d_2.g or the web view teardown are printed rather than propagated.
            d_2.g();
            agentWeb.w().onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // agentWeb.z sees each key first; a true result consumes it, otherwise the default
        // activity handling runs.
        if (agentWeb.z(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Pauses the web view before the activity itself pauses.
        agentWeb.w().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        // Resumes the web view before the activity itself resumes.
        agentWeb.w().onResume();
        super.onResume();
    }

}
