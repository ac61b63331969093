package com.valnoro.jcamera.view

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

/**
 * 相机预览用的 TextureView
 */
class AutoFitTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextureView(context, attrs)
