/*
 * Saves a Bitmap as a JPEG under the app's external "upload" directory, away from the main thread.
 * saveBitmapAsync sends one item through an Rx chain. The write runs on the io scheduler, and the
 * result or error goes to the SaveCallback on the main thread. The small consumer classes only
 * pass each outcome on to the callback.
 */
package com.rs.dhb.utils

import android.graphics.Bitmap
import com.rs.dhb.base.app.AppFlags
import com.rs.dhb.base.app.DhbApplication
import com.rsung.dhbplugin.PluginHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * 保存位图
 *
 * 职责：将 Bitmap 压缩为 JPEG 并保存到应用私有目录，结果通过回调返回。
 */
object ImageSaver {

    val logTag = "FileUtils"

    /**
     * The Int input is ignored. It exists only so the map step has an item to act on.
     */
    private class BitmapSaveFunction(private val bitmap: Bitmap) : Function<Int, File> {
        override fun apply(it: Int): File {
            val context = DhbApplication.app
            val cachePath = context.getExternalFilesDir("upload").absolutePath
            val parent = File(cachePath)
            // The directory is created on the first save. A later save reuses the same directory.
            if (!parent.exists() && !parent.isDirectory) {
                parent.mkdirs()
            }
            val saveFile = File("$cachePath/${generateFileName()}.jpg")
            BufferedOutputStream(FileOutputStream(saveFile)).use { bos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                bos.flush()
            }
            // If compress throws, use closes the stream and the error reaches SaveErrorConsumer.
            return saveFile
        }
    }

    private class SaveSuccessConsumer(private val callback: SaveCallback) : Consumer<File> {
        override fun accept(file: File) {
            callback.onSaved(file)
        }
    }

    private class SaveErrorConsumer(private val callback: SaveCallback) : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            callback.onError(e)
        }
    }

    /**
     * 保存回调
     */
    interface SaveCallback {
        fun onSaved(file: File)
        fun onError(error: Throwable)
    }

    /**
     * 生成文件名
     *
     * @return 不带扩展名的文件名
     */
    fun generateFileName(): String {
        val dateTime = PluginHelper.formatTime(PluginHelper.currentTime())
        // The hash is the same for the same company and service type. So names from one account
        // differ only by the formatted time.
        val uniqueId = (AppFlags.MyCompanyID + AppFlags.MyServiceType).hashCode()
        return "${dateTime}_$uniqueId"
    }

    /**
     * 保存 Bitmap 为图片文件
     *
     * @param bitmap 待保存图片
     * @param callback 保存结果回调
     */
    fun saveBitmapAsync(bitmap: Bitmap, callback: SaveCallback) {
        // The single item only starts the chain. Because observeOn(io) comes before map, the file
        // write runs on an io thread, and the callback runs on the main thread.
        Observable.just(1)
            .observeOn(Schedulers.io())
            .map(BitmapSaveFunction(bitmap))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SaveSuccessConsumer(callback), SaveErrorConsumer(callback))
    }
}
