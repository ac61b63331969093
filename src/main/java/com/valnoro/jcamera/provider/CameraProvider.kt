/*
 * Subclasses FileProvider so that code can derive the provider's authority string from the package
 * name.
 */
package com.valnoro.jcamera.provider

import android.content.Context
import androidx.core.content.FileProvider

class CameraProvider() : FileProvider() {
    companion object {
        /**
         * Appends ".provider" to the package name, so package a.b gives authority a.b.provider.
         */
        fun getFileProviderName(context: Context): String {
            return context.packageName + ".provider"
        }
    }
}
