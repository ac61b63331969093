/*
 * Queries MediaStore for image ids and paths on a new thread, then passes them to the callback as
 * one folder. The callback runs on that worker thread.
 */
package com.valnoro.jcamera.model

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import com.valnoro.jcamera.entry.Folder
import com.valnoro.jcamera.entry.Image
import com.valnoro.jcamera.utils.VersionUtils

object ImageModel {

    /**
     * 在子线程中读取设备上的图片，最新的在前；第一个文件夹包含全部图片。
     * limit 为最多读取的张数，0 表示不限。
     */
    fun loadImageForSDCard(context: Context, callback: DataCallback, limit: Int) {
        Thread {
            val images = ArrayList<Image>()
            // Rows come newest first, and the limit is checked before each row: limit 3 gives at
            // most three images, 0 or less reads all.
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA),
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC"
            )?.use { cursor ->
                while (cursor.moveToNext() && (limit <= 0 || images.size < limit)) {
                    // Only from Android Q on is a content uri built from the _ID; older versions
                    // get a null uri.
                    val uri = if (VersionUtils.isAndroidQ())
                        ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0))
                    else null
                    images.add(Image(cursor.getString(1), uri))
                }
            }
            // A null cursor still calls back, with one empty folder.
            callback.onSuccess(arrayListOf(Folder(images)))
        }.start()
    }

    interface DataCallback {
        fun onSuccess(folders: ArrayList<Folder>?)
    }
}
