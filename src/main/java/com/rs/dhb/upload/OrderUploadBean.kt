/*
 * Holds one file for upload: its storage item, name and status, plus the result URL and path once
 * uploaded.
 */
package com.rs.dhb.upload

import com.rs.dhb.oss.UploadFileItem

data class OrderUploadBean(var ossFileItem: UploadFileItem, var fileName: String, var uploadStatus: Int) {
    var resultUrl: String? = null
    var ossPath = ""
    var ossHost = ""
}
