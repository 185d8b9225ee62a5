/*
 * Uploads one object to Alibaba Cloud OSS using temporary STS credentials. Builder collects the
 * credentials, bucket, endpoint, object key and source, and build() wraps them. Each upload() call
 * creates a fresh client from those values and runs putObject synchronously, blocking the calling
 * thread until the upload ends.
 */
package com.rs.dhb.oss

import android.content.Context
import android.net.Uri
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult

/**
 * 用临时凭证把一个文件（路径优先，否则 uri）同步上传到对象存储
 */
class OssManager private constructor(private val builder: Builder) {

    /**
     * @return 上传结果，失败时为 null
     */
    fun upload(): PutObjectResult? {
        val b = builder
        val provider = OSSStsTokenCredentialProvider(b.accessKeyId, b.accessKeySecret, b.securityToken)
        val conf = ClientConfiguration()
        // Retries are disabled, so a single failed attempt ends the upload and upload() returns
        // null.
        conf.maxErrorRetry = 0
        val client = OSSClient(b.context, b.endPoint, provider, conf)
        // A non-empty filePath takes priority, and uri is used only when filePath is null or
        // empty; with both set, the file on disk is uploaded.
        val request = if (!b.filePath.isNullOrEmpty()) {
            PutObjectRequest(b.bucket, b.objectKey, b.filePath)
        } else {
            PutObjectRequest(b.bucket, b.objectKey, b.uri)
        }
        // Any exception from putObject is printed and turned into a null result, so callers see
        // only a result or null.
        return try {
            client.putObject(request)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Each setter stores its value and returns the same Builder for chaining; no value is checked
     * before upload() runs.
     */
    class Builder(internal val context: Context) {
        internal var accessKeyId: String? = null
        internal var accessKeySecret: String? = null
        internal var securityToken: String? = null
        internal var bucket: String? = null
        internal var endPoint: String? = null
        internal var objectKey: String? = null
        internal var uri: Uri? = null
        internal var filePath: String? = null

        fun accessKeyId(value: String?) = apply { accessKeyId = value }
        fun accessKeySecret(value: String?) = apply { accessKeySecret = value }
        fun securityToken(value: String?) = apply { securityToken = value }
        fun bucket(value: String?) = apply { bucket = value }
        fun endPoint(value: String?) = apply { endPoint = value }
        fun objectKey(value: String?) = apply { objectKey = value }
        fun uri(value: Uri?) = apply { uri = value }
        fun filePath(value: String?) = apply { filePath = value }
        fun build() = OssManager(this)
    }
}
