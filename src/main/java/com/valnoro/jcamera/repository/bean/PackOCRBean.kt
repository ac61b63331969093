/*
 * Wraps a whole DiseaseBean as data, so code and message appear at two nested levels.
 */
package com.valnoro.jcamera.repository.bean

data class PackOCRBean(
    val code: Int,
    val data: DiseaseBean,
    val message: String
)
