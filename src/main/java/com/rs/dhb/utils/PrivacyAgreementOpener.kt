/*
 * Opens the privacy agreement page in an external browser. The URL carries the current company id
 * and the given type as query parameters.
 */
package com.rs.dhb.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.rs.dhb.config.C

object PrivacyAgreementOpener {
    fun openPrivacyAgreement(activity: Activity, type: String?) {
        // The flag picks the fixed host. Otherwise the configured H5 root is used.
        val root = if (com.orhanobut.logger.d_2.a) {
            "http://mobile.app.example"
        } else {
            C.H5Url
        }
        // A null type is added by string concatenation as the text "null".
        val url = root +
            "/private/user-privacy-agreement.html" +
            "?company_id=" + C.getCurrentCompanyId() +
            "&type=" + type
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // The browser starts in a new task.
        browserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(browserIntent)
    }
}
