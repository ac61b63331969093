/*
 * Holds a list of Record entries plus integer paging fields and a searchCount flag.
 */
package com.valnoro.jcamera.repository.bean

data class Data(
    val current: Int,
    val pages: Int,
    val records: List<Record>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
)
