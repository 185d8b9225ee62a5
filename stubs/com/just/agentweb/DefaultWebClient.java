// Stand-in for the AgentWeb library (com.just.agentweb): the WebViewClient the container sets. It passes
// each call on to the page's own client and drives the progress indicator and the error page.
package com.just.agentweb;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DefaultWebClient extends WebViewClient {

    /**
     * Declares no constants in this stub, while the library's enum lists ways to handle links to
     * other apps, ASK among them.
     */
    public enum OpenOtherPageWays {
    }

    private final WebViewClient delegate;
    private final View indicator;
    private final View errorView;

    DefaultWebClient(WebViewClient delegate, View indicator, View errorView) {
        this.delegate = delegate == null ? new WebViewClient() : delegate;
        this.indicator = indicator;
        this.errorView = errorView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return delegate.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return delegate.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (errorView != null) errorView.setVisibility(View.GONE);
        indicator.setVisibility(View.VISIBLE);
        delegate.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        indicator.setVisibility(View.GONE);
        delegate.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame() && errorView != null) errorView.setVisibility(View.VISIBLE);
        delegate.onReceivedError(view, request, error);
    }
}
