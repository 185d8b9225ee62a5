/*
 * Accepts a path only when the text after its last dot, uppercased, is in allowedExtensions; null
 * or empty paths are rejected.
 */
package com.rs.dhb.oss

object FileTypeChecker {
    val allowedExtensions = arrayListOf("PDF", "DOC", "DOCX", "XLS", "XLSX", "TXT", "JPG", "JPEG", "PNG", "RAR", "ZIP", "PFX")
    fun isAllowedFileType(filePath: String?): Boolean {
        if (filePath.isNullOrEmpty()) return false
        val start = filePath!!.lastIndexOf(".") + 1
        // For "a.pdf", start is 2 and lastIndex is 4, so "PDF" is checked.
        if (start < filePath.lastIndex) {
            val extension = filePath.substring(start)
            return allowedExtensions.contains(extension.toUpperCase())
        }
        return false
    }


}
