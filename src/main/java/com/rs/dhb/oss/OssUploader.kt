/*
 * Uploads files to object storage with temporary credentials, and saves bitmaps as JPEG files on a
 * worker thread. uploadFiles reuses the cached stsData only for at most one item whose credentials
 * expire more than three seconds ahead; otherwise it fetches and caches new parameters through
 * UploadTokenFetcher before calling uploadItems. UploadConsumer then uploads the items one by one
 * on an RxJava io thread and posts the outcome to UploadCallback through mainHandler.
 */
package com.rs.dhb.oss

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.rs.dhb.base.app.AppFlags
import com.rs.dhb.base.app.DhbApplication
import com.rs.dhb.config.FileDirs
import com.rs.dhb.pay.model.GetUploadParamsForStsData
import com.rsung.dhbplugin.PluginHelper
import com.rsung.dhbplugin.file.FileHelper
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object OssUploader {
    private val TAG = OssUploader::class.java.simpleName
    /**
     * Holds the most recent upload parameters. Every token fetch in uploadFiles replaces it, and a
     * later single-item upload may reuse it while it is unexpired.
     */
    var stsData: GetUploadParamsForStsData? = null

    /**
     * Tied to the main looper, so callbacks posted through it run on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Creates the cache directory if needed, then writes the bitmaps on a BitmapSaveThread;
     * callback is invoked on that thread, not on the caller's.
     */
    fun saveBitmaps(bitmaps: Map<Int, Bitmap>, callback: UploadItemCallback?) {
        val paths = arrayListOf<String>()
        val dir = FileDirs.getImageCacheDir()
        val file = File(dir)
        if (!file.exists() && !file.isDirectory) {
            file.mkdirs()
        }
        BitmapSaveThread(bitmaps, dir, paths, callback).start()
    }

    fun uploadFile(item: UploadFileItem, callback: UploadCallback) {
        uploadFiles(arrayListOf(item), callback)
    }

    fun uploadFiles(items: List<UploadFileItem>, callback: UploadCallback) {
        val expiration = stsData?.credentials?.expiration
        if (expiration != null) {
            // With the 3000 ms margin below, credentials expiring two seconds from now count as
            // expired, so new parameters are fetched.
            val millis = PluginHelper.toMillis(stsData!!.credentials.expiration)
            // token未过期且只有一个文件时直接上传，否则重新获取token
            if (millis > System.currentTimeMillis() + 3000L && items.size <= 1) {
                uploadItems(items, stsData!!, callback)
                return
            }
        }
        // A token error goes straight to callback on whatever thread the fetcher reports it,
        // without going through mainHandler.
        UploadTokenFetcher.fetchUploadParams(object : UploadTokenFetcher.TokenCallback {
            override fun onSuccess(data: GetUploadParamsForStsData) {
                stsData = data
                uploadItems(items, data, callback)
            }

            override fun onError(msg: String) {
                callback.onUploadFailure(msg)
            }
        })
    }

    /**
     * Null or empty items post EmptyUploadRunnable to the main thread; otherwise
     * Observable.just(1) runs UploadConsumer once on an io thread to fill the four lists.
     * Exceptions thrown while subscribing are only printed.
     */
    @SuppressLint("CheckResult")
    fun uploadItems(items: List<UploadFileItem>?, data: GetUploadParamsForStsData, callback: UploadCallback) {
        try {
            if (items != null && items.isNotEmpty()) {
                val keys = arrayListOf<String>()
                val httpPaths = arrayListOf<String>()
                val dirs = arrayListOf<String>()
                val fileNames = arrayListOf<String>()
                val size = items.size
                Observable.just(1).subscribeOn(Schedulers.io()).subscribe(UploadConsumer(items, data, keys, httpPaths, dirs, fileNames, size, callback),
                        UploadErrorConsumer(callback)
                )
            } else {
                mainHandler.post(EmptyUploadRunnable(callback))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Items upload in turn. A non-null upload() result counts as success and appends key, URL, dir
     * and file name together, so index i of all four lists describes the same item.
     */
    private class UploadConsumer(private val fileItems: List<UploadFileItem>, private val data: GetUploadParamsForStsData, private val keys: ArrayList<String>, private val httpPaths: ArrayList<String>, private val dirs: ArrayList<String>, private val fileNames: ArrayList<String>, private val size: Int, private val callback: UploadCallback) : Consumer<Int> {
        override fun accept(i: Int) {
            for (fileItem in fileItems) {
                var file: Uri? = null
                var path: String? = null
                val fileName: String
                // Path items take the text after the last slash, so "/cache/a/b.jpg" gives
                // "b.jpg"; uri items get a name from FileHelper built from the key flags and the
                // resolved file name.
                if (fileItem.hasPath()) {
                    path = fileItem.path
                    val start = path!!.lastIndexOf("/") + 1
                    fileName = path.substring(start)
                } else {
                    file = fileItem.uri
                    val realPath = FileHelper.getRealFileName(DhbApplication.getInstance(), file)
                    fileName = FileHelper.getUniqueFileName(AppFlags.sKey + AppFlags.mSKey, realPath)
                }
                // The key is data.dir immediately followed by the file name.
                val key = data.dir + fileName
                val result = OssManager.Builder(DhbApplication.getInstance())
                        .accessKeyId(data.credentials.accessKeyId)
                        .accessKeySecret(data.credentials.accessKeySecret)
                        .securityToken(data.credentials.securityToken)
                        .bucket(data.bucket)
                        .endPoint(data.endPoint)
                        .objectKey(key)
                        .uri(file)
                        .filePath(path)
                        .build().upload()
                if (result != null) {
                    keys.add(key)
                    httpPaths.add(data.domainName + File.separator + key)
                    dirs.add(data.dir)
                    fileNames.add(fileName)
                }
            }
            // Success needs every item to have uploaded. With three items and one null result,
            // httpPaths holds two, the batch is reported as failed, and the partial lists are not
            // passed on.
            if (httpPaths.size == size) {
                mainHandler.post { callback.onUploadSuccess(keys, httpPaths, dirs, fileNames) }
            } else {
                mainHandler.post { callback.onUploadFailure("图片上传失败") }
            }
        }

    }

    /**
     * RxJava routes an exception thrown inside UploadConsumer.accept here, so it is reported with
     * the same failure message on the main thread.
     */
    private class UploadErrorConsumer(private val callback: UploadCallback) : Consumer<Throwable> {
        override fun accept(throwable: Throwable?) {
            mainHandler.post { callback.onUploadFailure("图片上传失败") }
        }

    }

    private class EmptyUploadRunnable(private val callback: UploadCallback) : Runnable {
        override fun run() {
            callback.onUploadFailure("没有上传的图片")
        }
    }

    /**
     * Writes quality-100 JPEGs. An IOException skips that bitmap and any other exception ends the
     * loop, so list may hold fewer paths than map has entries, and callback still runs.
     */
    private class BitmapSaveThread(private val map: Map<Int, Bitmap>, private val dir: String, private val list: ArrayList<String>, private val callback: UploadItemCallback?) : Thread() {
        override fun run() {
            super.run()
            try {
                val keys = map.keys
                for (key in keys) {
                    try {
                        val bitmap = map[key]
                        // Each file is named from the current millisecond timestamp and its map key.
                        val file = File("$dir/${System.currentTimeMillis()}_$key.jpg")
                        BufferedOutputStream(FileOutputStream(file)).use { os ->
                            bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, os)
                            os.flush()
                        }
                        list.add(file.absolutePath)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            callback?.onUploaded(list, dir)
        }
    }

    interface UploadCallback {
        fun onUploadSuccess(key: MutableList<String>, httpPath: MutableList<String>, dir: MutableList<String>, fileName: MutableList<String>)
        fun onUploadFailure(msg: String?)
    }

    interface UploadItemCallback {
        fun onUploaded(list: ArrayList<String>?, dir: String?)
    }
}
