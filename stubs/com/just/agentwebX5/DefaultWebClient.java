// Stand-in for the AgentWebX5 library (com.just.agentwebX5): the X5 WebViewClient the container sets. It
// passes each call on to the page's own client and shows the loading view while a page loads.
package com.just.agentwebX5;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class DefaultWebClient extends WebViewClient {

    /**
     * Only ASK is declared in this stub, while the library's enum also has other ways to handle
     * links to other apps.
     */
    public enum OpenOtherPageWays {
        ASK
    }

    private final WebViewClient delegate;
    private final View loadingView;

    DefaultWebClient(WebViewClient delegate, View loadingView) {
        this.delegate = delegate == null ? new WebViewClient() : delegate;
        this.loadingView = loadingView;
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
        if (loadingView != null) loadingView.setVisibility(View.VISIBLE);
        delegate.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (loadingView != null) loadingView.setVisibility(View.GONE);
        delegate.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        delegate.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        delegate.onReceivedError(view, request, error);
    }
}
