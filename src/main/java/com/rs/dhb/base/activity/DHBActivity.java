/*
 * Base activity for the app's screens. onCreate sets the theme, records the page name, flags a
 * missing network, configures the status bar by process, locks portrait and registers with the
 * plugin lifecycle and push agent. Later callbacks report page start and end and resume and pause
 * to analytics, trace lifecycle steps through LaunchManager, and send a background report on stop
 * when isPageStatEnabled allows. Permission helpers wrap Permission calls with fixed rationale
 * messages, and logout clears session data and both skeys before opening the login screen.
 */
package com.rs.dhb.base.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;

import com.efs.sdk.launch.LaunchManager;
import com.rs.dhb.AppConfig;
import com.rs.dhb.R;
import com.rs.dhb.base.app.AppFlags;
import com.rs.dhb.login.activity.LoginActivity;
import com.rs.dhb.permissions.Permission;
import com.rs.dhb.session.SessionCache;
import com.rs.dhb.tools.net.RSungNet;
import com.rs.dhb.ui.transition.TransitionHelper;
import com.rs.dhb.utils.ActivityHelper;
import com.rs.dhb.utils.CommonUtil;
import com.rs.dhb.utils.StatusBarUtil;
import com.rsung.dhbplugin.core.PluginLifecycle;
import com.rsung.dhbplugin.core.PluginStorage;
import com.rsung.dhbplugin.tools.log.PluginLogger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import tracking.page.BackgroundReporter;
import tracking.page.PageTracker;

/**
 * 通用Activity类
 */
