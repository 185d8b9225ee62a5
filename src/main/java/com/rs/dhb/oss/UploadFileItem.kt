/*
 * Describes one upload source, where a non-empty path takes precedence over uri.
 */
package com.rs.dhb.oss

import android.net.Uri

class UploadFileItem {
    /**
     * 文件路径
     */
    var path: String? = null
    var uri: Uri? = null

    fun hasPath(): Boolean {
        return !path.isNullOrEmpty()
    }
}
