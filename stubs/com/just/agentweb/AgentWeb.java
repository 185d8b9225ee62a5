// Stand-in for the AgentWeb library (com.just.agentweb): a web container that puts an android.webkit.WebView
// into a parent view, with a thin progress indicator on top and an error page for a failed main frame.
package com.just.agentweb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {

    public enum SecurityType {
        STRICT_CHECK
    }

    private final WebView webView;
    private final ViewGroup frame;
    private final LifeCycle lifeCycle = new LifeCycle();

    private AgentWeb(WebView webView, ViewGroup frame) {
        this.webView = webView;
        this.frame = frame;
    }

    public static Builder z(Activity activity) {
        return new Builder(activity);
    }

    public LifeCycle t() {
        return lifeCycle;
    }

    /**
     * The back key goes back in the page history while there is one.
     */
    public boolean w(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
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
        private ViewGroup.LayoutParams layoutParams;
        private int indicatorColor;
        private int indicatorHeight;
        private WebChromeClient chromeClient;
        private WebViewClient webViewClient;
        private WebView webView;
        private int errorLayout;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder l0(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder e(int color, int height) {
            indicatorColor = color;
            indicatorHeight = height;
            return this;
        }

        public Builder e() {
            return this;
        }

        public Builder n(WebChromeClient chromeClient) {
            this.chromeClient = chromeClient;
            return this;
        }

        public Builder q(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public Builder p(WebView webView) {
            this.webView = webView;
            return this;
        }

        /**
         * Ignores its argument in this stub, as do the other builder setters that only return
         * this, while the library keeps each such option and applies it to the web it builds.
         */
        public Builder l(n0 webInterceptor) {
            return this;
        }

        public Builder o(a0 securityHandler) {
            return this;
        }

        public Builder f(g_2 eventHandler) {
            return this;
        }

        public Builder k(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public Builder r(l0 permissionInterceptor) {
            return this;
        }

        public Builder s(m0 chromeInterceptor) {
            return this;
        }

        public Builder g(v webFactory) {
            return this;
        }

        public Builder i(int errorLayout, int loadingLayout) {
            this.errorLayout = errorLayout;
            return this;
        }

        public Builder m(SecurityType securityType) {
            return this;
        }

        public Builder d() {
            return this;
        }

        public Builder b() {
            return this;
        }

        /**
         * Builds the web into the parent and loads the url.
         */
        public AgentWeb a(String url) {
            WebView view = webView != null ? webView : new WebView(activity);
            FrameLayout frame = new FrameLayout(activity);
            frame.addView(view, new FrameLayout.LayoutParams(-1, -1));
            View errorView = null;
            if (errorLayout != 0) {
                errorView = LayoutInflater.from(activity).inflate(errorLayout, frame, false);
                errorView.setVisibility(View.GONE);
                frame.addView(errorView);
            }
            final ProgressBar indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            // A platform horizontal ProgressBar serves as the indicator in this stub, while the
            // library draws its own indicator view.
            indicator.setProgressTintList(ColorStateList.valueOf(indicatorColor));
            indicator.setVisibility(View.GONE);
            int height = (int) (indicatorHeight * activity.getResources().getDisplayMetrics().density);
            frame.addView(indicator, new FrameLayout.LayoutParams(-1, height, Gravity.TOP));
            parent.addView(frame, layoutParams);

            view.getSettings().setJavaScriptEnabled(true);
            view.setWebViewClient(new DefaultWebClient(webViewClient, indicator, errorView));
            final WebChromeClient chrome = chromeClient != null ? chromeClient : new WebChromeClient();
            view.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    indicator.setProgress(newProgress);
                    chrome.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    chrome.onReceivedTitle(view, title);
                }

                @Override
                public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
                                                 FileChooserParams params) {
                    return chrome.onShowFileChooser(view, callback, params);
                }
            });
            if (url != null) view.loadUrl(url);
            return new AgentWeb(view, frame);
        }
    }
}
