/*
 * Network helpers: a connectivity check and a form POST sent through the shared OkHttp client of
 * OkHttpUtils. The POST runs asynchronously, and both outcomes are posted to the main looper so
 * NetworkCallback methods can touch views. requestCode is passed back so one callback can tell its
 * requests apart.
 */
package com.rs.dhb.tools.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.rsung.dhbplugin.net.NetworkCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class RSungNet {
    /**
     * Bound to the main looper when the class loads, so results land on the UI thread whatever
     * thread runs the OkHttp callback.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean checkNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 以表单提交 c、a、val（非字符串的值转为JSON），请求以 context 为 tag，页面销毁时可取消；
     * 结果在主线程回调，网络错误和非2xx的应答都走 networkFailure
     */
    public static void doPostWithHandleError(Context context, final NetworkCallback callback, String url,
                                             final int requestCode, Map<String, Object> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            // Strings are sent as they are, and any other value is sent as its fastjson text, e.g.
            // the number 5 is sent as "5".
            form.add(entry.getKey(), value instanceof String ? (String) value : JSON.toJSONString(value));
        }
        // Tagging the request with the context lets code cancel all requests of that page by tag.
        Request request = new Request.Builder().url(url).tag(context).post(form.build()).build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.networkFailure(requestCode, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the OkHttp thread before posting, and only the
                // resulting string is handed to the main thread.
                final String body = response.body().string();
                if (response.isSuccessful()) {
                    mainHandler.post(() -> callback.networkSuccess(requestCode, body));
                } else {
                    // A non-2xx response is reported as a failure with the status code and body
                    // joined, e.g. "500 " followed by the body.
                    mainHandler.post(() -> callback.networkFailure(requestCode, response.code() + " " + body));
                }
            }
        });
    }
}
