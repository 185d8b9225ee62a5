// Stand-in for the AgentWebX5 library (com.just.agentwebX5, minified name j): the X5 WebChromeClient the
// container sets. It passes calls on to the page's own client, reports each page title, and opens the
// file chooser a page asks for, handing the chosen file back when the activity result arrives.
package com.just.agentwebX5;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class j extends WebChromeClient {

    public interface c_2 {
        void a(WebView view, String title);
    }

    static final int FILE_CHOOSER_REQUEST = 0x254;

    private final Activity activity;
    private final WebChromeClient delegate;
    private final c_2 titleCallback;
    private ValueCallback<Uri[]> pendingFiles;

    j(Activity activity, WebChromeClient delegate, c_2 titleCallback) {
        this.activity = activity;
        this.delegate = delegate == null ? new WebChromeClient() : delegate;
        this.titleCallback = titleCallback;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        delegate.onProgressChanged(view, progress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        delegate.onReceivedTitle(view, title);
        if (titleCallback != null) titleCallback.a(view, title);
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        if (delegate.onShowFileChooser(view, callback, params)) return true;
        try {
            activity.startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        pendingFiles = callback;
        return true;
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST || pendingFiles == null) return;
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        pendingFiles.onReceiveValue(uri == null ? null : new Uri[]{uri});
        pendingFiles = null;
    }
}
