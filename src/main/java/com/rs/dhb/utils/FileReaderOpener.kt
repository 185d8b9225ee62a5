/*
 * Opens a local file in the QbSdk file reader with fixed display options. It also registers a
 * callback that closes the reader when one of four status strings comes back.
 */
package com.rs.dhb.utils

import android.app.Activity
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.ValueCallback
import java.util.HashMap

object FileReaderOpener {
    fun openFile(activity: Activity, path: String) {
        val param = HashMap<String, String>()
        param["style"] = "1"
        param["local"] = "true"
        param["topBarBgColor"] = "#FFFFFF"
        QbSdk.openFileReader(activity, path, param, FileReaderCloseCallback(activity))
    }

    private class FileReaderCloseCallback(
        private val activity: Activity,
    ) : ValueCallback<String> {
        override fun onReceiveValue(s: String?) {
            // Any value other than these four leaves the reader open. A null value also leaves it
            // open.
            if (("openFileReader open in QB" == s) ||
                ("filepath error" == s) ||
                ("TbsReaderDialogClosed" == s)
                || ("fileReaderClosed" == s)
            ) {
                //取消显示文件
                QbSdk.closeFileReader(activity)
            }
        }
    }
}
