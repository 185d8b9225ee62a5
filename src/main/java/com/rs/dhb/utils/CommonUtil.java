/*
 * Static helpers that read the current process name, round numbers to two decimal places, and
 * check whether IM is switched on in the loaded client configuration.
 */
package com.rs.dhb.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.rs.dhb.base.app.DhbApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CommonUtil {
    /** 系统设置的数量小数位数 */
    private static final int SYSTEM_DECIMAL_DIGITS = 2;

    public static String getCurrentProcessName() {
        // From Android P the process name is read directly. Older versions search the running
        // processes for this pid and return null if none matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        // Requires DhbApplication.context to be set.
        ActivityManager am = (ActivityManager) DhbApplication.context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) return info.processName;
        }
        return null;
    }

    /**
     * 按系统小数位数四舍五入，并去掉末尾的0，如 "2.50" 得 "2.5"，"3.0" 得 "3"
     */
    public static String roundBySystemNoZeroEnd(String number) {
        try {
            // Rounds half up to 2 places before stripping zeros, so "1.005" gives "1.01" and
            // "2.499" gives "2.5".
            BigDecimal value = new BigDecimal(number).setScale(SYSTEM_DECIMAL_DIGITS, RoundingMode.HALF_UP);
            return value.stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            // Unparsable text, including null, is returned unchanged.
            return number;
        }
    }

    /**
     * 是否开通了IM
     */
    public static boolean isOpenIM() {
        return DhbApplication.config != null && DhbApplication.config.company_feature != null
                && "T".equals(DhbApplication.config.company_feature.is_open_im);
    }
}
