/*
 * Defines three integer upload type constants, numbered one to three.
 */
package com.rs.dhb.oss

object UploadTypes {
    /* 上传类型 */
    const val TYPE_FIRST = 1

    const val TYPE_SECOND = 2

    const val TYPE_THIRD = 3
}
