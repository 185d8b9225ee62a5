/*
 * Supplies an empty string as a default value for callers.
 */
package com.rs.dhb.oss

object UploadDefaults {
    fun getDefaultString(): String {
        return ""
    }
}
