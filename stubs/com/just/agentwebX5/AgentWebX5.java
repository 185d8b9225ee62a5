// Stand-in for the AgentWebX5 library (com.just.agentwebX5): a web container that puts a Tencent X5 WebView
// into a parent view, with a loading view over the page while it loads.
package com.just.agentwebX5;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class AgentWebX5 {

    public enum SecurityType {
        strict
    }

    private final WebView webView;
    private final ViewGroup frame;
    private final j chromeClient;
    private final JsInterfaces jsInterfaces = new JsInterfaces();
    private final LifeCycle lifeCycle = new LifeCycle();

    private AgentWebX5(WebView webView, ViewGroup frame, j chromeClient) {
        this.webView = webView;
        this.frame = frame;
        this.chromeClient = chromeClient;
    }

    public static Builder G(Activity activity) {
        return new Builder(activity);
    }

    public JsInterfaces r() {
        return jsInterfaces;
    }

    public LifeCycle w() {
        return lifeCycle;
    }

    /**
     * The back key goes back in the page history while there is one.
     */
    public boolean z(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Hands an activity result to the file chooser a page opened, if any.
     */
    public void F(int requestCode, int resultCode, Intent data) {
        chromeClient.onActivityResult(requestCode, resultCode, data);
    }

    public class JsInterfaces {
        public void a(String name, Object obj) {
            webView.addJavascriptInterface(obj, name);
        }
    }

    public class LifeCycle {
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        public void onDestroy() {
            ViewGroup parent = (ViewGroup) frame.getParent();
            if (parent != null) parent.removeView(frame);
            webView.destroy();
        }
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private LinearLayout.LayoutParams layoutParams;
        private j.c_2 titleCallback;
        private WebChromeClient chromeClient;
        private WebViewClient webViewClient;
        private View loadingView;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder l0(ViewGroup parent, LinearLayout.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder c() {
            return this;
        }

        public Builder a() {
            return this;
        }

        public Builder l(j.c_2 titleCallback) {
            this.titleCallback = titleCallback;
            return this;
        }

        public Builder n(WebChromeClient chromeClient) {
            this.chromeClient = chromeClient;
            return this;
        }

        public Builder s(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        /**
         * Ignores its argument in this stub, as u, j and m do, while the library applies such
         * options to the web it builds.
         */
        public Builder t(l0 webSettings) {
            return this;
        }

        public Builder u(m0 webLayout) {
            return this;
        }

        public Builder j(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public Builder f() {
            return this;
        }

        public Builder m(SecurityType securityType) {
            return this;
        }

        public Builder p(View loadingView) {
            this.loadingView = loadingView;
            return this;
        }

        public Builder e() {
            return this;
        }

        public Builder b() {
            return this;
        }

        /**
         * Builds the web into the parent and loads the url.
         */
        public AgentWebX5 a(String url) {
            WebView view = new WebView(activity);
            FrameLayout frame = new FrameLayout(activity);
            frame.addView(view, new FrameLayout.LayoutParams(-1, -1));
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
                frame.addView(loadingView, new FrameLayout.LayoutParams(-1, -1));
            }
            parent.addView(frame, layoutParams);

            view.getSettings().setJavaScriptEnabled(true);
            view.setWebViewClient(new DefaultWebClient(webViewClient, loadingView));
            j chrome = new j(activity, chromeClient, titleCallback);
            view.setWebChromeClient(chrome);
            if (url != null) view.loadUrl(url);
            return new AgentWebX5(view, frame, chrome);
        }
    }
}
