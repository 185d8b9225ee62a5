/*
 * Base fragment that keeps PageTracker.currentPage set to its runtime class name on create, on
 * resume and whenever it is shown. It offers the same permission helpers as DHBActivity, called
 * with the host activity. On every resume it also clears the paying flag when the host is an
 * MPayMethodChooseActivity.
 */
package com.rs.dhb.base.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.rs.dhb.permissions.Permission;

import tracking.page.PageTracker;

import rs.dhb.manager.pay.MPayMethodChooseActivity;

/**
 * 基础Fragment的封装
 */

public class DHBFragment extends Fragment {

    private static final String TAG = DHBFragment.class.getSimpleName();

    /**
     * For any other host, or none, nothing happens; any exception from the check or the call is
     * printed and swallowed.
     */
    private void resetPayChooser() {
        try {
            if (getActivity() instanceof MPayMethodChooseActivity) {
                ((MPayMethodChooseActivity) getActivity()).setPaying(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes getActivity(), which is null while the fragment is detached, with a fixed rationale
     * message and the callback to the matching Permission method; the helpers below follow the
     * same pattern.
     */
    public void requestCameraPermission(Permission.PermissionCallback callback) {
        Permission.requestCamera(getActivity(),
                "\u8be5\u529f\u80fd\u9700\u8981\u4f7f\u7528\u76f8\u673a\u6743\u9650\uff0c\u5982\u679c\u4e0d\u540c\u610f\u4f1a\u5bfc\u81f4\u8f6f\u4ef6\u65e0\u6cd5\u8fdb\u884c\u626b\u7801\uff0c\u62cd\u6444\u5546\u54c1\u56fe\u7247\uff0c\u652f\u4ed8\u51ed\u8bc1\u7b49\uff0c\u662f\u5426\u540c\u610f?",
                callback);
    }

    public void requestImPermissions(Permission.PermissionCallback callback) {
        Permission.requestIm(getActivity(),
                "IM\u529f\u80fd\u9700\u8981\u4f7f\u7528\u5b9a\u4f4d\uff0c\u5b58\u50a8\uff0c\u62cd\u7167\u548c\u5f55\u97f3\u6743\u9650\uff0c\u4ee5\u4fbf\u53d1\u9001\u4f4d\u7f6e\uff0c\u56fe\u7247\u548c\u8bed\u97f3\u6d88\u606f\uff0c\u5982\u679c\u62d2\u7edd\u5219\u8be5\u529f\u80fd\u4e0d\u80fd\u6b63\u5e38\u4f7f\u7528\uff0c\u662f\u5426\u540c\u610f?",
                callback);
    }

    public void requestLocation(Permission.PermissionCallback callback) {
        Permission.requestLocation(getActivity(),
                "\u8be5\u529f\u80fd\u9700\u8981\u4f7f\u7528\u5b9a\u4f4d\u529f\u80fd\uff0c\u5982\u679c\u62d2\u7edd\u4f1a\u5bfc\u81f4\u8f6f\u4ef6\u5b9a\u4f4d\u5931\u8d25\uff0c\u662f\u5426\u540c\u610f?",
                callback);
    }

    public void requestPhoneState(Permission.PermissionCallback callback) {
        Permission.requestPhoneState(getActivity(),
                "\u8f6f\u4ef6\u9700\u8981\u4f7f\u7528\u624b\u673a\u72b6\u6001\u6743\u9650\uff0c\u4ee5\u4fbf\u5bf9PDA\u8bbe\u5907\u7684\u6709\u6548\u6027\u8fdb\u884c\u8bc6\u522b\uff0c\u5982\u679c\u62d2\u7edd\u53ef\u80fd\u5bfc\u81f4PDA\u4f7f\u7528\u5f02\u5e38\uff0c\u662f\u5426\u540c\u610f?",
                callback);
    }

    public void requestStorage(Permission.PermissionCallback callback) {
        Permission.requestStorage(getActivity(),
                "\u8f6f\u4ef6\u9700\u8981\u4f7f\u7528\u5185\u5b58\u8bfb\u53d6\u6743\u9650\uff0c\u4ee5\u4fbf\u8fdb\u884c\u7cfb\u7edf\u65e5\u5fd7\u5b58\u50a8\uff0c\u5546\u54c1\u56fe\u7247\u7f13\u5b58\u548c\u6587\u4ef6\u4e0b\u8f7d\uff0c\u5982\u679c\u62d2\u7edd\u4f1a\u5bfc\u81f4\u8fd9\u4e9b\u529f\u80fd\u5f02\u5e38\uff0c\u662f\u5426\u540c\u610f?",
                callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Written again in onResume and when shown, so among activities and fragments the most
        // recent writer owns the value.
        PageTracker.currentPage = getClass().getSimpleName();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Only showing a fragment updates the tracker; hiding leaves the value to whichever page
        // is shown next.
        if (!hidden) {
            PageTracker.currentPage = getClass().getSimpleName();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.currentPage = getClass().getSimpleName();
        // Runs after the tracker update on every resume.
        resetPayChooser();
    }
}
