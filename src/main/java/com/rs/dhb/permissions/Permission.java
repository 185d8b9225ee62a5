/*
 * Runtime permission helper whose public methods each name a permission set and pass it to
 * request. request answers true at once when every permission is already held. Otherwise it shows
 * a non-cancelable explanation dialog, unless told to skip it, and then asks the system. ask
 * registers a one-off launcher under a unique key, launches it, and unregisters it when the result
 * arrives, so the callback gets exactly one boolean.
 */
package com.rs.dhb.permissions;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.rs.dhb.R;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 运行时权限：先说明用途，同意后向系统申请，结果回调是否全部授予
 */
public class Permission {
    /**
     * Supplies a new registry key for each request, so two pending requests never share a key.
     */
    private static final AtomicInteger nextKey = new AtomicInteger();

    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    public static void requestCamera(FragmentActivity activity, String reason, PermissionCallback callback) {
        request(activity, reason, callback, false, Manifest.permission.CAMERA);
    }

    public static void requestIm(FragmentActivity activity, String reason, PermissionCallback callback) {
        request(activity, reason, callback, false, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    public static void requestLocation(FragmentActivity activity, String reason, PermissionCallback callback) {
        requestLocationWithOption(activity, reason, callback, false);
    }

    /**
     * @param ignoreRationale true 时不显示说明，直接向系统申请
     */
    public static void requestLocationWithOption(FragmentActivity activity, String reason,
                                                 PermissionCallback callback, boolean ignoreRationale) {
        request(activity, reason, callback, ignoreRationale, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static void requestPhoneState(FragmentActivity activity, String reason, PermissionCallback callback) {
        request(activity, reason, callback, false, Manifest.permission.READ_PHONE_STATE);
    }

    public static void requestStorage(FragmentActivity activity, String reason, PermissionCallback callback) {
        request(activity, reason, callback, false, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void request(FragmentActivity activity, String reason, PermissionCallback callback,
                                boolean ignoreRationale, String... permissions) {
        // When every permission is already held, nothing is shown and the callback runs
        // synchronously before request returns.
        if (isGranted(activity, permissions)) {
            callback.onResult(true);
            return;
        }
        if (ignoreRationale) {
            ask(activity, callback, permissions);
            return;
        }
        // Back presses and outside taps cannot close the dialog, so the user must choose. The
        // negative button reports false without asking the system, and the positive button goes on
        // to ask.
        new AlertDialog.Builder(activity)
                .setMessage(reason)
                .setCancelable(false)
                .setNegativeButton(R.string.quxiao_yiv, (dialog, which) -> callback.onResult(false))
                .setPositiveButton(R.string.queding_mqj, (dialog, which) -> ask(activity, callback, permissions))
                .show();
    }

    private static boolean isGranted(FragmentActivity activity, String... permissions) {
        for (String permission : permissions) {
            // Stops at the first permission not granted; an empty list counts as granted.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void ask(FragmentActivity activity, PermissionCallback callback, String... permissions) {
        // A one-element array lets the result lambda reach the launcher that register is still
        // returning.
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // Registering on the registry directly, instead of through registerForActivityResult,
        // avoids having to register before the activity starts. The per-call key keeps concurrent
        // requests apart.
        launcher[0] = activity.getActivityResultRegistry().register("permission#" + nextKey.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    // Unregistering frees the key and drops the callback, so each launcher serves
                    // one request only.
                    launcher[0].unregister();
                    // An empty result map, as when the request is interrupted, counts as denied.
                    // Any false value also denies, so fine location granted but coarse location
                    // refused gives false.
                    callback.onResult(!result.isEmpty() && !result.containsValue(false));
                });
        launcher[0].launch(permissions);
    }
}
