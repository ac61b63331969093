package com.valnoro.jcamera

internal class SetFolderImagesRunnable(private val callback: LoadImageCallback) : Runnable {
    override fun run() {
        // Show the images of the first folder, if any folders were loaded
        if (this.callback.activity.mFolders != null && !this.callback.activity.mFolders!!.isEmpty()) {
            // Skipped while the adapter is not yet created, so the images are not shown.
            if (this.callback.activity.mPicListAdapter != null) {
                this.callback.activity.mPicListAdapter!!.setNewData(this.callback.activity.mFolders?.get(0)?.getImages())
            }
        }
    }

}
