/*
 * Response record like DiseaseBean, but carrying a Data payload and an untyped token.
 */
package com.valnoro.jcamera.repository.bean

data class OCRResult(
    val code: Int,
    val data: Data,
    val date: String,
    val message: String,
    val status: String,
    val token: Any
)
