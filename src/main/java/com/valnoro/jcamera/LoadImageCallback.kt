/*
 * Stores the folders ImageModel loaded on the activity, then has SetFolderImagesRunnable show them
 * on the UI thread.
 */
package com.valnoro.jcamera

import com.valnoro.jcamera.entry.Folder
import com.valnoro.jcamera.model.ImageModel

internal class LoadImageCallback(internal val activity: CameraOCRActivity) : ImageModel.DataCallback {
    override fun onSuccess(folders: ArrayList<Folder>?) {
        this.activity.mFolders = folders
        this.activity.runOnUiThread(SetFolderImagesRunnable(this))
    }

}