@SuppressLint("Registered")
public class DHBActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate; it is null before then.
     */
    protected Context context;
    /**
     * Set true in onCreate when the network check fails and never reset to false in this class.
     */
    protected boolean networkUnavailable = false;

    /**
     * Replaced in onCreate by the runtime simple class name, so analytics report the subclass
     * name.
     */
    private String pageName = "DHBActivity";

    /**
     * Each request helper passes this activity, a fixed rationale message and the callback to the
     * matching Permission method; requestBluetoothLocation and requestLocation both call
     * requestLocation, each with its own message.
     */
    public void requestCameraPermission(Permission.PermissionCallback callback) {
        Permission.requestCamera(this,
                "\u8be5\u529f\u80fd\u9700\u8981\u4f7f\u7528\u76f8\u673a\u6743\u9650\uff0c\u5982\u679c\u4e0d\u540c\u610f\u4f1a\u5bfc\u81f4\u8f6f\u4ef6\u65e0\u6cd5\u8fdb\u884c\u626b\u7801\uff0c\u62cd\u6444\u5546\u54c1\u56fe\u7247\uff0c\u652f\u4ed8\u51ed\u8bc1\u7b49\uff0c\u662f\u5426\u540c\u610f?",
                callback);
    }

    public void requestImPermissions(Permission.PermissionCallback callback) {
        Permission.requestIm(this,
                "IM\u529f\u80fd\u9700\u8981\u4f7f\u7528\u5b9a\u4f4d\uff0c\u5b58\u50a8\uff0c\u62cd\u7167\u548c\u5f55\u97f3\u6743\u9650\uff0c\u4ee5\u4fbf\u53d1\u9001\u4f4d\u7f6e\uff0c\u56fe\u7247\u548c\u8bed\u97f3\u6d88\u606f\uff0c\u5982\u679c\u62d2\u7edd\u5219\u8be5\u529f\u80fd\u4e0d\u80fd\u6b63\u5e38\u4f7f\u7528\uff0c\u662f\u5426\u540c\u610f?",
                callback);
    }

    public void requestBluetoothLocation(Permission.PermissionCallback callback) {
        Permission.requestLocation(this,
                "\u84dd\u7259\u6253\u5370\u9700\u8981\u4f7f\u7528\u5b9a\u4f4d\u529f\u80fd\uff0c\u5982\u679c\u62d2\u7edd\u53ef\u80fd\u4f1a\u5bfc\u81f4\u641c\u7d22\u4e0d\u5230\u84dd\u7259\u8bbe\u5907\uff0c\u662f\u5426\u540c\u610f?",
                callback);
    }

    public void requestLocation(Permission.PermissionCallback callback) {
        Permission.requestLocation(this,
                "\u8be5\u529f\u80fd\u9700\u8981\u4f7f\u7528\u5b9a\u4f4d\u529f\u80fd\uff0c\u5982\u679c\u62d2\u7edd\u4f1a\u5bfc\u81f4\u8f6f\u4ef6\u5b9a\u4f4d\u5931\u8d25\uff0c\u662f\u5426\u540c\u610f?",
                callback);
    }

    /**
     * Uses the same message as requestLocation and forwards ignoreRationale to
     * requestLocationWithOption.
     */
    public void requestLocationWithRationale(Permission.PermissionCallback callback,
                                             boolean ignoreRationale) {
        Permission.requestLocationWithOption(this,
                "\u8be5\u529f\u80fd\u9700\u8981\u4f7f\u7528\u5b9a\u4f4d\u529f\u80fd\uff0c\u5982\u679c\u62d2\u7edd\u4f1a\u5bfc\u81f4\u8f6f\u4ef6\u5b9a\u4f4d\u5931\u8d25\uff0c\u662f\u5426\u540c\u610f?",
                callback, ignoreRationale);
    }

    public void requestPhoneState(Permission.PermissionCallback callback) {
        Permission.requestPhoneState(this,
                "\u8f6f\u4ef6\u9700\u8981\u4f7f\u7528\u624b\u673a\u72b6\u6001\u6743\u9650\uff0c\u4ee5\u4fbf\u5bf9PDA\u8bbe\u5907\u7684\u6709\u6548\u6027\u8fdb\u884c\u8bc6\u522b\uff0c\u5982\u679c\u62d2\u7edd\u53ef\u80fd\u5bfc\u81f4PDA\u4f7f\u7528\u5f02\u5e38\uff0c\u662f\u5426\u540c\u610f?",
                callback);
    }

    public void requestStorage(Permission.PermissionCallback callback) {
        Permission.requestStorage(this,
                "\u8f6f\u4ef6\u9700\u8981\u4f7f\u7528\u5185\u5b58\u8bfb\u53d6\u6743\u9650\uff0c\u4ee5\u4fbf\u8fdb\u884c\u7cfb\u7edf\u65e5\u5fd7\u5b58\u50a8\uff0c\u5546\u54c1\u56fe\u7247\u7f13\u5b58\u548c\u6587\u4ef6\u4e0b\u8f7d\uff0c\u5982\u679c\u62d2\u7edd\u4f1a\u5bfc\u81f4\u8fd9\u4e9b\u529f\u80fd\u5f02\u5e38\uff0c\u662f\u5426\u540c\u610f?",
                callback);
    }

    /**
     * True only when the current process name equals the application id.
     */
    protected boolean isMainProcess() {
        return AppConfig.APPLICATION_ID.equals(CommonUtil.getCurrentProcessName());
    }

    public void back(View view) {
        finish();
    }

    /**
     * 退出登录
     */
    public void logout() {
        // Order: reset page tracking and the session cache, null out the stored filters, version
        // and p_skey entries, clear both skeys, open LoginActivity, then finish this screen.
        PageTracker.reset();
        SessionCache.clear();
        PluginStorage.putString(this, "budgetFilter", null);
        PluginStorage.putString(this, "order_screening", null);
        PluginStorage.putString(this, "paymentrecordFilter", null);
        PluginStorage.putString(this, "newversion", null);
        PluginStorage.putString(this, "p_skey", null);
        AppFlags.clientSkey = null;
        AppFlags.managerSkey = null;
        AppFlags.startActivity(new Intent(DHBActivity.this, LoginActivity.class), DHBActivity.this);
        finish();
    }
    @Override
    public void finish() {
        // TransitionHelper runs after super.finish on every finish, including those from back and
        // logout.
        super.finish();
        TransitionHelper.onFinish(this);
    }

    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        // Returns the skin-aware delegate, so AppCompat uses it for this activity.
        return SkinAppCompatDelegateImpl.get(this, this);
    }

    public void setStatusBarColor(int statusBarColor) {
        // Below API 23 this does nothing. The argument is a color resource id, resolved through
        // getResources().getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(statusBarColor));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        LaunchManager.onTracePage(this, "page_onCreate", true);
        this.context = this;
        // Exactly API 26 gets ThemeOrangeEight; every other level gets ThemeOrange.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setTheme(R.style.ThemeOrangeEight);
        } else setTheme(R.style.ThemeOrange);

        pageName = getClass().getSimpleName();

        // 检测网络
        if (!RSungNet.checkNetworkState(DHBActivity.this)) {
            networkUnavailable = true;
        }

        // 状态栏的配置
        if (AppFlags.isTranslucentStatusEnabled() && !"EVA-AL10".equals(Build.MODEL)) {
            // Only reached when translucent status is enabled and Build.MODEL differs from the
            // listed model.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // The main process goes immersive. Other processes on API 23 and above clear the
            // translucent flags again and paint a solid color from getStatusBarColorRes; below API
            // 23 they keep the translucent status bar.
            if (isMainProcess()) {
                StatusBarUtil.setImmersive(DHBActivity.this);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    setStatusBarColor(getStatusBarColorRes());
                }
            }
        }

        // 锁定竖屏
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // Applies to every subclass, overriding any other requested orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Paired with PluginLifecycle.unregister in onDestroy.
        PluginLifecycle.register(this);
        PluginLogger.log("\nthis is " + pageName
                + "\n===============================================================");

        // 注册PUSH_AGENT
        PushAgent.getInstance(this).onAppStart();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending OkHttp requests tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
        PluginLifecycle.unregister(this);
    }

    protected void onExtraInit() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page started under the same pageName in onResume.
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        LaunchManager.onTracePage(this, "page_onReStart", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
        // DHBFragment also writes this field, so whichever page resumed or was shown last owns the
        // value.
        PageTracker.currentPage = getClass().getSimpleName();
        LaunchManager.onTracePage(this, "page_onResume", false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LaunchManager.onTracePage(this, "page_onStart", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LaunchManager.onTracePage(this, "page_onStop", true);
        // Runs on every stop unless a subclass returns false from isPageStatEnabled.
        if (isPageStatEnabled()) {
            new BackgroundReporter().report(context);
        }
    }

    /**
     * Read only by non-main processes on API 23 and above when translucent status is enabled;
     * subclasses may return another color resource.
     */
    protected int getStatusBarColorRes() {
        return R.color.bg_m_home_bg1;
    }

    /**
     * 是否需要打点
     */
    protected boolean isPageStatEnabled() {
        // Defaults to true; a subclass returns false to skip the report in onStop.
        return true;
    }
}
