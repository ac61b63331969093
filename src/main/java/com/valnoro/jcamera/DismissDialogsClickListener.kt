/*
 * Dismisses whatever MaterialDialog the shared Ref holds when the view is clicked.
 */
package com.valnoro.jcamera

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import kotlin.jvm.internal.Ref

internal class DismissDialogsClickListener(private val dialogs: Ref.ObjectRef<MaterialDialog>, private val activity: CameraOCRActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialogs.element.dismiss()
    }

}
