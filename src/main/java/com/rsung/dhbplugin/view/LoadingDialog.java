/*
 * Keeps at most one progress dialog in a static field; showing a new one first dismisses the old
 * one.
 */
package com.rsung.dhbplugin.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的加载框
 */
public class LoadingDialog {

    private static ProgressDialog dialog;

    public static void showLoading(Context context, String msg, boolean cancelable) {
        // Dismissing first keeps an earlier dialog from staying on screen with nothing left that
        // could close it.
        dismissLoading();
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog wasn't showing, so the old dialog and its context aren't
        // held.
        dialog = null;
    }
}
