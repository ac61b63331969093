/*
 * Gathers many response fields into one immutable data class with non-null String, Int and Double
 * values. Fields typed Any take any non-null value, so callers must cast them before use.
 */
package com.valnoro.jcamera.repository.bean

/**
 * Equality, hashCode and copy cover all 22 constructor properties.
 */
data class Datas(
    val content: String,
    val diseaseType: String,
    val id: String,
    val logId: String,
    val img: String,
    val imgWithoutWatermark: Any,
    val prodParentType: String,
    val prodType: String,
    val score: Double,
    val title: String,
    val userImg: String,
    val code: Int,
    val data: Any,
    val imgUrl: String,
    val msg: String,
    val percentage_probability: Any,
    val name: Any,
    val c_name: Any,
    val url: Any,
    val box_points: Any,
    val totalPage: Any,
    val userImage: Any
)
