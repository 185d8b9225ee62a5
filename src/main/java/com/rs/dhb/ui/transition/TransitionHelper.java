/*
 * Sets a fade transition; overridePendingTransition takes effect only right after finish() or
 * startActivity().
 */
package com.rs.dhb.ui.transition;

import android.app.Activity;

/**
 * 页面切换动画
 */
public class TransitionHelper {
    public static void onFinish(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
